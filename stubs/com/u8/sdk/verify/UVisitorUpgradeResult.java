// Stand-in for the channel SDK's visitor upgrade result.
package com.u8.sdk.verify;

public class UVisitorUpgradeResult {

    private final String channelUserID, channelUserName;

    public UVisitorUpgradeResult(String channelUserID, String channelUserName) {
        this.channelUserID = channelUserID;
        this.channelUserName = channelUserName;
    }

    public String getChannelUserID() { return channelUserID; }
    public String getChannelUserName() { return channelUserName; }
}
