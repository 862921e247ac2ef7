package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** A thin wrapper over one SharedPreferences file; strings are stored as given. */
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharedPreferences openPrefs(Context context, String name) {
        // MODE_PRIVATE: only this app can read the file.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) { return prefs.getString(key, def); }

    /**
     * apply makes the value visible at once and writes to disk in the background.
     */
    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }

    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }

    public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    public void removeKey(String key) { prefs.edit().remove(key).apply(); }

    /**
     * Same as removeKey.
     */
    public void delete(String key) { removeKey(key); }
}
