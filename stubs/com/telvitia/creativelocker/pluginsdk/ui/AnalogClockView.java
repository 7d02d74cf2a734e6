// Stand-in for the host's plugin SDK, which can't be had.
package com.telvitia.creativelocker.pluginsdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class AnalogClockView extends View {

    private Drawable mDial;
    private Drawable mHourHand;
    private Drawable mMinuteHand;
    private int mHour;
    private int mMinute;
    /** The size without a dial. */
    private int mSize;

    public AnalogClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initResource(Resources resources) {
        mSize = Math.round(96 * resources.getDisplayMetrics().density);
    }

    public void setResource(Drawable dial, Drawable hour, Drawable minute) {
        mDial = dial;
        mHourHand = hour;
        mMinuteHand = minute;
        requestLayout();
        invalidate();
    }

    public void notifyTimeChanged() {
        Calendar now = Calendar.getInstance();
        mHour = now.get(Calendar.HOUR);
        mMinute = now.get(Calendar.MINUTE);
        invalidate();
    }

    public void notifyRecycle() {
        setResource(null, null, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = mDial != null ? mDial.getIntrinsicWidth() : mSize;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, mDial, 0);
        draw(canvas, mHourHand, mHour * 30 + mMinute / 2f);
        draw(canvas, mMinuteHand, mMinute * 6);
    }

    private void draw(Canvas canvas, Drawable drawable, float degrees) {
        if (drawable != null) {
            int halfWidth = drawable.getIntrinsicWidth() / 2;
            int halfHeight = drawable.getIntrinsicHeight() / 2;
            canvas.save();
            canvas.translate(getWidth() / 2f, getHeight() / 2f);
            canvas.rotate(degrees);
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
