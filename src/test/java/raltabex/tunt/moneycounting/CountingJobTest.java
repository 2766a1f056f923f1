/*
 * Exercises the counting round. startRound writes note images to app files and launches
 * CountingActivity with a one-note USD round, and swipe sends a down and up pair across a view.
 * The tests cover the help and sound buttons, the hand-off to the answer screen, the money-pile
 * image, forward turns onto unseen pages as the only ones that add a note, and how the media
 * players are released and muted.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import raltabex.tunt.curlview.CurlView;
import raltabex.tunt.curlview.PageProvider;
import raltabex.tunt.curlview.SizeChangedObserver;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.models.Money;

/** Job 5: the counting round (CountingActivity with its page view), and the counting rules. */
@RunWith(RobolectricTestRunner.class)
public class CountingJobTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Kept from startRound so a test can pause and resume the activity.
     */
    private ActivityController<CountingActivity> controller;

    @Before
    public void setUp() {
        JobSupport.hostMedia();
    }

    @Test
    public void aRoundCountsTheSwipedNotesAndHandsTheTotalToTheAnswerScreen() throws Exception {
        CountingActivity round = startRound(3000);

        round.findViewById(R.id.btnHelp_counting).performClick();
        Intent help = shadowOf(round).getNextStartedActivity();
        // The help screen built from this intent shows the counting help frame.
        assertEquals(3, help.getIntExtra("Parent", 0));
        HelpcontextActivity helpScreen = Robolectric.buildActivity(HelpcontextActivity.class, help).setup().get();
        assertEquals(View.VISIBLE, helpScreen.findViewById(R.id.frmCountingActivtyHelp).getVisibility());

        LocalParameters prefs = new LocalParameters(ctx);
        // Sound starts on; each tap flips it and saves the new value: 0, 1, 0.
        for (int saved : new int[] {0, 1, 0}) {
            round.findViewById(R.id.btnSound).performClick();
            assertEquals(saved, prefs.GetUserInfo().sound);
        }

        View pages = round.findViewById(R.id.curlview);
        for (int i = 0; i < 3; i++) {
            // Three right-to-left swipes over 80% of the width, three forward turns.
            swipe(pages, -0.8f);
        }
        // 3000 ms ends the round; the extra 1100 ms passes the one-second wait.
        JobSupport.idleFor(3000);
        assertNull("the answer screen waits a second after the time is up",
                shadowOf(round).getNextStartedActivity());
        JobSupport.idleFor(1100);

        Intent answer = shadowOf(round).getNextStartedActivity();
        assertEquals(UserresultActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(20, answer.getIntExtra("Tongtien", -1)); // four pages shown, a 5 note on each
        // Tongtrang counts the three turns, while the money counts all four pages shown.
        assertEquals(3, answer.getIntExtra("Tongtrang", -1));
        assertEquals("USD", answer.getStringExtra("MoneyType"));
        assertFalse(answer.getBooleanExtra("isSound", true));
        assertTrue(round.isFinishing());
    }

    @Test
    public void theMoneyPileGrowsWithTheNotesCounted() throws Exception {
        // 600000 ms keeps the round from ending while the table is walked.
        CountingActivity round = startRound(600000);
        CurlView pages = round.findViewById(R.id.curlview);
        ImageView pile = round.findViewById(R.id.img_CountingmnGroup);
        // Each row pairs an index with the expected pile image; 89 and 90 sit either side of a
        // step, and 150 shows the image stays at group9.
        int[][] table = {
            {15, R.drawable.counting_moneygroup1},
            {89, R.drawable.counting_moneygroup8},
            {90, R.drawable.counting_moneygroup9},
            {150, R.drawable.counting_moneygroup9},
        };
        for (int[] row : table) {
            pages.setCurrentIndex(row[0]); // as if row[0] pages had been turned (swiping is slow)
            JobSupport.idleFor(1000); // the next tick of the countdown
            // After one tick Tongtrang_demduoc equals the index set.
            assertEquals(row[0], round.Tongtrang_demduoc);
            assertEquals("pile at " + row[0], row[1], shadowOf(pile.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void onlyAForwardTurnOntoANewPageAddsItsNote() {
        Bitmap side = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ArrayList<Bitmap> sides = new ArrayList<>(List.of(side));
        ArrayList<Money> notes = new ArrayList<>(List.of(new Money(0, "a.png", "b.png", "usd_", 5, "USD")));
        CurlView view = new CurlView(ctx);
        // One side bitmap and one 5 note, so each counted page adds 5.
        view.setPageProvider(new PageProvider(ctx, 1, sides, sides, notes));
        view.setSizeChangedObserver(new SizeChangedObserver(view));
        // Layout fires onSizeChanged, which fills page 0 and counts it.
        view.layout(0, 0, 400, 300);
        assertEquals(5, view.getMoneyValue()); // the first page counts once it is shown

        // swipe (fraction of the width, negative = right to left) -> pages counted, total
        float[][] steps = {
            {0.8f, 1, 5},    // nothing before the first page
            {-0.8f, 2, 10},
            {-0.8f, 3, 15},
            {0.8f, 2, 15},   // back: nothing taken off
            {-0.8f, 3, 15},  // forward again over a page already counted
            {-0.8f, 4, 20},
            {-0.1f, 4, 20},  // too short to turn
        };
        // On the 400-pixel width a 0.8 swipe moves 320 pixels and turns; a 0.1 swipe moves 40,
        // under the 50-pixel threshold, and does not. getPageCounted is index plus one, so it
        // drops after a back turn while the total does not.
        for (float[] step : steps) {
            swipe(view, step[0]);
            assertEquals("pages after " + step[0], (int) step[1], view.getPageCounted());
            assertEquals("total after " + step[0], (int) step[2], view.getMoneyValue());
        }
        view.layout(0, 0, 300, 400); // rotated: the page is redrawn, not counted again
        assertEquals(20, view.getMoneyValue());
    }

    @Test
    public void aMutedRoundStaysSilentAndEachResumeReleasesTheLastPlayers() throws Exception {
        // Every player reports a 600000 ms length, so none ends on its own during the test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        CountingActivity round = startRound(12000);
        round.findViewById(R.id.btnSound).performClick(); // sound off
        JobSupport.idleFor(1000);
        MediaPlayer music = round.mpHandle_bg.pMp;
        // Pausing and resuming swaps in new players; the one taken before must be released.
        controller.pause().resume();
        assertEquals("last resume's players released", ShadowMediaPlayer.State.END, shadowOf(music).getState());

        ProgressBar time = round.findViewById(R.id.vprogressbar);
        // Waits until the bar is at 9 or less; with sound off the countdown player must not be
        // playing.
        JobSupport.idleUntil(() -> time.getProgress() <= 9, 20000);
        assertFalse("countdown muted", round.mpHandle_Coundown.pMp.isPlaying());
        JobSupport.idleUntil(() -> round.myHandler != null, 20000); // time is up
        assertFalse("time-up muted", round.mpHandle_Timeup.pMp.isPlaying());
    }

    /** A round as DownloadImage opens it, with one 5 note (each page shows 5) saved as PNGs. */
    private CountingActivity startRound(int duration) throws Exception {
        // Names join the note's usd_ prefix with its front and back names, m5_1.png and m5_2.png.
        for (String name : new String[] {"usd_m5_1.png", "usd_m5_2.png"}) {
            try (FileOutputStream out = ctx.openFileOutput(name, Context.MODE_PRIVATE)) {
                Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ArrayList<Money> notes = new ArrayList<>(List.of(new Money(0, "m5_1.png", "m5_2.png", "usd_", 5, "USD")));
        Intent intent = new Intent(ctx, CountingActivity.class)
                .putExtra("moneytype", "USD")
                .putExtra("level", 1)
                .putExtra("MoneyArray", notes)
                .putExtra("duration", duration)
                .putExtra("isSound", true);
        // setup() creates, starts, resumes and lays out the activity, so the page view has a
        // width.
        controller = Robolectric.buildActivity(CountingActivity.class, intent).setup();
        CountingActivity round = controller.get();
        assertTrue(round.findViewById(R.id.curlview).getWidth() > 0);
        return round;
    }

    /** A swipe across the middle of the view over the given fraction of its width. */
    private static void swipe(View view, float fraction) {
        float y = view.getHeight() / 2f;
        // The ends are symmetric about the centre: fraction -0.8 on 400 pixels goes from 360 to
        // 40, a negative dx.
        float from = view.getWidth() * (0.5f - fraction / 2);
        float to = view.getWidth() * (0.5f + fraction / 2);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, to, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Events from obtain go back to the pool after dispatch.
        down.recycle();
        up.recycle();
    }
}
