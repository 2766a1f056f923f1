/*
 * Checks the ranking task against the score server that UserAccountHandle talks to. A registered
 * player's tap opens HighgradeActivity, and background work then fills its list and rank label
 * while the test waits in real time. Accounts are created with JobSupport.uniqueName so that
 * repeated runs never clash. The third test starts HighgradeActivity directly, for an account the
 * server does not have, to check that the cached rank is kept.
 */
package raltabex.tunt.moneycounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import raltabex.tunt.data.Security;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.datanetwork.UserAccountHandle;
import raltabex.tunt.models.UserGrade;
import raltabex.tunt.models.UserInfo;

/** Job 10: the ranking (MainActivity imgHighGrade, HighgradeActivity) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RankingJobTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        JobSupport.hostMedia();
    }

    @After
    public void stopTimer() {
        if (main != null && main.timer != null) main.timer.cancel();
    }

    @Test
    public void registeredPlayerUploadsTheScoreAndSeesRankAndTopList() throws Exception {
        String name = JobSupport.uniqueName();
        String email = name + "@example.com";
        // The key is read from the raw resource through Security.readNewTxt and passed to each
        // server call.
        String key = Security.readNewTxt(ctx, ctx.getResources().openRawResource(R.raw.sck));
        UserAccountHandle server = new UserAccountHandle(ctx);
        assertEquals("1", server.registerUser(name, email, "secret1", key).getString("success"));
        // a best score above everyone's, so this player is first
        JSONArray top = server.getTopHighestGradeList(key).getJSONArray("user");
        // One above the current top score, or 100 if the list is empty. For example, a top score
        // of 250 gives 251, so this player must come first.
        int best = top.length() == 0 ? 100 : top.getJSONObject(0).getInt("HighestGrade") + 1;
        UserInfo player = new UserInfo(name, email, "secret1", true);
        player.score = best + 50;
        player.highestscore = best;
        new LocalParameters(ctx).SaveUser(player);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgHighGrade).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HighgradeActivity.class.getName(), next.getComponent().getClassName());
        // Parent 2 marks the menu as the caller, the same value RegistrationJobTest passes for the
        // menu.
        assertEquals(2, next.getIntExtra("Parent", -1));

        HighgradeActivity ranking = Robolectric.buildActivity(HighgradeActivity.class, next).setup().get();
        ListView list = ranking.findViewById(R.id.lstHighGrade);
        TextView rank = ranking.findViewById(R.id.tvRank);
        String loading = ctx.getString(R.string.Highgrade_loading_notice);
        // Waits up to 20 s of real time until the list has an adapter and the rank label no longer
        // shows the loading notice.
        JobSupport.idleUntil(() -> list.getAdapter() != null && !loading.contentEquals(rank.getText()), 20000);

        assertEquals("1", rank.getText().toString());
        assertEquals(1, new LocalParameters(ctx).GetUserInfo().rank);
        ListAdapter rows = list.getAdapter();
        // Row 0 is a header whose Username holds the column label. That is why the count is one
        // more than the server's list, and why this player is row 1.
        assertEquals(ctx.getString(R.string.Highgrade_Cell_Player), ((UserGrade) rows.getItem(0)).Username);
        assertEquals(1 + server.getTopHighestGradeList(key).getJSONArray("user").length(), rows.getCount());
        UserGrade first = (UserGrade) rows.getItem(1);
        assertEquals(name, first.Username);
        // The grades come back as strings: best and best + 50 as uploaded from the saved player.
        assertEquals("" + best, first.HighestGrade);
        assertEquals("" + (best + 50), first.TotalGrade);
    }

    @Test
    public void unregisteredPlayerIsOfferedRegistration() throws Exception {
        // No player was saved, so the menu treats this player as unregistered.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgHighGrade).performClick();
        JobSupport.idleFor(0);
        // Nothing starts; instead a dialog offers registration, and its positive button must open
        // UserActivity with Parent 2.
        assertNull(shadowOf(main).getNextStartedActivity());

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.Firework_Dialog_User_Content), shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JobSupport.idleFor(0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("Parent", -1));
    }

    @Test
    public void rankingKeepsTheCachedRankWhenTheServerHasNone() throws Exception {
        String name = JobSupport.uniqueName();
        // Neither the name nor the e-mail domain was registered, so the server has no rank for
        // this player.
        UserInfo player = new UserInfo(name, name + "@unknown.example.com", "secret1", true);
        player.rank = 7;
        new LocalParameters(ctx).SaveUser(player);

        Intent intent = new Intent(ctx, HighgradeActivity.class).putExtra("Parent", 2);
        HighgradeActivity ranking = Robolectric.buildActivity(HighgradeActivity.class, intent).setup().get();
        ListView list = ranking.findViewById(R.id.lstHighGrade);
        TextView rank = ranking.findViewById(R.id.tvRank);
        // Waits only for the adapter, then expects the cached 7 both on screen and in the saved
        // user.
        JobSupport.idleUntil(() -> list.getAdapter() != null, 20000);

        assertEquals("7", rank.getText().toString());
        assertEquals(7, new LocalParameters(ctx).GetUserInfo().rank);
    }
}
