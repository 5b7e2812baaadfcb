// Stand-in for MPAndroidChart (not served by Maven Central): a chart with x and y axes, drawn by
// the stand-in itself: grid, axis labels (through the axes' ValueFormatter), border, filled or
// dashed lines, scatter shapes, a custom legend and the description. A tap selects the nearest
// entry (OnChartValueSelectedListener); drag and pinch move and zoom the visible range; gestures
// are reported to the OnChartGestureListener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerDrag = true; // kept only: a drag never changes the highlight here
    /** Visible range in data units; NaN means the axes' full range. */
    private float viewX0 = Float.NaN, viewX1, viewY0, viewY1;
    private final RectF content = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector gestures;
    private ScaleGestureDetector scaling;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private MotionEvent currentEvent;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The chart's data objects in the order they are drawn. */
    protected abstract List<ChartData<?>> dataInDrawOrder();

    /** The data index a Highlight gives for entries of this data. */
    protected abstract int dataIndexOf(ChartData<?> chartData);

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * This stub plots every data set against the left axis and never draws the right one. The
     * right axis is only computed in notifyDataSetChanged, so its labels and grid lines never
     * appear. MPAndroidChart draws an enabled right axis and scales each set against the axis it
     * depends on.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        float[] b = data != null ? data.getBounds() : null;
        if (b != null) {
            xAxis.calculate(b[0], b[1]);
            axisLeft.calculate(b[2], b[3]);
            axisRight.calculate(b[2], b[3]);
        }
        invalidate();
    }

    /** Shows the axes' full range again. */
    public void fitScreen() {
        viewX0 = Float.NaN;
        invalidate();
    }

    public float getLowestVisibleX() {
        return Float.isNaN(viewX0) ? xAxis.getAxisMinimum() : viewX0;
    }

    public float getHighestVisibleX() {
        return Float.isNaN(viewX0) ? xAxis.getAxisMaximum() : viewX1;
    }

    private float lowY() {
        return Float.isNaN(viewX0) ? axisLeft.getAxisMinimum() : viewY0;
    }

    private float highY() {
        return Float.isNaN(viewX0) ? axisLeft.getAxisMaximum() : viewY1;
    }

    private float px(float x) {
        float x0 = getLowestVisibleX();
        return content.left + (x - x0) / (getHighestVisibleX() - x0) * content.width();
    }

    private float py(float y) {
        float y0 = lowY();
        return content.bottom - (y - y0) / (highY() - y0) * content.height();
    }

    /** Label values from min to max: about count steps, whole multiples of the granularity. */
    private static List<Float> labelValues(AxisBase axis, float min, float max, int count) {
        List<Float> values = new ArrayList<>();
        double range = max - min;
        if (!(range > 0) || Double.isInfinite(range)) {
            return values;
        }
        double rough = range / count;
        double step;
        if (axis.isGranularityEnabled() && axis.getGranularity() > 0) {
            double g = axis.getGranularity();
            step = rough <= g ? g : g * niceCeil(rough / g);
        } else {
            step = niceCeil(rough);
        }
        double first = Math.ceil(min / step - 1e-6) * step;
        for (int i = 0; i < 200; i++) {
            double v = first + i * step;
            if (v > max + step * 1e-6) {
                break;
            }
            values.add((float) v);
        }
        return values;
    }

    private static double niceCeil(double v) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(v)));
        double f = v / magnitude;
        return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * magnitude;
    }

    private void textPaint(float sizeDp, int color) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(dp(sizeDp));
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] bounds = data != null ? data.getBounds() : null;
        if (bounds == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint(12f, 0xFFF7BD51);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        float left = getPaddingLeft() + dp(extraLeftDp);
        float top = getPaddingTop() + dp(extraTopDp);
        float right = getWidth() - getPaddingRight() - dp(extraRightDp);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottomDp);

        boolean outsideLegend = legend.isEnabled() && !legend.isDrawInsideEnabled() && !legend.getEntries().isEmpty();
        List<List<LegendEntry>> legendRows = new ArrayList<>();
        float rowHeight = 0;
        if (outsideLegend) {
            textPaint(legend.getTextSize(), legend.getTextColor());
            rowHeight = paint.getFontSpacing();
            legendRows = legendRows(right - left);
            float height = legendRows.size() * rowHeight + dp(legend.getYOffset());
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom -= height;
            } else {
                top += height;
            }
        }

        boolean yLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        List<Float> yValues = labelValues(axisLeft, lowY(), highY(), 6);
        List<String> yTexts = new ArrayList<>();
        float yLabelWidth = 0;
        textPaint(axisLeft.getTextSize(), axisLeft.getTextColor());
        for (float v : yValues) {
            String text = axisLeft.getValueFormatter().getAxisLabel(v, axisLeft);
            yTexts.add(text);
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(text));
        }
        float yTextHeight = paint.getFontSpacing();
        textPaint(xAxis.getTextSize(), xAxis.getTextColor());
        float xTextHeight = paint.getFontSpacing();
        content.set(left + (yLabels ? yLabelWidth + dp(6) : 0), top + (yLabels ? yTextHeight / 2 : 0),
                right, bottom - (xLabels ? xTextHeight + dp(4) : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        // y grid and labels
        for (int i = 0; i < yValues.size(); i++) {
            float y = py(yValues.get(i));
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.reset();
                paint.setColor(0xFFA0A0A0);
                paint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (yLabels) {
                textPaint(axisLeft.getTextSize(), axisLeft.getTextColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yTexts.get(i), content.left - dp(4), y + paint.getTextSize() / 3, paint);
            }
        }
        // x grid and labels
        for (float v : labelValues(xAxis, getLowestVisibleX(), getHighestVisibleX(), 6)) {
            float x = px(v);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                paint.reset();
                paint.setColor(0xFFA0A0A0);
                paint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xLabels) {
                textPaint(xAxis.getTextSize(), xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(v, xAxis), x, content.bottom + dp(2) + paint.getTextSize(), paint);
            }
        }
        if (drawBorders) {
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF000000);
            paint.setStrokeWidth(dp(1f));
            canvas.drawRect(content, paint);
        }

        canvas.save();
        canvas.clipRect(content);
        // This stub draws only line and scatter sets and skips a set of any other type without
        // notice. The library's combined chart also has renderers for bar, candle and bubble sets.
        for (ChartData<?> chartData : dataInDrawOrder()) {
            for (DataSet<?> set : chartData.getDataSets()) {
                if (set instanceof LineDataSet) {
                    drawLine(canvas, (LineDataSet) set);
                } else if (set instanceof ScatterDataSet) {
                    drawScatter(canvas, (ScatterDataSet) set);
                }
            }
        }
        drawHighlights(canvas);
        canvas.restore();

        if (outsideLegend) {
            float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM
                    ? content.bottom + (xLabels ? xTextHeight + dp(4) : 0) + dp(legend.getYOffset())
                    : top - legendRows.size() * rowHeight;
            for (List<LegendEntry> row : legendRows) {
                float width = rowWidth(row);
                float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER ? (left + right - width) / 2
                        : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? right - width : left;
                drawLegendRow(canvas, row, x, y, rowHeight);
                y += rowHeight;
            }
        } else if (legend.isEnabled() && !legend.getEntries().isEmpty()) {
            textPaint(legend.getTextSize(), legend.getTextColor());
            float h = paint.getFontSpacing();
            float y = content.top + dp(legend.getYOffset());
            for (LegendEntry entry : legend.getEntries()) {
                List<LegendEntry> row = new ArrayList<>();
                row.add(entry);
                drawLegendRow(canvas, row, content.left + dp(legend.getXOffset()), y, h);
                y += h;
            }
        }
        String text = description.getText();
        if (description.isEnabled() && text != null && !text.isEmpty()) {
            textPaint(description.getTextSize(), description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - getPaddingRight() - dp(description.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(description.getYOffset()), paint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled() && entries.size() > 1) {
            float fillY = set.getFillFormatter() != null && this instanceof LineDataProvider
                    ? set.getFillFormatter().getFillLinePosition(set, (LineDataProvider) this) : lowY();
            Path fill = new Path(line);
            fill.lineTo(px(entries.get(entries.size() - 1).getX()), py(fillY));
            fill.lineTo(px(entries.get(0).getX()), py(fillY));
            fill.close();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        float[] dash = set.getDashIntervals();
        if (dash != null) {
            paint.setPathEffect(new DashPathEffect(new float[] {dp(dash[0]), dp(dash[1])}, 0));
        }
        canvas.drawPath(line, paint);
        // This stub draws the circles at a fixed 4 dp radius, filled in the line color and without
        // a hole. The library's circles use the set's circle radius and circle colors, and by
        // default have a hole.
        if (set.isDrawCirclesEnabled()) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(set.getColor());
            for (Entry e : entries) {
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(4f), paint);
            }
        }
    }

    private void drawScatter(Canvas canvas, ScatterDataSet set) {
        float half = dp(set.getScatterShapeSize()) / 2;
        if (half <= 0) {
            return;
        }
        float hole = dp(set.getScatterShapeHoleRadius());
        // This stub draws only SQUARE as a square; every other shape, such as a triangle, cross or
        // chevron, is drawn as a circle. The library draws each of its scatter shapes as its own
        // figure.
        boolean square = set.getScatterShape() == ScatterChart.ScatterShape.SQUARE;
        paint.reset();
        paint.setAntiAlias(true);
        for (Entry e : set.getEntries()) {
            float x = px(e.getX());
            float y = py(e.getY());
            paint.setColor(set.getColor());
            if (square) {
                canvas.drawRect(x - half, y - half, x + half, y + half, paint);
            } else {
                canvas.drawCircle(x, y, half, paint);
            }
            if (hole > 0) {
                paint.setColor(set.getScatterShapeHoleColor());
                if (square) {
                    canvas.drawRect(x - hole, y - hole, x + hole, y + hole, paint);
                } else {
                    canvas.drawCircle(x, y, hole, paint);
                }
            }
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (highlighted == null) {
            return;
        }
        for (Highlight h : highlighted) {
            DataSet<?> set = setFor(h);
            if (set == null || (set.getHighLightColor() >>> 24) == 0) {
                continue;
            }
            paint.reset();
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(dp(0.5f));
            float x = px(h.getX());
            float y = py(h.getY());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private DataSet<?> setFor(Highlight h) {
        for (ChartData<?> chartData : dataInDrawOrder()) {
            if (dataIndexOf(chartData) == h.getDataIndex() && h.getDataSetIndex() < chartData.getDataSetCount()) {
                return chartData.getDataSets().get(h.getDataSetIndex());
            }
        }
        return null;
    }

    private float entryWidth(LegendEntry entry) {
        float form = entry.form == Legend.LegendForm.NONE ? 0 : dp(Float.isNaN(entry.formSize) ? 8f : entry.formSize) + dp(4);
        return form + (entry.label != null ? paint.measureText(entry.label) : 0) + dp(8);
    }

    private float rowWidth(List<LegendEntry> row) {
        textPaint(legend.getTextSize(), legend.getTextColor());
        float width = 0;
        for (LegendEntry entry : row) {
            width += entryWidth(entry);
        }
        return width;
    }

    /** The legend's entries in rows: one row, or as many as needed when word wrap is on. */
    private List<List<LegendEntry>> legendRows(float maxWidth) {
        List<List<LegendEntry>> rows = new ArrayList<>();
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        List<LegendEntry> row = new ArrayList<>();
        float width = 0;
        for (LegendEntry entry : legend.getEntries()) {
            float w = entryWidth(entry);
            if (!row.isEmpty() && (vertical || (legend.isWordWrapEnabled() && width + w > maxWidth))) {
                rows.add(row);
                row = new ArrayList<>();
                width = 0;
            }
            row.add(entry);
            width += w;
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
        return rows;
    }

    private void drawLegendRow(Canvas canvas, List<LegendEntry> row, float x, float top, float height) {
        float centerY = top + height / 2;
        for (LegendEntry entry : row) {
            float size = dp(Float.isNaN(entry.formSize) ? 8f : entry.formSize);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(entry.formColor);
            switch (entry.form) {
                case NONE:
                    size = -dp(4);
                    break;
                case EMPTY:
                    break;
                case LINE:
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(Float.isNaN(entry.formLineWidth) ? 3f : entry.formLineWidth));
                    canvas.drawLine(x, centerY, x + size, centerY, paint);
                    break;
                case SQUARE:
                    canvas.drawRect(x, centerY - size / 2, x + size, centerY + size / 2, paint);
                    break;
                default:
                    canvas.drawCircle(x + size / 2, centerY, size / 2, paint);
                    break;
            }
            x += size + dp(4);
            textPaint(legend.getTextSize(), legend.getTextColor());
            if (entry.label != null) {
                canvas.drawText(entry.label, x, centerY + paint.getTextSize() / 3, paint);
                x += paint.measureText(entry.label);
            }
            x += dp(8);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (gestures == null) {
            gestures = new GestureDetector(getContext(), new Gestures());
            scaling = new ScaleGestureDetector(getContext(), new Scaling());
        }
        currentEvent = event;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartGesture.NONE;
            if (gestureListener != null) {
                gestureListener.onChartGestureStart(event, lastGesture);
            }
        }
        if (scaleEnabled) {
            scaling.onTouchEvent(event);
        }
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    /** Selects the entry nearest to the touch (within 500 dp), as the real library does on a tap. */
    private void select(float touchX, float touchY) {
        Highlight best = null;
        Entry bestEntry = null;
        float bestDistance = dp(500);
        for (ChartData<?> chartData : dataInDrawOrder()) {
            if (!chartData.isHighlightEnabled()) {
                continue;
            }
            List<? extends DataSet<?>> sets = chartData.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                DataSet<?> set = sets.get(s);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (Entry e : set.getEntries()) {
                    float x = px(e.getX());
                    float y = py(e.getY());
                    float distance = (float) Math.hypot(x - touchX, y - touchY);
                    if (distance < bestDistance && content.contains(x, y)) {
                        bestDistance = distance;
                        bestEntry = e;
                        best = new Highlight(e.getX(), e.getY(), x, y, s, dataIndexOf(chartData));
                    }
                }
            }
        }
        // Tapping the entry that is already highlighted highlights it again here and reports it
        // through onValueSelected once more. The library instead clears the highlight and calls
        // onNothingSelected when the same entry is tapped a second time.
        highlightValue(best);
        if (selectionListener != null) {
            if (best != null) {
                selectionListener.onValueSelected(bestEntry, best);
            } else {
                selectionListener.onNothingSelected();
            }
        }
    }

    /** Sets the visible range, kept inside the axes' full range. */
    private void setView(float x0, float x1, float y0, float y1) {
        float fx0 = xAxis.getAxisMinimum(), fx1 = xAxis.getAxisMaximum();
        float fy0 = axisLeft.getAxisMinimum(), fy1 = axisLeft.getAxisMaximum();
        float w = Math.min(x1 - x0, fx1 - fx0);
        float h = Math.min(y1 - y0, fy1 - fy0);
        x0 = Math.max(fx0, Math.min(x0, fx1 - w));
        y0 = Math.max(fy0, Math.min(y0, fy1 - h));
        viewX0 = x0;
        viewX1 = x0 + w;
        viewY0 = y0;
        viewY1 = y0 + h;
        invalidate();
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            lastGesture = ChartGesture.SINGLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartSingleTapped(e);
            }
            select(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            lastGesture = ChartGesture.DOUBLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartDoubleTapped(e);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            lastGesture = ChartGesture.LONG_PRESS;
            if (gestureListener != null) {
                gestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastGesture = ChartGesture.FLING;
            if (gestureListener != null) {
                gestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragEnabled || (scaling != null && scaling.isInProgress()) || content.isEmpty()) {
                return false;
            }
            lastGesture = ChartGesture.DRAG;
            float x0 = getLowestVisibleX(), x1 = getHighestVisibleX(), y0 = lowY(), y1 = highY();
            float dx = distanceX / content.width() * (x1 - x0);
            float dy = -distanceY / content.height() * (y1 - y0);
            setView(x0 + dx, x1 + dx, y0 + dy, y1 + dy);
            if (gestureListener != null) {
                gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
            }
            return true;
        }
    }

    private final class Scaling extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (content.isEmpty()) {
                return false;
            }
            float sx = detector.getScaleFactor();
            float sy = sx;
            if (!pinchZoom) {
                sx = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                sy = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
            }
            sx = Math.max(0.5f, Math.min(2f, sx));
            sy = Math.max(0.5f, Math.min(2f, sy));
            lastGesture = ChartGesture.PINCH_ZOOM;
            float x0 = getLowestVisibleX(), x1 = getHighestVisibleX(), y0 = lowY(), y1 = highY();
            float fx = x0 + (detector.getFocusX() - content.left) / content.width() * (x1 - x0);
            float fy = y0 + (content.bottom - detector.getFocusY()) / content.height() * (y1 - y0);
            setView(fx - (fx - x0) / sx, fx + (x1 - fx) / sx, fy - (fy - y0) / sy, fy + (y1 - fy) / sy);
            if (gestureListener != null) {
                gestureListener.onChartScale(currentEvent, sx, sy);
            }
            return true;
        }
    }
}
