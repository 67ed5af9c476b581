/*
 * Drives the login, forgot-password, register and account screens through their widgets under
 * Robolectric and checks what they change: shared state in Constraint, stored settings, started
 * activities, toasts and dialogs. Requests are answered asynchronously, so each test waits for a
 * state change or a toast before it asserts. The tests expect the API to answer the typed emails
 * and passwords with the names and refusal messages asserted here.
 */
package com.elnonix.gametv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.elnonix.gametv.activity.AccountActivity;
import com.elnonix.gametv.activity.ForgotPasswordActivity;
import com.elnonix.gametv.activity.LoginAcountActivity;
import com.elnonix.gametv.activity.MainActivity;
import com.elnonix.gametv.activity.RegisterActivity;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.model.Account;
import com.elnonix.gametv.util.SettingHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Opens a fresh login screen with both fields typed and no button pressed.
     */
    private static LoginAcountActivity login(String email, String password) {
        LoginAcountActivity login = launch(LoginAcountActivity.class, new Intent());
        type(login, R.id.txt_email, email);
        type(login, R.id.txt_password, password);
        return login;
    }

    /**
     * Home must be the next started activity, and it must carry LOG_IN set to true.
     */
    private static void assertOpensHome(Activity activity) {
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("LOG_IN", false));
    }

    /**
     * Resets toasts first, so the asserted toast is the one this click raised and not an earlier
     * one.
     */
    private static void assertToast(Activity activity, int checkedButton, int message) {
        ShadowToast.reset();
        click(activity, checkedButton);
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailLoginRemembersTheAccountAndOpensHome() {
        LoginAcountActivity login = login("player@gametv.test", "secret12");
        click(login, R.id.btn_login_account);
        // Waits for Constraint.isLogin to turn true before reading the account or the settings the
        // login stored.
        idleUntil(() -> Constraint.isLogin);

        assertEquals("Player One", Constraint.account.user_name);
        assertEquals("player@gametv.test", SettingHelper.getString(login, "USER_EMAIL", null));
        // The remembered password must be stored, and not as the text that was typed.
        String stored = SettingHelper.getString(login, "USER_PASS", "");
        assertFalse(stored.isEmpty());
        assertNotEquals("secret12", stored);
        assertOpensHome(login);
    }

    @Test
    public void loginChecksEachFieldBeforeSending() {
        // Each step fixes one field, so the toasts show which check fires next: empty field, email
        // format, then a password that is too short and one that is too long.
        LoginAcountActivity login = login("", "secret12");
        assertToast(login, R.id.btn_login_account, R.string.tv_require_field);
        type(login, R.id.txt_email, "player.gametv.test");
        assertToast(login, R.id.btn_login_account, R.string.tv_invalid_email);
        type(login, R.id.txt_email, "player@gametv.test");
        type(login, R.id.txt_password, "12345");
        assertToast(login, R.id.btn_login_account, R.string.tv_require_length);
        // Twenty-one characters are refused just like five, so the accepted length lies between
        // them.
        type(login, R.id.txt_password, "123456789012345678901");
        assertToast(login, R.id.btn_login_account, R.string.tv_require_length);
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        LoginAcountActivity login = login("player@gametv.test", "wrong-pass");
        click(login, R.id.btn_login_account);
        // The refusal arrives as a toast carrying the server's message rather than a string
        // resource.
        idleUntilToast();
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(Constraint.isLogin);
        // No activity was started, so the user stays on the login screen.
        assertNull(nextStarted(login));
    }

    @Test
    public void rememberOffBlanksTheStoredCredentials() {
        LoginAcountActivity login = login("player@gametv.test", "secret12");
        // Presets an old email so the test can tell that the login overwrote it with an empty
        // string.
        SettingHelper.putString(login, "USER_EMAIL", "old@gametv.test");
        // Clicks the remember toggle, which the test expects to leave remembering off.
        click(login, R.id.tgl_remember);
        click(login, R.id.btn_login_account);
        idleUntil(() -> Constraint.isLogin);
        assertEquals("", SettingHelper.getString(login, "USER_EMAIL", null));
        assertEquals("", SettingHelper.getString(login, "USER_PASS", null));
    }

    @Test
    public void loginLinksToForgotPasswordAndRegister() {
        LoginAcountActivity login = login("", "");
        click(login, R.id.tvForgotPassword);
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        click(login, R.id.btn_register_account);
        assertEquals(RegisterActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsTheEmailAndShowsARefusalInADialog() {
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class, new Intent());
        type(forgot, R.id.txt_email, "player@gametv.test");
        click(forgot, R.id.btn_forgot);
        // A successful request shows up as Constraint.account being set.
        idleUntil(() -> Constraint.account != null);
        assertEquals("Player One", Constraint.account.user_name);

        type(forgot, R.id.txt_email, "nobody@gametv.test");
        click(forgot, R.id.btn_forgot);
        // ProgressDialog is also an AlertDialog, so the wait lasts until a dialog newer than the
        // progress dialog is the latest one.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // MessageDialog shows the error code as the title, here 3, with the server's message below
        // it.
        assertEquals("3", dialog.getTitle().toString());
        assertEquals("Email not found", dialog.getMessage().toString());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndLinksToLogin() {
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class, new Intent());
        assertToast(forgot, R.id.btn_forgot, R.string.tv_require_field);
        type(forgot, R.id.txt_email, "nobody");
        assertToast(forgot, R.id.btn_forgot, R.string.tv_invalid_email);
        click(forgot, R.id.btn_login_account);
        assertEquals(LoginAcountActivity.class.getName(), nextStarted(forgot).getComponent().getClassName());
    }

    @Test
    public void registerCreatesTheAccountLogsInAndOpensHome() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        type(register, R.id.txt_email, "new@gametv.test");
        type(register, R.id.txt_password, "newpass1");
        type(register, R.id.txt_name, "New Player");
        click(register, R.id.btn_register);
        idleUntil(() -> Constraint.isLogin);
        assertEquals("new@gametv.test", Constraint.account.email);
        assertOpensHome(register);
    }

    @Test
    public void registerChecksTheFormAndShowsARefusal() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        // Presses register with every field still empty.
        assertToast(register, R.id.btn_register, R.string.tv_require_field);
        type(register, R.id.txt_email, "player@gametv.test");
        type(register, R.id.txt_password, "12345");
        type(register, R.id.txt_name, "Again");
        // A five-character password fails the length check.
        assertToast(register, R.id.btn_register, R.string.tv_require_length);
        type(register, R.id.txt_password, "secret12");
        ShadowToast.reset();
        click(register, R.id.btn_register);
        // With a valid form the request goes out, and the refusal comes back as a toast.
        idleUntilToast();
        assertEquals("Email already registered", ShadowToast.getTextOfLatestToast());
        // A refused register must leave Constraint.account still null.
        assertNull(Constraint.account);
    }

    @Test
    public void accountShowsThePointsAndRegistersWithTheTypedPassword() {
        Account account = new Account();
        account.email = "fan@gametv.test";
        account.user_name = "Fan";
        account.point = "120";
        // Set before launch, so the screen opens showing this account's name and points.
        Constraint.account = account;
        AccountActivity screen = launch(AccountActivity.class, new Intent());
        assertEquals("Fan", ((TextView) screen.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("120", ((TextView) screen.findViewById(R.id.txt_point)).getText().toString());
        type(screen, R.id.txt_password, "secret12");
        // Registering here uses the preset account's email with the typed password, as the email
        // assertion below shows.
        click(screen, R.id.btn_register);
        idleUntil(() -> Constraint.isLogin);
        assertEquals("fan@gametv.test", Constraint.account.email);
        assertOpensHome(screen);
    }
}
