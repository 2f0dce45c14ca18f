/*
 * Reads assets/game_config.json into memory as UTF-8, parses it with fastjson and keeps its
 * gameUrl and payCallback strings; instances come only from load.
 */
package com.sdk.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The game's settings, read from assets/game_config.json.
 */
public class GameConfig {

    private final String gameUrl;
    private final String payCallback;

    private GameConfig(String gameUrl, String payCallback) {
        this.gameUrl = gameUrl;
        this.payCallback = payCallback;
    }

    public static GameConfig load(Context context) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open("game_config.json")) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, so the loop stops on any count that is not
            // positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        JSONObject json = JSON.parseObject(out.toString("UTF-8"));
        // A key absent from the JSON gives null here rather than an error.
        return new GameConfig(json.getString("gameUrl"), json.getString("payCallback"));
    }

    public String getGameUrl() {
        return gameUrl;
    }

    /** The pay notify URL; may be empty. */
    public String getPayCallback() {
        return payCallback;
    }
}
