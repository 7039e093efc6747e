/*
 * Reads device build properties by running a system command, and inspects Build fields, so
 * OverlayPermissionCompat can tell device families apart and parse their version numbers. Each
 * has-check and version getter runs the command again, since nothing is cached. A failed or empty
 * read comes back as null, which the has-checks treat as absent and the version getters turn into
 * their defaults.
 */
package com.evrelio.android.sdk.floatmenu;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.evrelio.android.sdk.StringDecryptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {

    private static final String LOG_TAG = StringDecryptor.decrypt("");
    private static final String PRIMARY_VERSION_PROP = StringDecryptor.decrypt("");
    private static final String SECONDARY_VERSION_PROP = StringDecryptor.decrypt("");

    private static final String SPARE_PROP_KEY = StringDecryptor.decrypt("");
    private static final String EXTRA_PROP_KEY = StringDecryptor.decrypt("");
    private static final String RESERVED_PROP_KEY = StringDecryptor.decrypt("");
    private static final String ALTERNATE_PROP_KEY = StringDecryptor.decrypt("");
    private static final String OPTIONAL_PROP_KEY = StringDecryptor.decrypt("");
    private static final String AUXILIARY_PROP_KEY = StringDecryptor.decrypt("");

    /**
     * True only when the property read returned a non-empty line; a null result from a failed read
     * counts as absent.
     */
    public static boolean hasPrimaryRomProp() {
        return !TextUtils.isEmpty(getSystemProperty(PRIMARY_VERSION_PROP));
    }

    public static boolean hasSecondaryRomProp() {
        return !TextUtils.isEmpty(getSystemProperty(SECONDARY_VERSION_PROP));
    }

    /**
     * Build.DISPLAY is lowercased before the substring match, so case differences in the build
     * string do not matter.
     */
    public static boolean isDisplayMatch() {
        return Build.DISPLAY.toLowerCase().contains(StringDecryptor.decrypt(""));
    }

    public static boolean isManufacturerMatch() {
        return Build.MANUFACTURER.toLowerCase().contains(StringDecryptor.decrypt(""));
    }

    /**
     *  return the primary rom version number, or 4.0 if it cannot be parsed
     */
    public static double getPrimaryVersion() {
        String versionString = getSystemProperty(PRIMARY_VERSION_PROP);
        double version = 4.0;
        try {
            // Keeps the text after the first occurrence of a marker. If the marker is absent,
            // indexOf gives -1, the +1 makes it 0, and the whole string is parsed. A null property
            // throws inside the try, so 4.0 is returned.
            String string = versionString.substring(versionString.indexOf(StringDecryptor.decrypt("")) + 1);
            version = Double.parseDouble(string);
        } catch (Exception e) {
            Log.e(LOG_TAG, StringDecryptor.decrypt("") + versionString);
        }
        return version;
    }

    /**
     * return the secondary rom version number, or -1 if it cannot be parsed
     */
    public static int getSecondaryVersion() {
        String versionString = getSystemProperty(SECONDARY_VERSION_PROP);
        int version = -1;
        try {
            // Drops the first character and parses the rest; for example, "V10" would give 10.
            // Null, empty or non-numeric values throw inside the try and leave -1.
            version = Integer.parseInt(versionString.substring(1));
        } catch (Exception e) {
            Log.e(LOG_TAG, StringDecryptor.decrypt("") + versionString);
        }
        return version;
    }

    /**
     * Reads the first line printed by a system command run with the given property name.
     */
    public static String getSystemProperty(String propertyName){
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // The command is a fixed prefix followed by the property name, and only the first
            // output line is kept. readLine returns null when there is no output, which callers
            // see the same way as a failed read.
            p = Runtime.getRuntime().exec(StringDecryptor.decrypt("") + propertyName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e(LOG_TAG, StringDecryptor.decrypt("") + propertyName, ex);
            // On an IOException, null is returned; the finally block still closes the reader and
            // destroys the process.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, StringDecryptor.decrypt(""), e);
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }
}
