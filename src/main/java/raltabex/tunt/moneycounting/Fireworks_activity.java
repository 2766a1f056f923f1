/*
 * Shows the end-of-round score screen. It reads the passed "Score" extra and the saved user
 * settings, rotates two light images, and 2000 ms later hands the score digit views, the award,
 * share, rank and close views and two sound players to an ImageUpdate task. While the screen is
 * resumed, a repeating CountDownTimer fires paired pink and white particle bursts at random grid
 * cells every second, with firework, clap and background sounds. The shared isPlay flag decides
 * whether each player actually starts, and the sound button flips and saves it. onResume builds
 * the players and the timer, onPause stops them and onDestroy releases them.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import raltabex.tunt.ads.BannerAdsManagement;
import raltabex.tunt.ads.InterstitialAdsManagement;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.UserInfo;
import raltabex.tunt.network.ManageNetwork;

import com.google.android.gms.ads.AdView;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

public class Fireworks_activity extends Activity {
	Context vContext = this;
	LinearLayout lnScore;
	ImageView imgNum0,imgNum1, imgNum2, imgNum3, imgYourScore, imgAward, imgShare, btnSound;
	TextView tvScore, tvRank;
	FrameLayout frmScore;
	LinearLayout frmClose;
	RelativeLayout relScore;
	ImageView imgFireword_lightrotate, imgShareLight, imgScore, imgCongra;
	Animation animStartbg, animShareLight;
	
	/**
	 * The anchor views of the latest large (v1) and small (v2) bursts, picked again on every timer
	 * tick.
	 */
	View v1 = null;
	View v2 = null;
	/**
	 * The twelve grid cells a burst can be anchored to; each tick picks one of them by index
	 * 0..11.
	 */
	int[] vViewList = {R.id.lnCell11, R.id.lnCell12, R.id.lnCell13, R.id.lnCell21, R.id.lnCell22, R.id.lnCell23, R.id.lnCell31, R.id.lnCell32, R.id.lnCell33, R.id.lnCell41, R.id.lnCell42, R.id.lnCell43};
	/**
	 * Index i of the pink list is paired with index i of vStarWhiteList, so a burst and its white
	 * companion use matching frames. Both lists must keep the same length, because the random
	 * index is drawn from this list's size only.
	 */
	int[] vStarPinkList = {R.drawable.fire_star_pink, R.drawable.fire_star_pink1, R.drawable.fire_star_pink2, R.drawable.fire_star_pink3, R.drawable.fire_star_pink4, 
			R.drawable.fire_star_pink5, R.drawable.fire_star_pink6, R.drawable.fire_star_pink7};
	int[] vStarWhiteList = {R.drawable.fire_star_white, R.drawable.fire_star_white1, R.drawable.fire_star_white2, R.drawable.fire_star_white3, R.drawable.fire_star_white4, 
			R.drawable.fire_star_white5, R.drawable.fire_star_white6, R.drawable.fire_star_white7};
	
	BannerAdsManagement bannerAdsManagement;
	InterstitialAdsManagement interstitialAdsManagement;

	MediaPlayerHandle mpHandle_Click;
	private CountDownTimer mCountDownTimer;
	MediaPlayerHandle mpHandle_Bg;
	MediaPlayerHandle mpHandle_Fireworks;
	MediaPlayerHandle mpHandle_Clap;
	Handler handlerMusic;
	LocalParameters lcPara;
	/**
	 * Saved sound setting: 0 means off and any other value means on. onCreate copies it into
	 * isPlay.
	 */
	int flag_sound = 0;
	boolean isPlay = false;
	int vScore = 0;
	UserInfo userinfo;
	ManageNetwork mngNetwork;
	/**
	 * isPause stops the firework timer from restarting itself in onFinish. The user-creation
	 * dialog sets it when it opens UserActivity, and onResume clears it.
	 */
	boolean isPause = false, isAllowClose;
	
	private LinearLayout adContainerView;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fireworks);
		getActionBar().hide();
		
		frmClose = (LinearLayout) findViewById(R.id.frmClose);
		lnScore = (LinearLayout) findViewById(R.id.lnFireworksScore);
		imgFireword_lightrotate = (ImageView) findViewById(R.id.imgFirewordlightrotate);
		imgShareLight = (ImageView) findViewById(R.id.imgShareLight);
		imgCongra = (ImageView) findViewById(R.id.imgCongratulation);
		imgYourScore = (ImageView) findViewById(R.id.imgYourscore);
		imgAward = (ImageView) findViewById(R.id.imgAward);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		imgNum0 = (ImageView) findViewById(R.id.imgNumber0);
		imgNum1 = (ImageView) findViewById(R.id.imgNumber1);
		imgNum2 = (ImageView) findViewById(R.id.imgNumber2);
		imgNum3 = (ImageView) findViewById(R.id.imgNumber3);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvRank = (TextView) findViewById(R.id.tvRank);
		imgScore = (ImageView) findViewById(R.id.btnScore);
		btnSound = (ImageView) findViewById(R.id.btnSound);
		frmScore = (FrameLayout) findViewById(R.id.frmScorerun);
		relScore = (RelativeLayout) findViewById(R.id.relScorerun);
		
		
		isAllowClose = false;
		
		Bundle extras = getIntent().getExtras();
		
		// Any failure while reading the extras or the saved user info is swallowed. isPlay then
		// stays false (sound off), the score text stays unset and, if the failure comes before
		// setSoundstatus, the button icon is not updated.
		try {
			if (extras != null)
				vScore = extras.getInt("Score", 0);
			lcPara = new LocalParameters(vContext);
			userinfo = lcPara.GetUserInfo();
			flag_sound = userinfo.sound;
			if (flag_sound == 0)
				isPlay = false;
			else
				isPlay = true;
			
			setSoundstatus();
			// Shows the saved score from UserInfo, not the vScore extra, which goes to the digit
			// task instead.
			tvScore.setText(userinfo.score + "");
		} catch (Exception e) {
		}
		ProcessLight();
		ProcessScore();
		
		
		// Sound
		mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);
		// These two players are assigned after ProcessScore has been called. That works because
		// the posted runnable reads the fields only when it runs on the main thread, after
		// onCreate has returned.
		mpHandle_Runningnum = new MediaPlayerHandle(vContext, R.raw.xylophone1);
		mpHandle_CoinRun = new MediaPlayerHandle(vContext, R.raw.laser);
		
		btnSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The click uses the state before the flip, so it is heard only if sound was on at
				// the tap: on→off plays the click, off→on is silent.
				mpHandle_Click.MediaPlayer_Start(isPlay);
				isPlay =!isPlay;

				// Turning sound on restarts only the background and firework players here. The
				// clap player is not started by the toggle.
				if (isPlay) {
					mpHandle_Bg.MediaPlayer_Start(isPlay);
					mpHandle_Fireworks.MediaPlayer_Start(isPlay);
					lcPara.SaveSound(1);
				} else {
					mpHandle_Bg.MediaPlayer_Pause();
					mpHandle_Fireworks.MediaPlayer_Pause();
					lcPara.SaveSound(0);
				}
				setSoundstatus();

			}
		});
		
		
	}

	private void ProcessScore(){
		imgYourScore.setVisibility(View.VISIBLE);
		imgYourScore .invalidate();

		// The digit task starts 2000 ms after the score image is made visible.
		final Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() { 
		     @Override 
		     public void run() { 
		    	 ImageUpdate imageupdate = new ImageUpdate(vContext, imgNum0, imgNum1, imgNum2, imgNum3, imgAward, imgShare, tvRank, frmClose, vScore, mpHandle_Runningnum, mpHandle_CoinRun);
	                imageupdate.execute();
		     } 
		}, 2000);
		
	}
	
	
	private void ProcessLight() {
		// Both light animations start once, from onCreate, and are not started again on resume.
		animStartbg = AnimationUtils.loadAnimation(vContext, R.anim.fire_light_rotate_scale);
		imgFireword_lightrotate.startAnimation(animStartbg);
		
		animShareLight = AnimationUtils.loadAnimation(vContext, R.anim.fire_sharelight_rotate_alpha);
		imgShareLight.startAnimation(animShareLight);
	}
	
	MediaPlayerHandle mpHandle_Runningnum;
	MediaPlayerHandle mpHandle_CoinRun;
	
	private void initTimer() {
		// Cancels any earlier timer, so repeated onResume calls never leave two timers firing
		// bursts.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		// 30000 ms with 1000 ms ticks gives about 30 ticks per cycle, each firing four bursts.
		// onFinish starts the same timer again for another cycle.
		mCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long l) {
            	Random random = new Random();
            	int iViewMin = 0;
            	int iViewMax = vViewList.length-1;
            	// nextInt(11 - 0 + 1) + 0 yields 0..11, one of the twelve cells.
            	int iViewRandom = random.nextInt(iViewMax - iViewMin + 1) + iViewMin;
            	v1 = findViewById(vViewList[iViewRandom]);
            	
            	int iStarMin = 0;
            	int iStarMax = vStarPinkList.length-1;
            	// One star index 0..7 picks both the pink and the white drawable, so the two large
            	// bursts share a frame.
            	int iRandom = random.nextInt(iStarMax - iStarMin + 1) + iStarMin;
            	 
        		mpHandle_Fireworks.MediaPlayer_Start(isPlay);
        		
            	// Large burst: at most 1000 particles that live 1000 ms, fired as a one-shot of
            	// 100 particles from v1. The white copy fades over 500 ms instead of 300 ms.
            	ParticleSystem rainBig = new ParticleSystem(Fireworks_activity.this, 1000, vStarPinkList[iRandom], 1000);
                rainBig.setScaleRange(0.2f, 1.2f);
                rainBig.setSpeedRange(0.1f, 0.25f);
                rainBig.setRotationSpeedRange(90, 180);
                rainBig.setFadeOut(300, new AccelerateInterpolator());
                rainBig.oneShot(v1, 100);
        		
                ParticleSystem rainBig2 = new ParticleSystem(Fireworks_activity.this, 1000, vStarWhiteList[iRandom], 1000);
                rainBig2.setScaleRange(0.2f, 1.2f);
                rainBig2.setSpeedRange(0.1f, 0.25f);
                rainBig2.setRotationSpeedRange(90, 180);
                rainBig2.setFadeOut(500, new AccelerateInterpolator());
                rainBig2.oneShot(v1, 100);
                
                // The second anchor is drawn independently, so it can be the same cell as v1.
                int iV2Random = random.nextInt(iViewMax - iViewMin + 1) + iViewMin;
                v2 = findViewById(vViewList[iV2Random]);
                
                int iStar2Random = random.nextInt(iStarMax - iStarMin + 1) + iStarMin;
        		// The small bursts allow 700 particles and start at scale 0.4 instead of 0.2, with
        		// their own random star index.
        		ParticleSystem rainSmall = new ParticleSystem(Fireworks_activity.this, 700, vStarPinkList[iStar2Random], 1000);
        		rainSmall.setScaleRange(0.4f, 1.2f);
        		rainSmall.setSpeedRange(0.1f, 0.25f);
        		rainSmall.setRotationSpeedRange(90, 180);
                rainSmall.setFadeOut(500, new AccelerateInterpolator());
                rainSmall.oneShot(v2, 100);
        		
                
                ParticleSystem rainSmall2 = new ParticleSystem(Fireworks_activity.this, 700, vStarWhiteList[iStar2Random], 1000);
        		rainSmall2.setScaleRange(0.4f, 1.2f);
        		rainSmall2.setSpeedRange(0.1f, 0.25f);
        		rainSmall2.setRotationSpeedRange(90, 180);
                rainSmall2.setFadeOut(600, new AccelerateInterpolator());
                rainSmall2.oneShot(v2, 100);
                
                
            }

            @Override
            public void onFinish() {

        		// Starts the finished timer again for another 30 s cycle unless isPause is set.
        		if(!isPause)
        			mCountDownTimer.start();
        		
            }
        }.start();
	}
	@Override
	protected void onResume() {
		super.onResume();

		isPause = false;
		// sound: the players of the last resume are released first
		if (mpHandle_Bg != null) mpHandle_Bg.MediaPlayer_Release();
		if (mpHandle_Fireworks != null) mpHandle_Fireworks.MediaPlayer_Release();
		if (mpHandle_Clap != null) mpHandle_Clap.MediaPlayer_Release();
		mpHandle_Bg = new MediaPlayerHandle(vContext, R.raw.conheodat);
		// pMp may be null, so looping is set only when the player exists. The background and clap
		// sounds loop, while the firework sound is started again on every tick.
		if (mpHandle_Bg.pMp != null) mpHandle_Bg.pMp.setLooping(true);
		mpHandle_Fireworks = new MediaPlayerHandle(vContext, R.raw.fireworkssound);
		mpHandle_Clap = new MediaPlayerHandle(vContext, R.raw.votay);
		if (mpHandle_Clap.pMp != null) mpHandle_Clap.pMp.setLooping(true);
		
		mpHandle_Fireworks.MediaPlayer_Start(isPlay);
		initTimer();
		
		// The clap and background music wait 4000 ms so they start after the first firework sound.
		// onPause drops the wait; the next resume starts it again.
		handlerMusic = new Handler();
		handlerMusic.postDelayed(new Runnable() { 
			@Override 
			public void run() { 
				mpHandle_Clap.MediaPlayer_Start(isPlay);
				mpHandle_Bg.MediaPlayer_Start(isPlay);
			} 
		}, 4000);
		
		// The banner is added on the first resume and only resumed after that.
		if (adView == null) InitialBannerAds();
		// A new InterstitialAdsManagement replaces the previous one on every resume. onStop uses
		// this field.
		InitialInterAds();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause(){
		if (adView != null) {
			adView.pause();
		}
		// onResume starts the fireworks and the music again
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		if (handlerMusic != null) handlerMusic.removeCallbacksAndMessages(null);
		
		// Each player is both stopped and paused. It stays allocated until the next onResume or
		// onDestroy releases it.
		mpHandle_Fireworks.MediaPlayer_Stop();
		mpHandle_Fireworks.MediaPlayer_Pause();
		mpHandle_Clap.MediaPlayer_Stop();
		mpHandle_Clap.MediaPlayer_Pause();
		mpHandle_Bg.MediaPlayer_Stop();
		mpHandle_Bg.MediaPlayer_Pause();
		
		super.onPause();
	}
	
	@Override
	protected void onStop () {
		interstitialAdsManagement.ShowInterstitialAds();
		super.onStop();

	
	}
	
	@Override
    protected void onDestroy() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		if (adView != null) {
			adView.destroy();
		}
		// Releases all seven players, including the click, digit and coin players that onCreate
		// created.
		mpHandle_Fireworks.MediaPlayer_Stop();
		mpHandle_Fireworks.MediaPlayer_Release();
		mpHandle_Clap.MediaPlayer_Stop();
		mpHandle_Clap.MediaPlayer_Release();
		mpHandle_Bg.MediaPlayer_Stop();
		mpHandle_Bg.MediaPlayer_Release();
		mpHandle_Click.MediaPlayer_Release();
		mpHandle_Runningnum.MediaPlayer_Release();
		mpHandle_CoinRun.MediaPlayer_Release();
		super.onDestroy();
	    System.gc();
	}
	
		public void setSoundstatus() {
			// Sound icon 1 means on and 0 means off. It is set after onCreate reads isPlay and
			// after every toggle.
			if (isPlay)
				btnSound.setImageResource(R.drawable.common_sound_icon_1);
			else
				btnSound.setImageResource(R.drawable.common_sound_icon_0);
			btnSound.invalidate();
		}
	
	public void ShowDialogUserCreationRequest() {
		// The dialog cannot be cancelled, so the user must pick Yes or No.
		AlertDialog.Builder builder = new AlertDialog.Builder(vContext,
				AlertDialog.THEME_HOLO_DARK);
		builder.setTitle(getString(R.string.Firework_Dialog_User_Warning_Title));
		builder.setMessage(getString(R.string.Firework_Dialog_User_Content))
				.setCancelable(false)
				.setIcon(R.drawable.common_icon_money_small)
				.setPositiveButton(
						getString(R.string.Firework_Dialog_User_btnYes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								// Setting isPause keeps the firework timer from restarting when
								// its current 30 s cycle ends.
								isPause = true;
								Intent userintent = new Intent(
										vContext,
										UserActivity.class);
								userintent.putExtra("Parent", 6);
								startActivity(userintent);
								dialog.cancel();
							}
						})
				.setNegativeButton(
						getString(R.string.Firework_Dialog_User_btnNo),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
		// Creating dialog box
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Called only while adView is null, so one banner view is added to the container. The ad unit
	 * id comes from the string resources.
	 */
	private void InitialBannerAds() {
		// ==Adv banner
		adContainerView = (LinearLayout) findViewById(R.id.ad_view_container);
		// Create an ad.
		adView = new AdView(this);

		adView.setAdUnitId(getString(R.string.ad_Banner_id));
		adContainerView.addView(adView);
		bannerAdsManagement = new BannerAdsManagement(vContext, adView);
	}

	private void InitialInterAds() {
		try {
			// A failure to read the id or to build the manager is only logged, and
			// interstitialAdsManagement keeps its previous value.
			String Interstitial_strId = getResources().getString(R.string.ad_Interstitial_id);
			interstitialAdsManagement = new InterstitialAdsManagement(
					vContext, Interstitial_strId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
