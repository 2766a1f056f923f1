package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import raltabex.tunt.data.Security;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.datanetwork.UserAccountHandle;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.UserInfo;

/** The score rules behind the fireworks screen: the award (ImageUpdate) and storing (ScoreUpdate). */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final LocalParameters prefs = new LocalParameters(ctx);

    @Before
    public void setUp() {
        JobSupport.hostMedia();
        ShadowChoreographer.setPaused(true); // frames wait for the looper clock (endless animations)
    }

    @Test
    public void theAwardFollowsTheScoreTiersAndABeatenBestShowsTheBestScoreImage() throws Exception {
        Fireworks_activity host = Robolectric.buildActivity(Fireworks_activity.class).setup().get();
        // ProcessAward is private and looked up by name at run time, so renaming it fails here
        // with NoSuchMethodException, not at compile time.
        Method showAward = ImageUpdate.class.getDeclaredMethod("ProcessAward");
        showAward.setAccessible(true);
        // Tiers: under 20 good, 20 to 34 rathergood, 35 to 49 supperjob, 50 and up excellent. A
        // score strictly above the stored best shows bestscore instead, even 5 over 4.
        int[][] table = { // round score, stored best, image shown
            {19, 99, R.drawable.fire_award_good},
            {20, 99, R.drawable.fire_award_rathergood},
            {34, 99, R.drawable.fire_award_rathergood},
            {35, 99, R.drawable.fire_award_supperjob},
            {49, 99, R.drawable.fire_award_supperjob},
            {50, 99, R.drawable.fire_award_excellent},
            {50, 50, R.drawable.fire_award_excellent}, // equal to the best is no new best
            {51, 50, R.drawable.fire_bestscore},
            {5, 4, R.drawable.fire_bestscore},
        };
        for (int[] row : table) {
            // The award reads the best from the stored preferences, so it is set before each row.
            prefs.SaveHighestScore(row[1]);
            ImageView award = new ImageView(host);
            // It starts hidden, so the check below proves that ProcessAward made it visible.
            award.setVisibility(View.GONE);
            // Only the award view and the round score are passed. The test relies on ProcessAward
            // needing nothing else for these rows.
            ImageUpdate update = new ImageUpdate(host, null, null, null, null, award, null, null, null, row[0], null, null);
            showAward.invoke(update);
            assertEquals(View.VISIBLE, award.getVisibility());
            assertEquals("score " + row[0] + ", best " + row[1], row[2], shadowOf(award.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theRoundIsAddedToTheTotalAndOnlyARegisteredOnlinePlayersNewBestIsUploaded() throws Exception {
        UserresultActivity host = Robolectric.buildActivity(UserresultActivity.class).setup().get();
        MediaPlayerHandle coin = new MediaPlayerHandle(ctx, R.raw.laser);
        String key = Security.readNewTxt(ctx, ctx.getResources().openRawResource(R.raw.sck));
        // Every player is known to the stand-in, so an upload would come back with a rank > 0.
        Object[][] cases = { // registered, online, stored best, best after a round of 2
            {false, true, 0, 2},  // a new best for an unregistered player: saved, not uploaded
            {true, true, 5, 5},   // a registered player below the best: nothing to upload
            {true, false, 0, 2},  // a registered player's new best while offline
        };
        for (Object[] c : cases) {
            String name = JobSupport.uniqueName();
            // Registering first means an upload could succeed in every case, so a rank left at 0
            // shows that none was made.
            assertEquals("1", new UserAccountHandle(ctx).registerUser(name, name + "@example.com", "secret1", key)
                    .getString("success"));
            prefs.SaveUser(name, name + "@example.com", "secret1", (Boolean) c[0]);
            // The total is 10 before the round, so it is 10 + 2 = 12 after it.
            prefs.SaveScore(10, 0);
            prefs.SaveHighestScore((Integer) c[2]);
            // Rank is 0 before the round, and only an upload could change it.
            prefs.SaveRank(0);
            // The offline case is last because the network stays removed for the rest of this
            // test.
            if (!(Boolean) c[1]) {
                shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }

            new ScoreUpdate(host, 2, coin).execute();
            JobSupport.idleUntil(() -> prefs.GetUserInfo().score == 12, 5000);
            awaitQueuedTasks(); // an upload would have been queued before this

            UserInfo saved = prefs.GetUserInfo();
            assertEquals("12", ((TextView) host.findViewById(R.id.tvScore)).getText().toString());
            // The best becomes the larger of the stored best and 2: 0 gives 2, and 5 stays 5.
            assertEquals(c[3], saved.highestscore);
            assertEquals("rank, case " + c[0] + "/" + c[1], 0, saved.rank);
        }
    }

    /** Waits for an empty AsyncTask queued behind the app's tasks (serial executor). */
    private static void awaitQueuedTasks() throws InterruptedException {
        // An array, because the inner class and the lambda can only capture effectively final
        // locals.
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        JobSupport.idleUntil(() -> done[0], 10000);
    }
}
