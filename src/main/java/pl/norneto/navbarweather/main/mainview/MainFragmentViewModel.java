/*
 * Backs the main settings screen. It exposes weather preferences to the UI, keeps the
 * rating-prompt counters, passes billing data through from the injected billing holder, and
 * listens for device location. Preference getters and setters go straight to WeatherPreferences,
 * so the next read returns whatever a setter just wrote. Four LiveData fields carry changes the UI
 * observes. setWeatherSource pushes the weather source and its dark-sky flag. onLocationChanged
 * pushes the location-updated flag and place name, once startLocationUpdates has registered this
 * object as the listener.
 */
package pl.norneto.navbarweather.main.mainview;

import android.location.Location;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.common.location.LocationNaming;
import app.core.common.status.live.StatusHolder;
import app.inject.ContextHolder;
import app.prefs.WeatherPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.listener.LocationListener;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Most methods read or write one WeatherPreferences value at once, with no caching, and are named
 * after the preference they call.
 */
public final class MainFragmentViewModel extends ViewModel implements LocationListener {
    /**
     * Source of purchase state and purchase history, and the connection that disconnectBilling
     * closes.
     */
    private ContextHolder billingManager;
    /**
     * Builder that startLocationUpdates registers this listener on and then builds a location
     * manager from.
     */
    private LocationManager.Builder locationManagerBuilder;
    /**
     * Turns a latitude and longitude pair into the display name used by getLocationName and
     * onLocationChanged.
     */
    private LocationNaming locationNaming;
    private WeatherPreferences sharedPreferencesHandler;

    /**
     * Has no value until setWeatherSource first posts one, so observers receive nothing from it
     * before that call.
     */
    private final MutableLiveData<Boolean> darkSkyEnabled;
    /**
     * Seeded with the stored source in the constructor and posted again by each setWeatherSource
     * call.
     */
    private final MutableLiveData<String> weatherSource;
    /**
     * Only ever set to true, on each non-null location fix; nothing in this class resets it.
     */
    private final MutableLiveData<Boolean> locationUpdated;
    /**
     * Name of the latest fix, posted from onLocationChanged.
     */
    private final MutableLiveData<String> locationName;

    public MainFragmentViewModel(ContextHolder billingManager,
        LocationManager.Builder locationManagerBuilder,
        LocationNaming locationNaming, WeatherPreferences sharedPreferencesHandler) {
        // All four dependencies are required; a null argument throws before any field is assigned.
        Intrinsics.checkNotNullParameter(billingManager, "billingManager");
        Intrinsics.checkNotNullParameter(locationManagerBuilder, "locationManagerBuilder");
        Intrinsics.checkNotNullParameter(locationNaming, "locationNaming");
        Intrinsics.checkNotNullParameter(sharedPreferencesHandler, "sharedPreferencesHandler");
        this.billingManager = billingManager;
        this.locationManagerBuilder = locationManagerBuilder;
        this.locationNaming = locationNaming;
        this.sharedPreferencesHandler = sharedPreferencesHandler;

        darkSkyEnabled = new MutableLiveData();
        weatherSource = new MutableLiveData();
        // postValue hands the value to the main thread, so construction need not happen there; the
        // value lands when that thread runs the posted task.
        weatherSource.postValue(sharedPreferencesHandler.getWeatherSource());
        locationUpdated = new MutableLiveData();
        locationName = new MutableLiveData();
    }

    /**
     * The prompt is due when the user has not opted out and the launch counter has reached the
     * remind level. Example: counter 5 and level 5, not opted out, gives true; counter 4 gives
     * false.
     */
    public final boolean shouldShowRatingPrompt() {
        return !sharedPreferencesHandler.isRateAppDoNotShow() &&
            sharedPreferencesHandler.getRateAppCounter() >=
                sharedPreferencesHandler.getRateAppRemindLevel();
    }

    /**
     * Adds one to the stored counter that shouldShowRatingPrompt compares with the remind level.
     */
    public final void incrementLaunchCount() {
        sharedPreferencesHandler.setRateAppCounter(sharedPreferencesHandler.getRateAppCounter() + 1);
    }

    /**
     * Moves the next prompt five launches further out. Example: with counter 5 and level 5 the
     * prompt is due; after this call the level is 10, so it is due again only when the counter
     * reaches 10.
     */
    public final void requestRatingPrompt() {
        sharedPreferencesHandler.setRateAppRemindLevel(sharedPreferencesHandler.getRateAppRemindLevel() + 5);
    }

    public final int getPressureColor() {
        return sharedPreferencesHandler.getPressureColor();
    }

    public final int getTempFeelsLikeColor() {
        return sharedPreferencesHandler.getTempFeelsColor();
    }

    public final boolean getPrecipitationIntensityEnabled() {
        return sharedPreferencesHandler.isPrecipitationIntensityOn();
    }

    public final boolean getHumidityEnabled() {
        return sharedPreferencesHandler.isHumidityOn();
    }

    public final boolean getPressureEnabled() {
        return sharedPreferencesHandler.isPressureOn();
    }

    public final int getHumidityColor() {
        return sharedPreferencesHandler.getHumidityColor();
    }

    public final boolean getWindEnabled() {
        return sharedPreferencesHandler.isWindOn();
    }

    public final void setTempColor(int newValue) {
        sharedPreferencesHandler.setTempColor(newValue);
    }

    /**
     * Returns null whenever the stored latitude is exactly 0.0f, whatever the longitude. Otherwise
     * both stored coordinates, kept as floats, go to locationNaming.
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

    public final boolean getUvIndexEnabled() {
        return sharedPreferencesHandler.isUvIndexOn();
    }

    public final void setDewPointEnabled(boolean newValue) {
        sharedPreferencesHandler.setDewPointOn(newValue);
    }

    public final void setTempEnabled(boolean newValue) {
        sharedPreferencesHandler.setTempOn(newValue);
    }

    public final int getChartBackgroundColor() {
        return sharedPreferencesHandler.getChartBackgroundColor();
    }

    public final void setVisibilityColor(int newValue) {
        sharedPreferencesHandler.setVisibilityColor(newValue);
    }

    public final void setUvIndexEnabled(boolean newValue) {
        sharedPreferencesHandler.setUvIndexOn(newValue);
    }

    public final int getUvIndexColor() {
        return sharedPreferencesHandler.getUvIndexColor();
    }

    public final void setWindGustEnabled(boolean newValue) {
        sharedPreferencesHandler.setWindGustOn(newValue);
    }

    public final boolean isWeatherSourceDarkSky1HourOn() {
        return sharedPreferencesHandler.isWeatherSourceDarkSky1HourOn();
    }

    public final int getChartLegendFontSize() {
        return sharedPreferencesHandler.getChartLegendFontSize();
    }

    public final boolean getTempEnabled() {
        return sharedPreferencesHandler.isTempOn();
    }

    public final boolean getTempFeelsLikeEnabled() {
        return sharedPreferencesHandler.isTempFeelsOn();
    }

    /**
     * Passes through the billing holder's pair: the observable purchase-flow parameters and the
     * billing client.
     */
    public final Pair<MutableLiveData<BillingFlowParams>, BillingClient> getPurchaseState() {
        return billingManager.getPurchaseState();
    }

    public final LiveData<Boolean> getDarkSkyLiveData() {
        return darkSkyEnabled;
    }

    /**
     * Read from the static StatusHolder, not from state kept in this view model.
     */
    public final LiveData<Boolean> getServiceStatus() {
        return StatusHolder.getStatus();
    }

    public final int getDataLimit() {
        return sharedPreferencesHandler.getDataLimit();
    }

    public final void setTempFeelsLikeEnabled(boolean newValue) {
        sharedPreferencesHandler.setTempFeelsOn(newValue);
    }
    public final boolean getWindGustEnabled() {
        return sharedPreferencesHandler.isWindGustOn();
    }

    public final boolean getCloudsEnabled() {
        return sharedPreferencesHandler.isCloudsOn();
    }

    /**
     * Returns true only when the stored source passes both the hash test and the equals check
     * against "darkSky". Any other string, including one that differs only in letter case, gives
     * false.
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

    public final void setWeatherSourceDarkSky1HourOn(boolean newValue) {
        sharedPreferencesHandler.setWeatherSourceDarkSky1HourOn(newValue);
    }

    /**
     * Observable list of purchase entries supplied by the billing holder.
     */
    public final LiveData<List<String>> getPurchaseHistory() {
        return billingManager.getPurchaseHistory();
    }

    public final int getTempColor() {
        return sharedPreferencesHandler.getTempColor();
    }

    public final LiveData<String> getWeatherSourceLiveData() {
        return weatherSource;
    }

    public final String getUnitsSystem() {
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

    public final int getPrecipitationIntensityColor() {
        return sharedPreferencesHandler.getPrecipitationIntensityColor();
    }

    public final int getWindGustColor() {
        return sharedPreferencesHandler.getWindGustColor();
    }

    public final int getPrecipitationProbabilityColor() {
        return sharedPreferencesHandler.getPrecipitationProbabilityColor();
    }

    public final int getVisibilityColor() {
        return sharedPreferencesHandler.getVisibilityColor();
    }

    public final void setChartLegendFontSize(int newValue) {
        sharedPreferencesHandler.setChartLegendFontSize(newValue);
    }

    public final int getWindColor() {
        return sharedPreferencesHandler.getWindColor();
    }

    public final void setChartBackgroundColor(int newValue) {
        sharedPreferencesHandler.setChartBackgroundColor(newValue);
    }

    public final boolean getPrecipitationProbabilityEnabled() {
        return sharedPreferencesHandler.isPrecipitationProbabilityOn();
    }

    public final void setCloudsEnabled(boolean newValue) {
        sharedPreferencesHandler.setCloudsOn(newValue);
    }

    public final void setPrecipitationProbabilityEnabled(boolean newValue) {
        sharedPreferencesHandler.setPrecipitationProbabilityOn(newValue);
    }

    public final boolean getVisibilityEnabled() {
        return sharedPreferencesHandler.isVisibilityOn();
    }

    @Override
    public void onPermissionGranted(boolean value) {
    }

    public final void setUvIndexColor(int newValue) {
        sharedPreferencesHandler.setUvIndexColor(newValue);
    }

    public final void setWindEnabled(boolean newValue) {
        sharedPreferencesHandler.setWindOn(newValue);
    }

    public final void setDataLimit(int newValue) {
        sharedPreferencesHandler.setDataLimit(newValue);
    }

    public final void setHumidityEnabled(boolean newValue) {
        sharedPreferencesHandler.setHumidityOn(newValue);
    }

    @Override
    public void onLocationFailed(int value) {
    }

    public final void setWindGustColor(int newValue) {
        sharedPreferencesHandler.setWindGustColor(newValue);
    }

    public final void setCloudsColor(int newValue) {
        sharedPreferencesHandler.setCloudsColor(newValue);
    }

    public final void setDewPointColor(int newValue) {
        sharedPreferencesHandler.setDewPointColor(newValue);
    }

    public final void markRatingShown() {
        sharedPreferencesHandler.setRateAppDoNotShow(true);
    }

    /**
     * Order matters here. The source is stored first because isDarkSkyWeather reads it back from
     * preferences. Only then are the flag and the source posted to the main thread for observers.
     */
    public final void setWeatherSource(String newValue) {
        Intrinsics.checkNotNullParameter(newValue, "value");
        sharedPreferencesHandler.setWeatherSource(newValue);
        darkSkyEnabled.postValue(isDarkSkyWeather());
        weatherSource.postValue(newValue);
    }

    /**
     * Registers this object as the listener before building, so the result of build().get()
     * reaches onLocationChanged. Each call builds a new manager from the same builder.
     */
    public final void startLocationUpdates() {
        locationManagerBuilder.notify(this);
        locationManagerBuilder.build().get();
    }

    public final void setChartType(String newValue) {
        Intrinsics.checkNotNullParameter(newValue, "value");
        sharedPreferencesHandler.setChartType(newValue);
    }

    public final void setPrecipitationIntensityEnabled(boolean newValue) {
        sharedPreferencesHandler.setPrecipitationIntensityOn(newValue);
    }

    @Override
    public void onProcessTypeChanged(int value) {
    }

    public final void setUnitsSystem(String newValue) {
        Intrinsics.checkNotNullParameter(newValue, "value");
        sharedPreferencesHandler.setUnitsSystem(newValue);
    }

    public final boolean getDewPointEnabled() {
        return sharedPreferencesHandler.isDewPointOn();
    }

    public final void setWindColor(int newValue) {
        sharedPreferencesHandler.setWindColor(newValue);
    }

    public final void setPressureColor(int newValue) {
        sharedPreferencesHandler.setPressureColor(newValue);
    }

    public final void setHumidityColor(int newValue) {
        sharedPreferencesHandler.setHumidityColor(newValue);
    }

    public final void disconnectBilling() {
        // Closes the connection of the same holder that supplies purchase state and history.
        billingManager.disconnect();
    }

    public final void setPrecipitationIntensityColor(int newValue) {
        sharedPreferencesHandler.setPrecipitationIntensityColor(newValue);
    }

    public final void setTempFeelsLikeColor(int newValue) {
        sharedPreferencesHandler.setTempFeelsColor(newValue);
    }

    public final void setVisibilityEnabled(boolean newValue) {
        sharedPreferencesHandler.setVisibilityOn(newValue);
    }

    public final void setPrecipitationProbabilityColor(int newValue) {
        sharedPreferencesHandler.setPrecipitationProbabilityColor(newValue);
    }

    public final void setPressureEnabled(boolean newValue) {
        sharedPreferencesHandler.setPressureOn(newValue);
    }

    /**
     * Null fixes are ignored. A fix is narrowed to float for storage, while the name is looked up
     * from the original doubles, so getLocationName may later work from slightly different
     * coordinates.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            sharedPreferencesHandler.setLatitude((float)location.getLatitude());
            sharedPreferencesHandler.setLongitude((float)location.getLongitude());
            // setValue requires the main thread, so this callback has to arrive there; the name
            // below uses postValue instead.
            locationUpdated.setValue(true);
            locationName.postValue(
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
