// Small replacement for the AndroidUtilCode 1.x SPUtils class: only the members this app calls.
// Reads and writes the named SharedPreferences file through the context given to Utils.init.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(String spName) {
        sp = Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when the key is absent. */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Removes every key of this file. */
    public void clear() {
        sp.edit().clear().apply();
    }
}
