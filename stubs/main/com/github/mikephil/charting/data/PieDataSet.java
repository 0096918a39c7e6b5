// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data): the slices with
// their label and colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    /**
     * Starts empty here, whereas MPAndroidChart's data sets begin holding one default colour.
     */
    private List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }
}
