/*
 * Gives every screen test one shared backend process and helpers that drive Robolectric's main
 * looper by hand. waitFor is the core, and pass, startHome, waitForStarted, follow and
 * waitForToast are all conditions built on it. holdRequests and releaseRequests share the held
 * latch, and the @After release keeps a held executor from blocking the next test.
 */
package com.example.hosein.hoya1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens under Robolectric against the stub backend (stubs/backend), which it
 * starts once per JVM; the backend ends when this JVM does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Held so that its standard input stays open: the backend exits when that closes. */
    private static Process backend;
    private static CountDownLatch held = new CountDownLatch(0);

    @BeforeClass
    public static void startBackend() throws Exception {
        // Retrofit calls back on the main looper only when it believes it runs on Android.
        System.setProperty("java.vm.name", "Dalvik");
        // Anything already listening on local port 80 is taken as the backend, whether an earlier
        // class in this JVM or something outside it started it, and no second one is launched.
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + "/bin/java";
        // Runs Backend.java as a single-file source program on the JVM that runs the tests.
        // Keystore and password come from system properties, so they must be set for the test run.
        backend = new ProcessBuilder(java, "stubs/backend/Backend.java", "stubs/backend/data.txt",
                System.getProperty("backend.keystore"), System.getProperty("backend.password"))
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream()));
        String line;
        // The merged output is echoed until the ready line, which must match exactly. End of
        // stream before it means the process ended.
        while ((line = out.readLine()) != null && !line.equals("backend ready")) {
            System.out.println(line);
        }
        if (line == null) {
            fail("the stub backend did not start");
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Holds AsyncTask's serial executor, on which the app's requests run one at a time, until
     * {@link #releaseRequests}: a screen's first ticks then come before its reply.
     */
    protected static void holdRequests() {
        // Each hold must be paired with a release, because held is overwritten and releaseRequests
        // counts down only the latest latch. An earlier unreleased latch keeps the executor
        // blocked.
        CountDownLatch latch = held = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @After
    public void releaseRequests() {
        held.countDown();
    }

    /** Lets the app's timers, tasks and callbacks run for this long. */
    protected static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        // millis must stay under 20000, or waitFor's own limit fails the test first.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Lets the app's timers, tasks and callbacks run until the condition holds (20 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Looper time and wall time advance together, 20 ms at a time, so the app's
            // main-thread timers fire at about their real pace while background requests run on
            // real threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Starts the home screen and waits until it shows main.php's headline: its timer then stops,
     * and takes no later reply from another screen's request.
     */
    protected static MainActivity startHome() {
        MainActivity home = start(MainActivity.class);
        TextView headline = home.findViewById(R.id.tmain1);
        // Empty text means the reply has not been shown yet, and any non-empty text ends the wait.
        waitFor(() -> headline.getText().length() > 0);
        return home;
    }

    /** Waits until the screen starts another activity, and returns that intent. */
    protected static Intent waitForStarted(final Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // peek leaves the intent queued until the condition holds, and get then removes it, so the
        // next call sees the following start.
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Waits until the given activity is started, then starts it as the system would. Started
     * intents are app-wide under Robolectric, and a main thread that was busy for seconds runs the
     * queued timer ticks back to back, so other and repeated starts before it are passed over.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // Every start checked is consumed, matching or not, and the loop stops at the first
            // match, leaving later starts queued. Example: with B, A, A queued and screen A, it
            // drops B, takes the first A and leaves the second.
            while (found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /**
     * Sends a form with a required field blank ten times: the ticks of the earlier submissions
     * must not time out a later one, so each reply shows and no connection error does.
     */
    protected static void refusedTenTimes(Activity form, int button, String toast) {
        for (int i = 0; i < 10; i++) {
            // Resetting first makes each round wait for its own toast rather than the previous
            // round's, and limits the connection-error check to this round.
            ShadowToast.reset();
            form.findViewById(button).performClick();
            waitForToast(toast);
            assertFalse(ShadowToast.showedToast("خطا در برقراری ارتباط"));
        }
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(final String text) {
        // Only the latest toast counts. If another shows after the wanted one, the wait goes on
        // until a later match or the 20 s limit.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
