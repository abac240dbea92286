/*
 * Turns one SharedPreferences store into typed getters and setters for chart settings, series
 * switches and colors, units, weather source, saved coordinates and rate-prompt counters. Each
 * getter reads a fixed key and falls back to a hard-coded default when the key is absent. Each
 * setter writes that same key with apply(). A getter and its setter only agree while their key
 * strings match exactly; with a mismatch, saved values are never read back.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.graphics.Color;

public final class WeatherPreferences {
    /**
     * A key holds the type of its last write; reading it through a getter of another type, such as
     * getInt on a stored string, throws ClassCastException, so a key's type cannot change without
     * dealing with stored data first.
     */
    private final SharedPreferences prefs;

    /**
     * No check on the argument: a null store only fails with NullPointerException at the first
     * getter or setter call.
     */
    public WeatherPreferences(SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
    }

    /**
     * Colors are packed ARGB ints; the default Color.YELLOW is 0xFFFFFF00, fully opaque.
     */
    public final int getUvIndexColor() {
        return prefs.getInt("uvIndexColor", Color.YELLOW);
    }

    public final boolean isUvIndexOn() {
        return prefs.getBoolean("uvIndexOn", false);
    }

    public final int getVisibilityColor() {
        return prefs.getInt("visibilityColor", Color.GRAY);
    }

    public final boolean isVisibilityOn() {
        return prefs.getBoolean("visibilityOn", false);
    }

    /**
     * getString returns "openWeatherMap" when the key is absent; any null result becomes "" so
     * callers never receive null.
     */
    public final String getWeatherSource() {
        String string = prefs.getString("weatherSource", "openWeatherMap");
        return string == null ? "" : string;
    }

    public final boolean isWeatherSourceDarkSky1HourOn() {
        return prefs.getBoolean("weatherSourceDarkSky1HourOn", false);
    }

    /**
     * A six-digit hex string gets alpha 0xFF, so this default is the opaque int 0xFFD5EDFF, parsed
     * again on each call.
     */
    public final int getWindColor() {
        return prefs.getInt("windColor", Color.parseColor("#d5edff"));
    }

    public final int getWindGustColor() {
        return prefs.getInt("windGustColor", Color.WHITE);
    }

    public final boolean isWindGustOn() {
        return prefs.getBoolean("windGustOn", false);
    }

    public final boolean isWindOn() {
        // Wind defaults to on while the gust series defaults to off, so a fresh install shows wind
        // alone of the two.
        return prefs.getBoolean("windOn", true);
    }

    /**
     * apply() changes the in-memory values at once and writes to disk in the background, so a
     * getter called next sees the new value, but the caller is never told if the disk write fails.
     * Every setter in this class follows this pattern.
     */
    public final void setChartBackgroundColor(int value) {
        prefs.edit().putInt("chartBackgroundColor", value).apply();
    }

    public final void setChartLegendFontSize(int value) {
        prefs.edit().putInt("chartLegendFontSize", value).apply();
    }

    /**
     * Passing null acts like removing the key, so the next getChartType returns "line" again.
     */
    public final void setChartType(String value) {
        prefs.edit().putString("chartType", value).apply();
    }

    public final void setCloudsColor(int value) {
        prefs.edit().putInt("cloudsColor", value).apply();
    }

    public final void setCloudsOn(boolean value) {
        prefs.edit().putBoolean("cloudsOn", value).apply();
    }

    public final void setDataLimit(int value) {
        prefs.edit().putInt("dataLimit", value).apply();
    }

    public final void setDewPointColor(int value) {
        prefs.edit().putInt("dewPointColor", value).apply();
    }

    public final void setDewPointOn(boolean value) {
        prefs.edit().putBoolean("dewPointOn", value).apply();
    }

    public final void setHumidityColor(int value) {
        prefs.edit().putInt("humidityColor", value).apply();
    }

    public final void setHumidityOn(boolean value) {
        prefs.edit().putBoolean("humidityOn", value).apply();
    }

    /**
     * Coordinates are stored as float, about seven significant digits. Near 53 degrees the float
     * step is roughly 0.000004, so 53.0224186 reads back as about 53.02242.
     */
    public final void setLatitude(float value) {
        prefs.edit().putFloat("latitude", value).apply();
    }

    public final void setLongitude(float value) {
        prefs.edit().putFloat("longitude", value).apply();
    }

    public final void setPrecipitationIntensityColor(int value) {
        prefs.edit().putInt("precipitationIntensityColor", value).apply();
    }

    public final void setPrecipitationIntensityOn(boolean value) {
        prefs.edit().putBoolean("precipitationIntensityOn", value).apply();
    }

    public final void setPrecipitationProbabilityColor(int value) {
        prefs.edit().putInt("precipitationProbabilityColor", value).apply();
    }

    public final void setPrecipitationProbabilityOn(boolean value) {
        prefs.edit().putBoolean("precipitationProbabilityOn", value).apply();
    }

    /**
     * Color.TRANSPARENT is 0, so by default the chart background is not painted over.
     */
    public final int getChartBackgroundColor() {
        return prefs.getInt("chartBackgroundColor", Color.TRANSPARENT);
    }

    public final void setPressureColor(int value) {
        prefs.edit().putInt("pressureColor", value).apply();
    }

    public final int getChartLegendFontSize() {
        return prefs.getInt("chartLegendFontSize", 2);
    }

    public final void setPressureOn(boolean value) {
        prefs.edit().putBoolean("pressureOn", value).apply();
    }

    public final String getChartType() {
        String string = prefs.getString("chartType", "line");
        return string == null ? "" : string;
    }

    public final void setRateAppDoNotShow(boolean value) {
        prefs.edit().putBoolean("rateAppDoNotShow", value).apply();
    }

    public final int getCloudsColor() {
        return prefs.getInt("cloudsColor", Color.LTGRAY);
    }

    public final void setRateAppRemindLevel(int value) {
        prefs.edit().putInt("rateAppRemindLevel", value).apply();
    }

    public final boolean isCloudsOn() {
        return prefs.getBoolean("cloudsOn", true);
    }

    public final void setRateAppCounter(int value) {
        prefs.edit().putInt("rateAppCounter", value).apply();
    }

    public final int getDataLimit() {
        return prefs.getInt("dataLimit", 24);
    }

    public final void setTempColor(int value) {
        prefs.edit().putInt("tempColor", value).apply();
    }

    public final int getDewPointColor() {
        return prefs.getInt("dewPointColor", Color.parseColor("#7684dc"));
    }

    public final void setTempFeelsColor(int value) {
        prefs.edit().putInt("tempFeelsColor", value).apply();
    }

    public final boolean isDewPointOn() {
        return prefs.getBoolean("dewPointOn", false);
    }

    public final void setTempFeelsOn(boolean value) {
        prefs.edit().putBoolean("tempFeelsOn", value).apply();
    }

    public final int getHumidityColor() {
        return prefs.getInt("humidityColor", Color.MAGENTA);
    }

    public final void setTempOn(boolean value) {
        prefs.edit().putBoolean("tempOn", value).apply();
    }

    public final boolean isHumidityOn() {
        return prefs.getBoolean("humidityOn", true);
    }

    public final void setUnitsSystem(String value) {
        prefs.edit().putString("unitsSystem", value).apply();
    }

    /**
     * 0.0 is returned both when nothing was saved and when 0.0 itself was saved; this getter
     * cannot tell the two apart.
     */
    public final float getLatitude() {
        return prefs.getFloat("latitude", 0.0F);
    }

    public final void setUvIndexColor(int value) {
        prefs.edit().putInt("uvIndexColor", value).apply();
    }

    public final float getLongitude() {
        return prefs.getFloat("longitude", 0.0F);
    }

    public final void setUvIndexOn(boolean value) {
        prefs.edit().putBoolean("uvIndexOn", value).apply();
    }

    public final int getPrecipitationIntensityColor() {
        return prefs.getInt("precipitationIntensityColor", Color.BLUE);
    }

    public final void setVisibilityColor(int value) {
        prefs.edit().putInt("visibilityColor", value).apply();
    }

    public final boolean isPrecipitationIntensityOn() {
        return prefs.getBoolean("precipitationIntensityOn", true);
    }

    public final void setVisibilityOn(boolean value) {
        prefs.edit().putBoolean("visibilityOn", value).apply();
    }

    public final int getPrecipitationProbabilityColor() {
        // Six hex digits give alpha 0xFF, so this default is opaque.
        return prefs.getInt("precipitationProbabilityColor", Color.parseColor("#7d9fb0"));
    }

    public final void setWeatherSource(String value) {
        prefs.edit().putString("weatherSource", value).apply();
    }

    public final boolean isPrecipitationProbabilityOn() {
        return prefs.getBoolean("precipitationProbabilityOn", false);
    }

    public final void setWeatherSourceDarkSky1HourOn(boolean value) {
        prefs.edit().putBoolean("weatherSourceDarkSky1HourOn", value).apply();
    }

    public final int getPressureColor() {
        return prefs.getInt("pressureColor", Color.GREEN);
    }

    public final void setWindColor(int value) {
        prefs.edit().putInt("windColor", value).apply();
    }

    public final boolean isPressureOn() {
        return prefs.getBoolean("pressureOn", true);
    }

    public final void setWindGustColor(int value) {
        prefs.edit().putInt("windGustColor", value).apply();
    }

    public final boolean isRateAppDoNotShow() {
        return prefs.getBoolean("rateAppDoNotShow", false);
    }

    public final void setWindGustOn(boolean value) {
        prefs.edit().putBoolean("windGustOn", value).apply();
    }

    /**
     * No setter or getter clamps the counter or the remind level, so any int, negatives included,
     * is stored and returned unchanged; a fresh install reads 5 here and 0 for the counter.
     */
    public final int getRateAppRemindLevel() {
        return prefs.getInt("rateAppRemindLevel", 5);
    }

    public final void setWindOn(boolean value) {
        prefs.edit().putBoolean("windOn", value).apply();
    }

    public final int getRateAppCounter() {
        return prefs.getInt("rateAppCounter", 0);
    }

    public final int getTempColor() {
        return prefs.getInt("tempColor", Color.RED);
    }

    public final int getTempFeelsColor() {
        return prefs.getInt("tempFeelsColor", Color.CYAN);
    }

    public final boolean isTempFeelsOn() {
        return prefs.getBoolean("tempFeelsOn", false);
    }

    public final boolean isTempOn() {
        return prefs.getBoolean("tempOn", true);
    }

    /**
     * Falls back to "imperial" when no system is saved, and maps a null result to "" like the
     * other string getters.
     */
    public final String getUnitsSystem() {
        String string = prefs.getString("unitsSystem", "imperial");
        return string == null ? "" : string;
    }
}
