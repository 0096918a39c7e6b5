// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight): the type of the
// selections PieChart.highlightValues takes (the app only clears them with null).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
