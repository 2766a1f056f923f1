/*
 * Shows one page at a time from a page provider and turns pages with horizontal swipes. Setting
 * the provider, changing the index or changing size all run updatePage. It sets the page rectangle
 * from the margins, takes or creates the cached CurlPage for the index, lets the provider fill it
 * and requests a redraw. onDraw then scales that page's front bitmap into the rectangle. Money
 * totals come from the provider.
 */
package raltabex.tunt.curlview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/*
 * The page view of the counting round. Pages turn flat: a swipe from right to left shows the next
 * page, a swipe from left to right the previous one. The 3D page-curl renderer is not rebuilt.
 */
public class CurlView extends View {

    // Page provider and size observer that the activity hands in
    public interface PageProvider {
        int getPageCount();

        int getMoneyValue();

        /**
         * Receives the cached page for the index and the pixel size of the page rectangle; onDraw
         * shows whatever front bitmap the page holds afterwards.
         */
        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface SizeChangedObserver {
        void onSizeChanged(int width, int height);
    }

    private PageProvider mPageProvider;
    private SizeChangedObserver mSizeChangedObserver;
    /**
     * Pages by index, created on first visit and kept, so going back hands the provider the same
     * CurlPage again.
     */
    private SparseArray<CurlPage> mPages = new SparseArray<CurlPage>();
    private int mCurrentIndex = 0;
    private int mViewMode = 1;
    private float mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    private boolean mEnableTouchPressure = false;
    private RectF mPageRect = new RectF();
    private float mTouchDownX;

    public CurlView(Context context) {
        super(context);
    }

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the current page at once only if the view already has a size; otherwise the first fill
     * waits for onSizeChanged.
     */
    public void setPageProvider(PageProvider pageProvider) {
        mPageProvider = pageProvider;
        updatePage();
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        mSizeChangedObserver = observer;
    }

    /**
     * Takes the index as given; only the swipe handler keeps it between 0 and getPageCount() - 1.
     */
    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        updatePage();
    }

    public void setViewMode(int viewMode) {
        mViewMode = viewMode;
    }

    // Margins are fractions of the view's width and height
    public void setMargins(float left, float top, float right, float bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setEnableTouchPressure(boolean enableTouchPressure) {
        mEnableTouchPressure = enableTouchPressure;
    }

    // Pages shown so far: the current index plus one
    public int getPageCounted() {
        return mCurrentIndex + 1;
    }

    public int getMoneyValue() {
        return mPageProvider == null ? 0 : mPageProvider.getMoneyValue();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeChangedObserver != null) {
            mSizeChangedObserver.onSizeChanged(w, h);
        }
        // A rotation or relayout asks the provider again for the same index.
        updatePage();
    }

    // Asks the provider to fill the current page at the page's size, inside the margins
    private void updatePage() {
        int w = getWidth();
        int h = getHeight();
        // Before layout the size is 0; setPageProvider or onSizeChanged repeat the call later.
        if (mPageProvider == null || w == 0 || h == 0) {
            return;
        }
        // Margins are cut from each edge: on a 400-wide view with left and right 0.1, the page
        // runs from x 40 to 360, 320 pixels wide.
        mPageRect.set(w * mMarginLeft, h * mMarginTop, w - w * mMarginRight, h - h * mMarginBottom);
        CurlPage page = mPages.get(mCurrentIndex);
        if (page == null) {
            page = new CurlPage();
            mPages.put(mCurrentIndex, page);
        }
        mPageProvider.updatePage(page, (int) mPageRect.width(), (int) mPageRect.height(), mCurrentIndex);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CurlPage page = mPages.get(mCurrentIndex);
        Bitmap front = page == null ? null : page.getTexture(CurlPage.SIDE_FRONT);
        if (front != null) {
            // A null source rect scales the whole bitmap into mPageRect.
            canvas.drawBitmap(front, null, mPageRect, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        switch (me.getAction()) {
            // Consuming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = me.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = me.getX() - mTouchDownX;
                // A turn needs more than an eighth of the width. On 400 pixels, a move from 360 to
                // 40 gives dx -320, past -50, and shows the next page; a 40-pixel move does
                // nothing. Forward stops at the provider's last page.
                if (dx < -getWidth() / 8f && mPageProvider != null
                        && mCurrentIndex < mPageProvider.getPageCount() - 1) {
                    setCurrentIndex(mCurrentIndex + 1);
                } else if (dx > getWidth() / 8f && mCurrentIndex > 0) {
                    // Backward stops at index 0.
                    setCurrentIndex(mCurrentIndex - 1);
                }
                return true;
        }
        return true;
    }
}
