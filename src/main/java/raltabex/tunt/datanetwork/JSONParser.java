/*
 * Sends a form-encoded POST to a URL with an Authorization header made from "basic " plus the
 * given string, reads the whole response body as UTF-8 text and parses it into a JSONObject. The
 * stream, the raw text and the parsed result are static fields, so every JSONParser instance
 * shares them and they keep the last call's values. Each call makes a new HTTP client and shuts it
 * down in the finally block, whether the call succeeds or fails.
 */
package raltabex.tunt.datanetwork;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class JSONParser {

    static InputStream is = null;
    static JSONObject jobj = null;
    static String json = "";

    public JSONParser() {

    }

    /**
     * Any failure is swallowed and the method returns null.
     */
    public JSONObject getJSONFromUrl(String url, List<NameValuePair> params, String authorization) {

        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost postMethod = new HttpPost(url);
            postMethod.addHeader("Authorization", "basic " + authorization);

            // With null params no entity is set, so the POST goes out with no body; the list
            // requests in UserAccountHandle rely on this.
            if (params != null) {
                postMethod.setEntity(new UrlEncodedFormEntity(params));
            }

            HttpResponse httpResponse = httpClient.execute(postMethod);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so a newline is added back after each line.
                sb.append(line + "\n");
            }
            is.close();

            json = sb.toString();

            jobj = new JSONObject(json);
        } catch (Exception e) {
            jobj = null;
        } finally {
            // Closes the connection, and with it the response stream.
            httpClient.getConnectionManager().shutdown();
        }

        return jobj;
    }
}
