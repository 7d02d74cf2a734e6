/*
 * Tests the plugin through LockScreenHost: how it names itself, that it builds its view once for
 * the host, and how theme values choose the shown view, margin and drawables. It also checks how
 * the digit clock follows ticks across the lifecycle, and that a downward drag unlocks from
 * exactly a third of the container's height. The private helpers read views back from the host's
 * activity, so each test must call host.show before using them.
 */
package com.telvitia.creativelocker.plugin.slider.vertical;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitia.creativelocker.pluginsdk.PluginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SliderVerticalPluginTest {

    /**
     * Built with the test instance, so every test gets a new activity and an unlocked flag of
     * false.
     */
    private final LockScreenHost host = new LockScreenHost();

    private View find(int id) {
        return host.activity.findViewById(id);
    }

    /**
     * Ordered slider, analog clock, digit clock, so List.of(VISIBLE, GONE, GONE) means only the
     * slider shows.
     */
    private List<Integer> visibilities() {
        return List.of(find(R.id.vertical_slider).getVisibility(), find(R.id.analog_clock).getVisibility(),
                find(R.id.digit_clock).getVisibility());
    }

    private int panelMarginBottom() {
        return ((ViewGroup.MarginLayoutParams) find(R.id.silder_bg_outer).getLayoutParams()).bottomMargin;
    }

    private float panelTranslation() {
        return find(R.id.silder_bg_outer).getTranslationY();
    }

    @Test
    public void identifiesItself() {
        assertEquals("Slider Vertical, type slider_vertical, version 1.0 (1), package "
                + "com.telvitia.creativelocker.plugin.slider.vertical, required true", host.identity());
    }

    @Test
    public void buildsItsViewOnceForTheHost() {
        Plugin plugin = host.plugin;
        assertNull(plugin.getResources());
        // Before the host asks for the view the plugin has no resources, and a setVisibility call
        // must neither fail nor stick: the view still comes up VISIBLE.
        plugin.setVisibility(GONE);
        PluginView view = host.show("digit_clock", -1);
        for (int id : new int[] {R.id.slider_container, R.id.silder_bg_outer, R.id.vertical_slider, R.id.analog_clock, R.id.digit_clock}) {
            assertNotNull(view.findViewById(id));
        }
        assertEquals(Gravity.CENTER_HORIZONTAL, view.getFrameLayoutParams().gravity);
        assertSame(host.activity.getResources(), plugin.getResources());
        assertEquals(VISIBLE, view.getVisibility());
        plugin.setVisibility(GONE);
        assertEquals(GONE, view.getVisibility());
        // A second request with other arguments returns the view already built, while the plugin
        // takes the new context.
        assertSame(view, plugin.getPluginView(RuntimeEnvironment.getApplication(), null));
        assertSame(RuntimeEnvironment.getApplication(), plugin.getContext());
    }

    @Test
    public void takesATheme() {
        // A null type shows the slider, and margin -1 leaves the panel's own 24 px bottom margin.
        PluginView view = host.show(null, -1);
        assertEquals(List.of(VISIBLE, GONE, GONE), visibilities());
        assertEquals(24, panelMarginBottom());
        LockScreenHost.Theme theme = new LockScreenHost.Theme("digit_clock", 40);
        // A new theme on a running view switches it in place, with no lifecycle calls between.
        view.setResources(theme);
        assertEquals(List.of(GONE, GONE, VISIBLE), visibilities());
        assertEquals(40, panelMarginBottom());
        assertSame(theme.getDrawable("slider_vertical_bg"), find(R.id.silder_bg_outer).getBackground());
        view.setResources(new LockScreenHost.Theme("analog_clock", -1));
        assertEquals(List.of(GONE, VISIBLE, GONE), visibilities());
        // With type image the slider shows the theme's slider drawable itself.
        view.setResources(theme = new LockScreenHost.Theme("image", -1));
        assertSame(theme.getDrawable("slider_vertical"), ((ImageView) find(R.id.vertical_slider)).getDrawable());
    }

    @Test
    public void keepsTheClockOnTime() {
        PluginView view = host.show("digit_clock", -1);
        TextView clock = (TextView) find(R.id.digit_clock);
        // show alone fills in the time as two-digit hours and minutes.
        assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d"));
        clock.setText("");
        host.activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // One 10 ms step is enough to deliver the tick broadcast and update the clock.
        host.runFor(10);
        assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d"));
        view.onPause();
        clock.setText("paused");
        host.activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // 2000 ms would cover two of the clock's one-second ticks, so the unchanged text shows
        // that both the tick broadcast and the timer stop on pause.
        host.runFor(2000);
        assertEquals("paused", clock.getText().toString());
        view.onDestory();
        // Destroying clears the text; TextView turns null into an empty string.
        assertEquals("", clock.getText().toString());
    }

    @Test
    public void aDragPastAThirdUnlocksAndSpringsBack() {
        host.show(null, 40);
        // The distance is a third of the container height rounded down, the smallest that unlocks;
        // otherDragsDoNotUnlock shows that one pixel less fails.
        host.drag(0, find(R.id.slider_container).getHeight() / 3, MotionEvent.ACTION_UP);
        // After 200 ms the unlock has been delivered but the panel is still springing back; 100 ms
        // more brings it to 0.
        host.runFor(200);
        assertTrue(host.unlocked);
        assertTrue(host.activity.isFinishing());
        assertTrue(panelTranslation() > 0);
        host.runFor(100);
        assertEquals(0, panelTranslation(), 0);
    }

    @Test
    public void otherDragsDoNotUnlock() {
        host.show(null, 40);
        // The finger goes down 20 px below the panel's lower edge, so the drag misses the panel
        // and must not move it.
        host.drag(find(R.id.silder_bg_outer).getHeight() / 2f + 20, 100, MotionEvent.ACTION_MOVE);
        assertEquals(0, panelTranslation(), 0);
        // An upward drag does not move the panel either.
        host.drag(0, -100, MotionEvent.ACTION_MOVE);
        assertEquals(0, panelTranslation(), 0);
        int third = find(R.id.slider_container).getHeight() / 3;
        // A cancelled drag of two thirds springs back without unlocking.
        host.drag(0, third * 2, MotionEvent.ACTION_CANCEL);
        host.runFor(300);
        assertEquals(0, panelTranslation(), 0);
        // One pixel short of a third, lifted normally, still does not unlock.
        host.drag(0, third - 1, MotionEvent.ACTION_UP);
        host.runFor(300);
        assertFalse(host.unlocked);
    }
}
