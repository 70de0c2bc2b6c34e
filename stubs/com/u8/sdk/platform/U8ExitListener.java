// Stand-in for the channel SDK's exit callback.
package com.u8.sdk.platform;

public interface U8ExitListener {
    void onGameExit();
}
