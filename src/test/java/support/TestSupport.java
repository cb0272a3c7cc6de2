package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Runs the stand-in server and lets the main looper run until a background answer has come. */
public final class TestSupport {
    private static Process server;

    private TestSupport() {
    }

    public static synchronized void startServer() throws Exception {
        // A process that has exited is replaced, so this works after stopServer or a crash; while
        // one is alive, repeated calls reuse it.
        if (server == null || !server.isAlive()) {
            server = StandInServer.launch();
        }
    }

    public static synchronized void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            // Waits for the process to exit, so a following startServer never finds the old
            // process still alive.
            server.waitFor();
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The condition is checked before each idle, so one already true returns without
            // running the looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** True while an HttpUtil request runs on its background thread (or a thread has just started). */
    public static boolean requestRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // A non-daemon thread with no frames yet is counted as a request starting.
            if (thread.getValue().length == 0 && !thread.getKey().isDaemon()) {
                return true;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.sylerio.qq.HttpUtil")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until no request runs and no answer waits on the looper. */
    public static void awaitRequests() throws Exception {
        // A finished request may still have its answer queued, so the looper must also be idle.
        await(() -> !requestRunning() && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
