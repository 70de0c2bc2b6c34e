// Stand-in for the channel SDK's platform callbacks.
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {
    void onInitResult(int code, String msg);
    void onLoginResult(int code, UToken token);
    void onPayResult(int code, String msg);
    void onLogout();
    void onDestroy();
    void onSDKLoginSuccess();
    void onSwitchAccount(UToken token);
    void onResult(int code, String msg);
    void onSinglePayResult(int code, U8Order order);
    void onRealnameResult(URealNameInfo data);
    void onProductQueryResult(List<ProductQueryResult> data);
}
