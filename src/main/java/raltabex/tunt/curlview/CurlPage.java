package raltabex.tunt.curlview;

import android.graphics.Bitmap;

/*
 * One page of the page view: the front and back images that the page provider fills.
 */
public class CurlPage {

    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;

    private Bitmap mTextureFront;
    private Bitmap mTextureBack;

    /**
     * Any side other than SIDE_BACK reads the front. The result is null until the provider has set
     * that side.
     */
    public Bitmap getTexture(int side) {
        return side == SIDE_BACK ? mTextureBack : mTextureFront;
    }

    /**
     * Any side other than SIDE_BACK writes the front.
     */
    public void setTexture(Bitmap texture, int side) {
        if (side == SIDE_BACK) {
            mTextureBack = texture;
        } else {
            mTextureFront = texture;
        }
    }
}
