// Stand-in for the channel SDK's platform: no sign-in, billing or real-name service behind it.
// Sign-in signs in this device's visitor account; billing answers unpaid, always.
package com.u8.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.Random;
import java.util.UUID;

public class U8Platform {

    private static U8Platform instance;
    private final int userID = new Random().nextInt(Integer.MAX_VALUE);
    private U8InitListener listener;
    private UToken account;
    private boolean realName;

    public static U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    /** The signed-in account, or null. */
    public UToken getAccount() {
        return account;
    }

    public void init(Activity activity, U8InitListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        String name = "visitor" + userID;
        account = new UToken(userID, "u8_" + userID, name, name, UUID.randomUUID().toString());
        listener.onSDKLoginSuccess();
        listener.onLoginResult(4, account);
    }

    public void logout() {
        account = null;
        listener.onLogout();
    }

    public void pay(Activity activity, PayParams params) {
        listener.onPayResult(11, "no billing service: unpaid");
    }

    public void submitExtraData(UserExtraData data) {
        Log.d("U8Platform", "submitExtraData " + data);
    }

    public void exitSDK(U8ExitListener exitListener) {
        exitListener.onGameExit();
    }

    public void queryAntiAddiction() {
        listener.onRealnameResult(new URealNameInfo(account != null && realName, true));
    }

    public boolean realNameRegister() {
        if (account == null) {
            return false;
        }
        realName = true;
        listener.onRealnameResult(new URealNameInfo(true, false));
        return true;
    }
}
