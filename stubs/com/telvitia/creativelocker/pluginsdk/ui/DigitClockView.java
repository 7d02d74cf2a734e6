// Stand-in for the host's plugin SDK, which can't be had.
package com.telvitia.creativelocker.pluginsdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DigitClockView extends TextView {

    private Locale mLocale;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            notifyTimeChanged();
            postDelayed(this, 1000);
        }
    };

    public DigitClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initNumbers(Resources resources) {
        mLocale = resources.getConfiguration().getLocales().get(0);
    }

    public void notifyTimeChanged() {
        Calendar now = Calendar.getInstance();
        setText(String.format(mLocale, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
    }

    public void notifyResume() {
        removeCallbacks(mTick);
        postDelayed(mTick, 1000);
    }

    public void notifyPause() {
        removeCallbacks(mTick);
    }

    public void notifyRecycle() {
        notifyPause();
        setText(null);
    }
}
