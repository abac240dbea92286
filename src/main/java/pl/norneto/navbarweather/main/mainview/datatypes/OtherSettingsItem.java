package pl.norneto.navbarweather.main.mainview.datatypes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.w;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import ui.ids.ResourceIds;

import e.a.a.q.f_2;

import i.r;
import i.x.c.p;
import i.x.d.k_2;
import i.x.d.l_2;

import pl.norneto.navbarweather.R;
import pl.norneto.navbarweather.main.mainview.MainFragment;
import pl.norneto.navbarweather.main.mainview.MainFragmentViewModel;

/**
 * Settings row for units, chart type, data limit, background colour and legend font size. Every
 * bind step reads viewHolder, so e() must run before any of them.
 */
public final class OtherSettingsItem extends e.e.a.m.b {
    private final MainFragment parentFragment;

    private final MainFragmentViewModel viewModel;

    private e.e.a.m.a viewHolder;

    private w<String> currentWeatherSourceObserver;

    public OtherSettingsItem(MainFragment parentFragment,
        MainFragmentViewModel viewModel) {
        k_2.d(parentFragment, "parentFragment");
        k_2.d(viewModel, "viewModel");
        this.parentFragment = parentFragment;
        this.viewModel = viewModel;
    }

    final MainFragmentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The label shows the stored size; the minus and plus listeners keep it within -5..5.
     */
    private void bindFontSizeControls() {
        final e.e.a.m.a viewHolder = this.viewHolder;
        if (viewHolder == null) {
            k_2.k("vH");
            throw null;
        }
        final View parentView = viewHolder.R();

        final TextView valueView =
            parentView.findViewById(
            ResourceIds.chartLegendFontSizeValue);
        k_2.c(valueView, "chartLegendFontSizeValue");
        valueView.setText(String.valueOf(
            viewModel.getChartLegendFontSize()));

        final MaterialButton minusButton =
            parentView.findViewById(ResourceIds.chartLegendFontSizeMinusButton);

        minusButton.setOnClickListener(
            new FontSizeMinusListener(parentView, this));

        final MaterialButton plusButton =
            parentView.findViewById(ResourceIds.chartLegendFontSizePlusButton);

        plusButton.setOnClickListener(
            new FontSizePlusListener(parentView, this));
    }

    private void bindDataLimitSlider() {
        final e.e.a.m.a viewHolder = this.viewHolder;
        if (viewHolder == null) {
            k_2.k("vH");
            throw null;
        }
        final Slider dataLimit = viewHolder.R().findViewById(
            ResourceIds.dataLimitSlider);

        // The slider's float value is cut to an int before it is saved. Example: 12.9 is stored as
        // 12.
        dataLimit.h(new com.google.android.material.slider.a() {
            @Override
            public void a(Object source, float value, boolean fromUser) {
                onValueChanged((Slider) source, value, fromUser);
            }
            
            public final void onValueChanged(Slider slider,
                float value,
                boolean fromUser) {
                k_2.d(slider, "<anonymous parameter 0>");
                viewModel.setDataLimit((int)value);
            }
        });
        // Also registers the observer that r() later removes, so r() throws if binding never
        // reached this line.
        observeWeatherSource();
    }

    /**
     * The stored values are checked before the listeners are attached, so the initial selection
     * neither writes back nor stops the navbar service. A stored value other than the two known
     * ones leaves no button checked. A null stored value would throw in the string switch.
     */
    private void bindUnitsAndChartType() {
        final e.e.a.m.a viewHolder = this.viewHolder;
        if (viewHolder == null) {
            k_2.k("vH");
            throw null;
        }
        final RadioGroup units =
            viewHolder.R().findViewById(ResourceIds.unitsRadioGroup);


        switch (viewModel.getTemperatureUnit()) {
            case "metric":
                units.check(R.id.radioButtonMetric);
                break;
            case "imperial":
                units.check(R.id.radioButtonImperial);
                break;
        }

        // Every real change is saved and then stops the navbar service.
        units.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int id) {
                switch (id) {
                    case R.id.radioButtonMetric:
                        viewModel.setTemperatureUnit("metric");
                        parentFragment.stopNavbarService();
                        break;
                    case R.id.radioButtonImperial:
                        viewModel.setTemperatureUnit("imperial");
                        parentFragment.stopNavbarService();
                        break;
                }
            }
        });


        final e.e.a.m.a chartTypeViewHolder = this.viewHolder;
        if (chartTypeViewHolder == null) {
            k_2.k("vH");
            throw null;
        }

        final RadioGroup chartTypes =
            chartTypeViewHolder.R().findViewById(ResourceIds.chartTypeRadioGroup);

        switch (viewModel.getChartType()) {
            case "bar":
                chartTypes.check(R.id.radioButtonBarChart);
                break;
            case "line":
                chartTypes.check(R.id.radioButtonLineChart);
                break;
        }

        chartTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int id) {
                switch (id) {
                    case R.id.radioButtonBarChart:
                        viewModel.setChartType("bar");
                        parentFragment.stopNavbarService();
                        break;
                    case R.id.radioButtonLineChart:
                        viewModel.setChartType("line");
                        parentFragment.stopNavbarService();
                        break;
                }
            }
        });
    }

    private void updateDataLimitSlider(String weatherSource) {
        final e.e.a.m.a viewHolder = this.viewHolder;
        if (viewHolder == null) {
            k_2.k("vH");
            throw null;
        }
        final Slider dataLimit = viewHolder.R().findViewById(
            ResourceIds.dataLimitSlider);
        // the slider range depends on the selected weather source
        final float valueTo;
        // The maximum is 169 for darkSky and 40 for any other source.
        valueTo = weatherSource.hashCode() == 1441634763 && weatherSource.equals("darkSky") ? 169.0F : 40.0F;
        dataLimit.setValueTo(valueTo);
        // The maximum is set first. A stored value above it shows as half the maximum without
        // being rewritten. Example: stored 100 with a non-darkSky source shows 20.
        dataLimit.setValue(
            viewModel.getSliderValue() > dataLimit.getValueTo() ? dataLimit.getValueTo() / (float)2 : viewModel
                .getSliderValue());
    }

    /**
     * The observer is kept in a field so r() can remove the same instance. It is tied to
     * parentFragment's lifecycle.
     */
    private void observeWeatherSource() {
        currentWeatherSourceObserver = new w<String>() {
            @Override
            public final void a(String newValue) {
                updateDataLimitSlider(newValue);
            }
        };

        viewModel.getWeatherSourceLiveData().g(parentFragment,
            currentWeatherSourceObserver);
    }

    private void setupColorPicker() {
        final e.e.a.m.a viewHolder = this.viewHolder;
        if (viewHolder == null) {
            k_2.k("vH");
            throw null;
        }
        final MaterialButton button = viewHolder.R().findViewById(
            ResourceIds.chartBackgroundColorPicker);
        // The button's tint starts from the stored colour.
        final ColorStateList colorStateList = ColorStateList.valueOf(viewModel.getPrimaryColor());
        button.setBackgroundTintList(colorStateList);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View x) {
                Context context = OtherSettingsItem.this.viewHolder.R().getContext();
                k_2.c(context, "vH.containerView.context");
                // A new dialog is built on every click, offering the colours from
                // chartBackgroundColorsArray with the stored colour preselected.
                final e.a.a.d_2 dialog = new e.a.a.d_2(context, null, 2, null);
                e.a.a.d_2.w(dialog, R.string.chart_background_color_picker_dialog_title, null, 2, null);
                e.a.a.d_2.h(dialog, R.drawable.icon_palette, null, 2, null);
                int[] colorsArray = OtherSettingsItem.this.viewHolder.R().getResources().getIntArray(R.array.chartBackgroundColorsArray);
                k_2.c(colorsArray, "vH.containerView.resourc\u2026artBackgroundColorsArray)");
                f_2.e(dialog, colorsArray, null, viewModel.getPrimaryColor(),false, true, true, false, new ColorSelectedListener(x),74, null);
                e.a.a.d_2.t(dialog, R.string.chart_background_color_picker_dialog_positive_button, null, null, 6, null);

                dialog.show();
            }
        });
    }

    /**
     * The weather-source observer is removed before the base unbind runs. This throws if e() never
     * bound this item.
     */
    @Override
    public void r(e.e.a.m.a viewHolder) {
        k_2.d(viewHolder, "viewHolder");
        final w<String> currentWeatherSourceObserver = this.currentWeatherSourceObserver;
        if (currentWeatherSourceObserver == null) {
            k_2.k("currentWeatherSourceObserver");
            throw null;
        }
        viewModel.getWeatherSourceLiveData().l(currentWeatherSourceObserver);
        super.r(viewHolder);
    }

    @Override
    public int j() {
        return pl.norneto.navbarweather.R.layout.other_settings_item;
    }

    /**
     * viewHolder has to be assigned before the bind calls, because each one reads it and throws
     * while it is null.
     */
    @Override
    public void e(final e.e.a.m.a viewHolder,
        final int position) {
        k_2.d(viewHolder, "viewHolder");
        this.viewHolder = viewHolder;
        bindUnitsAndChartType();
        this.bindDataLimitSlider();
        this.setupColorPicker();
        this.bindFontSizeControls();
    }

    /**
     * Saves the chosen colour and retints the button that opened the dialog.
     */
    public final class ColorSelectedListener extends l_2 implements p {
        private final View clickedView;

        ColorSelectedListener(View clickedView) {
            super(2);
            this.clickedView = clickedView;
        }

        public final void onColorSelected(e.a.a.d_2 dialog, final int color) {
            k_2.d(dialog, "<anonymous parameter 0>");
            View button = clickedView;
            k_2.c(button, "button");
            button.setBackgroundTintList(ColorStateList.valueOf(color));
            viewModel.setLegendOffset(color);
        }

        /**
         * The untyped callback receives the colour as a Number and converts it to an int.
         */
        @Override
        public Object n(Object dialog, Object color) {
            this.onColorSelected((e.a.a.d_2)dialog, ((Number)color).intValue());
            return r.a;
        }
    }

}
