package com.gism.sdk;

import android.app.Application;

/**
 * Stand-in for the UC (Gism) analytics settings.
 */
public class GismConfig {

    final Application application;
    final String appID;
    final String appName;
    final String appChannel;

    private GismConfig(Builder builder) {
        this.application = builder.application;
        this.appID = builder.appID;
        this.appName = builder.appName;
        this.appChannel = builder.appChannel;
    }

    public static Builder newBuilder(Application application) {
        return new Builder(application);
    }

    public static class Builder {
        private final Application application;
        private String appID;
        private String appName;
        private String appChannel;

        Builder(Application application) {
            this.application = application;
        }

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
