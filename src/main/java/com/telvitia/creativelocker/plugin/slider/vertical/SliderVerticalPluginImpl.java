/*
 * A lock-screen PluginView that shows a slider image, an analog clock or a digital clock, chosen
 * by a theme setting, and unlocks when the user drags the outer frame down far enough.
 * setResources reads the type into mType, switches visibility and applies the background and
 * bottom margin. onResume registers a time broadcast receiver and onPause unregisters it, so
 * onPause is expected to follow onResume. While registered, the receiver refreshes the visible
 * clock through updateTimeUI. onMove shifts the frame vertically. On release, onTouchEvent
 * compares the frame's offset with a third of the container height and animates the frame back to
 * its place.
 */
package com.telvitia.creativelocker.plugin.slider.vertical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.telvitia.creativelocker.pluginsdk.IPlugin;
import com.telvitia.creativelocker.pluginsdk.PluginView;
import com.telvitia.creativelocker.pluginsdk.theme.IThemePlugin;
import com.telvitia.creativelocker.pluginsdk.ui.AnalogClockView;
import com.telvitia.creativelocker.pluginsdk.ui.DigitClockView;
import com.telvitia.creativelocker.pluginsdk.util.TLog;
import com.telvitia.creativelocker.pluginsdk.util.Utils;

public class SliderVerticalPluginImpl extends PluginView {

    public final static String TAG = SliderVerticalPluginImpl.class.getSimpleName();

    private LinearLayout mScrollRoot;
    private FrameLayout mSliderBgOuter;
    private ImageView mSliderVertical;
    private AnalogClockView mAnalogClock;
    private DigitClockView mDigitClock;
    /**
     * Holds the theme value "slider_vertical_type". It is null until setResources runs, and
     * updateTimeUI does nothing then.
     */
    private String mType;

    public SliderVerticalPluginImpl(final Context context, final Resources mainResource, IPlugin plugin) {
        super(context, plugin);
        // The layout is inflated with this view as parent and attached to it, so the findViewById
        // calls below find its children.
        LayoutInflater.from(context).cloneInContext(context).inflate(R.layout.slider_vertical, this, true);
        this.mScrollRoot = this.findViewById(R.id.slider_container);
        this.mSliderBgOuter = this.findViewById(R.id.silder_bg_outer);
        this.mSliderVertical = this.findViewById(R.id.vertical_slider);
        this.mAnalogClock = this.findViewById(R.id.analog_clock);
        // Both clocks load their images from the host's mainResource, not from this plugin's
        // context.
        this.mAnalogClock.initResource(mainResource);
        this.mDigitClock = this.findViewById(R.id.digit_clock);
        this.mDigitClock.initNumbers(mainResource);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        // Refreshes at once, because the first tick broadcast only arrives at the next minute
        // change.
        updateTimeUI();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Register for Intent broadcasts about once-a-minute updates
        this.getContext().registerReceiver(receiver, filter);
    }

    private void updateTimeUI() {
        // Only the clock that matches mType is refreshed; the slider-image mode needs no update.
        if("digit_clock".equals(mType)){
            this.mDigitClock.notifyTimeChanged();
            this.mDigitClock.notifyResume();
        }else if("analog_clock".equals(mType)){
            this.mAnalogClock.notifyTimeChanged();
        }
    }

    @Override
    public void onPause() {
        // The digital clock is paused whatever mType is, even while hidden.
        this.mDigitClock.notifyPause();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on a prior onResume.
        if (this.receiver != null && this.getContext() != null) {
            this.getContext().unregisterReceiver(this.receiver);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
        // Lets both clocks release their resources, whichever one was shown.
        this.mAnalogClock.notifyRecycle();
        this.mDigitClock.notifyRecycle();
    }

    /**
     * Checks the same three actions as the filter in onResume and refreshes the visible clock on
     * each.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_TIME_TICK.equals(action)
                    || Intent.ACTION_TIME_CHANGED.equals(action)
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                updateTimeUI();
            }
        }
    };

    @Override
    public boolean onClick(MotionEvent event) {
        return false;
    }


    @Override
    public View getRootView() {
        // Returns null rather than a view.
        return null;
    }

    @Override
    public FrameLayout.LayoutParams getFrameLayoutParams() {
        // Wraps its content and centres horizontally inside the host's frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

    @Override
    public void init(Context container) {

    }

    @Override
    public void setResources(IThemePlugin theme) {
        // Any value other than the two clock names, null included, falls through to the
        // slider-image branch.
        mType = getString(theme, "slider_vertical_type");
        if("digit_clock".equals(mType)){
            this.mDigitClock.setVisibility(View.VISIBLE);
            this.mAnalogClock.setVisibility(View.GONE);
            this.mSliderVertical.setVisibility(View.GONE);
        }else if("analog_clock".equals(mType)){
            this.mDigitClock.setVisibility(View.GONE);
            this.mAnalogClock.setVisibility(View.VISIBLE);
            this.mSliderVertical.setVisibility(View.GONE);
            Drawable dial = getDrawable(theme, "analog_clock_dial");
            Drawable hour = getDrawable(theme, "analog_clock_hand_hour");
            Drawable minute = getDrawable(theme, "analog_clock_hand_minute");
            this.mAnalogClock.setResource(dial, hour, minute);
        }else{
            this.mDigitClock.setVisibility(View.GONE);
            this.mAnalogClock.setVisibility(View.GONE);
            this.mSliderVertical.setVisibility(View.VISIBLE);
            setImageViewResource(theme, this.mSliderVertical, "slider_vertical");
        }
        // The frame background and the margin below apply in all three modes.
        setBackground(theme, mSliderBgOuter, "slider_vertical_bg");

        float marginBottom = getDimen(theme, "slider_vertical_margin_bottom");

        TLog.log(TAG, "margin bottom:" + marginBottom);
        // A value of -1 from getDimen is taken as "not set", and the frame keeps its layout
        // params.
        if (marginBottom != -1) {
            // Replaces the frame's params with new wrap-content ones. The margin is truncated, so
            // 12.7 becomes 12.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) marginBottom;
            this.mSliderBgOuter.setLayoutParams(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calls super first; its result is returned unless one of the detector calls below
        // replaces it.
        boolean ret = super.onTouchEvent(event);
        Log.d(TAG, "onTouchEvent");

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouchEvent ACTION_DOWN");
                Rect rect = new Rect();
                // Both the global visible rect and the raw coordinates are in screen space. With
                // the frame at (100,800)-(300,1000), a raw touch at (150,900) is inside and goes
                // to mDetector. A touch outside the frame is not passed on.
                mSliderBgOuter.getGlobalVisibleRect(rect);
                float x = event.getRawX();
                float y = event.getRawY();

                if (rect.contains((int)x, (int)y)) {
                    Log.d(TAG, "onTouchEvent mDetector");
                    ret = mDetector.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                //当滑动大于一定范围时，直接发送解锁意图
                if (ViewHelper.getTranslationY(mSliderBgOuter) >= mScrollRoot.getHeight()*1/3) {
                    // The frame still animates back after the unlock intent is sent.
                    Utils.sendUnlockIntent(getContext());
                }
                // 回弹到原始位置
                startSlidingBack();
                break;
            case MotionEvent.ACTION_CANCEL:
                // 解锁失败，回弹到原始位置
                startSlidingBack();
                break;
            default:
                // Every other action, such as ACTION_MOVE, goes to mDetector, whether or not the
                // gesture started inside the frame.
                ret = mDetector.onTouchEvent(event);
                break;
        }
        return ret;
    }

    @Override
    public boolean onMove(MotionEvent startEvent, MotionEvent currentEvent, float diffX, float diffY, int delt) {
        boolean ret = false;
        int action = currentEvent.getAction();
        // ACTION_UP is reported as handled but does not move the frame; the release itself is
        // handled in onTouchEvent.
        if (action == MotionEvent.ACTION_UP) {
            ret = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            ret = true;
            float translationY = ViewHelper.getTranslationY(mSliderBgOuter);
            // Each call lowers the offset by diffY. The offset is clamped at 0 so the frame never
            // rises above its layout position, but there is no limit on how far down it can go.
            translationY = translationY - diffY;
            if (translationY <= 0)
                translationY = 0;
            ViewHelper.setTranslationY(mSliderBgOuter, translationY);
        }
        return ret;
    }

    /**
     * 开启动画，使中心图片块向开始滑动的方向返回到原始位置
     *
     */
    private void startSlidingBack() {
        // With a single target value, the animation starts from the current translationY and
        // returns the frame to 0 over 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mSliderBgOuter, "translationY", 0);
        animator.setDuration(250);
        animator.start();
    }
}
