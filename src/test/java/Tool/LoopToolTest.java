/*
 * Tests LoopTool's repeating and one-shot schedulers. PostLoop and postDelay run on the main
 * looper and are driven with idleFor on Robolectric's paused clock. The timer and thread variants
 * run in real time and are checked by sleeping and then idling. Each one-shot test also schedules
 * a second call that would add 100 to the count. That call is stopped at once through its returned
 * id, so a count of exactly 1 proves the stop worked.
 */
package Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoopToolTest {

    /**
     * JUnit makes a new instance for each test, so the counter starts at zero every time.
     */
    private final AtomicInteger calls = new AtomicInteger();

    /** Lets real time pass, then runs what reached the main looper meanwhile. */
    private static void waitAndRun(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postLoopRepeatsUntilClosed() {
        int id = LoopTool.PostLoop(10, calls::incrementAndGet);
        // 35 ms of clock with a 10 ms period fires at 10, 20 and 30 ms, which is three calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(35));
        assertEquals(3, calls.get());
        LoopTool.ClosePostLoop(id);
        // Advancing the clock further after ClosePostLoop adds no calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, calls.get());
    }

    @Test
    public void timeTaskFiresOnceUnlessStopped() throws InterruptedException {
        LoopTool.LoopTimeTask(10, calls::incrementAndGet);
        LoopTool.StopTask(LoopTool.LoopTimeTask(50, () -> calls.addAndGet(100)));
        // 200 ms covers both delays.
        waitAndRun(200);
        assertEquals(1, calls.get());
    }

    @Test
    public void threadLoopRepeatsUntilStopped() throws InterruptedException {
        int id = LoopTool.ThreadLoop(10, calls::incrementAndGet);
        // More than one call in 100 ms shows that it repeats.
        waitAndRun(100);
        assertTrue(calls.get() > 1);
        LoopTool.StopThreadLoop(id);
        // A 50 ms grace period after the stop lets a run already under way finish before the count
        // is taken.
        waitAndRun(50);
        int stoppedAt = calls.get();
        waitAndRun(100);
        assertEquals(stoppedAt, calls.get());
    }

    @Test
    public void postDelayRunsOnceUnlessStopped() {
        LoopTool.postDelay(10, calls::incrementAndGet);
        LoopTool.StopDelay(LoopTool.postDelay(10, () -> calls.addAndGet(100)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, calls.get());
    }

    @Test
    public void backgroundDelaysAndWaitRunTheirCallbacks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(2);
        LoopTool.TimerDelay(10, done::countDown);
        LoopTool.ThreadDelay(10, done::countDown);
        assertTrue(done.await(2, TimeUnit.SECONDS));

        // Clears the flag so that ThreadWait has something to wait on.
        LoopTool.flag = false;
        CountDownLatch released = new CountDownLatch(1);
        LoopTool.ThreadWait(released::countDown);
        assertFalse(released.await(100, TimeUnit.MILLISECONDS));
        // Sets the flag and notifies while holding LoopTool.lock, the monitor the waiting thread
        // is expected to wait on.
        synchronized (LoopTool.lock) {
            LoopTool.flag = true;
            LoopTool.lock.notify();
        }
        assertTrue(released.await(2, TimeUnit.SECONDS));
    }
}
