/*
 * Wraps one SharedPreferences file and one long-lived editor: every setter stages its change and
 * either commits at once when its flag is true or marks a commit as pending, which commitPending
 * later flushes. Getters read the preferences directly, so a deferred write is not visible to them
 * until it is committed. The encrypted string methods pass values through AssetUtils with a
 * caller-supplied cipher.
 */
package com.zensarel.game.fw.factory;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class persists the data to the {@link SharedPreferences}.
 * 
 */
public class PrefsStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private boolean pendingCommit;

    public PrefsStore(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(name, 0);
        editor = prefs.edit();
        editor.commit();
    }

    public void setInt(String key, int value, boolean force) {
        editor.putInt(key, value);

        commitOrDefer(force);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setFloat(String key, float value, boolean force) {
        editor.putFloat(key, value);

        commitOrDefer(force);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void setLong(String key, long value, boolean force) {
        editor.putLong(key, value);

        commitOrDefer(force);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void setBoolean(String key, boolean value, boolean force) {
        editor.putBoolean(key, value);

        commitOrDefer(force);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setString(String key, String value, boolean force) {
        editor.putString(key, value);

        commitOrDefer(force);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Commits at once, with no deferral flag.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * Does nothing when no setter has deferred a commit since the last flush.
     */
    public void commitPending() {
        if (this.pendingCommit) {
            editor.commit();
            this.pendingCommit = false;
        }
    }

    public void removeKey(String key, boolean force) {
        editor.remove(key);

        commitOrDefer(force);
    }

    /**
     * Any immediate commit also writes changes staged earlier on the same editor.
     */
    private void commitOrDefer(boolean commitNow) {
        if (commitNow) {
            this.editor.commit();
        } else {
            this.pendingCommit = true;
        }
    }

    public String getEncryptedString(PbeCipher cipher, String key,
            String defaultValue) {
        // The default, used when the key is missing, also goes through decrypt, just like a stored
        // value.
        return AssetUtils.decrypt(cipher, this.prefs.getString(key, defaultValue));
    }

    public void setEncryptedString(PbeCipher cipher, String key,
            String value,
            boolean commitNow) {
        editor.putString(key, AssetUtils.encrypt(cipher, value));

        commitOrDefer(commitNow);
    }

}
