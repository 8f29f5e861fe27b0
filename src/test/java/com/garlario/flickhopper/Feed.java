/*
 * Test helper for the screen tests. start launches the local feed server once per JVM and routes
 * the app's HTTP through it as a proxy. findTheaters drives the search screen and then the loader
 * activity. nextStartedActivity polls for the activity the app starts next, because the loader may
 * start it only after queued or background work. assertScreenThreadsEnd checks that threads
 * started after a snapshot, while running activity code, have finished.
 */
package com.garlario.flickhopper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garlario.flickhopper.activity.DataLoaderActivity;
import com.garlario.flickhopper.activity.FlickhopperActivity;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import feed.FeedServer;

/** Starts the feed stand-in once and points the app's HTTP proxy at it. */
final class Feed {

    /**
     * Port of the running server. 0 means not started yet, and being static it keeps one server
     * for every test in the JVM.
     */
    private static int port;

    static void start() throws IOException {
        // Only the first call starts a server, passing 0 so the system picks a free port; later
        // calls reuse it.
        if (port == 0) {
            port = FeedServer.start(0, new File("stubs/feed/theaters.xml")).getAddress().getPort();
        }
        // Both properties are set on every call because a test may overwrite http.proxyPort
        // (feedDownGoesBackToSearchOnce sets it to 1), and the next test must be pointed back at
        // the server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Searches from the search screen, runs the loader and returns what it starts next. */
    static Intent findTheaters(FlickhopperActivity search, String zipCode) throws InterruptedException {
        ((EditText) search.findViewById(R.id.edtxtZipCode)).setText(zipCode);
        search.findViewById(R.id.btnFindTheaters).performClick();
        // The shadow records the loader intent instead of launching it, so the loader activity is
        // built and set up by hand with that same intent.
        Intent loader = shadowOf(search).getNextStartedActivity();
        Robolectric.buildActivity(DataLoaderActivity.class, loader).setup();
        return nextStartedActivity();
    }

    /** Waits for the next activity that the app starts, from any thread. */
    static Intent nextStartedActivity() throws InterruptedException {
        // Up to 200 tries, 50 ms apart, which is about 10 seconds. Each pass first runs the main
        // looper's pending tasks, so a start that is posted from another thread gets recorded.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        // assertNotNull on a literal null always fails, so the test ends with this message once
        // the wait runs out.
        assertNotNull("no activity started", null);
        return null;
    }

    /** Asserts that the screens' threads started since the snapshot end once their toasts are over. */
    static void assertScreenThreadsEnd(Set<Thread> before) throws InterruptedException {
        // Moves the clock 5 seconds ahead so that anything timed against it, such as a shown
        // toast, has run out before the joins.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads missing from the snapshot and running code from the
            // flickhopper.activity package at this moment are checked. Each gets 2 seconds to end.
            if (!before.contains(thread) && Arrays.toString(thread.getStackTrace()).contains("flickhopper.activity.")) {
                thread.join(2000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }
}
