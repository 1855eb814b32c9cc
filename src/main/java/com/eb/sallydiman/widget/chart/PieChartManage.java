/*
 * Wraps an MPAndroidChart PieChart so callers configure its data, value labels, hole, centre text,
 * rotation, description, legend and offsets through grouped calls. initData creates the PieDataSet
 * the manager keeps. initPercent writes to that set, so initData or setData must run first, while
 * the other init methods touch only the chart. setData swaps in new entries and carries the old
 * set's label, colours and value styling across. None of these calls redraws the chart; invalidate
 * does that once configuration is done.
 */
package com.eb.sallydiman.widget.chart;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * 饼图的配置封装
 */
public class PieChartManage {

    private final PieChart pieChart;
    /**
     * This holds the set last handed to the chart. It stays null until initData or setData runs.
     */
    private PieDataSet dataSet;

    public PieChartManage(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    /**
     * 设置数据与每块的颜色
     *
     * @param sliceSpace     块之间的间隔 dp
     * @param selectionShift 选中时块外移的距离 dp
     */
    public void initData(List<PieEntry> entries, List<Integer> colors, String label, float sliceSpace, float selectionShift) {
        dataSet = new PieDataSet(entries, label);
        // Colours are applied to slices in entry order.
        dataSet.setColors(colors);
        dataSet.setSliceSpace(sliceSpace);
        dataSet.setSelectionShift(selectionShift);
        pieChart.setData(new PieData(dataSet));
    }

    /**
     * 替换数据，保留已有的颜色与样式
     */
    public void setData(List<PieEntry> entries) {
        // A new set is built because the entries are replaced wholesale. The old set is the only
        // record of the styling made by initData and initPercent, so each of those settings is
        // copied from it below.
        PieDataSet old = dataSet;
        // With no earlier set, the label is empty and the library's default styling stays in
        // place.
        dataSet = new PieDataSet(entries, old == null ? "" : old.getLabel());
        if (old != null) {
            int[] colors = new int[old.getColors().size()];
            // Colours are copied one index at a time into the array; three old colours become a
            // three-int array applied unchanged to the new entries.
            for (int i = 0; i < colors.length; i++) {
                colors[i] = old.getColor(i);
            }
            // An empty colour list is skipped, so the new set keeps its default colour instead of
            // getting an empty palette.
            if (colors.length > 0) {
                dataSet.setColors(colors);
            }
            dataSet.setSliceSpace(old.getSliceSpace());
            dataSet.setSelectionShift(old.getSelectionShift());
            dataSet.setValueTextSize(old.getValueTextSize());
            dataSet.setValueTextColor(old.getValueTextColor());
            dataSet.setValueLinePart1Length(old.getValueLinePart1Length());
            dataSet.setValueLinePart2Length(old.getValueLinePart2Length());
            dataSet.setValueLinePart1OffsetPercentage(old.getValueLinePart1OffsetPercentage());
            dataSet.setValueLineColor(old.getValueLineColor());
        }
        pieChart.setData(new PieData(dataSet));
    }

    /**
     * 数值显示
     *
     * @param usePercent         是否按百分比显示
     * @param part1Length        指示线第一段长度
     * @param part2Length        指示线第二段长度
     * @param part1OffsetPercent 指示线起点在块上的位置（百分比）
     */
    public void initPercent(boolean usePercent, float textSize, int textColor, float part1Length, float part2Length,
                            float part1OffsetPercent, int lineColor) {
        pieChart.setUsePercentValues(usePercent);
        // This throws if no data set exists yet, which happens when this is called before initData
        // or setData.
        dataSet.setValueTextSize(textSize);
        dataSet.setValueTextColor(textColor);
        dataSet.setValueLinePart1Length(part1Length);
        dataSet.setValueLinePart2Length(part2Length);
        dataSet.setValueLinePart1OffsetPercentage(part1OffsetPercent);
        dataSet.setValueLineColor(lineColor);
    }

    /**
     * 中心圆洞
     *
     * @param holeRadius              圆洞半径（百分比）
     * @param transparentCircleRadius 半透明圈半径（百分比）
     */
    public void initCenter(boolean drawHole, float holeRadius, float transparentCircleRadius, int holeColor, int transparentCircleAlpha) {
        pieChart.setDrawHoleEnabled(drawHole);
        pieChart.setHoleRadius(holeRadius);
        pieChart.setTransparentCircleRadius(transparentCircleRadius);
        pieChart.setHoleColor(holeColor);
        // The translucent ring reuses the hole colour; only its alpha is set separately.
        pieChart.setTransparentCircleColor(holeColor);
        pieChart.setTransparentCircleAlpha(transparentCircleAlpha);
    }

    public void initCenterText(boolean drawCenterText, String text, int color, float textSize) {
        pieChart.setDrawCenterText(drawCenterText);
        pieChart.setCenterText(text);
        pieChart.setCenterTextColor(color);
        pieChart.setCenterTextSize(textSize);
    }

    /**
     * 旋转与点击
     *
     * @param rotationAngle 起始角度
     * @param offsetAngle   在起始角度上再转的角度
     */
    public void initRotation(boolean rotationEnabled, float rotationAngle, float offsetAngle, boolean highlightPerTap) {
        pieChart.setRotationEnabled(rotationEnabled);
        // The two angles are added: a start of 270 with an offset of 18 turns the chart to 288
        // degrees.
        pieChart.setRotationAngle(rotationAngle + offsetAngle);
        pieChart.setHighlightPerTapEnabled(highlightPerTap);
    }

    /**
     * 描述文字，x/y 为绘制位置 px
     */
    public void initDescription(boolean enabled, String text, float textSize, int textColor, float x, float y) {
        Description description = pieChart.getDescription();
        description.setEnabled(enabled);
        description.setText(text);
        description.setTextSize(textSize);
        description.setTextColor(textColor);
        description.setPosition(x, y);
    }

    /**
     * 块上的标签文字
     */
    public void initEntryLabel(boolean drawEntryLabels, int color, float textSize) {
        pieChart.setDrawEntryLabels(drawEntryLabels);
        pieChart.setEntryLabelColor(color);
        pieChart.setEntryLabelTextSize(textSize);
    }

    public void initExtraOffset(float left, float top, float right, float bottom, int backgroundColor) {
        pieChart.setExtraOffsets(left, top, right, bottom);
        pieChart.setBackgroundColor(backgroundColor);
    }

    public void initLegend(boolean enabled, Legend.LegendOrientation orientation,
                           Legend.LegendVerticalAlignment verticalAlignment,
                           Legend.LegendHorizontalAlignment horizontalAlignment,
                           float xOffset, float yOffset, int textColor, float textSize) {
        Legend legend = pieChart.getLegend();
        legend.setEnabled(enabled);
        legend.setOrientation(orientation);
        legend.setVerticalAlignment(verticalAlignment);
        legend.setHorizontalAlignment(horizontalAlignment);
        // The legend is always drawn outside the chart here, and callers cannot change that
        // through this method.
        legend.setDrawInside(false);
        legend.setXOffset(xOffset);
        legend.setYOffset(yOffset);
        legend.setTextColor(textColor);
        legend.setTextSize(textSize);
    }

    public void invalidate() {
        // Settings made through the init methods appear only after this redraw.
        pieChart.invalidate();
    }
}
