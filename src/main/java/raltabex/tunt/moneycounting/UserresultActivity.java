/*
 * Runs the screen where the user types a money total on a digit pad and checks it against the
 * total handed in by the previous screen. onCreate reads the incoming extras, sets up ads, the
 * click sound and the stored score, then wires every pad image to a listener. Digit presses go
 * through CreateNumberString, which grows the shared userInputValue string, and
 * SetTextNumberFormat shows it with grouping. The check button parses that string, compares it
 * with Tongtien and passes the outcome, both counts, the money type and the sound flag on to
 * ResultActivity. The back key leads to MainActivity instead.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import raltabex.tunt.ads.BannerAdsManagement;
import raltabex.tunt.ads.InterstitialAdsManagement;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.MoneyData;
import raltabex.tunt.models.MoneyType;
import raltabex.tunt.models.UserInfo;

import com.google.android.gms.ads.AdView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.DecimalFormat;

/**
 * Keeps the typed answer as a digit string rather than an int, so delete is a substring cut; the
 * string is parsed only for display, the range check and the final comparison.
 */
public class UserresultActivity extends Activity {
	
	/**
	 * The activity itself, passed as the context to the click player and both ad managers.
	 */
	Context vContext = this;
    TextView tvTongtien,tvUnit,tvScore;
    ImageView imgTien,btnCheck,btnDel,btn0,btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btnSound;
    MoneyData mnData;
    /**
     * Tongtien is the correct total the answer must equal. Tongtrang is not read here, only
     * forwarded. userValue holds the parsed answer at check time.
     */
    int Tongtien = 0, Tongtrang = 0, userValue = 0;
    /**
     * userInputValue is set to "0" in onCreate, and digits are appended after that zero. For
     * example, pressing 5 gives "05", which parses to 5 and displays as "5".
     */
    String userInputValue = "",mnType="";
    /**
     * Starts true and is replaced by the "isSound" extra when extras exist; every click sound call
     * receives it.
     */
    boolean isPlay = true;
    
    BannerAdsManagement bannerAdsManagement;
    InterstitialAdsManagement interstitialAdsManagement;
    
    LocalParameters lcPara;
    UserInfo userinfo;
    
    private LinearLayout adContainerView;
    private AdView adView;
    
    MediaPlayerHandle mpHandle_Click;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_userresult);
    	getActionBar().hide();
    	
    	//Admob
    	InitialBannerAds();
    	InitialInterAds();    	
    	
    	tvTongtien = (TextView)findViewById(R.id.tvUserResult);
		tvUnit = (TextView)findViewById(R.id.tvUnit);
		
		btnSound = (ImageView)findViewById(R.id.btnSound);
		imgTien = (ImageView)findViewById(R.id.imgCurrency);
		btnCheck = (ImageView)findViewById(R.id.imgnCheck);
		btnDel = (ImageView)findViewById(R.id.imgnDel);
		btn0 = (ImageView)findViewById(R.id.imgn0);
		btn1 = (ImageView)findViewById(R.id.imgn1);
		btn2 = (ImageView)findViewById(R.id.imgn2);
		btn3 = (ImageView)findViewById(R.id.imgn3);
		btn4 = (ImageView)findViewById(R.id.imgn4);
		btn5 = (ImageView)findViewById(R.id.imgn5);
		btn6 = (ImageView)findViewById(R.id.imgn6);
		btn7 = (ImageView)findViewById(R.id.imgn7);
		btn8 = (ImageView)findViewById(R.id.imgn8);
		btn9 = (ImageView)findViewById(R.id.imgn9);
		tvScore = (TextView)findViewById(R.id.tvScore);
		mnData = new MoneyData();
		
		//Mediaplayer
		mpHandle_Click = new MediaPlayerHandle(vContext,R.raw.click);
		
		//Default user input
		userInputValue = "0";
		// Shows the starting "0" before any digit is pressed.
		SetTextNumberFormat(userInputValue);
		Bundle bd = getIntent().getExtras();
		// Without extras, the fields keep their declared defaults and setSoundstatus is skipped,
		// so the sound icon stays as the layout sets it.
		if (bd != null)
		{
			//get value
			Tongtien = bd.getInt("Tongtien",0);
			Tongtrang = bd.getInt("Tongtrang",0);
			mnType = bd.getString("MoneyType","VND");
			
			mnData.setMoneyIconbyType(mnType, imgTien);
			// Finds the MoneyType whose index getMoneyIndex gives for the type string, so its unit
			// text can sit beside the total.
			MoneyType mnTypeObj = mnData.mnTypeList.get(mnData.getMoneyIndex(mnType));
			tvUnit.setText(mnTypeObj.unit);
			
			// A missing "isSound" key reads as false, and the icon must be refreshed because
			// isPlay may have changed.
			isPlay = bd.getBoolean("isSound");			
			setSoundstatus();
		}
		
		// get user score info
		try
		{
		// get user info from local
		lcPara = new LocalParameters(this);
		userinfo = lcPara.GetUserInfo();
		tvScore.setText("" + userinfo.score);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// END: get user score info
		
		btnCheck.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		//Kiem tra ket qua
		btnCheck.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				userValue = 0;
				try
				{
					// Input that cannot be parsed falls back to 0. CheckNumber already keeps
					// appended input within int range.
					userValue = Integer.parseInt(userInputValue);
					
				} catch (Exception e)
				{
					userValue = 0;
				}
				
				boolean isSuccess = false;

				// Exact integer equality decides success. For example, Tongtien 150000 and input
				// "0150000" parse equal, so the answer counts as correct.
				if (Tongtien == userValue) {
					isSuccess = true;
				}
				
				// chuyen sang activity ResultActivity
				Intent mIntent = new Intent(UserresultActivity.this,
						ResultActivity.class);
				// put data
				mIntent.putExtra("Tongtien", Tongtien);
				mIntent.putExtra("Tongtrang", Tongtrang);
				mIntent.putExtra("Result", isSuccess);
				mIntent.putExtra("MoneyType", mnType);
				mIntent.putExtra("isSound", isPlay);
				
				// finish() removes this screen so the back key on the result screen does not
				// return here. The fade transition is set after both calls, as
				// overridePendingTransition requires.
				startActivity(mIntent);
				finish();

				overridePendingTransition(R.anim.activity_fade_in,
						R.anim.activity_fade_out);
			}
		});
		
		//Set sound status
		btnSound.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The click player is first called with the flag before it flips. When the flip
				// turns sound on, it is called again with the new value.
				mpHandle_Click.MediaPlayer_Start(isPlay);
				isPlay = !isPlay;
				if (isPlay)
				{
					//start sound
					mpHandle_Click.MediaPlayer_Start(isPlay);
					//Save setting
					lcPara.SaveSound(1);
				}else
				{
					//Save setting
					lcPara.SaveSound(0);
				}
				// Update sound icon
				setSoundstatus();
			}
		});
		
		btnDel.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		btnDel.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				// Delete drops the last character only when the string is longer than one
				// character and is not "0". Otherwise it resets to "0". Example: "05" becomes "0"
				// with delete still enabled; pressing again keeps "0" and disables delete.
				int lengthI = userInputValue.length();
				if (!userInputValue.equalsIgnoreCase("0")&&(lengthI>1))
				{
					userInputValue = userInputValue.substring(0, lengthI-1);
				}else
				{
					userInputValue = "0";
					// Delete stays disabled until CreateNumberString enables it on the next digit
					// press.
					btnDel.setEnabled(false);
					btnDel.invalidate();
				}
				SetTextNumberFormat(userInputValue);	
			}
		});
		btn0.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		// Each digit button plays the click and hands its own digit to CreateNumberString; the
		// order of presses is the order of digits.
		btn0.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("0");
			}
		});	
		btn1.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		btn1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("1");
			}
		});	
		btn2.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		btn2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("2");
			}
		});	
		btn3.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		
		// Xu ly so
		btn3.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("3");				
			}
		});	
		
		btn4.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		btn4.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("4");
			}
		});	
		btn5.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		btn5.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("5");
			}
		});	
		btn6.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		btn6.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("6");
			}
		});	
		btn7.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		
		// Xu ly so
		btn7.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("7");				
			}
		});	
		
		btn8.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		btn8.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("8");
			}
		});	
		btn9.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{					
					ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f,1f).setDuration(100).start();
					ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f,1f).setDuration(100).start();					
				}
				return false;
			}
		});
		
		//Number
		btn9.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mpHandle_Click.MediaPlayer_Start(isPlay);
				CreateNumberString("9");
			}
		});	
    }
	
	@Override
	public void onBackPressed() {
    	// Back always opens MainActivity rather than returning to the previous screen. The
    	// interstitial is requested after that start and before this activity finishes.
    	Intent intent = new Intent(
				UserresultActivity.this, MainActivity.class);
		startActivity(intent);
		//Show Interstitial Ads
		interstitialAdsManagement.ShowInterstitialAds();
		finish();
		// Uses the "back" fade animations, so leaving looks different from moving forward to the
		// result.
		overridePendingTransition( R.anim.activity_fade_in_back , R.anim.activity_fade_out_back );
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// The AdView lifecycle is forwarded here and in onPause/onDestroy. The null checks cover
		// an AdView that was never created.
		if (adView != null)
		{
			adView.resume();
		}
	}
	
	@Override
	protected void onPause() {
		if (adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
		// Asks the VM for a collection after the activity is torn down; the VM may ignore the
		// request.
		System.gc();
	}
	
	// Format the number with grouping separators
	private void SetTextNumberFormat(String initValue)
	{
		try
		{
			// The text is parsed before it is formatted, so leading zeros vanish from the display.
			// "#,###,###" groups by threes with the locale's separator, so 1234567 shows as
			// "1,234,567" where the separator is a comma. Any exception is swallowed, leaving the
			// shown text unchanged.
			int TongtienI = Integer.parseInt(initValue);
			String TongtienS = new DecimalFormat("#,###,###").format(TongtienI);
			tvTongtien.setText(TongtienS);
		} catch (Exception e)
		{
		}
	}
	
	// Check the number is within 0..999999999
	private boolean CheckNumber(String checkValue)
	{
		boolean isOk = false;
		try {
			int TongtienI = Integer.parseInt(checkValue);
			// The bound 999,999,999 allows at most nine significant digits, below the int maximum
			// of 2,147,483,647. A longer string either fails this range test or makes parseInt
			// throw; both give false.
			if ((TongtienI >= 0)&&(TongtienI <= 999999999))
			{
				isOk = true;
			}else
			{
				isOk = false;
			}
		} catch (Exception e) {
			isOk = false;
		}
		return isOk;
	}
	
	//Get button number value
	private void CreateNumberString(String initValue)
	{
		// The candidate string is tested before it is stored. For example, "0999999999" + "1"
		// parses to 9,999,999,991, which overflows int and throws. The input stays as it was, and
		// the warning dialog opens.
		if (CheckNumber(userInputValue + initValue))
		{
			userInputValue = userInputValue + initValue;			
		}else
		{
			// Bao loi
			ShowDialog_NumberExceeds();
			
		}
		SetTextNumberFormat(userInputValue);
		//Neu nguoi dung nhap so
		btnDel.setEnabled(true);
		btnDel.invalidate();
	}
	
	//Show Dialog warning
	public void ShowDialog_NumberExceeds() {	
		
		// The dialog cannot be cancelled with back or an outside tap; only its negative button
		// closes it.
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_DARK);
		builderSingle.setTitle(getResources().getString(R.string.user_warning_title_dialog));
		String mwMessage = getResources().getString(R.string.user_warning_message_dialog);
		
		builderSingle.setMessage(mwMessage).setCancelable(false).setIcon(R.drawable.common_icon_money_small).setNegativeButton(getResources().getString(R.string.user_warning_btnclose_dialog), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = builderSingle.create();
		alertDialog.show();
	}
	
	/**
	 * Picks the on or off sound icon from isPlay. It is called whenever isPlay is set from extras
	 * or toggled.
	 */
	public void setSoundstatus()
	{
	    if (isPlay)
	    {
	    	btnSound.setImageResource(R.drawable.common_sound_icon_1);
	    }else
	    {
	    	btnSound.setImageResource(R.drawable.common_sound_icon_0);
	    }
	    btnSound.invalidate();
	}
	
    private void InitialBannerAds()
    {
    	//Admob    	
    	// Find the adContainerView and add the banner view to it.
        adContainerView = (LinearLayout) findViewById(R.id.ad_view_container);
    	// The banner view is made in code and added to the layout container, then the same AdView
    	// is handed to BannerAdsManagement.
    	adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_Banner_id));        
        adContainerView.addView(adView);             
        
        bannerAdsManagement = new BannerAdsManagement(vContext,adView);
    }
    
    //Initial Interstitial Ads
	private void InitialInterAds()
	{
		try
		{
			// The interstitial unit id comes from string resources. If construction fails, the
			// error is printed and the manager field stays unset.
			String adInterstitialID = getResources().getString(
					R.string.ad_Interstitial_id);
			interstitialAdsManagement = new InterstitialAdsManagement(vContext,adInterstitialID);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
