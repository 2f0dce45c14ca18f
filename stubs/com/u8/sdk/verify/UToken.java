package com.u8.sdk.verify;

/**
 * Stand-in for the U8 framework's login token, as the U8 login server gives it.
 */
public class UToken {

    private final int userID;
    private final String sdkUserID;
    private final String username;
    private final String token;
    private final long timestamp;

    public UToken(int userID, String sdkUserID, String username, String token, long timestamp) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.token = token;
        this.timestamp = timestamp;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
