/*
 * Groupie list row that writes each settings change through MainFragmentViewModel. bind stores the
 * view holder and wires the controls in a fixed order. The data-limit step also subscribes to the
 * weather-source LiveData, whose updates resize the slider, and unbind removes that subscription.
 * Font-size clicks go to two separate listener classes, which reach the view model through
 * getViewModel. The colour picker opens a dialog whose callback updates both the button tint and
 * the stored colour.
 */
package pl.norneto.navbarweather.main.mainview.datatypes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.DialogColorChooserExtKt;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import ui.ids.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pl.norneto.navbarweather.R;
import pl.norneto.navbarweather.main.mainview.MainFragment;
import pl.norneto.navbarweather.main.mainview.MainFragmentViewModel;

/**
 * Settings row for units, chart type, data limit, background colour and legend font size. Every
 * bind step reads viewHolder, so bind() must run before any of them.
 */
public final class OtherSettingsItem extends Item {
    /**
     * Lifecycle owner for the weather-source observer, and the target of stopNavbarService after
     * unit or chart-type changes.
     */
    private final MainFragment parentFragment;

    private final MainFragmentViewModel viewModel;

    /**
     * Stays null until the first bind; after a rebind it points to the most recent holder.
     */
    private GroupieViewHolder viewHolder;

    /**
     * Latest observer created by observeWeatherSource. Each bind replaces it, so unbind removes
     * only the most recent one.
     */
    private Observer<String> currentWeatherSourceObserver;

    public OtherSettingsItem(MainFragment parentFragment,
        MainFragmentViewModel viewModel) {
        Intrinsics.checkNotNullParameter(parentFragment, "parentFragment");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.parentFragment = parentFragment;
        this.viewModel = viewModel;
    }

    /**
     * Package-level access for FontSizeMinusListener and FontSizePlusListener, which live outside
     * this class.
     */
    final MainFragmentViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Shows the current legend size, then attaches new minus and plus listeners. Both get the row
     * view so they can refresh the same text view after each click.
     */
    private void bindFontSizeControls() {
        final GroupieViewHolder viewHolder = this.viewHolder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vH");
            throw null;
        }
        final View parentView = viewHolder.getContainerView();

        final TextView valueView =
            parentView.findViewById(
            ResourceIds.chartLegendFontSizeValue);
        Intrinsics.checkNotNullExpressionValue(valueView, "chartLegendFontSizeValue");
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
        final GroupieViewHolder viewHolder = this.viewHolder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vH");
            throw null;
        }
        final Slider dataLimit = viewHolder.getContainerView().findViewById(
            ResourceIds.dataLimitSlider);

        // The listener ignores fromUser, so every change it receives is stored as the data limit,
        // truncated to a whole number (24.7 is stored as 24).
        dataLimit.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(Slider source, float value, boolean fromUser) {
                onValueChanged(source, value, fromUser);
            }
            
            public final void onValueChanged(Slider slider,
                float value,
                boolean fromUser) {
                Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
                viewModel.setDataLimit((int)value);
            }
        });
        // Also registers the observer that unbind() later removes, so unbind() throws if binding
        // never reached this line.
        observeWeatherSource();
    }

    /**
     * Restores the saved units and chart type into their radio groups, then listens for changes.
     */
    private void bindUnitsAndChartType() {
        final GroupieViewHolder viewHolder = this.viewHolder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vH");
            throw null;
        }
        final RadioGroup units =
            viewHolder.getContainerView().findViewById(ResourceIds.unitsRadioGroup);


        // Any stored value other than "metric" or "imperial" leaves the group's checked button
        // unchanged.
        switch (viewModel.getUnitsSystem()) {
            case "metric":
                units.check(R.id.radioButtonMetric);
                break;
            case "imperial":
                units.check(R.id.radioButtonImperial);
                break;
        }

        // Attached after the initial check above, so restoring the saved value on this bind does
        // not trigger this listener's write or service stop.
        units.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int id) {
                switch (id) {
                    case R.id.radioButtonMetric:
                        viewModel.setUnitsSystem("metric");
                        // Each accepted change stops the navbar service; ids other than the two
                        // buttons do nothing.
                        parentFragment.stopNavbarService();
                        break;
                    case R.id.radioButtonImperial:
                        viewModel.setUnitsSystem("imperial");
                        parentFragment.stopNavbarService();
                        break;
                }
            }
        });


        // The same holder as above, read again from the field with its own null check.
        final GroupieViewHolder chartTypeViewHolder = this.viewHolder;
        if (chartTypeViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vH");
            throw null;
        }

        final RadioGroup chartTypes =
            chartTypeViewHolder.getContainerView().findViewById(ResourceIds.chartTypeRadioGroup);

        // As with units, an unknown chart type leaves the group's checked button unchanged.
        switch (viewModel.getChartType()) {
            case "bar":
                chartTypes.check(R.id.radioButtonBarChart);
                break;
            case "line":
                chartTypes.check(R.id.radioButtonLineChart);
                break;
        }

        // Mirrors the units listener: it stores bar or line, then stops the navbar service.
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

    /**
     * Called by the weather-source observer. It sets the slider's upper bound from the source,
     * then places the thumb.
     */
    private void updateDataLimitSlider(String weatherSource) {
        final GroupieViewHolder viewHolder = this.viewHolder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vH");
            throw null;
        }
        final Slider dataLimit = viewHolder.getContainerView().findViewById(
            ResourceIds.dataLimitSlider);
        // the slider range depends on the selected weather source
        final float valueTo;
        // The upper bound is 169 for the dark-sky source and 40 for any other.
        valueTo = weatherSource.hashCode() == 1441634763 && weatherSource.equals("darkSky") ? 169.0F : 40.0F;
        dataLimit.setValueTo(valueTo);
        // A stored limit above the new bound is shown on the slider as half the bound. Example:
        // limit 100 with a non-dark-sky source gives bound 40 and slider value 20; a limit of 30
        // stays 30.
        dataLimit.setValue(
            viewModel.getDataLimit() > dataLimit.getValueTo() ? dataLimit.getValueTo() / 2 : viewModel
                .getDataLimit());
    }

    /**
     * The observer is kept in a field so unbind() can remove the same instance. It is tied to
     * parentFragment's lifecycle.
     */
    private void observeWeatherSource() {
        currentWeatherSourceObserver = new Observer<String>() {
            @Override
            public final void onChanged(String newValue) {
                updateDataLimitSlider(newValue);
            }
        };

        // observe delivers the current source at once when the fragment is at least started, so
        // the slider is sized on bind and not only on later changes.
        viewModel.getWeatherSourceLiveData().observe(parentFragment,
            currentWeatherSourceObserver);
    }

    /**
     * Tints the picker button with the stored chart background colour and opens a colour dialog on
     * click.
     */
    private void setupColorPicker() {
        final GroupieViewHolder viewHolder = this.viewHolder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vH");
            throw null;
        }
        final MaterialButton button = viewHolder.getContainerView().findViewById(
            ResourceIds.chartBackgroundColorPicker);
        final ColorStateList colorStateList = ColorStateList.valueOf(viewModel.getChartBackgroundColor());
        button.setBackgroundTintList(colorStateList);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View x) {
                // Read from the field at click time, so it uses the holder of the latest bind.
                Context context = OtherSettingsItem.this.viewHolder.getContainerView().getContext();
                Intrinsics.checkNotNullExpressionValue(context, "vH.containerView.context");
                final MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.title(R.string.chart_background_color_picker_dialog_title, null);
                dialog.icon(R.drawable.icon_palette, null);
                // Colours come from the chartBackgroundColorsArray resource; the stored colour is
                // passed as the initial selection.
                int[] colorsArray = OtherSettingsItem.this.viewHolder.getContainerView().getResources().getIntArray(R.array.chartBackgroundColorsArray);
                Intrinsics.checkNotNullExpressionValue(colorsArray, "vH.containerView.resourc\u2026artBackgroundColorsArray)");
                // ColorSelectedListener gets the clicked button, so it can retint that button when
                // a colour is chosen.
                DialogColorChooserExtKt.colorChooser(dialog, colorsArray, null, viewModel.getChartBackgroundColor(), true, true, true, false, new ColorSelectedListener(x));
                dialog.positiveButton(R.string.chart_background_color_picker_dialog_positive_button, null, null);

                dialog.show();
            }
        });
    }

    /**
     * The weather-source observer is removed before the base unbind runs. This throws if bind()
     * never bound this item.
     */
    @Override
    public void unbind(GroupieViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        final Observer<String> currentWeatherSourceObserver = this.currentWeatherSourceObserver;
        if (currentWeatherSourceObserver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentWeatherSourceObserver");
            throw null;
        }
        viewModel.getWeatherSourceLiveData().removeObserver(currentWeatherSourceObserver);
        super.unbind(viewHolder);
    }

    @Override
    public int getLayout() {
        return R.layout.other_settings_item;
    }

    @Override
    public void bind(final GroupieViewHolder viewHolder,
        final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Stored first because every helper below reads the field, not the parameter.
        this.viewHolder = viewHolder;
        // Fixed order: units and chart type, then the data limit with its observer, then the
        // colour picker, then the font size.
        bindUnitsAndChartType();
        this.bindDataLimitSlider();
        this.setupColorPicker();
        this.bindFontSizeControls();
    }

    /**
     * Adapter that lets the Kotlin colour chooser call back with a dialog and a colour. invoke
     * unboxes the colour and returns Unit, as a Kotlin function must.
     */
    public final class ColorSelectedListener extends Lambda implements Function2 {
        private final View clickedView;

        ColorSelectedListener(View clickedView) {
            // Declares the arity of two that Kotlin function types check.
            super(2);
            this.clickedView = clickedView;
        }

        /**
         * Retints the clicked button at once and saves the colour, so the next bind or dialog
         * starts from it.
         */
        public final void onColorSelected(MaterialDialog dialog, final int color) {
            Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
            View button = clickedView;
            Intrinsics.checkNotNullExpressionValue(button, "button");
            button.setBackgroundTintList(ColorStateList.valueOf(color));
            viewModel.setChartBackgroundColor(color);
        }

        @Override
        public Object invoke(Object dialog, Object color) {
            this.onColorSelected((MaterialDialog)dialog, ((Number)color).intValue());
            return Unit.INSTANCE;
        }
    }

}
