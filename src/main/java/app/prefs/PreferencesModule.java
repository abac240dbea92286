package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesModule {
    public final WeatherPreferences providePreferences(Context context) {
        // Settings stay readable only while this file name stays the same.
        SharedPreferences sharedPreferences = context.getSharedPreferences("WhoHasDiedRecentlyPrefs", Context.MODE_PRIVATE);
        return new WeatherPreferences(sharedPreferences);
    }
}
