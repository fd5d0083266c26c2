/*
 * Both waits alternate idling the main looper with sleeping on the calling thread. waitFor ends on
 * a condition and fails on timeout, while settle ends once a count goes quiet and returns without
 * error if it never does. logged searches what ShadowLog recorded under one tag.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.robolectric.shadows.ShadowLog;

/**
 * The host's waiting under Robolectric: the main looper is paused, so work posted to it from the
 * network threads runs only while the host idles it.
 */
public final class Host {

    private Host() {
    }

    /** Idles the main looper until done holds; fails after 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper until requests has not grown for half a second (10 s at most). */
    public static void settle(IntSupplier requests) throws InterruptedException {
        int seen = -1;
        // The loop ends after 10 unchanged rounds of 50 ms (0.5 s) or after 200 rounds (about 10
        // s), whichever comes first. seen starts at -1, so the first round always resets quiet to
        // 0.
        for (int quiet = 0, round = 0; quiet < 10 && round < 200; round++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = requests.getAsInt();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
    }

    /** Whether a message under tag contains text. */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
