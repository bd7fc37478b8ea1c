/*
 * Calls ViewBindingAdapters.isFastClick on fresh views that share an id, with a 2000 ms interval.
 * The clock is moved with the main looper's idleFor between taps. The expectations show that
 * repeats are remembered per view id, not per View object.
 */
package common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Repeated taps within the interval are dropped, keyed by view id as the routers make a new view per tap. */
@RunWith(RobolectricTestRunner.class)
public class ClickDebounceTest {

    private View viewWithId(int id) {
        View v = new View(RuntimeEnvironment.getApplication());
        v.setId(id);
        return v;
    }

    @Test
    public void secondTapWithinIntervalIsIgnoredEvenOnANewView() {
        // The first tap on id 101 is not fast.
        assertFalse(ViewBindingAdapters.isFastClick(viewWithId(101), 2000L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 500 ms later a new View with the same id 101 counts as a repeat.
        assertTrue(ViewBindingAdapters.isFastClick(viewWithId(101), 2000L));
        // Id 102 has no earlier tap, so it passes even within the window of id 101.
        assertFalse(ViewBindingAdapters.isFastClick(viewWithId(102), 2000L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The clock now stands at 2500 ms, i.e. 2500 ms after the first tap on 101 and 2000 ms
        // after the dropped one. Neither is within the interval any more.
        assertFalse(ViewBindingAdapters.isFastClick(viewWithId(101), 2000L));
    }
}
