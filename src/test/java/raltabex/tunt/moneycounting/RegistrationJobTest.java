/*
 * Checks UserActivity's registration form: local checks on name, e-mail and password; the request
 * to the score server behind a progress dialog; the result dialog; what is saved; and where the
 * form goes next, depending on the Parent extra. Parent 0, at start-up, goes on to MainActivity,
 * while Parent 2, from the menu, only finishes. The helpers open, fill, submit and close drive the
 * form. submit waits in real time for the background request, and withoutSockets runs it with
 * every connect refused. Each opened form is recorded so that @After can cancel its timer.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import raltabex.tunt.data.Security;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.datanetwork.UserAccountHandle;
import raltabex.tunt.models.UserInfo;

/** Job 9: the registration form (UserActivity) against the stand-in score server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<UserActivity> opened = new ArrayList<>();

    @Before
    public void setUp() {
        JobSupport.hostMedia();
    }

    @After
    public void stopTimers() {
        for (UserActivity a : opened) {
            if (a.timer != null) a.timer.cancel();
        }
    }

    @Test
    public void registersAtStartUpSavesThePlayerAndOpensTheMenu() throws Exception {
        String name = JobSupport.uniqueName();
        String email = name + "@example.com";
        // Parent 0 is the start-up case, which must go on to the menu after success.
        UserActivity form = open(0);
        fill(form, name, email, "secret1");

        AlertDialog result = submit(form);
        assertEquals(ctx.getString(R.string.Error_User_Success_Register), message(result));
        // Pressing the success dialog's button is what leads to the check below that the player
        // was saved and the menu started.
        close(result);

        UserInfo saved = new LocalParameters(ctx).GetUserInfo();
        assertTrue(saved.flag_Register);
        assertEquals(name, saved.username);
        assertEquals(email, saved.email);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());

        // the same e-mail cannot be registered twice
        UserActivity again = open(2);
        // A new name with the same e-mail, sent from the menu, must be refused with the
        // e-mail-exists message.
        fill(again, name + "b", email, "secret1");
        assertEquals(ctx.getString(R.string.Error_User_Email_Existing), message(submit(again)));
    }

    @Test
    public void invalidFormShowsItsMessageAndSendsNothing() {
        String ok = "abcd1";
        String email = "someone@example.com";
        String sixteen = "abcdefghijklmnop";
        // Each row is name, e-mail, password and the expected message. Lengths 3 and 16 are
        // refused, so 4 to 15 are the accepted range tried in the next test.
        Object[][] cases = {
            {"", email, ok, R.string.Error_User_Username_Empty},
            {"abc", email, ok, R.string.Error_User_Username_Lenght},
            {sixteen, email, ok, R.string.Error_User_Username_Lenght},
            {ok, "", ok, R.string.Error_User_Email_Empty},
            {ok, "someone@", ok, R.string.Error_User_Email_Invalid},
            {ok, "someone.example.com", ok, R.string.Error_User_Email_Invalid},
            {ok, email, "", R.string.Error_User_Password_Empty},
            {ok, email, "abc", R.string.Error_User_Password_Lenght},
            {ok, email, sixteen, R.string.Error_User_Password_Lenght},
        };
        UserActivity form = open(2);
        for (Object[] c : cases) {
            fill(form, (String) c[0], (String) c[1], (String) c[2]);
            form.findViewById(R.id.btnOK).performClick();
            JobSupport.idleFor(0);
            String what = c[0] + "/" + c[1] + "/" + c[2];
            assertEquals(what, ctx.getString((Integer) c[3]), message(ShadowAlertDialog.getLatestAlertDialog()));
        }
        // A request only goes out behind a ProgressDialog, so if none was ever shown, nothing was
        // sent.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a request was sent", d instanceof ProgressDialog);
        }
        assertFalse(new LocalParameters(ctx).GetUserInfo().flag_Register);
    }

    @Test
    public void lengthsFourAndFifteenAreAcceptedAndSavedFromTheMenu() throws Exception {
        String four = "";
        // Four random base-36 characters, such as "a7k0", so that repeated runs rarely reuse a
        // name.
        for (int i = 0; i < 4; i++) four += Character.forDigit(ThreadLocalRandom.current().nextInt(36), 36);
        // uniqueName gives at most 9 characters, "p" plus up to 8 base-36 digits, so padding with
        // z and cutting gives exactly 15; for example, "p1a2b3c4" becomes "p1a2b3c4zzzzzzz".
        String fifteen = (JobSupport.uniqueName() + "zzzzzzzzzzzzzzz").substring(0, 15);
        // Each row puts the name at one edge and the password at the other: 4 with 15, then 15
        // with 4.
        String[][] edges = {{four, "pw15pw15pw15pw1"}, {fifteen, "pw04"}};
        for (String[] e : edges) {
            UserActivity form = open(2);
            fill(form, e[0], e[0] + "@example.com", e[1]);
            AlertDialog result = submit(form);
            assertEquals(e[0], ctx.getString(R.string.Error_User_Success_Register), message(result));
            close(result);

            UserInfo saved = new LocalParameters(ctx).GetUserInfo();
            assertEquals(e[0], saved.username);
            assertEquals(e[1], saved.password);
            assertTrue(saved.flag_Register);
            // opened from the menu: it only returns there
            assertNull(shadowOf(form).getNextStartedActivity());
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void serverRefusalsShowTheirMessageAndSaveNothing() throws Exception {
        String taken = JobSupport.uniqueName();
        String key = Security.readNewTxt(ctx, ctx.getResources().openRawResource(R.raw.sck));
        // Registered directly through the handle, so the name is already taken when the form sends
        // it.
        JSONObject reply = new UserAccountHandle(ctx).registerUser(taken, taken + "@example.com", "secret1", key);
        assertEquals("1", reply.getString("success"));

        UserActivity form = open(2);
        fill(form, taken, taken + "@new.example.com", "secret1");
        assertEquals(ctx.getString(R.string.Error_User_Username_Existing), message(submit(form)));

        // The server cannot be reached: the refusal above must not come back as this reply.
        String name = JobSupport.uniqueName();
        fill(form, name, name + "@example.com", "secret1");
        // The form's request cannot connect and must show the network message.
        AlertDialog result = withoutSockets(form);
        assertEquals(ctx.getString(R.string.Error_Load_question_network), message(result));

        // After both failures, nothing is saved and the form stays open.
        assertFalse(new LocalParameters(ctx).GetUserInfo().flag_Register);
        assertFalse(form.isFinishing());
    }

    @Test
    public void offlineRegistrationAsksForTheNetworkAndSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the form must stop before any request.
        shadowOf(cm).setActiveNetworkInfo(null);
        UserActivity form = open(2);
        String name = JobSupport.uniqueName();
        fill(form, name, name + "@example.com", "secret1");
        form.findViewById(R.id.btnOK).performClick();
        JobSupport.idleFor(0);

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shown instanceof ProgressDialog);
        assertEquals(ctx.getString(R.string.main_network_title_dialog), shadowOf(shown).getTitle().toString());
        // The network dialog must be the only dialog shown in this test, so no ProgressDialog
        // appeared.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(new LocalParameters(ctx).GetUserInfo().flag_Register);
    }

    @Test
    public void theFormStopsItsTimerWhileAwayAndClosesSafelyDuringARequest() throws Exception {
        Intent intent = new Intent(ctx, UserActivity.class).putExtra("Parent", 2);
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class, intent).setup();
        UserActivity form = controller.get();
        opened.add(form);
        // Pausing must null the timer, and resuming must make a new one.
        controller.pause();
        assertNull("timer stopped while away", form.timer);
        controller.resume();
        assertNotNull(form.timer);

        String name = JobSupport.uniqueName();
        fill(form, name, name + "@example.com", "secret1");
        // No idling after the click, so the request is still running and its progress dialog is
        // showing.
        form.findViewById(R.id.btnOK).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        List<Activity> destroyed = new ArrayList<>();
        // onActivityDestroyed is dispatched from the framework's Activity.onDestroy, so recording
        // it shows the form's destroy reached super.
        form.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityDestroyed(Activity a) { destroyed.add(a); } // from super.onDestroy
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
        // Destroying the form during the request must complete and dismiss the progress dialog.
        controller.pause().stop().destroy();
        assertEquals("the framework's own destroy ran", List.of(form), destroyed);
        assertFalse(progress.isShowing());
    }

    private UserActivity open(int parent) {
        Intent intent = new Intent(ctx, UserActivity.class).putExtra("Parent", parent);
        // Builds the form through create, start and resume with the given Parent extra, and
        // records it for timer cleanup.
        UserActivity a = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        opened.add(a);
        return a;
    }

    private static void fill(UserActivity a, String name, String email, String password) {
        ((EditText) a.findViewById(R.id.edUsername)).setText(name);
        ((EditText) a.findViewById(R.id.edEmail)).setText(email);
        ((EditText) a.findViewById(R.id.edPassword)).setText(password);
    }

    /** Clicks OK and idles until the progress dialog has given way to the result dialog. */
    private static AlertDialog submit(UserActivity a) throws InterruptedException {
        // Recorded first so that assertNotSame proves this click showed a new ProgressDialog
        // rather than an older dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.btnOK).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no request was sent", progress instanceof ProgressDialog);
        assertNotSame(before, progress);
        // Done when the progress dialog is hidden and a different dialog is the latest one, with a
        // 20 s limit in real time.
        JobSupport.idleUntil(() -> !progress.isShowing()
                && ShadowAlertDialog.getLatestAlertDialog() != progress, 20000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs submit while every socket connect of this JVM is refused. */
    @SuppressWarnings("removal")
    private static AlertDialog withoutSockets(UserActivity a) throws InterruptedException {
        // The previous manager comes back in finally, even if submit throws or times out.
        SecurityManager before = System.getSecurityManager();
        // PermitAll lets everything else through, such as threads and files. Only the two
        // checkConnect overloads refuse.
        System.setSecurityManager(new JobSupport.PermitAll() {
            @Override
            public void checkConnect(String host, int port) {
                throw new SecurityException("no route to " + host);
            }

            @Override
            public void checkConnect(String host, int port, Object context) {
                throw new SecurityException("no route to " + host);
            }
        });
        try {
            return submit(a);
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static void close(AlertDialog dialog) {
        // Idling after the click runs what the result dialog's button posted: the save, start or
        // finish that the tests then check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JobSupport.idleFor(0);
    }

    private static String message(AlertDialog dialog) {
        // String.valueOf turns a null message into "null", so assertEquals reports a mismatch
        // instead of throwing NullPointerException.
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
