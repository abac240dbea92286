/*
 * Click handler for the minus button of the chart legend font size. It lowers the stored size by
 * one, not below -5, and shows the new value in the row's text view.
 */
package pl.norneto.navbarweather.main.mainview.datatypes;

import android.view.View;
import android.widget.TextView;

import ui.ids.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import pl.norneto.navbarweather.main.mainview.MainFragmentViewModel;

final class FontSizeMinusListener implements View.OnClickListener {
    FontSizeMinusListener(View parentView, OtherSettingsItem item) {
        this.parentView = parentView;
        this.item = item;
    }

    @Override
    public final void onClick(View v){
        MainFragmentViewModel viewModel = item.getViewModel();

        // Example: a size of -4 passes the test and becomes -5; at -5 the click does nothing, so
        // -5 is the floor.
        if (viewModel.getChartLegendFontSize() > -5) {
            int newValue = item.getViewModel().getChartLegendFontSize() - 1;
            item.getViewModel().setChartLegendFontSize(newValue);
            item.getViewModel().setChartLegendFontSize(item.getViewModel().getChartLegendFontSize());
            // Looked up in the row view on each click; the text shows the stored value read back
            // after the write.
            TextView valueView = this.parentView.findViewById(ResourceIds.chartLegendFontSizeValue);
            Intrinsics.checkNotNullExpressionValue(valueView, "chartLegendFontSizeValue");
            valueView.setText(String.valueOf(item.getViewModel().getChartLegendFontSize()));
        }
    }

    final View parentView;
    final OtherSettingsItem item;
}
