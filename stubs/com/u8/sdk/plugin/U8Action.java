// Stand-in for the channel SDK's analytics: each event is written to the log, name then params.
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.SDKParams;

public class U8Action {

    private static final U8Action instance = new U8Action();

    public static U8Action getInstance() {
        return instance;
    }

    public void purchase(SDKParams params) { customEvent("purchase", params); }
    public void register(SDKParams params) { customEvent("register", params); }
    public void enterGame(SDKParams params) { customEvent("enterGame", params); }
    public void levelUp(SDKParams params) { customEvent("levelUp", params); }
    public void createRole(SDKParams params) { customEvent("createRole", params); }
    public void login(SDKParams params) { customEvent("login", params); }

    public void customEvent(String name, SDKParams params) {
        Log.d("U8Action", name + " " + params);
    }
}
