/*
 * Plays the end-of-round score reveal on an Activity's views. On a background thread it counts
 * each digit of the score up from 0 in its own image view, ticking a sound every 200 ms. When
 * counting ends, UpdateScore on the UI thread flies a coin image once per point of score and
 * starts ScoreUpdate. After a delay scaled to the score, it clears the coin, pulses the share
 * button, shows the rank and the award picked by ProcessAward, and arms the close frame to return
 * to MainActivity.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.UserInfo;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class ImageUpdate extends AsyncTask<Void, Integer, Void> {
    Context vContext;
    ImageView vImgNum0;
    ImageView vImgNum1;
    ImageView vImgNum2;
    ImageView vImgNum3;
    ImageView vImgAward;
    ImageView vImgShare;
    TextView vTvRank;
    int vScore;
    MediaPlayerHandle vMpHandle_Runningnum;
    MediaPlayerHandle vMpHandle_CoinRun;
    RelativeLayout relScore;
    ImageView imgScore;
    LinearLayout vFrmClose;
    LocalParameters lcPara;
    UserInfo userinfo = null;
    int vHighestScore;
    /**
     * len is the index of the next character to count, moving leftward; pos is the digit view it
     * goes to, with 0 for the ones digit.
     */
    int len = 0;
    int pos = 0;
    char[] vNumChars = null;
    ObjectAnimator animAward;
    /**
     * Indexed by digit value: entry d is the image for digit d.
     */
    final int[] vNumberOnlyList = { R.drawable.fire_numberonly0,R.drawable.fire_numberonly1,R.drawable.fire_numberonly2,R.drawable.fire_numberonly3,R.drawable.fire_numberonly4,
            R.drawable.fire_numberonly5,R.drawable.fire_numberonly6,R.drawable.fire_numberonly7,R.drawable.fire_numberonly8,R.drawable.fire_numberonly9};


    public ImageUpdate(Context context,ImageView vImgNum0,ImageView vImgNum1,ImageView vImgNum2,ImageView vImgNum3,ImageView vImgAward,
                       ImageView vImgShare,TextView vTvRank,LinearLayout vFrmClose,int vScore,
                       MediaPlayerHandle mMediaPlayerHandle,MediaPlayerHandle vmpHandle_CoinRun)
    {
        this.vContext = context;
        this.vImgNum0 = vImgNum0;
        this.vImgNum1 = vImgNum1;
        this.vImgNum2 = vImgNum2;
        this.vImgNum3 = vImgNum3;
        this.vImgAward = vImgAward;
        this.vImgShare = vImgShare;
        this.vTvRank = vTvRank;
        this.vScore = vScore;
        this.vMpHandle_Runningnum = mMediaPlayerHandle;
        this.vMpHandle_CoinRun = vmpHandle_CoinRun;

        // The context must be an Activity, because the coin area and the score button are looked
        // up in its current layout.
        relScore = (RelativeLayout) ((Activity)vContext).findViewById(R.id.relScorerun);
        imgScore = (ImageView) ((Activity)vContext).findViewById(R.id.btnScore);
        this.vFrmClose = vFrmClose;

        // If loading the stored user info throws, vHighestScore stays 0, so any positive score
        // counts as a new best in ProcessAward.
        try {
            lcPara = new LocalParameters(vContext);
            userinfo = lcPara.GetUserInfo();
            vHighestScore = userinfo.highestscore;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        // E.g. a score of 305 gives the chars '3','0','5' and len 2, the index of the ones digit.
        char[] vArrChar = (""+vScore).toCharArray();
        vNumChars = vArrChar;
        len = vArrChar.length -1;
    }

    @Override
    protected Void doInBackground(Void... params) {
        pos = 0;
        // count each digit up from 0, starting with the last one
        while ((len >= 0) )
        {
            int vIntNum = Integer.parseInt(Character.toString(vNumChars[len]));
            // A digit d sends d+1 updates, 0 through d, each followed by a sound and a 200 ms
            // wait; for 305 that is 6, 1 and 4 updates, about 2.2 s in all.
            for(int tot = 0;tot <= vIntNum;tot++)
            {
                // Delivered later on the UI thread; vImgNum0 gets the ones digit, vImgNum1 the
                // tens and so on, and positions above 3 match no case.
                publishProgress(tot, pos);
                try {
                    vMpHandle_Runningnum.MediaPlayer_Start(true);
                    Thread.sleep(200);
                }
                catch (InterruptedException ex)
                {
                    ex.printStackTrace();
                }
            }
            len = len-1;
            pos = pos +1;
        }
        // pos ends one past the last digit placed; stepping back leaves it on the position of the
        // highest digit.
        pos = pos-1;
        return null;
    }

    @Override
    protected void onProgressUpdate(final Integer... values) {
        try {
            int vvalue = values[0];
            // The digit view comes with the value, since the background thread may have moved pos
            // on by the time this update is delivered.
            switch (values[1])
            {
                case 0:

                    vImgNum0.setVisibility(View.VISIBLE);
                    vImgNum0.setImageResource(vNumberOnlyList[vvalue]);
                    vImgNum0.invalidate();
                    break;
                case 1:
                    vImgNum1.setVisibility(View.VISIBLE);
                    vImgNum1.setImageResource(vNumberOnlyList[vvalue]);
                    vImgNum1.invalidate();
                    break;
                case 2:
                    vImgNum2.setVisibility(View.VISIBLE);
                    vImgNum2.setImageResource(vNumberOnlyList[vvalue]);
                    vImgNum2.invalidate();
                    break;
                case 3:
                    vImgNum3.setVisibility(View.VISIBLE);
                    vImgNum3.setImageResource(vNumberOnlyList[vvalue]);
                    vImgNum3.invalidate();
                    break;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the UI thread after counting ends, so UpdateScore may add views and start
        // animations.
        UpdateScore();
    }

    private void UpdateScore()
    {
        // A temporary coin, squashed to half width, that is added to relScore and removed again by
        // the delayed runnable.
        ImageView imgCoinScore = new ImageView(vContext);
        imgCoinScore.setImageDrawable(vContext.getResources().getDrawable(R.drawable.fire_coin));
        LinearLayout.LayoutParams mLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParam.gravity = Gravity.CENTER;
        imgCoinScore.setLayoutParams(mLayoutParam);
        imgCoinScore.setScaleX(0.5f);

        imgCoinScore.invalidate();

        relScore.addView(imgCoinScore);
        relScore.invalidate();

        // Each delta is half the score button's size minus half of relScore's, e.g. widths 100 and
        // 400 give 50 - 200 = -150 px along x.
        int v_CoinWidth = relScore.getWidth()/2;
        int v_CoinHeight = relScore.getHeight()/2;
        int v_SrcWidth = imgScore.getWidth()/2;
        int v_SrcHeight = imgScore.getHeight()/2;

        int v_DeltaX = v_SrcWidth - v_CoinWidth;
        int v_DeltaY = v_SrcHeight - v_CoinHeight;

        // The repeat count adds runs after the first, so the 100 ms flight plays vScore times,
        // e.g. 20 flights over 2000 ms for a score of 20.
        int vLoops = vScore - 1;
        TranslateAnimation translate=new TranslateAnimation( 0.0f, v_DeltaX, 0.0f,  v_DeltaY);
        translate.setDuration(100);
        translate.setRepeatMode(Animation.RESTART);
        translate.setRepeatCount(vLoops);
        imgCoinScore.setAnimation(translate);
        imgCoinScore.invalidate();

        ScoreUpdate mScoreUpdat = new ScoreUpdate(vContext, vScore,vMpHandle_CoinRun);
        mScoreUpdat.execute();
        // Created on the UI thread, so the delayed runnable also runs there and may touch views.
        Handler handler = new Handler() ;
        // The delay of 150 ms per extra point outlasts the flights, e.g. a score of 20 waits 2850
        // ms against 2000 ms of flight.
        handler.postDelayed(new Runnable() {
            public void run() {

                relScore.removeAllViews();
                vImgShare.setVisibility(View.VISIBLE);
                // The share button pulses between 0.8 and 1.2 scale on both axes, one second per
                // pass, reversing with no end.
                ObjectAnimator anim = ObjectAnimator.ofFloat(vImgShare,  "scaleX", 0.8f,1.2f,0.8f);
                anim.setDuration(1000L);
                anim.setRepeatCount(ValueAnimator.INFINITE);
                anim.setRepeatMode(ObjectAnimator.REVERSE);
                anim.start();

                ObjectAnimator mAnimy = ObjectAnimator.ofFloat(vImgShare,  "scaleY", 0.8f,1.2f,0.8f);
                mAnimy.setDuration(1000L);
                mAnimy.setRepeatCount(ValueAnimator.INFINITE);
                mAnimy.setRepeatMode(ObjectAnimator.REVERSE);
                mAnimy.start();

                vImgShare.invalidate();

                vTvRank.setVisibility(View.VISIBLE);
                vTvRank.invalidate();

                // Sets animAward before the close listener below can run, so its cancel call has
                // an animator to stop.
                ProcessAward();

                vFrmClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The endless animations stop with the screen
                        anim.cancel();
                        mAnimy.cancel();
                        animAward.cancel();
                        Intent mIntent = new Intent(vContext, MainActivity.class);
                        ((Activity)vContext).startActivity(mIntent);
                        ((Activity)vContext).finish();
                        ((Activity)vContext).overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
                    }
                });

            }
        } , vLoops * 150);
    }


    private void ProcessAward()
    {
        // Tiers by score are under 20, 20–34, 35–49 and 50 or more, e.g. 42 picks
        // fire_award_supperjob.
        if(vScore < 20)
        {
            vImgAward.setVisibility(View.VISIBLE);
            vImgAward.setImageResource(R.drawable.fire_award_good);
        }
        else if(vScore < 35)
        {
            vImgAward.setVisibility(View.VISIBLE);
            vImgAward.setImageResource(R.drawable.fire_award_rathergood);
        }
        else if(vScore < 50)
        {
            vImgAward.setVisibility(View.VISIBLE);
            vImgAward.setImageResource(R.drawable.fire_award_supperjob);
        }
        else
        {
            vImgAward.setVisibility(View.VISIBLE);
            vImgAward.setImageResource(R.drawable.fire_award_excellent);
        }
        // Tilts the award 0 to 10 degrees about the x axis and back, one second per pass, until
        // the close tap cancels it.
        ObjectAnimator anim = ObjectAnimator.ofFloat(vImgAward,  "rotationX", 0f, 10f,0f);
        anim.setDuration(1000L);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();
        animAward = anim;
        // vHighestScore was read at construction, so this compares with the best before this
        // round; a new best swaps the image while the same tilt keeps running on the view.
        if(vScore > vHighestScore)
        {
            vImgAward.setImageResource(R.drawable.fire_bestscore);
        }

        vImgAward.invalidate();
    }
}
