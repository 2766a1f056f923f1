// Stand-in for the Google Mobile Ads SDK class AdView (not served here): a plain View that, once
// loaded, measures to its AdSize (in dp) and draws a grey box with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private boolean loaded;
    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdView(Context context) {
        super(context);
        boxPaint.setColor(Color.rgb(0x9E, 0x9E, 0x9E));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().density);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /**
     * The request is ignored and the view is marked loaded at once, whereas the SDK's AdView
     * fetches an ad asynchronously and can fail to load.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        requestLayout();
        invalidate();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        loaded = false;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        if (loaded && adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            w = Math.round(adSize.getWidth() * density);
            h = Math.round(adSize.getHeight() * density);
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loaded || adSize == null) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), boxPaint);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, y, textPaint);
    }
}
