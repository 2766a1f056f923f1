/*
 * Title screen of a money-counting game: it shows an animated title and currency coin, lets the
 * player pick currency, round length, sound and difficulty, and launches rounds, the high-score
 * board, help, settings and rating. onCreate finds the views, loads stored settings through
 * LocalParameters and wires every button. onResume builds a looping background player, refreshes
 * the lives display and starts a Timer whose tasks post title animations to main-thread Handlers;
 * onPause stops both. Start spends one life, spins the button for four seconds, then runs
 * DownloadImage with the chosen currency, level and duration and writes the settings back, or
 * offers a rewarded ad when no lives remain. The time, sound and level flags are held in memory as
 * the inverse of their stored values: InitStatus flips them on load and the start handler flips
 * them back on save.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import raltabex.tunt.ads.BannerAdsManagement;
import raltabex.tunt.ads.InterstitialAdsManagement;
import raltabex.tunt.ads.RewardedAdsManagement;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.datanetwork.ScoreServerUpdate;
import raltabex.tunt.deviceinfo.DeviceInfo;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.MoneyData;
import raltabex.tunt.models.MoneyType;
import raltabex.tunt.models.UserInfo;
import raltabex.tunt.network.ManageNetwork;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	/**
	 * The activity itself, used as the Context for every helper, dialog and Intent built here.
	 */
	Context					vContext				= this;
	Handler myHandler; 
	// Setting infomation
	int[]					music_list				= new int[] { R.raw.nhacnen4, R.raw.nhacnen41s, R.raw.nhacnen4, R.raw.dangacon };
	/**
	 * Index into music_list, chosen at random in onCreate (0 to 3); every background player that
	 * MediaPlayer_Bg builds during this activity's life uses this same track.
	 */
	int						music_index				= 0;

	/**
	 * isStarted is set once a round launch begins and then blocks the start, ranking, rate and
	 * help actions; isPlay is the sound switch passed to every player start.
	 */
	boolean					isStarted, isPlay = true;
	/**
	 * duration is the round length in milliseconds (30000 or 60000). The three flags hold the
	 * in-memory form, the inverse of the stored value: a stored time of 0 becomes flag_time 1
	 * while 30 s is shown.
	 */
	int						duration, flag_Level, flag_time, flag_Sound;

	UserInfo				userinfo				= null;
	MoneyData				mnData					= null;
	MoneyType				mnType					= null;
	String					currency				= "";

	/**
	 * Position of the selected currency in mnData.mnTypeList; the coin click cycles it and the
	 * start button reads mnType from it.
	 */
	int						index_currency;
	// Animation
	Animation				animbg, animStartbg;

	// imageview
	ImageView				imgTien, btnStart, btnStartbg, btnHighGrade, btnRate, btnHelp;
	ImageView imgTien_bg;
	ImageView				imgSetting, imgSound, imgTime, imgLevel;
	ImageView				word_Money, word_c, word_n1, word_u, word_o, word_t, word_i, word_g, word_n2;

	// textView
	TextView txtGameLives;
	/**
	 * Five heart icons; SetGameLives shows only the first gameLives of them.
	 */
	ImageView[] imgLives;

	// media
	MediaPlayerHandle		mpHandle_Click, mpHandle_Start, mpHandle_bg;

	// Handler
	Handler					handler0, handler1, handler2, handler3, handler4, handler5, handler6, handler7, handler8,
	handler9;

	/**
	 * Recreated by each StartTimer, because a cancelled Timer cannot accept new tasks.
	 */
	Timer					timer;
	TimerTask				tmTask0, tmTask1, tmTask2, tmTask3, tmTask4, tmTask5, tmTask6, tmTask7, tmTask8,
	tmTask9;

	/**
	 * Length in ms of each title animation; the coin sway runs 500 ms longer.
	 */
	final int anim_duration = 1000;
	
	/**
	 * Set when the delayed game launch fires; while it is true the back key only shows a toast.
	 */
	boolean isRunning = false;
	
	// Network
	ManageNetwork mngNetwork;
	/**
	 * Gives access to stored settings, the user record and the life count; SetGameLives creates it
	 * if the try block in onCreate failed before doing so.
	 */
	LocalParameters lcPara;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getActionBar().hide();
		
        // Initialization runs asynchronously with an empty callback; the ad helpers below are
        // created without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
		
		InitialBannerAds();
        InitialInterAds();
		// init UI
		btnHighGrade    = (ImageView) findViewById(R.id.imgHighGrade);
		btnRate         = (ImageView) findViewById(R.id.imgRate);
		btnHelp         = (ImageView) findViewById(R.id.imgHelp);
		imgTien 		= (ImageView) findViewById(R.id.imgcurrency);
		imgTien_bg 		= (ImageView) findViewById(R.id.imgcurrency_bg);
		imgSetting 		= (ImageView) findViewById(R.id.imgsetting);
		imgTime 		= (ImageView) findViewById(R.id.imgTime);
		imgSound 		= (ImageView) findViewById(R.id.imgSound);
		imgLevel 		= (ImageView) findViewById(R.id.imgLevel);
		btnStart 		= (ImageView) findViewById(R.id.btnStart);
		btnStartbg 		= (ImageView) findViewById(R.id.btnStartbg);
		word_Money 		= (ImageView) findViewById(R.id.imgMoney);
		word_c 			= (ImageView) findViewById(R.id.imgCountingc);
		word_o 			= (ImageView) findViewById(R.id.imgCountingo);
		word_u 			= (ImageView) findViewById(R.id.imgCountingu);
		word_n1 		= (ImageView) findViewById(R.id.imgCountingn1);
		word_t 			= (ImageView) findViewById(R.id.imgCountingt);
		word_i 			= (ImageView) findViewById(R.id.imgCountingi);
		word_n2 		= (ImageView) findViewById(R.id.imgCountingn2);
		word_g 			= (ImageView) findViewById(R.id.imgCountingg);

		txtGameLives	= (TextView) findViewById(R.id.txtLives);
		imgLives = new ImageView[5];
		imgLives[0] 	= (ImageView) findViewById(R.id.imgLives0);
		imgLives[1] 	= (ImageView) findViewById(R.id.imgLives1);
		imgLives[2] 	= (ImageView) findViewById(R.id.imgLives2);
		imgLives[3] 	= (ImageView) findViewById(R.id.imgLives3);
		imgLives[4] 	= (ImageView) findViewById(R.id.imgLives4);
		
		handler0 = new Handler();
		handler1 = new Handler();
		handler2 = new Handler();
		handler3 = new Handler();
		handler4 = new Handler();
		handler5 = new Handler();
		handler6 = new Handler();
		handler7 = new Handler();
		handler8 = new Handler();
		handler9 = new Handler();
		// Manage Network
		mngNetwork = new ManageNetwork(vContext);	
		
		// Init Data
		mnData = new MoneyData();

		// init media start
		mpHandle_Start = new MediaPlayerHandle(vContext, R.raw.s321go);
		mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);
		
		// Init Status
		isRunning = false;
		isStarted = false;
		index_currency	= 0;
		// Defaults kept if reading the stored settings below throws: the first currency in the
		// list.
		currency 		= mnData.mnTypeList.get(index_currency).moneyType;
		// Stored form, as InitStatus expects: 30 s, sound on and normal level
		flag_Level 		= 0;
		duration 		= 30 * 1000;
		flag_time 		= 0;
		flag_Sound 		= 1;

		// setting information
		try {
			lcPara = new LocalParameters(vContext);
			userinfo = lcPara.GetUserInfo();
			currency 		= userinfo.moneytype;
			// Map the stored currency name back to its list position; mnType and the coin icon
			// both follow from that index.
			index_currency	= mnData.getMoneyIndex(currency);
			mnType = mnData.mnTypeList.get(index_currency);
			// setMoneyIconbyIndex shows the coin for the index, and its return value replaces the
			// stored name.
			currency     	= mnData.setMoneyIconbyIndex(index_currency, imgTien);

			// Still in stored form here; InitStatus converts them below.
			flag_Level 		= userinfo.level;
			flag_time 		= userinfo.time;
			flag_Sound 		= userinfo.sound;
			
			// init game lives
			SetGameLives();
		} catch (Exception e) {
			// Any failure leaves the defaults set above and skips SetGameLives, but onResume loads
			// the lives again.
			e.printStackTrace();
		}
		
		// Init Media bg		
		Random rand = new Random();
		// nextInt(4) yields 0 to 3, one value per entry of music_list.
		music_index = 0 + rand.nextInt((3 - 0) + 1);

		// Turns the stored flags into their in-memory form and sets the icons; mpHandle_bg is not
		// built until onResume, so the null checks skip its calls on this first run.
		InitStatus();

		// animation
		animStartbg = AnimationUtils.loadAnimation(vContext, R.anim.main_startbg_scale);
		animbg 		= AnimationUtils.loadAnimation(vContext, R.anim.main_bg_scale);

		// Start the scale animations on the backdrops behind the start button and the coin.
		btnStartbg.startAnimation(animStartbg);
		imgTien_bg.startAnimation(animbg);

		
		// ranking
		btnHighGrade.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Press feedback on ACTION_DOWN only: the button scales through 0.8, 1 and 0.8
                    // over 100 ms.
                    ObjectAnimator.ofFloat(v, "scaleX", 0.8f, 1f, 0.8f).setDuration(100).start();
                    ObjectAnimator.ofFloat(v, "scaleY", 0.8f, 1f, 0.8f).setDuration(100).start();
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // receives the tap; the other buttons' touch listeners work the same way.
                return false;
            }
        });
		
		btnHighGrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click sound plays first, even when the action below is refused.
				mpHandle_Click.MediaPlayer_Start(isPlay);
				
				// Check internet connection
				if (!mngNetwork.isOnline()){
					mngNetwork.ShowDialogRemindNetwork();
				}else{
					// Ignored once a round launch has begun.
					if (isStarted) return;				
					// Reread from storage because the registration screen may have created the
					// user since onCreate.
					userinfo = lcPara.GetUserInfo();
					if (!userinfo.flag_Register){					
						ShowDialogUserCreationRequest();
					}else{
						// Upload score
						try {
							// The score upload runs asynchronously; a failure to start it is
							// swallowed so the board opens anyway.
							ScoreServerUpdate task = new ScoreServerUpdate(vContext);
				    		task.execute();
						} catch (Exception e) {
						}
						Intent intent = new Intent(vContext, HighgradeActivity.class);
						intent.putExtra("Parent", 2);
						startActivity(intent);
					}					
				}
				
			}
		});
		
		// grade
		btnRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ObjectAnimator.ofFloat(v, "scaleX", 0.8f, 1f, 0.8f).setDuration(100).start();
                    ObjectAnimator.ofFloat(v, "scaleY", 0.8f, 1f, 0.8f).setDuration(100).start();
                }
                return false;
            }
        });
		btnRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				if (!mngNetwork.isOnline()){
					mngNetwork.ShowDialogRemindNetwork();
				}else{
					if (isStarted) return;
					// Only reached when online and no round is being launched.
					ShowDialogRate();
				}			
			}
		});
		
		// help
		btnHelp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ObjectAnimator.ofFloat(v, "scaleX", 0.8f, 1f, 0.8f).setDuration(100).start();
                    ObjectAnimator.ofFloat(v, "scaleY", 0.8f, 1f, 0.8f).setDuration(100).start();
                }
                return false;
            }
        });
		btnHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				if (!mngNetwork.isOnline()){
					mngNetwork.ShowDialogRemindNetwork();
				}else{
					if (isStarted) return;
					// Background music stops before DownloadHelp starts; onResume builds a new
					// player when this activity returns.
					mpHandle_bg.MediaPlayer_Stop();
					DownloadHelp down = new DownloadHelp(vContext);
					down.execute();
				}			
			}
		});
		
		// setting	
		imgSetting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.2f, 1f).setDuration(100).start();
                    ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.2f, 1f).setDuration(100).start();
                }
                return false;
            }
        });
		imgSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				Intent intent = new Intent(vContext, SettingActivity.class);
				startActivity(intent);
				// This activity finishes instead of staying behind the settings screen, using a
				// fade transition.
				finish();
				overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
				System.gc();	
			}
		});
		
		// currency
		imgTien.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// spin the coin, then switch to the next currency halfway through
				mpHandle_Click.MediaPlayer_Start(isPlay);
				ViewPropertyAnimator.animate(imgTien).setDuration(1 * 1000);
				ViewPropertyAnimator.animate(imgTien).rotationYBy(360f);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Wraps to the first currency after the last: with three types, index 2
						// becomes 0, otherwise the index goes up by one.
						if (index_currency == mnData.mnTypeList.size() - 1){
							index_currency = 0;
						}
						else {
							index_currency += 1;
						}			
				        currency     	= mnData.setMoneyIconbyIndex(index_currency, imgTien);
					}
				}, 500);				
			}
		});

		// imgTime		
		imgTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				// flag_time 0 means 60 s is currently shown, so this switches to 30 s and sets 1;
				// 1 switches back to 60 s and sets 0.
				if (flag_time == 0){
					imgTime.setImageResource(R.drawable.main_time30s);
					imgTime.invalidate();
					flag_time = 1;
					duration 	= 30 * 1000;
				}
				else{
					imgTime.setImageResource(R.drawable.main_time60s);
					imgTime.invalidate();
					flag_time = 0;
					duration = 60 * 1000;
				}
			}
		});

		// imgSound
		imgSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// flag_Sound 0 means sound is on, so this branch turns it off: no click is played
				// and the background player pauses.
				if (flag_Sound == 0){
					imgSound.setImageResource(R.drawable.main_sound_no);
					imgSound.invalidate();
					flag_Sound = 1;
					isPlay = false;
					mpHandle_bg.MediaPlayer_Pause();
				}
				else{
					imgSound.setImageResource(R.drawable.main_sound_yes);
					imgSound.invalidate();
					flag_Sound = 0;
					isPlay = true;
					// Turning sound on resumes the background track and then plays the click.
					mpHandle_bg.MediaPlayer_Start(isPlay);
					mpHandle_Click.MediaPlayer_Start(isPlay);
				}
			}
		});

		// imgLevel
		imgLevel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				// flag_Level 0 means easy is shown; this switches to normal and sets 1, and the
				// other branch does the reverse.
				if (flag_Level == 0){
					imgLevel.setImageResource(R.drawable.main_level_normal);
					imgLevel.invalidate();
					flag_Level 	= 1;
				}
				else{
					imgLevel.setImageResource(R.drawable.main_level_easy);
					imgLevel.invalidate();
					flag_Level 	= 0;
				}
			}
		});

		// start
		btnStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				// Check internet connection
				if (!mngNetwork.isOnline()){
					mngNetwork.ShowDialogRemindNetwork();
				}else{
					// Lives are checked before isStarted, so with no lives the rewarded-video
					// offer appears whatever the launch state.
					if (gameLives <= 0){
						ShowDialogWatchRewardedVideo();
					}else{	
						if (isStarted) return;
						// The life is spent and saved at once, four seconds before the round
						// itself is launched.
						gameLives = gameLives - 1;
						lcPara.SaveAdRewaredLives(gameLives);
						isStarted = true;
						mpHandle_bg.MediaPlayer_Stop();
						mpHandle_Start.MediaPlayer_Start(isPlay);
				
						// Both images spin twice over 4 s, matching the delay before the round
						// launch below.
						ViewPropertyAnimator.animate(btnStart).setDuration(4 * 1000);
						ViewPropertyAnimator.animate(btnStart).rotationYBy(720f);
				
						ViewPropertyAnimator.animate(btnStartbg).setDuration(4 * 1000);
						ViewPropertyAnimator.animate(btnStartbg).rotationYBy(720f);
			
						// The currency is read at press time, so a later coin click does not
						// change the round.
						mnType 			= mnData.mnTypeList.get(index_currency);
			
						if (mnType == null) return;
						
						// Start game
						myHandler = new Handler();
						myHandler.postDelayed(new Runnable() {
				        	@Override
				            public void run() {
						  		isRunning = true;
						  		// DownloadImage receives the in-memory level flag, the round
						  		// length in ms and the sound switch.
						  		DownloadImage down = new DownloadImage(vContext, mnType, flag_Level, duration, isPlay);
					 			down.execute();
					 			
					 			// update user information
					 			userinfo.moneytype = currency;
								
					 			if (flag_Level == 0){
					 				userinfo.level = 1;
					 			}else{
					 				userinfo.level = 0;
					 			}
					 			
					 			if (flag_Sound == 0){
					 				userinfo.sound = 1;
					 			}else{
					 				userinfo.sound = 0;
					 			}
					 			
					 			if (flag_time == 0){
					 				userinfo.time = 1;
					 			}else{
					 				userinfo.time = 0;
					 			}
					 			
					 			lcPara.SaveUser(userinfo);
				        	}						
						}, (4 * 1000));		
					}
				}				
			}
		});

	}

	@Override
	public void onBackPressed() {
		// isRunning is set only by the delayed launch in the start handler.
		if (isRunning){
			Toast.makeText(this, "In processing ..", Toast.LENGTH_SHORT).show();
		}else{
			// The interstitial is asked to show before the exit dialog is built.
			interstitialAdsManagement.ShowInterstitialAds();
			ShowDialogExit();		
		}		
	}

	@Override
	protected void onResume() {
		// A new background player is built on every resume because onPause stops the previous one,
		// which MediaPlayer_Bg releases.
		// The player must exist before SetGameLives and the timer run.
		MediaPlayer_Bg	();
		super.onResume();
		SetGameLives();
		// Resume the banner paused in onPause.
		if (adView != null) adView.resume();
		StartTimer();
		

	}

	@Override
	protected void onPause() {
		// Pause Google ads
		if (adView != null) adView.pause();
		if (mpHandle_bg != null){
			mpHandle_bg.MediaPlayer_Stop();
			// The background player is stopped and paused; onResume releases it and builds a new
			// one.
			mpHandle_bg.MediaPlayer_Pause();
		}
		// onResume starts the title animations again
		StopTimer();
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drop pending posts so queued title animations and the delayed game launch cannot run
		// against a destroyed activity.
		if (handler0 != null) handler0.removeCallbacksAndMessages(null);
		if (handler1 != null) handler1.removeCallbacksAndMessages(null);
		if (handler2 != null) handler2.removeCallbacksAndMessages(null);
		if (handler3 != null) handler3.removeCallbacksAndMessages(null);
		if (handler4 != null) handler4.removeCallbacksAndMessages(null);
		if (handler5 != null) handler5.removeCallbacksAndMessages(null);
		if (handler6 != null) handler6.removeCallbacksAndMessages(null);
		if (handler7 != null) handler7.removeCallbacksAndMessages(null);
		if (handler8 != null) handler8.removeCallbacksAndMessages(null);
		if (handler9 != null) handler9.removeCallbacksAndMessages(null);
		if (myHandler != null) myHandler.removeCallbacksAndMessages(null);
		
		// Each player is stopped, then released; the null checks cover players that were never
		// created, such as mpHandle_bg before the first onResume.
		if (mpHandle_Start != null){
			mpHandle_Start.MediaPlayer_Stop();
			mpHandle_Start.MediaPlayer_Release();
		}

		if (mpHandle_Click != null){
			mpHandle_Click.MediaPlayer_Stop();
			mpHandle_Click.MediaPlayer_Release();
		}
		
		if (mpHandle_bg != null){
			mpHandle_bg.MediaPlayer_Stop();
			mpHandle_bg.MediaPlayer_Release();
		}

		// Destroy the AdView
		if (adView != null) adView.destroy();	

		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Converts the stored form of the three flags into the in-memory form and sets matching icons:
	 * stored time 0 shows 30 s (duration 30000) and becomes 1, stored sound 1 turns sound on and
	 * becomes 0, stored level 0 shows normal and becomes 1. Each call flips the flags, so it must
	 * run exactly once per load.
	 */
	private void InitStatus(){
		if (flag_time == 0){
			imgTime.setImageResource(R.drawable.main_time30s);
			imgTime.invalidate();
			duration = 30 * 1000;
			flag_time = 1;
		}else{
			imgTime.setImageResource(R.drawable.main_time60s);
			imgTime.invalidate();
			duration = 60 * 1000;
			flag_time = 0;
		}

		if (flag_Sound == 0){
			imgSound.setImageResource(R.drawable.main_sound_no);
			imgSound.invalidate();
			isPlay = false;
			flag_Sound = 1;
			// On the first call from onCreate the background player does not exist yet.
			if (mpHandle_bg != null){
				mpHandle_bg.MediaPlayer_Pause();
			}			
		}else{
			imgSound.setImageResource(R.drawable.main_sound_yes);
			imgSound.invalidate();
			isPlay = true;
			flag_Sound = 0;
			if (mpHandle_bg != null){
				mpHandle_bg.MediaPlayer_Start(isPlay);
			}	
			if (mpHandle_Click != null){
				mpHandle_Click.MediaPlayer_Start(isPlay);
			}
		}

		if (flag_Level == 0){
			imgLevel.setImageResource(R.drawable.main_level_normal);
			imgLevel.invalidate();
			flag_Level = 1;
		}else{
			imgLevel.setImageResource(R.drawable.main_level_easy);
			imgLevel.invalidate();
			flag_Level = 0;
		}
	}


	// title letter animations, staggered one second apart
	private void StartTimer(){
		// Cancel any earlier timer first so repeated resumes never leave two timers firing the
		// same animations.
		StopTimer();
		timer = new Timer(); 
		// Fresh TimerTask objects are needed because a task that has already been scheduled cannot
		// be scheduled again.
		InitialTask();
		// Letters start 1 s apart, from 0 s to 8 s, and each repeats every 10 s; the coin sway
		// starts at 2 s and repeats every 5 s.
		long interval = 10 * 1000;
		timer.schedule(tmTask0, 0, interval);
		timer.schedule(tmTask1, 1 * 1000, interval);
		timer.schedule(tmTask2, 2 * 1000, interval);
		timer.schedule(tmTask3, 3 * 1000, interval);
		timer.schedule(tmTask4, 4 * 1000, interval);
		timer.schedule(tmTask5, 5 * 1000, interval);
		timer.schedule(tmTask6, 6 * 1000, interval);
		timer.schedule(tmTask7, 7 * 1000, interval);
		timer.schedule(tmTask8, 8 * 1000, interval);
		timer.schedule(tmTask9, 2 * 1000, 5 * 1000);
	}

	private void StopTimer(){
		// Timer.cancel discards all scheduled tasks; the field is cleared so StartTimer creates a
		// new one.
		if (timer != null){
			timer.cancel();
			timer = null;
		}
	}

	// initial timer tasks
	private void InitialTask(){
		// Each task runs on the Timer's background thread, so it only posts a Runnable to its own
		// main-thread Handler, where the view is animated; onDestroy clears those Handlers.
		tmTask0 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {
				        // Pivot at the top centre: the word stretches horizontally, 1 to 1.2 and
				        // back to 1, about its middle.
				        ViewHelper.setPivotX(word_Money, word_Money.getWidth() / 2.0f);
				        ViewHelper.setPivotY(word_Money, 0);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(word_Money, "scaleX", 1.0f, 1.2f, 1.0f);
				        anim.setDuration(anim_duration);
				        anim.start();
					}
				};
				handler0.post(myRunner);
			}
		};
		tmTask1 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {
				        // Pivot at the centre: the letter turns a full circle and back to 0 over
				        // anim_duration; the letter tasks that follow work the same way.
				        ViewHelper.setPivotX(word_c, word_c.getWidth() / 2.0f);
				        ViewHelper.setPivotY(word_c, word_c.getHeight() / 2.0f);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(word_c, "rotation", 0f, 360f, 0f);
				        anim.setDuration(anim_duration);
				        anim.start();
					}
				};
				handler1.post(myRunner);
			}
		};
		tmTask2 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {

				        ViewHelper.setPivotX(word_o, word_o.getWidth() / 2.0f);
				        ViewHelper.setPivotY(word_o, word_o.getHeight() / 2.0f);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(word_o, "rotation", 0f, 360f, 0f);
				        anim.setDuration(anim_duration);
				        anim.start();
					}
				};
				handler2.post(myRunner);
			}
		};

		tmTask3 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {
				        ViewHelper.setPivotX(word_u, word_u.getWidth() / 2.0f);
				        ViewHelper.setPivotY(word_u, word_u.getHeight() / 2.0f);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(word_u, "rotation", 0f, 360f, 0f);
				        anim.setDuration(anim_duration);
				        anim.start();
					}
				};
				handler3.post(myRunner);
			}
		};

		tmTask4 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {
				        ViewHelper.setPivotX(word_n1, word_n1.getWidth() / 2.0f);
				        ViewHelper.setPivotY(word_n1, word_n1.getHeight() / 2.0f);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(word_n1, "rotation", 0f, 360f, 0f);
				        anim.setDuration(anim_duration);
				        anim.start();
					}
				};
				handler4.post(myRunner);
			}
		};

		tmTask5 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {
				        ViewHelper.setPivotX(word_t, word_t.getWidth() / 2.0f);
				        ViewHelper.setPivotY(word_t, word_t.getHeight() / 2.0f);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(word_t, "rotation", 0f, 360f, 0f);
				        anim.setDuration(anim_duration);
				        anim.start();
					}
				};
				handler5.post(myRunner);
			}
		};

		tmTask6 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {
				        ViewHelper.setPivotX(word_i, word_i.getWidth() / 2.0f);
				        ViewHelper.setPivotY(word_i, word_i.getHeight() / 2.0f);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(word_i, "rotation", 0f, 360f, 0f);
				        anim.setDuration(anim_duration);
				        anim.start();
					}
				};
				handler6.post(myRunner);
			}
		};

		tmTask7 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {
				        ViewHelper.setPivotX(word_n2, word_n2.getWidth() / 2.0f);
				        ViewHelper.setPivotY(word_n2, word_n2.getHeight() / 2.0f);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(word_n2, "rotation", 0f, 360f, 0f);
				        anim.setDuration(anim_duration);
				        anim.start();
					}
				};
				handler7.post(myRunner);
			}
		};

		tmTask8 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {
				        ViewHelper.setPivotX(word_g, word_g.getWidth() / 2.0f);
				        ViewHelper.setPivotY(word_g, word_g.getHeight() / 2.0f);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(word_g, "rotation", 0f, 360f, 0f);
				        anim.setDuration(anim_duration);
				        anim.start();
					}
				};
				handler8.post(myRunner);
			}
		};

		tmTask9 = new TimerTask() {
			@Override
			public void run() {
				Runnable myRunner = new Runnable() {
					public void run() {
				        // Pivot at the top centre, so the coin swings from its top edge: -5° to 5°
				        // then back to 0 over 1.5 s.
				        ViewHelper.setPivotX(imgTien, imgTien.getWidth() / 2.0f);
				        ViewHelper.setPivotY(imgTien, 0);

				        ObjectAnimator anim = ObjectAnimator.ofFloat(imgTien, "rotation", -5f, 5f,0);
				        anim.setDuration(anim_duration + 500);
				        anim.start();
					}
				};
				handler9.post(myRunner);
			}
		};
	}	

	// dialog exit app
	public void ShowDialogExit(){
		// set dialog message
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(vContext,AlertDialog.THEME_HOLO_DARK);
		alertDialogBuilder.setTitle(getResources().getString(R.string.main_exit_title_dialog));
		alertDialogBuilder
		.setMessage(getResources().getString(R.string.main_exit_message_dialog)).setCancelable(false)
		.setIcon(R.drawable.common_icon_money_small)
		.setPositiveButton(getResources().getString(R.string.main_exit_btnyes_dialog),new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int id) {
				// Yes clears the cache and frees memory through DeviceInfo, then finishes the
				// activity and kills the process.
				DeviceInfo deviceinfo = new DeviceInfo(vContext);		
				deviceinfo.deleteCache(vContext);	
				deviceinfo.freeMemory(vContext);	
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
				System.gc();	
			}
		})
		.setNegativeButton(getResources().getString(R.string.main_exit_btnno_dialog),new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int id) {
				// if this button is clicked, just close
				// the dialog box and do nothing
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	// dialog rate
	public void ShowDialogRate(){
		// Build the alert dialog
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(vContext,AlertDialog.THEME_HOLO_DARK);
		dialogBuilder.setTitle(getString(R.string.main_rate_title_dialog));
		dialogBuilder.setMessage(getString(R.string.main_rate_content_dialog)).setCancelable(false).setIcon(R.drawable.common_icon_money_small).setPositiveButton(getString(R.string.main_rate_btnOK),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Opens the rating address from string resources; if no app can handle it, the
				// second address resource is opened instead.
				String url = getString(R.string.Diachidanhgia);
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try{
					startActivity(intent);
				}catch(ActivityNotFoundException anfe){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.Diachiweb))));
				}
				dialog.cancel();
			}
		})
		.setNegativeButton(getString(R.string.main_rate_btnCancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}

	private void MediaPlayer_Bg(){
		// Release the previous player before building a new one so that only one background track
		// plays; onPause only stopped it.
		if (mpHandle_bg != null) mpHandle_bg.MediaPlayer_Release();
		mpHandle_bg = new MediaPlayerHandle(vContext, music_list[music_index]);
		// Looping is set only when the underlying player was created.
		if (mpHandle_bg.pMp != null) mpHandle_bg.pMp.setLooping(true);
		try{
			// Start respects isPlay; any exception is swallowed so a failed player cannot break
			// onResume.
			mpHandle_bg.MediaPlayer_Start(isPlay);
		}catch (Exception e) {
		}

	}
	
	// User Creation Request
	public void ShowDialogUserCreationRequest(){
		// Build the alert dialog
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(vContext,AlertDialog.THEME_HOLO_DARK);
		dialogBuilder.setTitle(getString(R.string.Firework_Dialog_User_Warning_Title));
		dialogBuilder.setMessage(getString(R.string.Firework_Dialog_User_Content)).setCancelable(false).setIcon(R.drawable.common_icon_money_small).setPositiveButton(getString(R.string.Firework_Dialog_User_btnYes),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Opens the registration screen; the ranking click rereads the user record when
				// tapped again.
				Intent intent = new Intent(vContext, UserActivity.class);
				intent.putExtra("Parent", 2);
				startActivity(intent);
				dialog.cancel();
			}
		})
		.setNegativeButton(getString(R.string.Firework_Dialog_User_btnNo), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	
	// Google Ads	
	private AdView adView;
	private LinearLayout adContainerView;
	BannerAdsManagement bannerAdsManagement;
	InterstitialAdsManagement interstitialAdsManagement;
	RewardedAdsManagement rewardedAdsManagement;
	
	private void InitialBannerAds(){
		// init banner ads
		adContainerView = (LinearLayout) findViewById(R.id.ad_view_container);
		// Create a new ad view.
		adView = new AdView(this);
		// The AdView is created in code with the unit id from resources and added to the layout's
		// container before BannerAdsManagement receives it.
		adView.setAdUnitId(getString(R.string.ad_Banner_id));
		adContainerView.addView(adView);
		bannerAdsManagement = new BannerAdsManagement(vContext, adView);
	}	
	
	private void InitialInterAds(){
		try {
			// init ads
			String interId = getResources().getString(R.string.ad_Interstitial_id);
			interstitialAdsManagement = new InterstitialAdsManagement(vContext, interId);

		} catch (Exception e) {
			// Any exception is printed and startup continues.
			e.printStackTrace();
		}		
	}

	/**
	 * Current lives, loaded from LocalParameters by SetGameLives; the start button decrements and
	 * saves it.
	 */
	int gameLives;
    private void SetGameLives(){
    	if (lcPara == null) lcPara = new LocalParameters(vContext);

    	// Reloaded on every resume, so the count reflects changes saved while another screen was
    	// open.
    	gameLives = lcPara.LoadRewaredLives();
    	// update to UI
    	txtGameLives.setText(gameLives + "");
    	
    	// remove heart 
    	for (int i=imgLives.length - 1; i >=0; i--){
    		// Hearts below the life count stay visible: with 3 lives, indexes 0 to 2 show and 3
    		// and 4 are hidden; more than 5 lives shows all five while the text shows the real
    		// number.
    		if (i < gameLives){
    			imgLives[i].setVisibility(View.VISIBLE);
    		} else {
    			imgLives[i].setVisibility(View.GONE);
    		}   		
    	}
    	
    	if (gameLives <= 0){
    		// The rewarded ad helper is created only when no lives remain, the only case in which
    		// the start button offers the video.
    		rewardedAdsManagement = new RewardedAdsManagement(vContext, getString(R.string.ad_Reward_id));
    	} 	    	
    }
    
    // Rewarded video request
   	public void ShowDialogWatchRewardedVideo(){
   		// Build the alert dialog
   		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(vContext,AlertDialog.THEME_HOLO_DARK);
   		dialogBuilder.setTitle(getString(R.string.main_rewarded_title_dialog));
   		dialogBuilder.setMessage(getString(R.string.main_rewarded_content_dialog)).setCancelable(false).setIcon(R.drawable.common_icon_money_small).setPositiveButton(getString(R.string.main_rewarded_btnOK),new DialogInterface.OnClickListener() {
   			@Override
   			public void onClick(DialogInterface dialog, int id) {
   					try {
   					// If the helper was never created or showing fails, the exception is swallowed
   					// and the dialog simply closes.
   					rewardedAdsManagement.ShowRewardedAds();
   					} catch (Exception e) {
   					}
   					dialog.cancel();
   			}
   		})
   		.setNegativeButton(getString(R.string.main_rewarded_btnCancel), new DialogInterface.OnClickListener() {
   			public void onClick(DialogInterface dialog, int id) {
   				dialog.cancel();
   			}
   		});
   		AlertDialog dialog = dialogBuilder.create();
   		dialog.show();
   	}

}
