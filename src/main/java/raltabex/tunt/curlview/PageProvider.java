/*
 * Supplies the curl view with page images and a running money total. updatePage picks a random
 * position in moneylist, adds that entry's value to mnValue, and draws the bitmaps at the same
 * position in bitmap_back and bitmap_front onto the page; getMoneyValue reports the total. Work is
 * done only when the index passes curPageIndex, or at index 0 while curPageIndex is still 0, which
 * resets the total.
 */
package raltabex.tunt.curlview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import raltabex.tunt.models.Money;

import java.util.ArrayList;
import java.util.Random;

public class PageProvider implements CurlView.PageProvider {
	/**
	 * Sum of the values added since the last reset at page 0.
	 */
	public int mnValue = 0;
	/**
	 * Calls with an index at or below this leave the page and total untouched, except index 0
	 * while this is still 0.
	 */
	int curPageIndex = 0;
	/**
	 * Grows by one for each page that updatePage draws.
	 */
	int pgCount;
	public ArrayList<Bitmap> bitmap_front;
	public ArrayList<Bitmap> bitmap_back;
	public ArrayList<Money> moneylist;
	Context context;

	public PageProvider(Context context, int pgCount, ArrayList<Bitmap> bitmap_front, ArrayList<Bitmap> bitmap_back,
			ArrayList<Money> moneylist) {
		this.pgCount = pgCount;
		this.bitmap_front = bitmap_front;
		this.bitmap_back = bitmap_back;
		this.moneylist = moneylist;
		this.context = context;
	}

	@Override
	public int getPageCount() {
		return pgCount;
	}

	@Override
	public int getMoneyValue() {
		return mnValue;
	}

	// p == 1 draws the back bitmap, anything else the front bitmap
	private Bitmap loadBitmap(int width, int height, int index, int p) {
		// The dark fill shows around the image wherever its aspect ratio differs from the page.
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF202830);

		Canvas c = new Canvas(b);

		Drawable d;
		System.gc();

				if (p == 1) {
				d = new BitmapDrawable(context.getResources(),
						bitmap_back.get(index));

			} else {
				d = new BitmapDrawable(context.getResources(),
						bitmap_front.get(index));
			}

			int marginLeft = 0;
			int marginTop = 0;
			int marginRight = 0;
			int marginBottom = 0;

			Rect imageBounds = new Rect(0, 0,
					width - 0, height - 0);

			// Size of the image
			int imageWidth = imageBounds.width() - marginLeft - marginRight;
			// Fits the image to the width, then to the height if too tall; for a 400x600 page and
			// a 200x100 image, the size is 400x200 and the top offset is (600-200)/2 = 200.
			int imageHeight = imageWidth
					* d.getIntrinsicHeight()
					/ d.getIntrinsicWidth();
			if (imageHeight > imageBounds.height() - marginTop - marginBottom) {
				imageHeight = imageBounds.height() - marginTop - marginBottom;
				imageWidth = imageHeight * d.getIntrinsicWidth()
						/ d.getIntrinsicHeight();
			}
			imageBounds.left += (imageBounds.width() - imageWidth) / 2
					- marginLeft;
			imageBounds.right = imageBounds.left + imageWidth + marginLeft
					+ marginRight;
			imageBounds.top += (imageBounds.height() - imageHeight) / 2
					- marginTop;
			imageBounds.bottom = imageBounds.top + imageHeight + marginTop
					+ marginBottom;

			Paint p2 = new Paint();
			p2.setColor(0xFFC0C0C0);

			// With all margins zero, this grey backing is exactly the image area.
			c.drawRect(imageBounds, p2);
			imageBounds.left += marginLeft;
			imageBounds.right -= marginRight;
			imageBounds.top += marginTop;
			imageBounds.bottom -= marginBottom;
			d.setBounds(imageBounds);
			d.draw(c);

			return b;
		}

	@Override
	public void updatePage(CurlPage page, int width, int height, int index) {
		try{
		Random r = new Random();

			// a random banknote is shown on each newly turned page
			int rnd=r.nextInt(moneylist.size() - 1 - 0 + 1) + 0;
			
			if (index < getPageCount()) {
				if ((curPageIndex < index)||(curPageIndex==0 && index==0)) {
					if(curPageIndex==0 && index==0){mnValue=0;}
						mnValue = mnValue + moneylist.get(rnd).value;

						// The same rnd indexes the bitmap lists, so the value added and the
						// picture come from matching positions.
						page.setTexture(loadBitmap(width, height, rnd, 1), 2);
						page.setTexture(loadBitmap(width, height, rnd, 2), 1);

					pgCount++;
					curPageIndex = index;
				}
			}
	}catch(Exception e){	}
	}
}
