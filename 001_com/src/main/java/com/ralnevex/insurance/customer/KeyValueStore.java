/*
 * Gives named MMKV-backed key-value stores, one cached instance per name, with typed get and put
 * calls passed straight to MMKV. initialize must run first to set the default name and the Context
 * used when a store is first created. getStore then builds and caches stores lazily, and an empty
 * or null name means the default.
 */
package com.ralnevex.insurance.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class KeyValueStore {

    /**
     * Cache from store name to instance; this class never removes entries, so each name keeps one
     * store for the life of the process.
     */
    public static final SimpleArrayMap<String, KeyValueStore> instances = new SimpleArrayMap<>();
    public static String defaultName;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public final MMKV store;

    public KeyValueStore(String mark, Context context) {
        this.store = MmkvFactory.create(context, mark);
    }

    public static KeyValueStore getDefault() {
        return getStore(defaultName);
    }

    /** The default store, for callers that ask for it by this name. */
    public static KeyValueStore getInstance() {
        return getDefault();
    }

    public static KeyValueStore getStore(String nullMark) {
        if (TextUtils.isEmpty(nullMark)) {
            nullMark = defaultName;
        }
        // The first request for a name creates the store with appContext, so calls before
        // initialize pass a null Context to MmkvFactory.
        KeyValueStore kvStore = instances.get(nullMark);
        if (kvStore == null) {
            kvStore = new KeyValueStore(nullMark, appContext);
            instances.put(nullMark, kvStore);
        }
        return kvStore;
    }

    public static void initialize(String defaultName, Context appContext) {
        KeyValueStore.defaultName = defaultName;
        KeyValueStore.appContext = appContext;
    }

    public boolean contains(String key) {
        return store.contains(key);
    }

    public void clear() {
        store.clear();
    }

    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        store.putInt(key, value);
    }

    /**
     * The Long default is unboxed for MMKV, so passing null throws NullPointerException.
     */
    public Long getLong(String key, Long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    /**
     * A null value removes the key instead of storing anything. putBoolean and putStringSet do the
     * same, while putString passes null on to MMKV.
     */
    public void putLong(String key, Long value) {
        if (value == null) {
            this.remove(key);
        } else {
            store.putLong(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, Boolean value) {
        if (value == null) {
            this.remove(key);
        } else {
            store.putBoolean(key, value);
        }
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        store.putString(key, value);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return store.getStringSet(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> value) {
        if (value == null) {
            this.remove(key);
        } else {
            store.putStringSet(key, value);
        }
    }

    public void remove(String key) {
        store.remove(key);
    }

    /**
     * A null array is ignored; otherwise each key is removed one at a time.
     */
    public void removeKeys(String... keys) {
        if (keys != null) {
            for (String s : keys) {
                this.remove(s);
            }
        }
    }
}
