/*
 * Wraps the score server's endpoints. Each method builds the form fields for one request and
 * passes them, with the caller's authorization string, to one shared JSONParser, then returns the
 * parsed reply. Login, registration, grade update and rank lookup send user fields, while the two
 * list requests send no body. JSONParser already catches exceptions from the request and from
 * parsing, so a failure shows up here as a null return rather than through these catch blocks.
 * Only the login and register catch blocks log.
 */
package raltabex.tunt.datanetwork;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserAccountHandle {
    Context context;

    String urlLogin;
    String urlRegister;
    String urlGethighgradelist;
    String urlGettophighestgradelist;
    String urlUpdateGrade;
    String urlGetUserRank;

    /**
     * The results of this parser sit in JSONParser's static fields, which every other handle
     * shares.
     */
    JSONParser jsonParser;

    public UserAccountHandle(Context mContext) {
        context = mContext;

        // All six endpoints share one base URL, so moving the server means changing each of these
        // strings.
        urlLogin = "https://scoreserver.example/CMG/cmlogin.php";
        urlRegister = "https://scoreserver.example/CMG/cmregistry.php";
        urlGethighgradelist = "https://scoreserver.example/CMG/cmgetHighGradeList.php";
        urlGettophighestgradelist = "https://scoreserver.example/CMG/cmgetTopHighestGradeList.php";
        urlUpdateGrade = "https://scoreserver.example/CMG/cmupdategrade.php";
        urlGetUserRank = "https://scoreserver.example/CMG/cmgetUserRank.php";

        jsonParser = new JSONParser();

    }

    public JSONObject loginUser(String email, String password, String authorization) {
        JSONObject jsonObject = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // Field names are sent exactly as written and must match the names the server script
        // reads.
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("password", password));

        try {
            jsonObject = jsonParser.getJSONFromUrl(urlLogin, params, authorization);
        } catch (Exception e) {
            jsonObject = null;
            Log.d("moneyapp", "JSONobject creation is unsuccesful " + e.toString());
        }

        return jsonObject;
    }

    public JSONObject registerUser(String name, String email, String password, String authorization) {
        JSONObject jsonObject = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("password", password));

        try {
            jsonObject = jsonParser.getJSONFromUrl(urlRegister, params, authorization);
        } catch (Exception e) {
            jsonObject = null;
            Log.d("moneyapp", "JSONobject creation is unsuccesful " + e.toString());
        }

        return jsonObject;
    }

    /**
     * The scores arrive as strings; ScoreServerUpdate builds them from the stored numbers by
     * appending an empty string.
     */
    public JSONObject UpdateGrade(String email, String totalgrade, String highestgrade, String authorization) {
        JSONObject jsonObject = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("email", email));
        // The server gets the scores under the names totalgrade and highestgrade, not score.
        params.add(new BasicNameValuePair("totalgrade", totalgrade));
        params.add(new BasicNameValuePair("highestgrade", highestgrade));

        try {
            jsonObject = jsonParser.getJSONFromUrl(urlUpdateGrade, params, authorization);
        } catch (Exception e) {
            jsonObject = null;
        }

        return jsonObject;
    }


    public JSONObject GetRank(String email, String authorization) {
        JSONObject jsonObject = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // Only the email identifies the user whose rank is looked up.
        params.add(new BasicNameValuePair("email", email));

        try {
            jsonObject = jsonParser.getJSONFromUrl(urlGetUserRank, params, authorization);
        } catch (Exception e) {
            jsonObject = null;
        }

        return jsonObject;
    }

    public JSONObject getHighGradeList(String authorization) {

        JSONObject jsonObject = null;
        try {
            // null params make JSONParser skip setEntity, so the server receives only the
            // Authorization header.
            jsonObject = jsonParser.getJSONFromUrl(urlGethighgradelist, null, authorization);
        } catch (Exception e) {

        }

        return jsonObject;
    }

    public JSONObject getTopHighestGradeList(String authorization) {
        JSONObject jsonObject = null;
        try {
            // Same empty-body request as getHighGradeList, sent to the top-highest list endpoint.
            jsonObject = jsonParser.getJSONFromUrl(urlGettophighestgradelist, null, authorization);
        } catch (Exception e) {

        }

        return jsonObject;
    }
}
