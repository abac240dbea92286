package pl.norneto.navbarweather.main.mainview;

import android.location.Location;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0;
import androidx.lifecycle.v;

import app.core.common.location.LocationNaming;
import app.core.common.status.live.StatusHolder;
import app.inject.ContextHolder;
import app.prefs.WeatherPreferences;

import i.j_2;
import i.x.d.k_2;

import java.util.List;

/**
 * Most methods read or write one WeatherPreferences value at once, with no caching. Go by the
 * preference each method calls, not by the method's own name.
 */
public final class MainFragmentViewModel extends d0 implements e.f.a.d.c {
    private ContextHolder billingManager;
    private e.f.a.a.b locationManagerBuilder;
    private LocationNaming locationNaming;
    private WeatherPreferences sharedPreferencesHandler;

    private final v<Boolean> darkSkyEnabled;
    private final v<String> weatherSource;
    private final v<Boolean> locationUpdated;
    private final v<String> locationName;

    public MainFragmentViewModel(ContextHolder billingManager,
        e.f.a.a.b locationManagerBuilder,
        LocationNaming locationNaming, WeatherPreferences sharedPreferencesHandler) {
        k_2.d(billingManager, "billingManager");
        k_2.d(locationManagerBuilder, "locationManagerBuilder");
        k_2.d(locationNaming, "locationNaming");
        k_2.d(sharedPreferencesHandler, "sharedPreferencesHandler");
        this.billingManager = billingManager;
        this.locationManagerBuilder = locationManagerBuilder;
        this.locationNaming = locationNaming;
        this.sharedPreferencesHandler = sharedPreferencesHandler;

        darkSkyEnabled = new v();
        weatherSource = new v();
        // Only weatherSource gets a starting value, taken from the stored source; darkSkyEnabled,
        // locationUpdated and locationName stay unset until their own updates run.
        weatherSource.k(sharedPreferencesHandler.getWeatherSource());
        locationUpdated = new v();
        locationName = new v();
    }

    /**
     * True once the launch counter reaches the remind level and the user has not opted out.
     * Example: counter 5, level 5 gives true.
     */
    public final boolean shouldShowRatingPrompt() {
        return !sharedPreferencesHandler.isRateAppDoNotShow() &&
            sharedPreferencesHandler.getRateAppCounter() >=
                sharedPreferencesHandler.getRateAppRemindLevel();
    }

    /**
     * No upper bound; the counter grows by one per call.
     */
    public final void incrementLaunchCount() {
        sharedPreferencesHandler.setRateAppCounter(sharedPreferencesHandler.getRateAppCounter() + 1);
    }

    /**
     * Moves the next prompt five launches later. Example: level 5 becomes 10, so counter 5 now
     * gives false.
     */
    public final void requestRatingPrompt() {
        sharedPreferencesHandler.setRateAppRemindLevel(sharedPreferencesHandler.getRateAppRemindLevel() + 5);
    }

    public final int getDataLimit() {
        return sharedPreferencesHandler.getPressureColor();
    }

    public final int getRetryCount() {
        return sharedPreferencesHandler.getTempFeelsColor();
    }

    public final boolean isChartSmoothing() {
        return sharedPreferencesHandler.isPrecipitationIntensityOn();
    }

    public final boolean isLocationAvailable() {
        return sharedPreferencesHandler.isHumidityOn();
    }

    public final boolean isNotificationEnabled() {
        return sharedPreferencesHandler.isPressureOn();
    }

    public final int getPreferredColor() {
        return sharedPreferencesHandler.getHumidityColor();
    }

    public final boolean isSoundEnabled() {
        return sharedPreferencesHandler.isWindOn();
    }

    public final void setChartColor(int newValue) {
        sharedPreferencesHandler.setTempColor(newValue);
    }

    /**
     * A stored latitude of exactly 0.0f counts as "no location saved" and returns null; longitude
     * plays no part in this test.
     */
    public final String getLocationName() {
        return sharedPreferencesHandler.getLatitude() == 0.0f ? null :
            locationNaming.getName(sharedPreferencesHandler.getLatitude(),
                sharedPreferencesHandler.getLongitude());
    }

    public final String getWeatherSource() {
        return sharedPreferencesHandler.getWeatherSource();
    }

    public final int getCloudsColor() {
        return sharedPreferencesHandler.getCloudsColor();
    }

    public final int getDewPointColor() {
        return sharedPreferencesHandler.getDewPointColor();
    }

    public final boolean isUvIndexOn() {
        return sharedPreferencesHandler.isUvIndexOn();
    }

    public final void setDewPointOn(boolean newValue) {
        sharedPreferencesHandler.setDewPointOn(newValue);
    }

    public final void setNotificationEnabled(boolean newValue) {
        sharedPreferencesHandler.setTempOn(newValue);
    }

    public final int getPrimaryColor() {
        return sharedPreferencesHandler.getChartBackgroundColor();
    }

    public final void setMaxRetry(int newValue) {
        sharedPreferencesHandler.setVisibilityColor(newValue);
    }

    public final void setLocationTracking(boolean newValue) {
        sharedPreferencesHandler.setUvIndexOn(newValue);
    }

    public final int getLastVersion() {
        return sharedPreferencesHandler.getUvIndexColor();
    }

    public final void setChartSmoothing(boolean newValue) {
        sharedPreferencesHandler.setWindGustOn(newValue);
    }

    public final boolean isDarkMode() {
        return sharedPreferencesHandler.isWeatherSourceDarkSky1HourOn();
    }

    public final int getChartLegendFontSize() {
        return sharedPreferencesHandler.getChartLegendFontSize();
    }

    public final boolean isWidgetVisible() {
        return sharedPreferencesHandler.isTempOn();
    }

    public final boolean isAutoRefresh() {
        return sharedPreferencesHandler.isTempFeelsOn();
    }

    public final j_2<v<com.android.billingclient.api.d_2>, com.android.billingclient.api.a> getPurchaseState() {
        return billingManager.getPurchaseState();
    }

    public final LiveData<Boolean> getDarkSkyLiveData() {
        return darkSkyEnabled;
    }

    public final LiveData<Boolean> getPremiumStatus() {
        return StatusHolder.getStatus();
    }

    public final int getSliderValue() {
        return sharedPreferencesHandler.getDataLimit();
    }

    public final void setShowTemperatureTrend(boolean newValue) {
        sharedPreferencesHandler.setTempFeelsOn(newValue);
    }
    public final boolean isDebugEnabled() {
        return sharedPreferencesHandler.isWindGustOn();
    }

    public final boolean isLocationPermitted() {
        return sharedPreferencesHandler.isCloudsOn();
    }

    /**
     * Only the exact, case-sensitive string "darkSky" returns true; the hash test alone never
     * does. The stored source must not be null, because hashCode is called on it.
     */
    public final boolean isDarkSkyWeather() {
        String source = sharedPreferencesHandler.getWeatherSource();
        switch (source.hashCode()) {
            case 1441634763:
                if (source.equals("darkSky")) {
                    return true;
                }
                break;
        }
        return false;
    }

    public final void setShowTemperature(boolean newValue) {
        sharedPreferencesHandler.setWeatherSourceDarkSky1HourOn(newValue);
    }

    public final LiveData<List<String>> getPurchaseHistory() {
        return billingManager.getPurchaseHistory();
    }

    public final int getRefreshInterval() {
        return sharedPreferencesHandler.getTempColor();
    }

    public final LiveData<String> getWeatherSourceLiveData() {
        return weatherSource;
    }

    public final String getTemperatureUnit() {
        return sharedPreferencesHandler.getUnitsSystem();
    }

    public final String getChartType() {
        return sharedPreferencesHandler.getChartType();
    }

    public final LiveData<Boolean> getLocationUpdatedLiveData() {
        return locationUpdated;
    }

    public final LiveData<String> getLocationNameLiveData() {
        return locationName;
    }

    public final int getChartLegendPosition() {
        return sharedPreferencesHandler.getPrecipitationIntensityColor();
    }

    public final int getSnapshotCount() {
        return sharedPreferencesHandler.getWindGustColor();
    }

    public final int getChartLineWidth() {
        return sharedPreferencesHandler.getPrecipitationProbabilityColor();
    }

    public final int getChartAlpha() {
        return sharedPreferencesHandler.getVisibilityColor();
    }

    public final void setChartLegendFontSize(int newValue) {
        sharedPreferencesHandler.setChartLegendFontSize(newValue);
    }

    public final int getRatingCount() {
        return sharedPreferencesHandler.getWindColor();
    }

    public final void setLegendOffset(int newValue) {
        sharedPreferencesHandler.setChartBackgroundColor(newValue);
    }

    public final boolean isChartGridEnabled() {
        return sharedPreferencesHandler.isPrecipitationProbabilityOn();
    }

    public final void setCompactModeEnabled(boolean newValue) {
        sharedPreferencesHandler.setCloudsOn(newValue);
    }

    public final void setSoundEnabledFlag(boolean newValue) {
        sharedPreferencesHandler.setPrecipitationProbabilityOn(newValue);
    }

    public final boolean isCompactMode() {
        return sharedPreferencesHandler.isVisibilityOn();
    }

    /**
     * Empty: this call has no effect on the model.
     */
    @Override
    public void f(boolean value) {
    }

    public final void setUpdateInterval(int newValue) {
        sharedPreferencesHandler.setUvIndexColor(newValue);
    }

    public final void setChartFilled(boolean newValue) {
        sharedPreferencesHandler.setWindOn(newValue);
    }

    public final void setDataLimit(int newValue) {
        sharedPreferencesHandler.setDataLimit(newValue);
    }

    public final void setSoundEnabled(boolean newValue) {
        sharedPreferencesHandler.setHumidityOn(newValue);
    }

    /**
     * Empty: this call has no effect on the model.
     */
    @Override
    public void g(int value) {
    }

    public final void setChartLegendPosition(int newValue) {
        sharedPreferencesHandler.setWindGustColor(newValue);
    }

    public final void setWidgetHeight(int newValue) {
        sharedPreferencesHandler.setCloudsColor(newValue);
    }

    public final void setRatingCount(int newValue) {
        sharedPreferencesHandler.setDewPointColor(newValue);
    }

    public final void markRatingShown() {
        sharedPreferencesHandler.setRateAppDoNotShow(true);
    }

    /**
     * The source must be stored first, because isDarkSkyWeather reads it back from preferences
     * rather than from newValue.
     */
    public final void setWeatherSource(String newValue) {
        k_2.d(newValue, "value");
        sharedPreferencesHandler.setWeatherSource(newValue);
        // darkSkyEnabled changes before weatherSource, so the flag is already current when the
        // source value changes.
        darkSkyEnabled.k(isDarkSkyWeather());
        weatherSource.k(newValue);
    }

    public final void startLocationUpdates() {
        e.f.a.a.b locationManagerBuilder = this.locationManagerBuilder;
        locationManagerBuilder.j(this);
        locationManagerBuilder.f().e();
    }

    public final void setChartType(String newValue) {
        k_2.d(newValue, "value");
        sharedPreferencesHandler.setChartType(newValue);
    }

    public final void setDarkMode(boolean newValue) {
        sharedPreferencesHandler.setPrecipitationIntensityOn(newValue);
    }

    /**
     * Empty: this call has no effect on the model.
     */
    @Override
    public void i(int value) {
    }

    public final void setTemperatureUnit(String newValue) {
        k_2.d(newValue, "value");
        sharedPreferencesHandler.setUnitsSystem(newValue);
    }

    public final boolean hasLocationPermission() {
        return sharedPreferencesHandler.isDewPointOn();
    }

    public final void setChartBarWidth(int newValue) {
        sharedPreferencesHandler.setWindColor(newValue);
    }

    public final void setChartBackgroundColor(int newValue) {
        sharedPreferencesHandler.setPressureColor(newValue);
    }

    public final void setRetryCount(int newValue) {
        sharedPreferencesHandler.setHumidityColor(newValue);
    }

    public final void disconnectBilling() {
        billingManager.disconnect();
    }

    public final void setWidgetOpacity(int newValue) {
        sharedPreferencesHandler.setPrecipitationIntensityColor(newValue);
    }

    public final void setChartAlpha(int newValue) {
        sharedPreferencesHandler.setTempFeelsColor(newValue);
    }

    public final void setAutoRefresh(boolean newValue) {
        sharedPreferencesHandler.setVisibilityOn(newValue);
    }

    public final void setSnapshotCount(int newValue) {
        sharedPreferencesHandler.setPrecipitationProbabilityColor(newValue);
    }

    public final void setChartGridEnabled(boolean newValue) {
        sharedPreferencesHandler.setPressureOn(newValue);
    }

    /**
     * A null location is ignored and leaves the stored coordinates and both live values unchanged.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // Stored as float, so about 0.4 m of precision remains at a latitude near 52 (step
            // 2^-18 degrees). A fix exactly on the equator stores 0.0f, which getLocationName then
            // reads as "no location".
            sharedPreferencesHandler.setLatitude((float)location.getLatitude());
            sharedPreferencesHandler.setLongitude((float)location.getLongitude());
            locationUpdated.n(true);
            // The name is looked up from the full double coordinates, not from the rounded float
            // values just stored.
            locationName.k(
                locationNaming.getName(location.getLatitude(), location.getLongitude())
            );
        }
    }

    @Override
    public void onStatusChanged(String provider, int status,
        Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
