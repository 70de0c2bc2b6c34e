// Stand-in for the channel SDK's sign-in token.
package com.u8.sdk.verify;

public class UToken {

    private final int userID;
    private final String sdkUserID, username, sdkUsername, token;

    public UToken(int userID, String sdkUserID, String username, String sdkUsername, String token) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
    }

    public int getUserID() { return userID; }
    public String getSdkUserID() { return sdkUserID; }
    public String getUsername() { return username; }
    public String getSdkUsername() { return sdkUsername; }
    public String getToken() { return token; }
}
