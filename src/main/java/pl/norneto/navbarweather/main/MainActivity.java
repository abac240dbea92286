package pl.norneto.navbarweather.main;

import android.os.Bundle;

import androidx.lifecycle.e0;

import app.viewmodel.factory.ViewModelFactory;

import i.x.d.k_2;

import pl.norneto.navbarweather.R;

/**
 * Both public fields are set from outside through MainActivityMembersInjector and must be in place
 * before onCreate reads them.
 */
public final class MainActivity extends androidx.appcompat.app.c {
    public ViewModelFactory<MainViewModel> activityViewModelFactory;

    public e.f.a.a.b locationManagerBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before either injected field is read below.
        f.a.a.a(this);

        final ViewModelFactory<MainViewModel> activityViewModelFactory = this.activityViewModelFactory;
        // A missing factory stops onCreate here; 'throw null' raises a NullPointerException if the
        // call above returns.
        if (activityViewModelFactory == null) {
            k_2.k("activityViewModelFactory");
            throw null;
        }
        final MainViewModel viewModel =
            (MainViewModel) new e0(this, activityViewModelFactory).a(MainViewModel.class);
        // The layout is set only after the view model has been obtained.
        setContentView(R.layout.activity_main);

        final e.f.a.a.b locationManagerBuilder = this.locationManagerBuilder;
        // Same guard as above: no injected builder, no further setup.
        if (locationManagerBuilder == null) {
            k_2.k("locationManagerBuilder");
            throw null;
        }
        locationManagerBuilder.e(this);
    }

}
