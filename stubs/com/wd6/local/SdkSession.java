package com.wd6.local;

/**
 * Stand-in for the WD6 SDK's session. The source info (the promoting user and source) comes from
 * the WD6 server, which is not rebuilt: it stays 0 and 0 unless a test sets it.
 */
public class SdkSession {

    private static SdkSession instance;

    private final SourceInfoEntry sourceInfoEntry = new SourceInfoEntry();

    public static SdkSession getInstance() {
        if (instance == null) {
            instance = new SdkSession();
        }
        return instance;
    }

    public SourceInfoEntry getSourceInfoEntry() {
        return sourceInfoEntry;
    }

    public static class SourceInfoEntry {
        public int userId;
        public int sourceId;
    }
}
