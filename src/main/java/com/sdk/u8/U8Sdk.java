package com.sdk.u8;

import android.app.Activity;

import com.sdk.base.GameConfig;

/**
 * What U8PlatformMsgHandler needs of the app: its activity and the game's settings.
 */
public class U8Sdk {

    private final Activity mainActivity;
    private final GameConfig gameConfig;

    /**
     * Both values are fixed here and never replaced.
     */
    public U8Sdk(Activity mainActivity, GameConfig gameConfig) {
        this.mainActivity = mainActivity;
        this.gameConfig = gameConfig;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }
}
