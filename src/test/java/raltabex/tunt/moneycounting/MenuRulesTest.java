/*
 * Checks the rules behind the menu tasks by driving MainActivity directly: how lives and the
 * back-press ad counter change, that settings saved at start are read by the next menu, that an
 * offline device stops every network action at a dialog, and what the menu stops and releases when
 * paused. It reuses MenuJobTest's icon, dialog and press helpers and the same setUp. The clock
 * moves only through JobSupport idling, and nextStarted waits in real time for the background work
 * that comes before a round.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static raltabex.tunt.moneycounting.MenuJobTest.dialog;
import static raltabex.tunt.moneycounting.MenuJobTest.icon;
import static raltabex.tunt.moneycounting.MenuJobTest.press;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaPlayer;

import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.models.UserInfo;

/**
 * The rules the menu jobs rest on: lives and ads, the settings round trip, the offline guard, and
 * what the menu holds while it is away.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final LocalParameters prefs = new LocalParameters(app);

    @Before
    public void setUp() {
        JobSupport.hostMedia();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    private static MainActivity menu() {
        // Each call builds a new MainActivity through create, start and resume, which reads the
        // preferences as they are at that moment.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void lastLifeIsSpentAtOnceNoLivesOffersVideoInsteadAndEveryThirdBackShowsInterstitial() throws Exception {
        // One life: start must take it to 0 and still open a round, so the last life is spent, not
        // refused.
        prefs.SaveAdRewaredLives(1);
        MainActivity main = menu();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals(0, prefs.LoadRewaredLives());
        JobSupport.idleFor(4000);
        assertEquals(CountingActivity.class.getName(),
                JobSupport.nextStarted(main, 60000).getComponent().getClassName());

        // A second tap 1000 ms into the 4000 ms intro must spend no extra life. After the first
        // CountingActivity Intent, another 4000 ms must start nothing else.
        prefs.SaveAdRewaredLives(5);
        MainActivity twice = menu();
        twice.findViewById(R.id.btnStart).performClick();
        JobSupport.idleFor(1000);
        twice.findViewById(R.id.btnStart).performClick(); // during the intro
        assertEquals("one life for one round", 4, prefs.LoadRewaredLives());
        JobSupport.idleFor(3000);
        JobSupport.nextStarted(twice, 60000);
        JobSupport.idleFor(4000);
        assertNull("one round", shadowOf(twice).getNextStartedActivity());

        prefs.SaveAdRewaredLives(0);
        MainActivity broke = menu();
        broke.findViewById(R.id.btnStart).performClick();
        // Declining the video with no lives must start no round and leave lives at 0.
        press(dialog(broke, R.string.main_rewarded_title_dialog), AlertDialog.BUTTON_NEGATIVE);
        JobSupport.idleFor(4000);
        assertNull("no round without lives", shadowOf(broke).getNextStartedActivity());
        assertEquals(0, prefs.LoadRewaredLives());

        // The counter runs 1, 2, then 0 on the third back press and 1 again, so it resets every
        // third press. Each No keeps the menu open.
        for (int expected : new int[] {1, 2, 0, 1}) {
            broke.onBackPressed();
            assertEquals(expected, prefs.LoadAdDisplayTime());
            press(dialog(broke, R.string.main_exit_title_dialog), AlertDialog.BUTTON_NEGATIVE);
            assertFalse("No keeps the menu", broke.isFinishing());
        }
    }

    @Test
    public void settingsSavedAtStartComeBackOnTheNextMenuAndAreSavedAgainUnchanged() throws Exception {
        MainActivity main = menu();
        for (int id : new int[] {R.id.imgTime, R.id.imgSound, R.id.imgLevel}) {
            // One tap on each flips it away from its default: 60 s to 30 s, sound on to off, easy
            // to normal.
            main.findViewById(id).performClick(); // to 30 s, sound off, normal
        }
        for (int i = 0; i < 8; i++) {
            // Eight taps step through ICONS from index 0 to index 8. Each tap is given 500 ms.
            main.findViewById(R.id.imgcurrency).performClick(); // USD -> JPY
            JobSupport.idleFor(500);
        }

        // Round 2 starts from a menu built from the saved values, so it checks they are saved
        // again unchanged and not reset to the defaults.
        for (int round = 1; round <= 2; round++) {
            main.findViewById(R.id.btnStart).performClick();
            JobSupport.idleFor(4000);
            UserInfo saved = prefs.GetUserInfo();
            assertEquals("JPY", saved.moneytype);
            // The stored codes 0, 0 and 0 must reach the Intent as 30000 ms, isSound false and
            // level 1.
            assertEquals("time (stored 0 = 30 s)", 0, saved.time);
            assertEquals("sound (stored 0 = off)", 0, saved.sound);
            assertEquals("level (stored 0 = normal)", 0, saved.level);

            Intent counting = JobSupport.nextStarted(main, 60000);
            assertEquals("JPY", counting.getStringExtra("moneytype"));
            assertEquals(30000, counting.getIntExtra("duration", -1));
            assertFalse(counting.getBooleanExtra("isSound", true));
            assertEquals(1, counting.getIntExtra("level", -1));

            main = menu();
            assertEquals(R.drawable.moneyicon_jpy, icon(main, R.id.imgcurrency));
            assertEquals(R.drawable.main_time30s, icon(main, R.id.imgTime));
            assertEquals(R.drawable.main_sound_no, icon(main, R.id.imgSound));
            assertEquals(R.drawable.main_level_normal, icon(main, R.id.imgLevel));
        }
    }

    @Test
    public void offlineEveryNetworkJobOnTheMenuShowsTheNetworkDialogAndGoesNoFurther() {
        // With no active network, this ConnectivityManager reports the device offline for the rest
        // of the test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        prefs.SaveUser("reg", "reg@example.com", "pw", true); // ranking would open at once
        MainActivity main = menu();
        // For each of the four buttons, the network dialog must appear, No must close it, and
        // nothing may start.
        for (int id : new int[] {R.id.btnStart, R.id.imgHighGrade, R.id.imgHelp, R.id.imgRate}) {
            String name = main.getResources().getResourceEntryName(id);
            main.findViewById(id).performClick();
            AlertDialog offline = dialog(main, R.string.main_network_title_dialog);
            press(offline, AlertDialog.BUTTON_NEGATIVE);
            assertFalse(name, offline.isShowing());
            assertNull(name, shadowOf(main).getNextStartedActivity());
        }
        JobSupport.idleFor(4000); // past the intro a start would have begun
        assertNull(shadowOf(main).getNextStartedActivity());
        // 5 is the default count, so no start attempt spent a life.
        assertEquals("no life spent", 5, prefs.LoadRewaredLives());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theMenuRunsWithoutPlayersAndReleasesWhatItHoldsWhileAway() {
        // With the media info provider cleared, creating a player fails. Tapping sound and a
        // pause, resume, pause cycle must still complete.
        ShadowMediaPlayer.resetStaticState(); // a device that can make no player
        ActivityController<MainActivity> silent = Robolectric.buildActivity(MainActivity.class).setup();
        silent.get().findViewById(R.id.imgSound).performClick();
        silent.pause().resume().pause();

        JobSupport.hostMedia();
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = menu.get();
        // The background player is taken before pausing so its state can be checked after resume.
        MediaPlayer music = main.mpHandle_bg.pMp;
        menu.pause();
        // The timer is null while paused and non-null again after resume, and by then the player
        // taken earlier must be in the END state.
        assertNull("title animations stopped while away", main.timer);
        menu.resume();
        assertNotNull(main.timer);
        assertEquals("last music player released", ShadowMediaPlayer.State.END, shadowOf(music).getState());
        menu.pause();
    }
}
