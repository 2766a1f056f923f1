/*
 * Drives MainActivity and the screens it opens under Robolectric, one test per player task on the
 * menu, and checks the saved preferences, started Intents, dialogs and icons that result. setUp
 * installs media info and strict bitmap decoding before each test builds a fresh activity. The
 * static helpers icon, dialog and press are also used by MenuRulesTest. The clock moves only when
 * a test idles the main looper, so a click whose effect is scheduled is followed by
 * JobSupport.idleFor, or by nextStarted, which also waits in real time for work on background
 * threads. Preferences go through LocalParameters on the application context: tests seed lives and
 * the user before building an activity and read back what it saved.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.models.Money;
import raltabex.tunt.models.MoneyData;
import raltabex.tunt.models.UserInfo;

/** Jobs 2-4 and 12-15: what a player does on the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

    /**
     * Currency icons in the order that taps on the currency image step through them, starting with
     * USD at index 0. Index 8 is JPY and index 9 is KRW, the same positions the picker grid test
     * uses, and eight taps from USD land on JPY.
     */
    static final int[] ICONS = {R.drawable.moneyicon_usd, R.drawable.moneyicon_aud, R.drawable.moneyicon_brr,
        R.drawable.moneyicon_cad, R.drawable.moneyicon_eur, R.drawable.moneyicon_gbp, R.drawable.moneyicon_idr,
        R.drawable.moneyicon_inr, R.drawable.moneyicon_jpy, R.drawable.moneyicon_krw, R.drawable.moneyicon_myr,
        R.drawable.moneyicon_php, R.drawable.moneyicon_rub, R.drawable.moneyicon_thb, R.drawable.moneyicon_vnd,
        R.drawable.moneyicon_xpf};

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The store the tests seed before building an activity and read afterwards to see what the
     * activity saved.
     */
    private final LocalParameters prefs = new LocalParameters(app);

    @Before
    public void setUp() {
        // Gives every media data source a 1000 ms duration and no preparation delay, so creating
        // the menu's players succeeds.
        JobSupport.hostMedia();
        // as on a device: a missing note file decodes to null (else nothing is downloaded)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /**
     * Compares icons by the R.drawable id the ImageView's drawable was created from, not by
     * bitmap. A view that is not an ImageView fails with a ClassCastException.
     */
    static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The latest dialog, checked to carry the given title. */
    static AlertDialog dialog(Context c, int title) {
        // This is whichever AlertDialog Robolectric recorded last, so a dialog left over from an
        // earlier step would pass here if the action under test showed none and the titles
        // matched.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertEquals(c.getString(title), shadowOf(d).getTitle().toString());
        return d;
    }

    static void press(AlertDialog d, int which) {
        // which is AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. Idling for 0 ms then runs what
        // the click posted to the main looper, before the caller asserts.
        d.getButton(which).performClick();
        JobSupport.idleFor(0);
    }

    @Test
    public void menuSettingsCycleCurrenciesToggleTimeSoundLevelAndShowLives() {
        // With three lives saved, the menu is expected to show "3" and only the first three of its
        // five hearts.
        prefs.SaveAdRewaredLives(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View coin = main.findViewById(R.id.imgcurrency);
        assertEquals(R.drawable.moneyicon_usd, icon(main, R.id.imgcurrency));
        // Tap i expects ICONS[i % 16], so the sixteenth tap wraps back to USD. The icon is only
        // checked after 500 ms of clock.
        for (int i = 1; i <= ICONS.length; i++) {
            coin.performClick();
            JobSupport.idleFor(500);
            assertEquals("tap " + i, ICONS[i % ICONS.length], icon(main, R.id.imgcurrency));
        }

        // Each row holds a view id, its icon before a tap and its icon after one. Two taps must
        // restore the default of 60 s, sound on and easy level.
        int[][] toggles = {
            {R.id.imgTime, R.drawable.main_time60s, R.drawable.main_time30s},
            {R.id.imgSound, R.drawable.main_sound_yes, R.drawable.main_sound_no},
            {R.id.imgLevel, R.drawable.main_level_easy, R.drawable.main_level_normal}};
        for (int[] t : toggles) {
            assertEquals(t[1], icon(main, t[0]));
            main.findViewById(t[0]).performClick();
            assertEquals(t[2], icon(main, t[0]));
            main.findViewById(t[0]).performClick();
            assertEquals(t[1], icon(main, t[0]));
        }

        assertEquals("3", ((TextView) main.findViewById(R.id.txtLives)).getText().toString());
        int[] hearts = {R.id.imgLives0, R.id.imgLives1, R.id.imgLives2, R.id.imgLives3, R.id.imgLives4};
        for (int i = 0; i < hearts.length; i++) {
            // Hearts 0 to 2 are visible and hearts 3 and 4 are gone.
            assertEquals("heart " + i, i < 3 ? View.VISIBLE : View.GONE, main.findViewById(hearts[i]).getVisibility());
        }
    }

    @Test
    public void gearOpensPickerWhoseChoiceIsSavedAndShownOnTheMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgsetting).performClick();
        // The gear starts SettingActivity and the menu finishes itself, so the picker's return
        // below needs a new MainActivity.
        Intent toPicker = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toPicker.getComponent().getClassName());
        assertTrue(main.isFinishing());

        SettingActivity picker = Robolectric.buildActivity(SettingActivity.class, toPicker).setup().get();
        GridView grid = picker.findViewById(R.id.grdCurrency);
        // The row view is taken straight from the adapter with no layout pass. Position 9 must
        // read as the won's label.
        TextView krw = grid.getAdapter().getView(9, null, grid).findViewById(R.id.grd_tvCurrency);
        assertEquals("South Korean Won (KRW)", krw.getText().toString());
        int jpy = 8;
        // Clicks position 8 (JPY) with a newly inflated row. The next 1000 ms let the save and the
        // return to the menu run.
        grid.performItemClick(grid.getAdapter().getView(jpy, null, grid), jpy, grid.getAdapter().getItemId(jpy));
        JobSupport.idleFor(1000);
        assertEquals("JPY", prefs.GetUserInfo().moneytype);
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(picker.isFinishing());

        // A new menu built from the picker's Intent must show the JPY icon, so the choice has to
        // survive through the saved preferences.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(R.drawable.moneyicon_jpy, icon(again, R.id.imgcurrency));
    }

    @Test
    public void startSpendsLifeThenDownloadsChosenNotesAndOpensCounting() throws Exception {
        UserInfo user = prefs.GetUserInfo();
        user.moneytype = "EUR";
        user.level = 0; // stored form of "normal": every note
        prefs.SaveUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // No lives were seeded, so 5 is the starting count that the assertion below expects to
        // drop to 4.
        main.findViewById(R.id.btnStart).performClick();
        assertEquals("a life is spent at once", 4, prefs.LoadRewaredLives());
        // 4000 ms of clock passes the intro, after which the download dialog must be showing.
        JobSupport.idleFor(4000);
        dialog(main, R.string.download_title_dialog);

        // The notes download on real threads, so this waits up to 60 s of real time for
        // CountingActivity to start.
        Intent counting = JobSupport.nextStarted(main, 60000);
        assertEquals(CountingActivity.class.getName(), counting.getComponent().getClassName());
        assertEquals("EUR", counting.getStringExtra("moneytype"));
        // The stored level 0 goes out as 1, and the default time and sound go out as 60000 ms and
        // true.
        assertEquals(1, counting.getIntExtra("level", -1));
        assertEquals(60000, counting.getIntExtra("duration", -1));
        assertTrue(counting.getBooleanExtra("isSound", false));
        @SuppressWarnings("unchecked")
        ArrayList<Money> notes = (ArrayList<Money>) counting.getSerializableExtra("MoneyArray");
        assertEquals(16, notes.size()); // 8 notes, each also back side first
        for (Money m : notes) {
            assertEquals("eur_", m.filename_prefix);
            // Each side's image must exist and be non-empty in the files directory under prefix
            // plus file name.
            assertTrue(m.filename1, new File(app.getFilesDir(), m.filename_prefix + m.filename1).length() > 0);
            assertTrue(m.filename2, new File(app.getFilesDir(), m.filename_prefix + m.filename2).length() > 0);
        }
        // Exactly 16 eur_ files: 8 notes with 2 sides each. The swapped entries reuse the same
        // files, so nothing else may be written.
        assertEquals(16, app.getFilesDir().list((d, n) -> n.startsWith("eur_")).length);
        assertEquals("EUR", prefs.GetUserInfo().moneytype);
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateOpensStoreLinkOrWebLinkWhenNoStoreAnswers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgRate).performClick();
        // The first positive press must open the store Uri from the Diachidanhgia string.
        press(dialog(main, R.string.main_rate_title_dialog), AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(main.getString(R.string.Diachidanhgia)), store.getData());

        // no app answers market: links, a browser answers the web link
        Uri web = Uri.parse(main.getString(R.string.Diachiweb));
        // Only the web Uri gets a resolving activity. With checkActivities on, starting an Intent
        // that nothing resolves throws, so the second tap expects the menu to open the web Uri
        // instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // This is turned on only after the first round, which is why the store Intent above could
        // start without any resolver.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.imgRate).performClick();
        press(dialog(main, R.string.main_rate_title_dialog), AlertDialog.BUTTON_POSITIVE);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(web, opened.getData());
    }

    @Test
    public void backCountsTowardInterstitialAndYesClearsCacheAndEndsApp() throws Exception {
        // A cache file that confirming the exit must delete.
        File junk = new File(app.getCacheDir(), "junk.tmp");
        assertTrue(junk.createNewFile());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        // One back press moves the interstitial counter from 0 to 1.
        assertEquals(1, prefs.LoadAdDisplayTime());
        AlertDialog exit = dialog(main, R.string.main_exit_title_dialog);
        // The press runs inside trapExit so that System.exit, called from the click or from what
        // idling runs, becomes ExitCalled instead of ending the test JVM.
        JobSupport.ExitCalled ended = JobSupport.trapExit(() -> press(exit, AlertDialog.BUTTON_POSITIVE));
        assertNotNull("System.exit", ended);
        assertFalse("cache cleared", junk.exists());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withNoLivesStartOffersRewardedVideoThatRestoresFiveLives() {
        prefs.SaveAdRewaredLives(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no lives saved, even the first heart is gone.
        assertEquals(View.GONE, main.findViewById(R.id.imgLives0).getVisibility());

        main.findViewById(R.id.btnStart).performClick();
        // The test expects lives to be back at 5 as soon as the positive press has been handled.
        press(dialog(main, R.string.main_rewarded_title_dialog), AlertDialog.BUTTON_POSITIVE);
        assertEquals(5, prefs.LoadRewaredLives());
    }

    // ResultActivity and Fireworks_activity are left out: building them this way did not end in 10 min
    @Test
    public void everyPlainlyBuiltScreenHoldsALoadedBannerInItsAdContainer() {
        // A single USD note, enough for CountingActivity's MoneyArray extra.
        ArrayList<Money> notes = new ArrayList<>(Arrays.asList(new MoneyData().CreateMoneyData_USD().get(0)));
        Activity[] screens = {
            Robolectric.buildActivity(MainActivity.class).setup().get(),
            Robolectric.buildActivity(SettingActivity.class).setup().get(),
            Robolectric.buildActivity(HelpActivity.class).setup().get(),
            Robolectric.buildActivity(UserresultActivity.class, new Intent(app, UserresultActivity.class)
                    .putExtra("Tongtien", 1).putExtra("MoneyType", "USD")).setup().get(),
            Robolectric.buildActivity(CountingActivity.class, new Intent(app, CountingActivity.class)
                    .putExtra("moneytype", "USD").putExtra("duration", 30000).putExtra("MoneyArray", notes)).setup().get()};
        // The 50 dp banner in pixels, rounded: density 1.0 gives 50, 1.5 gives 75 and 2.0 gives
        // 100.
        int bannerHeight = Math.round(50 * app.getResources().getDisplayMetrics().density);
        for (Activity screen : screens) {
            ViewGroup container = screen.findViewById(R.id.ad_view_container);
            String name = screen.getClass().getSimpleName();
            // Each container must hold one AdView. A measured height equal to the banner height is
            // taken as proof that the banner loaded.
            assertEquals(name, 1, container.getChildCount());
            assertTrue(name, container.getChildAt(0) instanceof AdView);
            assertEquals(name + " banner loaded", bannerHeight, container.getChildAt(0).getMeasuredHeight());
        }
    }
}
