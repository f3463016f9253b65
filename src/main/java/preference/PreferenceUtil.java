/*
 * Static helpers over one private SharedPreferences file; every write uses apply, so the value is
 * readable at once and written to disk later. Missing keys read back as the empty string, false or
 * 0. saveObject stores the class name and the JSON joined by a colon under a plain string key.
 * getObject splits that value at the first colon, loads the named class and parses the JSON into
 * it.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's settings in one SharedPreferences file. A saved object is kept as its class name and
 * its JSON, so getObject gives back the same type.
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "calsyncwrite_prefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void saveObject(Context context, String key, Object object) {
        // For example, an object of class p.Foo with one int field n = 1 is stored as
        // p.Foo:{"n":1}.
        put(context, key, object.getClass().getName() + ":" + new Gson().toJson(object));
    }

    public static Object getObject(Context context, String key) {
        String value = getPreferences(context).getString(key, null);
        if (value == null) {
            return null;
        }
        // Java class names contain no colon, so the first colon is the separator and any colons
        // inside the JSON stay with the JSON.
        int split = value.indexOf(':');
        try {
            return new Gson().fromJson(value.substring(split + 1), Class.forName(value.substring(0, split)));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
