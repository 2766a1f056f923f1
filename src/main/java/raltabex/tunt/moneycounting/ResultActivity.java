/*
 * Displays the outcome of a counting round. onCreate reads the round's totals, the pass or fail
 * flag, the currency code and the sound flag from the launching intent, then shows the matching
 * currency icon, its unit and the stored score. It then creates the sound players and hands them,
 * the views and the values to a TextboxUpdate task started with execute(). Back is blocked with a
 * message, and the banner AdView follows the activity's pause, resume and destroy. onDestroy stops
 * and then releases all five players.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import raltabex.tunt.ads.BannerAdsManagement;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.MoneyData;
import raltabex.tunt.models.MoneyType;
import raltabex.tunt.models.UserInfo;

import com.google.android.gms.ads.AdView;

public class ResultActivity extends Activity{
	
	Context vContext=this;
	
	int Tongtien=0;
	int Tongtrang=0;
	
	boolean checkedResult=false;
	
	TextView tvTongtien,tvTongtien1;
	TextView tvUnit;
	TextView tvScore;
	
	ImageView imgMoneyNG;
	ImageView imgMoneyOK;
	ImageView imgTien;
	ImageView imgResult;
	ImageView imgNGtry;
	ImageView btnSound;
	
	String mnType="VND";
	
	boolean isPlay=true;
	
	MoneyData mnData;
	
	UserInfo userinfo;
	LocalParameters lcPara;
	
	MediaPlayerHandle mpHandle_Click;
	MediaPlayerHandle mpHandle_OK;
	MediaPlayerHandle mpHandle_NG;
	MediaPlayerHandle mpHandle_NG1;
	MediaPlayerHandle mpHandle_Runnumber;
	
	/**
     * Banner ads management
     */
    private LinearLayout adContainerView;
    private AdView adView;
    BannerAdsManagement bannerAdsManagement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before InitialBannerAds and the findViewById calls below, which
		// all look up views in it.
		setContentView(R.layout.activity_result);
		getActionBar().hide();
		
		 /** Initial and display banner ads */
        InitialBannerAds();
		
        //Result image
        imgTien=(ImageView)findViewById(R.id.imgCurrency);
        imgResult=(ImageView)findViewById(R.id.imgResult);
	           
        imgMoneyNG=(ImageView)findViewById(R.id.imgMoneyNG);
        imgMoneyOK=(ImageView)findViewById(R.id.imgMoneyOK);
        
        btnSound=(ImageView)findViewById(R.id.btnSound);
        
        tvTongtien=(TextView)findViewById(R.id.tvTongtien);
        tvTongtien1=(TextView)findViewById(R.id.tvTongtien1);
        
        tvUnit=(TextView)findViewById(R.id.tvUnit);
        
        tvScore=(TextView)findViewById(R.id.tvScore);
        
        //Try Again
        imgNGtry=(ImageView)findViewById(R.id.imgTryAgain);
      
        //Money Data
        mnData=new MoneyData();
        
        //get Tongtien
        Bundle extras = getIntent().getExtras();
        // Without extras the totals stay 0, the result stays false and isPlay stays true, while
        // the currency icon, unit text and sound button keep what the layout defines.
        if (extras != null) {
        	Tongtien=extras.getInt("Tongtien",0);
        	Tongtrang=extras.getInt("Tongtrang",0);
        	// getBoolean without a default gives false when the key is absent, so a missing Result
        	// counts as a failed round; the same holds for isSound below, which then overrides the
        	// field's true default.
        	checkedResult=extras.getBoolean("Result");
        	
        	mnType=extras.getString("MoneyType","VND");
        	mnData.setMoneyIconbyType(mnType, imgTien);
			// The code's position in mnTypeList selects the MoneyType whose unit is shown next to
			// the totals.
			int mnIndex=mnData.getMoneyIndex(mnType);
			MoneyType mnPlayType=mnData.mnTypeList.get(mnIndex);
        	tvUnit.setText(mnPlayType.unit);
        	
        	isPlay=extras.getBoolean("isSound");
        	setSoundstatus();
        }
        
      //Get score and set
        try{
        	lcPara=new LocalParameters(vContext);
        	userinfo=lcPara.GetUserInfo();

        	tvScore.setText(""+userinfo.score);
        }
        catch(Exception ex){};
        
        mpHandle_Click=new MediaPlayerHandle(vContext, R.raw.click);
    	mpHandle_OK=new MediaPlayerHandle(vContext, R.raw.misc029);
    	mpHandle_NG=new MediaPlayerHandle(vContext, R.raw.gameover);
    	mpHandle_NG1=new MediaPlayerHandle(vContext, R.raw.fail);
    	mpHandle_Runnumber=new MediaPlayerHandle(vContext, R.raw.complete_task);
    	
        //Start Update textbox
		try
		{
			// Errors while building or starting the task are swallowed, so the screen then stays
			// on the values set above.
			View view=findViewById(R.id.frmNG);
			TextboxUpdate uTB=new TextboxUpdate(this, view, 
					Tongtien, Tongtrang,
					tvTongtien,tvTongtien1,
					checkedResult,
					imgResult,
					imgMoneyNG, imgMoneyOK,
					imgNGtry,
					mpHandle_OK,mpHandle_NG,mpHandle_NG1,mpHandle_Runnumber,
					isPlay);
			uTB.execute();
	    } catch (Exception e1) {}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key only shows the message and never
		// leaves this screen.
		Toast.makeText(vContext, getString(R.string.Result_prohibit_exit), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onResume() {
	  super.onResume();

	  // Resume the AdView.
	  if (adView != null) {
		  adView.resume();
	  } 
	}

	@Override
	protected void onPause() {
	  // Pause the AdView.
	  if (adView != null) {
	  	adView.pause();
	  }

	  super.onPause();
	}

	/** destroy banner ads */
	@Override
	protected void onDestroy() {
	  // Destroy the AdView.
	  if (adView != null) {
		  adView.destroy();
	  }
	
	  //Free memory
	  mpHandle_Click.MediaPlayer_Stop();
	  mpHandle_NG.MediaPlayer_Stop();
	  mpHandle_NG1.MediaPlayer_Stop();
	  mpHandle_OK.MediaPlayer_Stop();
	  mpHandle_Runnumber.MediaPlayer_Stop();
	  
	  // All five players are stopped first, then all five are released, before super.onDestroy
	  // runs.
	  mpHandle_Click.MediaPlayer_Release();
	  mpHandle_NG.MediaPlayer_Release();
	  mpHandle_NG1.MediaPlayer_Release();
	  mpHandle_OK.MediaPlayer_Release();
	  mpHandle_Runnumber.MediaPlayer_Release();
	  
	  super.onDestroy();
	  System.gc();
	}
	
	//Sound status
	public void setSoundstatus()
	{
		//Sound and animation
		if(isPlay){
			btnSound.setImageResource(R.drawable.common_sound_icon_1);
		}
		else{
			btnSound.setImageResource(R.drawable.common_sound_icon_0);
		}
		btnSound.invalidate();
	}
	 //Initial Banner Ads
	  private void InitialBannerAds(){

	      // A new AdView gets the ad unit id from resources and is added to the layout's
	      // container; this same adView field is the one onResume, onPause and onDestroy act on,
	      // and BannerAdsManagement receives it.
	      adContainerView = (LinearLayout)findViewById(R.id.ad_view_container);
		  adView = new AdView(this);
		  adView.setAdUnitId(getString(R.string.ad_Banner_id));
		  adContainerView.addView(adView);
		
		  bannerAdsManagement=new BannerAdsManagement(vContext,adView);
		  
	  }

}
