package raltabex.tunt.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
Purpose    : Reads the key text (raw resource sck) that the app sends as its Authorization value
 */
public class Security {

    // Returns the text of the stream without line breaks, and closes the stream
    public static String readNewTxt(Context vContext, InputStream inputStream) {
        StringBuilder text = new StringBuilder();
        try {
            // Lines are joined with nothing between them, so "ab" and "cd" become "abcd".
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            reader.close();
        } catch (IOException e) {
            // On a read error, whatever was read before the failure is returned.
            e.printStackTrace();
        }
        return text.toString();
    }
}
