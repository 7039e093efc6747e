package com.example.game;

import android.graphics.Color;

import com.welmerix.sdk.base.WELMERIXSplashActivity;

/**
 * The example game's splash: the SDK plays the images at the asset root, then the game goes on.
 */
public class GameSplashActivity extends WELMERIXSplashActivity {

    boolean stopped;

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        stopped = true;
        Report.line("WELMERIXSplashActivity", "SDK reported onSplashStop: the splash images have played");
        finish();
    }
}
