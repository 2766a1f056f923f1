/*
 * Pushes the stored score of the current user to the server in the background and saves the rank
 * the server sends back. The constructor reads the email, total score and highest score from
 * LocalParameters and loads the Authorization value from a raw resource, so all inputs are fixed
 * when the task is created. doInBackground posts them through UserAccountHandle.UpdateGrade and
 * keeps the reply fields. onPostExecute then runs on the UI thread and saves the rank only when
 * success is "1".
 */
package raltabex.tunt.datanetwork;

import android.content.Context;
import android.os.AsyncTask;

import raltabex.tunt.data.Security;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.models.UserInfo;
import raltabex.tunt.moneycounting.R;

import java.io.InputStream;

import org.json.JSONObject;

public class ScoreServerUpdate extends AsyncTask<Void, Void, Void> {

    String vEmail;
    String vTotalScore;
    String vHighestScore;
    String vRank;
    String vSuccess;
    String vError;
    String vSck = "";

    LocalParameters lcPara;
    UserInfo userinfo;
    UserAccountHandle accountHandle;
    Context vContext;

    public ScoreServerUpdate(Context pContext) {
        vContext = pContext;

        lcPara = new LocalParameters(vContext);
        userinfo = lcPara.GetUserInfo();
        vEmail = userinfo.email;
        vHighestScore = userinfo.highestscore + "";
        vTotalScore = userinfo.score + "";

        accountHandle = new UserAccountHandle(vContext);

        InputStream inputStream = vContext.getResources().openRawResource(R.raw.sck);
        vSck = Security.readNewTxt(vContext, inputStream);
    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // A null reply from a failed request or parse throws on the next line and is caught
            // below, leaving vSuccess null so that nothing is saved.
            JSONObject json = accountHandle.UpdateGrade(vEmail, vTotalScore, vHighestScore, vSck);

            vSuccess = json.getString("success");
            vError = json.getString("error");
            if (vSuccess.equalsIgnoreCase("1")) {
                vRank = json.getString("rank");
            }

        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        if ("1".equalsIgnoreCase(vSuccess)) {
            try {
                // If rank is missing or not a number, the parse fails and the previous
                // userinfo.rank is saved again unchanged.
                userinfo.rank = Integer.parseInt(vRank);
            } catch (Exception e) {

            }
            lcPara.SaveRank(userinfo.rank);

        }

        super.onPostExecute(result);
    }

}
