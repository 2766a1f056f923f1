/*
 * Downloads an image by HTTP GET, decodes it into a Bitmap, caches it as a PNG file in the app's
 * private files directory, and reads such files back. The Authorization header value is read once
 * in the constructor from a raw resource through Security.readNewTxt. loadImageFromURL saves every
 * image it decodes under the given name, so getImageFromInternalStorage can later return it by
 * that name without the network.
 */
package raltabex.tunt.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import raltabex.tunt.data.Security;
import raltabex.tunt.moneycounting.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ManagementImage {

    Context vContext;
    String vSck;

    public ManagementImage(Context pContext) throws UnsupportedEncodingException {
        vContext = pContext;

        InputStream inputStream = vContext.getResources().openRawResource(R.raw.sck);
        vSck = Security.readNewTxt(vContext, inputStream);
    }

    public Bitmap loadImageFromURL(String fileUrl, String imageName) {
        Bitmap imgBitmap = null;
        HttpURLConnection conn = null;
        try {
            URL myFileUrl = new URL(fileUrl);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("Authorization", vSck);
            conn.setRequestProperty("Accept", "image/jpeg, image/pjpeg, image/pjpeg, image/png, */*");
            conn.connect();

            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode; then nothing is saved and null
            // is returned.
            imgBitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {

        } finally {
            if (conn != null) conn.disconnect();
        }
        // This runs after the finally block, so the file is written after the connection has
        // already been closed.
        if (imgBitmap != null) {
            saveImageToInternalStorage(imgBitmap, imageName);
        }

        return imgBitmap;
    }

    public Bitmap getImageFromInternalStorage(String imageName) {
        Bitmap b = null;
        String strInputPath = vContext.getFilesDir().getAbsolutePath() + "/" + imageName;
        try {
            System.gc();
            b = null;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel and has no alpha channel, half the memory of
            // ARGB_8888; a sample size of 1 decodes at full resolution.
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            o.inDither = true;
            o.inSampleSize = 1;
            b = BitmapFactory.decodeFile(strInputPath, o);
        } catch (Exception e) {
        }
        return b;
    }

    public boolean saveImageToInternalStorage(Bitmap image, String name) {
        boolean result = false;
        try {
            FileOutputStream fileOutputStream = vContext.openFileOutput(name, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value of 100 is ignored; MODE_PRIVATE overwrites any
            // file already saved under this name.
            image.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
}
