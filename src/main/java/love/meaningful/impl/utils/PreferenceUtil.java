/*
 * Typed get and set wrappers over one private preferences file named NAME. Every call looks the
 * file up by name, which Android caches, and every write is a single-key apply.
 */
package love.meaningful.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import love.meaningful.impl.BaseApplication;

/**
 * The app's one SharedPreferences file, kept across starts.
 */
public class PreferenceUtil {
    public static final String NAME = "app_preferences";

    public static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A key that was never set reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after the write already sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        // A key that was never set reads as null here, while getLong gives 0.
        return sp().getString(key, null);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
