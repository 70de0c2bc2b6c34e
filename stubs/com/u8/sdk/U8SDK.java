// Stand-in for the channel SDK's core: this build's channel id is the setting u8.channel, 0 when unset.
package com.u8.sdk;

public class U8SDK {

    private static final U8SDK instance = new U8SDK();

    public static U8SDK getInstance() {
        return instance;
    }

    public int getCurrChannel() {
        return Integer.getInteger("u8.channel", 0);
    }
}
