/*
 * Robolectric tests of AppMeasurementImpl that read the calls it records in the static queue
 * MeasurementServiceLocator.CALLS. Each call is a string shaped like "name[args]". The tests cover
 * activity lifecycle forwarding, the wall-clock time sent with a user property, a disabled
 * listener-registration task, and a ServiceTask whose work throws.
 */
package app.measurement.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import common.MeasurementServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppMeasurementImplTest {
    private AppMeasurementImpl measurement;
    private final List<Bundle> answers = new ArrayList<>();
    /**
     * Fake listener that appends every bundle it is handed, null included, to answers, so a test
     * can count deliveries.
     */
    private final IBundleListener listener = new IBundleListener() {
        @Override
        public void onBundle(Bundle bundle) {
            answers.add(bundle);
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    };

    @Before
    public void setUp() {
        // The queue is static and outlives the test instance, so it is emptied first. Each test
        // then sees only the calls its own actions produce.
        MeasurementServiceLocator.CALLS.clear();
        measurement = new AppMeasurementImpl(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits up to 5 seconds and gives null on timeout. Otherwise it cuts the call at '[':
     * "onActivityResumed[...]" gives "onActivityResumed". A call string without '[' would make
     * substring throw.
     */
    private String nextCall() throws InterruptedException {
        String call = MeasurementServiceLocator.CALLS.poll(5, TimeUnit.SECONDS);
        return call == null ? null : call.substring(0, call.indexOf('['));
    }

    @Test
    public void activityEventsReachTheServiceInOrder() throws Exception {
        // Drives create, start, resume, pause and stop. The next three recorded calls must be
        // pre-created, resumed and stopped, in that order.
        Robolectric.buildActivity(Activity.class).create(new Bundle()).start().resume().pause().stop();
        assertEquals("onActivityPreCreated", nextCall());
        assertEquals("onActivityResumed", nextCall());
        assertEquals("onActivityStopped", nextCall());
    }

    @Test
    public void userPropertyIsSentWithTheWallClockTime() throws Exception {
        long before = System.currentTimeMillis();
        measurement.setUserProperty("app", "plan", "gold", false);
        String call = MeasurementServiceLocator.CALLS.poll(5, TimeUnit.SECONDS);
        // Takes the last space-separated token without its closing character. For example,
        // "setUserProperty[app, plan, gold, false, 12345]" gives 12345.
        long sent = Long.parseLong(call.substring(call.lastIndexOf(' ') + 1, call.length() - 1));
        // The sent time must fall between the moments before and after the call, which shows it is
        // System.currentTimeMillis.
        assertTrue(call, sent >= before && sent <= System.currentTimeMillis());
    }

    @Test
    public void disabledTaskSkipsTheServiceAndStillAnswersNull() {
        measurement.setDisabled(true);
        // run is called directly on the test thread. When disabled, the listener must still be
        // answered once, with null, and no service call may be recorded.
        new ListenerRegistrationTask(measurement, "key", listener).run();
        assertEquals(1, answers.size());
        assertEquals(null, answers.get(0));
        assertTrue(MeasurementServiceLocator.CALLS.isEmpty());
    }

    @Test
    public void failingTaskIsLoggedAndFinished() {
        List<String> finished = new ArrayList<>();
        // execute throws, so run must catch the exception, log it under the tag FA with the
        // exception attached, and still call onFinish exactly once.
        new ServiceTask(measurement, true) {
            @Override
            void execute() {
                throw new IllegalStateException("service gone");
            }

            @Override
            protected void onFinish() {
                finished.add("finished");
            }
        }.run();
        assertEquals(1, finished.size());
        assertEquals("service gone", ShadowLog.getLogsForTag("FA").get(0).throwable.getMessage());
    }
}
