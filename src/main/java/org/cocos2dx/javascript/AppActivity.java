/*
 * Starts the game activity, stores the channel id the SDK reports, then initialises the JS bridge
 * before registering its listeners.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.u8.sdk.U8SDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    public static int channelID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelID = U8SDK.getInstance().getCurrChannel();
        U8SDKForCocos.getInstance().initSDK(this);
        U8SDKForCocos.getInstance().setListener();
    }
}
