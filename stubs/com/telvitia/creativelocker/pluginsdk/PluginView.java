// Stand-in for the host's plugin SDK, which can't be had.
package com.telvitia.creativelocker.pluginsdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvitia.creativelocker.pluginsdk.theme.IThemePlugin;

public abstract class PluginView extends FrameLayout {

    /** Hands each scroll to onMove with the down event and the milliseconds since it. */
    protected final GestureDetector mDetector;

    public PluginView(Context context, IPlugin plugin) {
        super(context);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent current, float distanceX, float distanceY) {
                return onMove(down, current, distanceX, distanceY, (int) (current.getEventTime() - down.getDownTime()));
            }
        });
    }

    public abstract void onCreate();
    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onDestory();
    public abstract boolean onClick(MotionEvent event);
    public abstract FrameLayout.LayoutParams getFrameLayoutParams();
    public abstract void init(Context container);
    public abstract void setResources(IThemePlugin theme);
    public abstract boolean onMove(MotionEvent startEvent, MotionEvent currentEvent, float diffX, float diffY, int delt);

    protected String getString(IThemePlugin theme, String name) {
        return theme.getString(name);
    }

    protected Drawable getDrawable(IThemePlugin theme, String name) {
        return theme.getDrawable(name);
    }

    protected float getDimen(IThemePlugin theme, String name) {
        return theme.getDimen(name);
    }

    protected void setImageViewResource(IThemePlugin theme, ImageView view, String name) {
        Drawable drawable = theme.getDrawable(name);
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    protected void setBackground(IThemePlugin theme, View view, String name) {
        Drawable drawable = theme.getDrawable(name);
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }
}
