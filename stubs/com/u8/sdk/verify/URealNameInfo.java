// Stand-in for the channel SDK's real-name result.
package com.u8.sdk.verify;

public class URealNameInfo {

    private final boolean realname, typeQuery;

    public URealNameInfo(boolean realname, boolean typeQuery) {
        this.realname = realname;
        this.typeQuery = typeQuery;
    }

    public boolean isRealname() { return realname; }
    public boolean isTypeQuery() { return typeQuery; }
}
