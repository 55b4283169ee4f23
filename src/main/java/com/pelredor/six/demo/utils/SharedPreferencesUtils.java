/*
 * Stores any object as its Gson JSON string under a key, in one private preferences file per name,
 * and reads it back into a given class.
 */
package com.pelredor.six.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 保存对象：对象转成 Gson JSON 存在 key 下
 */
public class SharedPreferencesUtils {
    private static final Gson GSON = new Gson();
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setObject(String key, Object object) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // getObject right after already sees the new value.
        preferences.edit().putString(key, GSON.toJson(object)).apply();
    }

    /**
     * 没有保存过时返回 null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        return json == null ? null : GSON.fromJson(json, clazz);
    }
}
