package raltabex.tunt.moneycounting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

/** What the tests share: the host's media info, looper idling and the exit trap. */
final class JobSupport {

    private JobSupport() {
    }

    /** The device's part: lets MediaPlayer.create find every raw sound. */
    static void hostMedia() {
        // Every data source reports 1000 ms of play and prepares with no delay; resetStaticState
        // clears this, and after that no player can be made.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Moves the main looper's clock on by the given time, running what falls due. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main looper in 10 ms steps of clock and real time (background tasks run on real
     * threads) until done holds; fails after timeoutMillis of real time.
     */
    static void idleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        // The timeout is real time. Each pass costs at least 10 ms, so 20000 ms allows at most
        // about 2000 passes, which is about 20 s of looper clock.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMillis + " ms");
            }
            idleFor(10);
            Thread.sleep(10);
        }
    }

    /** Idles until the activity starts another one and returns that Intent. */
    static Intent nextStarted(Activity activity, long timeoutMillis) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Each getNextStartedActivity call takes the intent off the queue, so the one that ended
        // the wait is kept in the array, since a lambda cannot assign a local.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMillis);
        return next[0];
    }

    /** A unique name (at most 15 characters) and e-mail, so runs against the stand-in never clash. */
    static String uniqueName() {
        // The remainder stays below 36^8, so it has at most 8 base-36 digits and names are at most
        // 9 characters long.
        return "p" + Long.toString(System.nanoTime() % 100000000000L, 36);
    }

    /** A security manager that permits everything; tests override the one check they turn off. */
    static class PermitAll extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    /** Thrown in place of System.exit while the trap is set. */
    static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** Runs action with System.exit turned into ExitCalled; returns it, or null if none was called. */
    @SuppressWarnings("removal")
    static ExitCalled trapExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // checkExit throws before the VM can stop, so System.exit unwinds like any
        // RuntimeException.
        System.setSecurityManager(new PermitAll() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            action.run();
            return null;
        } catch (RuntimeException e) {
            // the looper may hand it on wrapped
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitCalled) {
                    return (ExitCalled) t;
                }
            }
            // Anything that is not a trapped exit propagates unchanged.
            throw e;
        } finally {
            // Restored even when action throws, so no later test runs with exit trapped.
            System.setSecurityManager(before);
        }
    }
}
