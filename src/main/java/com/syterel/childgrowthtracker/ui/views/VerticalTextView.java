/*
 * Draws its text rotated so it reads bottom to top, centered in the view. onMeasure measures the
 * text into textBounds and swaps width and height to size the view. onDraw builds its path from
 * those same bounds, so drawing relies on the latest measure.
 */
package com.syterel.childgrowthtracker.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.ads.WidgetAttrs;

public final class VerticalTextView extends AppCompatTextView {

    public final Rect textBounds;

    public final Path textPath;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textBounds = new Rect();
        this.textPath = new Path();
        TypedArray attributes = context.obtainStyledAttributes(attrs, WidgetAttrs.attrs);
        attributes.recycle();
        requestLayout();
        invalidate();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        canvas.save();
        Path path = this.textPath;
        path.reset();
        Rect rect = this.textBounds;
        // Draw the text bottom-up along a vertical line through the center.
        int height = rect.height();
        // x sits at the right edge of a text-height band centered across the view. With a 40 x 200
        // view and 100 x 20 text, x = 20 + 10 = 30, and y starts at 100 + 50 = 150.
        path.moveTo(height + (getWidth() - height >> 1), rect.width() + (getHeight() - rect.width() >> 1));
        int height2 = rect.height();
        // The path ends at y = (200 - 100) / 2 = 50, so it runs upward.
        path.lineTo(height2 + (getWidth() - height2 >> 1), (getHeight() - rect.width()) >> 1);
        // The color is reset on every draw, so the current text color applies.
        getPaint().setColor(getCurrentTextColor());
        canvas.drawTextOnPath(getText().toString(), path, 0.0f, 0.0f, getPaint());
        canvas.restore();
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint paint = getPaint();
        String text = getText().toString();
        int length = getText().length();
        Rect outRect = this.textBounds;
        paint.getTextBounds(text, 0, length, outRect);
        // Width and height are swapped because the text is drawn rotated.
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. Text 20 px high with
        // 4 px top and bottom padding wants 28 px, so AT_MOST 24 gives 24 and UNSPECIFIED gives
        // 28.
        if (mode != 1073741824) {
            int height = outRect.height() + getPaddingTop() + getPaddingBottom();
            if (mode == Integer.MIN_VALUE) {
                size = Math.min(height, size);
            } else {
                size = height;
            }
        }
        int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mode2 != 1073741824) {
            int width = outRect.width() + getPaddingLeft() + getPaddingRight();
            if (mode2 == Integer.MIN_VALUE) {
                size2 = Math.min(width, size2);
            } else {
                size2 = width;
            }
        }
        setMeasuredDimension(size, size2);
    }
}
