/*
 * Click handler for the plus button of the chart legend font size. It raises the stored size by
 * one, up to a ceiling of 5, and refreshes the displayed value.
 */
package pl.norneto.navbarweather.main.mainview.datatypes;

import android.view.View;
import android.widget.TextView;

import ui.ids.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

final class FontSizePlusListener implements View.OnClickListener {
    FontSizePlusListener(View parentView, OtherSettingsItem item) {
        this.parentView = parentView;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        // Example: a size of 4 becomes 5; at 5 the click changes nothing. Together with the minus
        // button, this keeps a size that starts in range within -5 to 5.
        if (item.getViewModel().getChartLegendFontSize() < 5) {
            int newValue = item.getViewModel().getChartLegendFontSize() + 1;
            item.getViewModel().setChartLegendFontSize(newValue);
            item.getViewModel().setChartLegendFontSize(item.getViewModel().getChartLegendFontSize());
            TextView valueView = parentView.findViewById(ResourceIds.chartLegendFontSizeValue);
            Intrinsics.checkNotNullExpressionValue(valueView, "chartLegendFontSizeValue");
            valueView.setText(String.valueOf(item.getViewModel().getChartLegendFontSize()));
        }


    }

    final View parentView;
    final OtherSettingsItem item;
}
