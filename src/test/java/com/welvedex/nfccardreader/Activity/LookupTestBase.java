/*
 * Base for lookup-screen tests, with two MockWebServers standing in for the primary and secondary
 * lookup services. Before each test it clears the shared history, starts both servers and
 * publishes their base URLs in system properties the app reads; after the test it shuts them down
 * and clears those properties. Subclasses queue replies with json() or failAll(), or cut
 * connectivity with goOffline(). They then open a screen with next(), wait on the main looper with
 * waitFor(), and check what was requested with path().
 */
package com.welvedex.nfccardreader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** Points both lookup services at MockWebServers and waits for their answers on the main looper. */
public abstract class LookupTestBase {
    /**
     * JUnit makes a new instance for each test method, so each test gets fresh servers; a
     * MockWebServer cannot be restarted once shut down.
     */
    protected final MockWebServer primary = new MockWebServer();
    protected final MockWebServer secondary = new MockWebServer();

    @Before
    public void startServers() throws IOException {
        // The history list is static, so lookups from one test would otherwise be seen by the
        // next.
        AppState.historyList = new ArrayList<>();
        primary.start();
        secondary.start();
        System.setProperty("binlookup.primary.url", primary.url("/").toString());
        System.setProperty("binlookup.secondary.url", secondary.url("/").toString());
    }

    @After
    public void stopServers() throws IOException {
        primary.shutdown();
        secondary.shutdown();
        System.clearProperty("binlookup.primary.url");
        System.clearProperty("binlookup.secondary.url");
    }

    protected static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Makes every call to the server end in a transport failure. */
    protected static void failAll(MockWebServer server) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // DISCONNECT_AT_START drops the socket before any response, so the client gets an
                // IOException rather than an HTTP error status.
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
    }

    protected static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is what makes the app treat the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the intro screen, taps its Next and starts the screen it opens. */
    protected static <T extends Activity> T next(Class<? extends Activity> intro, Class<T> screen) {
        Activity from = Robolectric.setupActivity(intro);
        from.findViewById(R.id.next).performClick();
        // Idling runs the click's posted work so the start intent has been recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen with the captured intent passes on whatever extras the intro screen
        // put in it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until done holds, for at most 5 seconds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, 5 s in all. The sleep gives background HTTP threads time to
        // run, and idle() delivers the results they post to the main thread.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This checks once more after the loop, so a condition met on the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The path of the next request the server got, failing if none comes within a second. */
    protected static String path(MockWebServer server) throws InterruptedException {
        // takeRequest returns null if nothing arrives within the timeout, which the next assertion
        // turns into a failure.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        return request.getPath();
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }
}
