/*
 * Horizontal progress bar that can draw its own whole-number percentage, centred, on top of the
 * normal bar drawing.
 */
package com.solvoza.mod.download.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawProgressText;

    public TextProgressBar(Context context, AttributeSet attrs) {
        // The horizontal progress style is passed as the default style attribute.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36);
    }

    public void setDrawProgressText(boolean draw) {
        drawProgressText = draw;
        // invalidate is needed so the change shows on the next draw rather than waiting for a
        // progress update.
        invalidate();
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawProgressText) {
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // below mid-height and centres the glyphs vertically.
            float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            // This is integer arithmetic, so progress 37 of max 200 gives 3700 / 200 = 18%.
            canvas.drawText(getProgress() * 100 / getMax() + "%", getWidth() / 2f, y, paint);
        }
    }
}
