/*
 * Tests ScreenActivity, the splash, on four paths. Online, it loads the categories into Constraint
 * and the CATEGORY preference, then opens home after its 3 s delay. Offline, it shows the internet
 * error toast, sends no request and still opens home. A Facebook sign-in result logs the user in
 * and opens home, and the skip button opens home at once. passSplashDelay advances the main
 * looper's clock past that delay.
 */
package com.elnonix.gametv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.elnonix.gametv.activity.MainActivity;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.util.SettingHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashTest extends AppTestBase {

    private static void passSplashDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void splashCachesCategoriesThenOpensHome() {
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        idleUntil(() -> Constraint.categories != null);

        assertEquals("aoe", Constraint.categories.get(0).id);
        // The cached JSON also holds the child ids, which is what lets home build its tabs without
        // a request.
        assertTrue(SettingHelper.getString(splash, "CATEGORY", "").contains("aoe_team"));
        passSplashDelay();
        Intent home = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A default of true makes this pass only when LOG_IN is present and false.
        assertFalse(home.getBooleanExtra("LOG_IN", true));
    }

    @Test
    public void withoutNetworkSplashWarnsSendsNothingAndStillOpensHome() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline before it sends any
        // request.
        shadowOf(manager).setActiveNetworkInfo(null);
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        assertEquals(splash.getString(R.string.msg_internet_error), ShadowToast.getTextOfLatestToast());
        passSplashDelay();
        // Still null from the base reset, so no category request was answered.
        assertNull(Constraint.categories);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void facebookSignInLogsInWithTheProfileAndOpensHome() {
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        click(splash, R.id.login_button_facebook);
        Intent signIn = shadowOf(splash).getNextStartedActivityForResult().intent;

        Intent profile = new Intent().putExtra("id", "fb-77").putExtra("name", "Mai Fan")
                .putExtra("email", "mai@gametv.test").putExtra("birthday", "01/02/1990");
        // Delivers RESULT_OK with the profile as extras; CallbackManager wraps those extras in the
        // AccessToken from which the Graph me request reads its fields.
        shadowOf(splash).receiveResult(signIn, Activity.RESULT_OK, profile);
        // Both the Graph answer and the login call to ApiServer finish later, so the test waits
        // for the login flag.
        idleUntil(() -> Constraint.isLogin);

        assertEquals("mai@gametv.test", Constraint.account.email);
        assertEquals("Mai Fan", Constraint.account.user_name);
        Intent home = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A default of false makes this pass only when LOG_IN is set to true.
        assertTrue(home.getBooleanExtra("LOG_IN", false));
    }

    @Test
    public void skipButtonOpensHomeAtOnce() {
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        click(splash, R.id.login_button);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
