package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesModule {
    public final WeatherPreferences providePreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Settings stay readable only while this file name stays
        // the same.
        SharedPreferences sharedPreferences = context.getSharedPreferences("WhoHasDiedRecentlyPrefs", 0);
        return new WeatherPreferences(sharedPreferences);
    }
}
