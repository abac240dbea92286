/*
 * Sets up the main screen. It injects its dependencies, gets the activity-scoped MainViewModel
 * through the injected factory, inflates the main layout and hands the activity to the injected
 * location-manager builder. Injection must finish before either field is read. A field left null
 * stops onCreate with an uninitialized-property exception at that point, not a
 * NullPointerException later.
 */
package pl.norneto.navbarweather.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.factory.ViewModelFactory;

import com.yayandroid.locationmanager.LocationManager;

import dagger.android.AndroidInjection;

import kotlin.jvm.internal.Intrinsics;

import pl.norneto.navbarweather.R;

public final class MainActivity extends AppCompatActivity {
    /**
     * Filled by MainActivityMembersInjector during AndroidInjection.inject, which assigns this
     * public field directly.
     */
    public ViewModelFactory<MainViewModel> activityViewModelFactory;

    public LocationManager.Builder locationManagerBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);

        final ViewModelFactory<MainViewModel> activityViewModelFactory = this.activityViewModelFactory;
        if (activityViewModelFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityViewModelFactory");
            throw null;
        }
        // ViewModelProvider keeps one MainViewModel for this activity across configuration
        // changes, and asks the factory only when none exists yet.
        final MainViewModel viewModel =
            new ViewModelProvider(this, activityViewModelFactory).get(MainViewModel.class);
        setContentView(R.layout.activity_main);

        final LocationManager.Builder locationManagerBuilder = this.locationManagerBuilder;
        if (locationManagerBuilder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationManagerBuilder");
            throw null;
        }
        locationManagerBuilder.activity(this);
    }

}
