/*
 * Checks the slider Start opens with: two pages, each with an image and non-empty bold and light
 * titles, both buttons visible, and an automatic move from page 0 to page 1.
 */
package co.fenrovia.mubasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

public class StartTest extends AppTest {
    /** Start's own start-up advances the clock, so the slide is due 5300 ms after a time between t0 and t1. */
    @Test
    public void opensWithTwoSlidesAndMovesToTheSecondAfter5300ms() {
        long t0 = SystemClock.uptimeMillis();
        Start start = openStart();
        long t1 = SystemClock.uptimeMillis();
        ViewPager pager = start.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View slide = start.adapter.pageViews.get(i);
            assertNotNull(((ImageView) slide.findViewById(R.id.imageView)).getDrawable());
            assertEquals(false, ((TextView) slide.findViewById(R.id.titleBold)).getText().toString().isEmpty());
            assertEquals(false, ((TextView) slide.findViewById(R.id.titleLight)).getText().toString().isEmpty());
        }
        assertEquals(View.VISIBLE, start.findViewById(R.id.settings_button).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.enter_mubasher).getVisibility());
        assertEquals(0, pager.getCurrentItem());
        // The move is posted no earlier than t0, so it is due no earlier than t0 + 5300, and
        // idling to t0 + 5299 must leave page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t0 + 5299 - SystemClock.uptimeMillis()));
        assertEquals(0, pager.getCurrentItem());
        // It is posted no later than t1, so by t1 + 5300 it has run; with t0 = 1000 and t1 = 1040
        // the move falls between 6300 and 6340.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t1 + 5300 - SystemClock.uptimeMillis()));
        assertEquals(1, pager.getCurrentItem());
    }
}
