/*
 * Stores objects in SharedPreferences as JSON text, through one ObjectMapper and one Context
 * shared by every instance. Each getInstance call returns a new wrapper with its own editor; put
 * only stages a value on that editor, and nothing is saved until commit. get reads straight from
 * the preferences, so values staged but not yet committed are not seen.
 */
package com.dl.bckj.txd.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * SharedPreferences whose values are stored as JSON text. init must run first (the Application
 * does it through AppStateMonitor.initSession).
 */
public class JsonPrefs {
    private static Context context;
    private static ObjectMapper objectMapper = new ObjectMapper();
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static JsonPrefs getInstance(String name, int mode) {
        // context is null until init, and then this throws NullPointerException.
        return new JsonPrefs(context.getSharedPreferences(name, mode));
    }

    private JsonPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
        // One editor per instance gathers all puts until commit.
        this.editor = prefs.edit();
    }

    /**
     * Written on commit().
     */
    public void put(String key, Object value) {
        try {
            editor.putString(key, objectMapper.writeValueAsString(value));
        } catch (JsonProcessingException e) {
            // On a value that cannot be written as JSON, the key is left as it was.
            e.printStackTrace();
        }
    }

    public void commit() {
        editor.commit();
    }

    /**
     * A missing key gives null.
     */
    public <T> T get(String key, Class<T> type) throws IOException {
        String json = prefs.getString(key, null);
        // Text that does not parse as the given type throws IOException.
        return json == null ? null : objectMapper.readValue(json, type);
    }
}
