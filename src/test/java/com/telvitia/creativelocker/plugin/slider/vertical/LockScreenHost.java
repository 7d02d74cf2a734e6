/*
 * Hosts the plugin inside a bare Robolectric activity and drives it as the lock screen would. It
 * runs either as a test of its own, steered by system properties, or as the helper other tests
 * call. show must run first: it registers the unlock receiver, attaches the view, applies a Theme
 * and walks the lifecycle, and drag later finds the panel in that same activity. The activity, the
 * plugin and the unlocked flag are the shared state, and unlocked is set only by the receiver once
 * the looper delivers ACTION_UNLOCK.
 */
package com.telvitia.creativelocker.plugin.slider.vertical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvitia.creativelocker.pluginsdk.PluginView;
import com.telvitia.creativelocker.pluginsdk.theme.IThemePlugin;
import com.telvitia.creativelocker.pluginsdk.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;

/** The example host: runs the plugin as the lock-screen host does, under Robolectric, and prints what happens. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenHost {

    /**
     * setup() takes the activity through creation to resumed and visible, so views added later get
     * laid out. JUnit builds a new instance for every test method, so each test gets its own
     * activity and plugin.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Plugin plugin = new Plugin();
    /**
     * Written only by the receiver registered in show; it stays false until the main looper runs
     * after an unlock broadcast.
     */
    boolean unlocked;

    @Test
    public void run() {
        // An unset type property gives a null type in the theme. margin defaults to -1, the value
        // a theme gives for a dimension it lacks, and a value that is not a number throws here.
        PluginView view = show(System.getProperty("type"), Float.parseFloat(System.getProperty("margin", "-1")));
        System.out.println(identity());
        for (int id : new int[] {R.id.vertical_slider, R.id.analog_clock, R.id.digit_clock}) {
            View child = view.findViewById(id);
            // Only visible views are printed; the digit clock is a TextView, so its time is
            // printed with it.
            if (child.getVisibility() == View.VISIBLE) {
                System.out.println("shows " + activity.getResources().getResourceEntryName(id)
                        + (child instanceof TextView ? " " + ((TextView) child).getText() : ""));
            }
        }
        View panel = view.findViewById(R.id.silder_bg_outer);
        System.out.println("panel bottom margin: " + ((ViewGroup.MarginLayoutParams) panel.getLayoutParams()).bottomMargin);
        String drag = System.getProperty("drag");
        // Without a drag property the unlock path is skipped and only the clock tick and the
        // shutdown run.
        if (drag != null) {
            // The finger goes down at the panel's centre, moves the given px and lifts. drag
            // pauses the Choreographer first, so the panel's animation advances only through
            // runFor.
            drag(0, Float.parseFloat(drag), MotionEvent.ACTION_UP);
            System.out.println("drag moved the panel " + panel.getTranslationY() + " px; container height "
                    + view.findViewById(R.id.slider_container).getHeight() + " px");
            // 300 ms of looper time lets the unlock broadcast arrive and the spring-back finish,
            // which the unit test places between 200 and 300 ms.
            runFor(300);
            System.out.println("unlocked: " + unlocked + ", screen finished: " + activity.isFinishing()
                    + ", panel after spring-back: " + panel.getTranslationY());
        }
        // A minute tick, delivered within runFor, lets a shown clock update before the lifecycle
        // is wound down in the reverse order of show.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        runFor(100);
        view.onPause();
        view.onStop();
        view.onDestory();
    }

    /**
     * For the plugin in this package this reads "Slider Vertical, type slider_vertical, version
     * 1.0 (1), package com.telvitia.creativelocker.plugin.slider.vertical, required true", as
     * identifiesItself asserts.
     */
    String identity() {
        return plugin.getName() + ", type " + plugin.getType() + ", version " + plugin.getVersionName() + " ("
                + plugin.getVersionCode() + "), package " + plugin.getPackageName() + ", required " + plugin.isRequired();
    }

    /** Puts the plugin's view on the lock screen with the theme and starts it. */
    PluginView show(String type, float marginBottom) {
        // Registered before the view exists, so no unlock broadcast can be missed; it stands in
        // for the host by marking the unlock and finishing the screen. Because it is not exported,
        // only broadcasts sent from within this app reach it.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unlocked = true;
                activity.finish();
            }
        }, new IntentFilter(Utils.ACTION_UNLOCK), Context.RECEIVER_NOT_EXPORTED);
        View view = plugin.getPluginView(activity, activity.getResources());
        // getPlugin returns the same view as a PluginView, which carries the layout params and the
        // lifecycle calls.
        PluginView pluginView = plugin.getPlugin();
        activity.addContentView(view, pluginView.getFrameLayoutParams());
        // The theme goes in before onCreate, so the plugin starts with its values set; the
        // lifecycle then follows the activity order create, start, resume.
        pluginView.setResources(new Theme(type, marginBottom));
        pluginView.onCreate();
        pluginView.onStart();
        pluginView.onResume();
        // One 10 ms step runs what the lifecycle posted, including the first layout, so sizes and
        // screen positions are ready for drag.
        runFor(10);
        return pluginView;
    }

    /**
     * A finger put down fromCentre px below the panel's centre, moved dy px down, then lifted, cancelled or
     * held (ACTION_MOVE), in screen coordinates through the window. Frames no longer move the clock on.
     */
    void drag(float fromCentre, float dy, int lastAction) {
        // With the Choreographer paused, frames are posted to the looper and run only when runFor
        // advances the clock, so a test can sample an animation partway.
        ShadowChoreographer.setPaused(true);
        View panel = activity.findViewById(R.id.silder_bg_outer);
        int[] at = new int[2];
        // Gives the centre in screen coordinates: with the panel at (20, 400) and 160 by 200 px, x
        // is 100 and y is 500 plus fromCentre.
        panel.getLocationOnScreen(at);
        float x = at[0] + panel.getWidth() / 2f;
        float y = at[1] + panel.getHeight() / 2f + fromCentre;
        // A single MOVE covers the whole distance and the last event stays at the same point.
        // ACTION_UP therefore ends the drag at dy, while ACTION_MOVE leaves the finger down.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + dy);
        touch(lastAction, x, y + dy);
    }

    private void touch(int action, float x, float y) {
        // The looper clock stands still between these calls, so all three events carry the same
        // time. Dispatching through the decor view lets the window's hit-testing pick the view
        // that gets the touch.
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Runs the main looper 10 ms at a time. */
    void runFor(long millis) {
        // Steps in whole 10 ms slices, so runFor(300) idles 30 times. A value that is not a
        // multiple of 10 rounds up: 15 runs 20 ms, and 0 runs nothing.
        for (long frame = 0; frame < millis; frame += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The host's theme: its values by name, the type and margin given and a solid placeholder for each drawable. */
    static class Theme extends HashMap<String, Object> implements IThemePlugin {

        /**
         * A null type and a -1 margin are stored as real entries, so getString gives null and
         * getDimen gives -1, just as for names never put.
         */
        Theme(String type, float marginBottom) {
            put("slider_vertical_type", type);
            put("slider_vertical_margin_bottom", marginBottom);
            // Each drawable is a new instance whose intrinsic size is the one given here; the stub
            // AnalogClockView measures itself by the dial's intrinsic width, 140 px.
            put("slider_vertical", solid(0xff3f7fd0, 120, 120));
            put("slider_vertical_bg", solid(0xff303040, 160, 200));
            put("analog_clock_dial", solid(0xfff0f0f0, 140, 140));
            put("analog_clock_hand_hour", solid(0xffd03030, 10, 70));
            put("analog_clock_hand_minute", solid(0xff30a030, 6, 120));
        }

        /**
         * setSize fixes the intrinsic width and height that layout and drawing read from a
         * GradientDrawable.
         */
        private static Drawable solid(int colour, int width, int height) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(colour);
            drawable.setSize(width, height);
            return drawable;
        }

        @Override
        public String getString(String name) {
            return (String) get(name);
        }

        @Override
        public Drawable getDrawable(String name) {
            // The stored object is returned as it is, so a test can check with assertSame that the
            // plugin used exactly this drawable.
            return (Drawable) get(name);
        }

        @Override
        public float getDimen(String name) {
            // The margin was stored as a Float, so the cast unboxes it; names never put here give
            // -1.
            return (float) getOrDefault(name, -1f);
        }
    }
}
