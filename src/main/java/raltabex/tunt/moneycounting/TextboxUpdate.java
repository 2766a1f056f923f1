/*
 * Animates a money total on two text views and then plays a success or failure result scene before
 * leaving the screen. As an AsyncTask, doInBackground runs off the UI thread and sends partial
 * numbers through publishProgress; onProgressUpdate formats each one into both text views and
 * starts the counting sound. When counting ends, onPostExecute picks a random result icon, starts
 * its endless wobble, and runs ProcessAnimationOK or ProcessAnimationFail depending on the checked
 * flag. Each scene posts timed steps on Handlers, and its last step cancels the wobble, starts the
 * next activity and finishes the current one, so the Context must be an Activity.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import raltabex.tunt.ads.InterstitialAdsManagement;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.plattysoft.leonids.ParticleSystem;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Runs once per execute call; every view, sound handle and setting comes in through the
 * constructor and is shared by the background count and the UI steps.
 */
public class TextboxUpdate extends AsyncTask<Void, String, Void> {
    /**
     * Cast to Activity by the particle effects and the final step of both scenes, so it must be an
     * Activity.
     */
    Context vContext;
    /**
     * Anchor view that the failure scene's particle bursts are fired from.
     */
    View vNg;

    ImageView imgResult;
    ImageView imgMoneyNG;
    ImageView imgMoneyOK;
    ImageView imgNGtry;

    TextView tv;
    TextView tv1;

    /**
     * Selects the branch in onPostExecute: true runs the success scene, false the failure scene.
     */
    boolean checkedResult;

    /**
     * Not used for counting; it is only sent on as the "Score" extra when the success scene ends.
     */
    int mnPages;
    /**
     * The amount whose digits doInBackground counts up; each digit is parsed back to an int, so it
     * is expected to be zero or positive.
     */
    int mnValue;
    /**
     * Passed unchanged to every MediaPlayer_Start call in this class.
     */
    boolean isPlay = true;

    Animation animText_scale;

    Animation animMIcon_shake;
    Animation animMIcon_fadein;
    Animation animMIcon_fadeout;

    Animation animMNgroupOK_in, animMNgroupOK_out;
    Animation animMNgroupOK2;
    Animation animMNgroupNG;

    /**
     * Built in InitialInterAds; only the failure scene's last step uses it.
     */
    InterstitialAdsManagement interstitialAdsManagement;

    /**
     * Kept as a field so the last step of either scene can cancel the rotation that otherwise
     * repeats forever.
     */
    ObjectAnimator objImgAward = null;

    MediaPlayerHandle mpHandle_OK;
    MediaPlayerHandle mpHandle_NG;
    MediaPlayerHandle mpHandle_NG1;
    MediaPlayerHandle mpHandle_Runnumber;

    /**
     * Fields rather than locals so each scene's last Runnable can reach the Handlers used for its
     * earlier steps.
     */
    Handler myHandler0;
    Handler myHandler1;
    Handler myHandler2;
    Handler myHandler3;
    Handler myHandler4;
    Handler myHandler5;
    Handler myHandler6;
    Handler myHandler7;
    Handler myHandler8;
    Handler myHandler9;
    Handler myHandler10;

    /**
     * Loads every view animation here, so the resources must exist before execute; the ad object
     * is also built before any counting starts.
     */
    public TextboxUpdate(Context context, View view,
                         int mnValue,
                         int nPages,
                         TextView tvTextBox,
                         TextView tvTextBox1,
                         boolean checked,
                         ImageView imgResult,
                         ImageView imgMoneyNG,
                         ImageView imgMoneyOK,
                         ImageView imgNGtry,
                         MediaPlayerHandle mpHandle_OK,
                         MediaPlayerHandle mpHandle_NG,
                         MediaPlayerHandle mpHandle_NG1,
                         MediaPlayerHandle mpHandle_Runnumber,
                         boolean PlayState) {
        super();

        vContext = context;
        vNg = view;
        this.mnValue = mnValue;
        mnPages = nPages;
        tv = tvTextBox;
        tv1 = tvTextBox1;
        checkedResult = checked;
        this.imgResult = imgResult;
        this.imgMoneyNG = imgMoneyNG;
        this.imgMoneyOK = imgMoneyOK;
        this.imgNGtry = imgNGtry;

        //Set Animation
        animMIcon_fadein = AnimationUtils.loadAnimation(vContext, R.anim.textbox_img_fade_in);
        animMIcon_fadeout = AnimationUtils.loadAnimation(vContext, R.anim.textbox_img_fade_out);
        animMIcon_shake = AnimationUtils.loadAnimation(vContext, R.anim.textbox_img_shake);
        animText_scale = AnimationUtils.loadAnimation(vContext, R.anim.textbox_scale);
        animMNgroupOK_in = AnimationUtils.loadAnimation(vContext, R.anim.textbox_ok_scale_in);
        animMNgroupOK_out = AnimationUtils.loadAnimation(vContext, R.anim.textbox_ok_scale_out);
        animMNgroupOK2 = AnimationUtils.loadAnimation(vContext, R.anim.textbox_ok_rotate);
        animMNgroupNG = AnimationUtils.loadAnimation(vContext, R.anim.textbox_ng_alpha);

        this.mpHandle_OK = mpHandle_OK;
        this.mpHandle_NG = mpHandle_NG;
        this.mpHandle_NG1 = mpHandle_NG1;
        this.mpHandle_Runnumber = mpHandle_Runnumber;
        isPlay = PlayState;

        // Runs last in the constructor, so the ad is prepared while the count plays.
        InitialInterAds();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Holds the digits already settled, from the lowest place up; each new count value is the
        // running digit placed in front of it.
        String mStr = "";

        // Count each digit up from the lowest place, keeping the settled lower digits
        char[] chars = ("" + this.mnValue).toCharArray();
        // Walks from the last character, which is the ones place. For 305: ones shows 0..4 then 5;
        // tens is 0, so only "05" (shown as 5) is sent; hundreds shows 5, 105, 205, then 305.
        for (int i = chars.length - 1; i >= 0; i--) {
            String nValue = Character.toString(chars[i]);

            // The digit's value sets how many steps the inner loop takes before the digit settles.
            int nPages = Integer.parseInt(nValue);
            // Counts from 0 up to one below the digit; the true digit is sent by the publish after
            // this loop, so a 0 digit sends nothing here.
            for (int j = 0; j <= nPages - 1; j++) {
                // The background thread cannot touch views, so each value goes to onProgressUpdate
                // on the UI thread.
                publishProgress(j + mStr);
                try {
                    // Sets the pace: 150 ms per step, so the total time grows with the sum of the
                    // digits.
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Settles this digit in front of the lower ones before moving one place left.
            mStr = nValue + mStr;
            // Also sent when the digit is 0, so the text keeps up after a place with no counting
            // steps.
            publishProgress(mStr);
        }


        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Any failure to parse or format is swallowed, so one bad value skips a single update
        // without stopping the count.
        try {
            // Parsing drops leading zeros from partial strings, so "005" shows as 5.
            int nPages = Integer.parseInt(values[0]);
            // Adds grouping separators by the default locale: 1234567 becomes "1,234,567", and 305
            // stays "305".
            DecimalFormat fmt = new DecimalFormat("#,###,###");
            String strScore = fmt.format(nPages);

            tv.setText(strScore);
            tv1.setText(strScore);
            // Called on every update, so the counting sound restarts with each new value.
            mpHandle_Runnumber.MediaPlayer_Start(isPlay);
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the UI thread after doInBackground returns, so the Handlers made in the scene
     * methods post to the main thread.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Only the second text view gets the scale effect, marking the final value.
        tv1.startAnimation(animText_scale);

        if (checkedResult == true) {
            Random random = new Random();
            int nLow = 0;
            // random.nextInt(nHigh - nLow + 1) gives 0..length-1, so the pick is a valid index
            // into ICON_OK.
            int nHigh = ConstantDefinition.ICON_OK.length - 1;
            int nRandom2 = nLow + random.nextInt(nHigh - nLow + 1);

            imgResult.setImageResource(ConstantDefinition.ICON_OK[nRandom2]);

            //Animation Icon: Horizontal
            objImgAward = ObjectAnimator.ofFloat(imgResult, "rotationY", 0, 15, 0);
            // Rotation goes 0 to 15 to 0 degrees about the vertical axis over one second; REVERSE
            // with INFINITE repeats keeps it swinging until a scene's last step cancels it.
            objImgAward.setDuration(1000);
            objImgAward.setRepeatCount(ValueAnimator.INFINITE);
            objImgAward.setRepeatMode(ValueAnimator.REVERSE);
            objImgAward.start();
            imgResult.invalidate();

            //Show icon money_tree_ok
            imgMoneyOK.setVisibility(View.VISIBLE);
            // The success scene sets this view visible again, so this early show only repeats
            // that.
            imgMoneyOK.invalidate();
            mpHandle_OK.MediaPlayer_Start(isPlay);

            // Sound and wobble are started before the scene, whose steps run on timers from this
            // moment.
            ProcessAnimationOK();
        } else {
            Random random = new Random();
            int nLow = 0;
            // Same index range as the success branch: nextInt(length) gives 0 to length-1 in
            // ICON_NG.
            int nHigh = ConstantDefinition.ICON_NG.length - 1;
            int nRandom2 = nLow + random.nextInt(nHigh - nLow + 1);

            imgResult.setImageResource(ConstantDefinition.ICON_NG[nRandom2]);

            //Animation Icon: Horizontal
            objImgAward = ObjectAnimator.ofFloat(imgResult, "rotationY", 0, 15, 0);
            objImgAward.setDuration(1000);
            objImgAward.setRepeatCount(ValueAnimator.INFINITE);
            objImgAward.setRepeatMode(ValueAnimator.REVERSE);
            objImgAward.start();
            imgResult.invalidate();

            // Failure sound plays at once; the scene adds a second sound at some of its steps.
            mpHandle_NG.MediaPlayer_Start(isPlay);

            //Show icon money_tree_ng
            imgNGtry.setVisibility(View.VISIBLE);

            //Animation Icon: Alpha
            imgNGtry.startAnimation(animMNgroupNG);
            // The try-again icon fades by its alpha animation while the failure scene runs beside
            // it.
            imgNGtry.invalidate();

            // All failure timings count from this call, not from one another.
            ProcessAnimationFail();
        }
    }

    /**
     * On any exception the trace is printed and the ad field stays null.
     */
    private void InitialInterAds() {
        try {
            String strInterAdsID = vContext.getResources().getString(R.string.ad_Interstitial_id);
            interstitialAdsManagement = new InterstitialAdsManagement(vContext, strInterAdsID);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Timed failure scene on one image: each step swaps the picture to the next tree frame (0 to
     * 7) once per second, and particle bursts start at the one-second step. The fade-out comes at
     * 8 s and the screen leaves at 10 s.
     */
    private void ProcessAnimationFail() {
        //Animation Scene
        //Step:0
        imgMoneyNG.setImageResource(R.drawable.result_moneytree0);
        // Frame 0 fades in at once; the timed steps below replace it.
        imgMoneyNG.setVisibility(View.VISIBLE);
        imgMoneyNG.startAnimation(animMIcon_fadein);
        imgMoneyNG.invalidate();

        myHandler0 = new Handler();
        // At 1 s the tree shakes and changes to frame 1, and the first pair of particle bursts is
        // fired.
        myHandler0.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyNG.startAnimation(animMIcon_shake);
                imgMoneyNG.setImageResource(R.drawable.result_moneytree1);
                imgMoneyNG.invalidate();

                // Leonids burst: up to 30 falling pictures, each living 2000 ms, fired once from
                // vNg; the next burst adds up to 100 star sparks with the same settings.
                new ParticleSystem((Activity) vContext, 30, R.drawable.result_fail_falling0, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);

                new ParticleSystem((Activity) vContext, 100, R.drawable.fire_star_white, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);

            }
        }, 1000);

        //Step:1
        myHandler1 = new Handler();
        // At 2 s frame 2 is shown and the second failure sound plays; steps at 4 s, 5 s and 7 s
        // play it as well.
        myHandler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyNG.setImageResource(R.drawable.result_moneytree2);
                imgMoneyNG.invalidate();

                mpHandle_NG1.MediaPlayer_Start(isPlay);

                new ParticleSystem((Activity) vContext, 30, R.drawable.result_fail_falling0, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);

                new ParticleSystem((Activity) vContext, 100, R.drawable.fire_star_white, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);
            }
        }, 2000);

        //Step:2
        myHandler2 = new Handler();
        // Steps at 3 s and 6 s change the frame and fire particles but play no sound.
        myHandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyNG.setImageResource(R.drawable.result_moneytree3);
                imgMoneyNG.invalidate();

                new ParticleSystem((Activity) vContext, 30, R.drawable.result_fail_falling0, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);

                new ParticleSystem((Activity) vContext, 100, R.drawable.fire_star_white, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);
            }
        }, 3000);

        //Step:3
        myHandler3 = new Handler();
        myHandler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyNG.setImageResource(R.drawable.result_moneytree4);
                imgMoneyNG.invalidate();

                mpHandle_NG1.MediaPlayer_Start(isPlay);

                new ParticleSystem((Activity) vContext, 30, R.drawable.result_fail_falling0, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);

                new ParticleSystem((Activity) vContext, 100, R.drawable.fire_star_white, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);
            }
        }, 4000);

        //Step:4
        myHandler4 = new Handler();
        myHandler4.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyNG.setImageResource(R.drawable.result_moneytree5);
                imgMoneyNG.invalidate();

                mpHandle_NG1.MediaPlayer_Start(isPlay);

                new ParticleSystem((Activity) vContext, 30, R.drawable.result_fail_falling0, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);

                new ParticleSystem((Activity) vContext, 100, R.drawable.fire_star_white, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);
            }
        }, 5000);

        //Step:5
        myHandler5 = new Handler();
        myHandler5.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyNG.setImageResource(R.drawable.result_moneytree6);
                imgMoneyNG.invalidate();

                new ParticleSystem((Activity) vContext, 30, R.drawable.result_fail_falling0, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);

                new ParticleSystem((Activity) vContext, 100, R.drawable.fire_star_white, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);
            }
        }, 6000);

        //Step:6
        myHandler6 = new Handler();
        myHandler6.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyNG.setImageResource(R.drawable.result_moneytree7);
                imgMoneyNG.invalidate();

                mpHandle_NG1.MediaPlayer_Start(isPlay);

                new ParticleSystem((Activity) vContext, 30, R.drawable.result_fail_falling0, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);

                new ParticleSystem((Activity) vContext, 100, R.drawable.fire_star_white, 2000)
                        .setSpeedRange(0.1f, 0.35f)
                        .setRotationSpeedRange(90, 180)
                        .setInitialRotationRange(0, 360)
                        .oneShot(vNg, 1000);
            }
        }, 7000);

        //Step:7
        myHandler7 = new Handler();
        // Fades out the last frame at 8 s, leaving two seconds before the screen changes.
        myHandler7.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyNG.startAnimation(animMIcon_fadeout);
                imgMoneyNG.invalidate();
            }
        }, 8000);

        myHandler8 = new Handler();
        // At 10 s every earlier step has already run, so this last step stops the icon rotation,
        // opens MainActivity and shows the interstitial ad.
        myHandler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                myHandler0.removeCallbacks(null);
                myHandler1.removeCallbacks(null);
                myHandler2.removeCallbacks(null);
                myHandler3.removeCallbacks(null);
                myHandler4.removeCallbacks(null);
                myHandler5.removeCallbacks(null);
                myHandler6.removeCallbacks(null);
                myHandler7.removeCallbacks(null);
                // The endless icon rotation stops with the screen
                objImgAward.cancel();
                //Launch Main Screen
                Activity thisActivity = (Activity) vContext;
                // The new activity is started before finish, so the ad and the fade transition
                // play over the change of screen.
                Intent targetIntent = new Intent(thisActivity, MainActivity.class);
                thisActivity.startActivity(targetIntent);
                //Show InterstitialAds
                interstitialAdsManagement.ShowInterstitialAds();

                thisActivity.finish();
                // Called right after finish so the fade pair replaces the default activity
                // transition.
                thisActivity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            }
        }, 10000);
    }


    /**
     * Timed success scene that plays the tree frames backwards from 7 to 0, then scales the image
     * out and opens the fireworks screen at 7.8 s. Frames change every 600 ms up to 2.4 s, then
     * every 800 ms.
     */
    private void ProcessAnimationOK() {
        //Animation Scene
        //Step:0
        imgMoneyOK.setVisibility(View.VISIBLE);
        // Starts on frame 7 so the reverse sequence can run down to frame 0.
        imgMoneyOK.setImageResource(R.drawable.result_moneytree7);
        imgMoneyOK.startAnimation(animMNgroupOK_in);
        imgMoneyOK.invalidate();

        //step:0
        myHandler0 = new Handler();
        // Each delay counts from this method's call, so the steps run in the order of their
        // delays: 600, 1200, 1800, 2400, 3200, 4000 and 4800 ms.
        myHandler0.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyOK.setImageResource(R.drawable.result_moneytree6);
                imgMoneyOK.invalidate();
            }
        }, 600);

        //step:1
        myHandler1 = new Handler();
        myHandler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyOK.setImageResource(R.drawable.result_moneytree5);
                imgMoneyOK.invalidate();
            }
        }, 1200);

        //step:2
        myHandler2 = new Handler();
        myHandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyOK.setImageResource(R.drawable.result_moneytree4);
                imgMoneyOK.invalidate();
            }
        }, 1800);

        //step:3
        myHandler3 = new Handler();
        myHandler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyOK.setImageResource(R.drawable.result_moneytree3);
                imgMoneyOK.invalidate();
            }
        }, 2400);

        //step:4
        myHandler4 = new Handler();
        myHandler4.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyOK.setImageResource(R.drawable.result_moneytree2);
                imgMoneyOK.invalidate();
            }
        }, 3200);

        //step:5
        myHandler5 = new Handler();
        myHandler5.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyOK.setImageResource(R.drawable.result_moneytree1);
                imgMoneyOK.invalidate();
            }
        }, 4000);

        //step:6
        myHandler6 = new Handler();
        // At 4.8 s the last frame shows and reuses the failure alpha animation for a fade effect.
        myHandler6.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyOK.setImageResource(R.drawable.result_moneytree0);
                imgMoneyOK.startAnimation(animMNgroupNG);
                imgMoneyOK.invalidate();
            }
        }, 4800);

        //step:7
        myHandler7 = new Handler();
        // Scale-out at 6.6 s gives the image 1.2 s to leave before the screen changes.
        myHandler7.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgMoneyOK.startAnimation(animMNgroupOK_out);
                imgMoneyOK.invalidate();
            }
        }, 6600);

        //step:8
        myHandler8 = new Handler();
        // At 7.8 s all earlier steps have run; this step stops the rotation and moves to the
        // fireworks screen without an ad.
        myHandler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                myHandler0.removeCallbacks(null);
                myHandler1.removeCallbacks(null);
                myHandler2.removeCallbacks(null);
                myHandler3.removeCallbacks(null);
                myHandler4.removeCallbacks(null);
                myHandler5.removeCallbacks(null);
                myHandler6.removeCallbacks(null);
                myHandler7.removeCallbacks(null);
                // The endless icon rotation stops with the screen
                objImgAward.cancel();
                //Launch Fireworks Screen
                Activity thisActivity = (Activity) vContext;
                Intent targetIntent = new Intent(thisActivity, Fireworks_activity.class);
                // The score sent on is the nPages argument from the constructor, not the counted
                // mnValue.
                targetIntent.putExtra("Score", mnPages);
                thisActivity.startActivity(targetIntent);

                thisActivity.finish();
                thisActivity.overridePendingTransition(R.anim.activity_fireworks_fade_in, R.anim.activity_fireworks_fade_out);
                // Requests a garbage collection right after leaving the screen; the runtime may
                // ignore it.
                System.gc();
            }
        }, 7800);
    }
}
