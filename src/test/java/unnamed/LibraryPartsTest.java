/*
 * Checks three library parts under Robolectric: network detection follows the shadowed
 * connectivity state, scroll duration scales with the speed factor, and the disk cache rejects a
 * missing directory or name generator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(NetworkChecker.getInstance(context).isNetworkAvailable(context));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network must turn the same singleton's answer false, so the
        // test expects the state to be checked on each call.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkChecker.getInstance(context).isNetworkAvailable(context));
    }

    @Test
    public void scrollDurationIsScaledBySpeedFactor() {
        ScaledScroller scroller = new ScaledScroller(RuntimeEnvironment.getApplication(), new LinearInterpolator());
        scroller.setSpeedFactor(2);
        // With speed factor 2, the requested 250 ms is expected to become 2 × 250 = 500.
        scroller.startScroll(0, 0, 100, 0, 250);
        assertEquals(500, scroller.getDuration());
    }

    @Test
    public void diskCacheNeedsDirAndNameGenerator() {
        CacheNameGenerator names = new CacheNameGenerator() {
        };
        // Each call leaves out exactly one required argument, here the directory and below the
        // name generator, so each rejection is checked on its own.
        assertThrows(IllegalArgumentException.class, () -> new SimpleDiskCache(null, null, names));
        assertThrows(IllegalArgumentException.class, () -> new SimpleDiskCache(new File("cache"), null, null));
    }
}
