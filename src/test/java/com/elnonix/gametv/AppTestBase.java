/*
 * Sets up every Robolectric test that extends it. Before each test it clears the static login and
 * category fields of Constraint and starts ApiServer on port 8080. After each test it stops that
 * server, so the next start can bind the port again. Subclasses launch screens with launch, fill
 * and press views with type and click, read started Intents with nextStarted, and use idleUntil to
 * wait for answers made off the main thread, which pumps the main looper until a condition holds.
 */
package com.elnonix.gametv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnonix.gametv.contraints.Constraint;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.ApiServer;

/**
 * Starts the stand-in API server on the host that Constraint names, and resets the shared state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Cleared so each test starts signed out with no categories; the offline case in
        // SplashTest asserts that categories stay null.
        Constraint.account = null;
        Constraint.isLogin = false;
        Constraint.categories = null;
        server = ApiServer.start(8080);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds (answers come from background threads). */
    protected static void idleUntil(BooleanSupplier done) {
        // Waits at most 10 s of wall time; on timeout it returns without failing, so the caller's
        // assertion reports the problem.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs any callbacks posted just before the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleUntilToast() {
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Starts the activity that an Intent names, as the host would. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        // Pops the Intent: a second call returns the next one started, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
