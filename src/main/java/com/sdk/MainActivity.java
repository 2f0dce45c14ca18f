/*
 * Loads the game settings, shows the H5 game in a full-screen WebView with JavaScript on, and
 * registers a U8PlatformMsgHandler as the page's JavaScript interface under the handler's own tag
 * so the page can reach the U8 platform. Activity results, permission results and destruction are
 * forwarded to the U8SDK singleton. The back key goes to U8Platform's exit flow; super is not
 * called, so the default finish does not happen.
 */
package com.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.sdk.base.GameConfig;
import com.sdk.u8.U8PlatformMsgHandler;
import com.sdk.u8.U8Sdk;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8Platform;

import java.io.IOException;

/**
 * The start: the H5 game in a WebView, joined to the U8 platform through U8PlatformMsgHandler.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameConfig gameConfig;
        try {
            gameConfig = GameConfig.load(this);
        } catch (IOException e) {
            // A missing or unreadable config stops start-up here, since the game URL loaded below
            // comes from it.
            throw new IllegalStateException("assets/game_config.json can't be read", e);
        }

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);

        U8PlatformMsgHandler handler = new U8PlatformMsgHandler();
        // The handler gets the WebView before the page loads, since sendMessageToH5 evaluates its
        // replies in it.
        handler.init(new U8Sdk(this, gameConfig), webView);
        webView.addJavascriptInterface(handler, handler.getTag());
        handler.onCreate(this);

        // The page is loaded last because an interface added with addJavascriptInterface is only
        // seen by pages loaded after it.
        webView.loadUrl(gameConfig.getGameUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        U8Platform.getInstance().exitSDK();
    }

    @Override
    protected void onDestroy() {
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
    }
}
