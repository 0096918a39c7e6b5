// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter): marks the
// slice values as percentages; nothing is drawn, so it holds no state.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {

    public PercentFormatter() {
    }
}
