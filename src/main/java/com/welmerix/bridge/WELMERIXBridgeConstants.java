/*
 * Holds the int codes for screen orientation; the first two share the values 1 and 2 with
 * WELMERIX's portrait and landscape constants.
 */
package com.welmerix.bridge;

/**
 * SDK常量
 */
public final class WELMERIXBridgeConstants {

    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;
    public static final int SCREEN_ORIENTATION_SENSOR_PORTRAIT = 3;
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 4;
}
