/*
 * Runs the start-up screen and decides how the app proceeds. onCreate adds a FlakeView to the
 * container, spins the icon 3600 degrees over 36 s (ten turns) and fades the loading text. One
 * second later it reads the stored user and checks the network. Offline, a dialog that cannot be
 * dismissed offers only an exit; online, DownloadImage1 starts with the progress bar, the loading
 * text and a first-time flag. Back is blocked with a message, and the FlakeView pauses and resumes
 * with the activity.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.deviceinfo.DeviceInfo;
import raltabex.tunt.flakeview.FlakeView;
import raltabex.tunt.models.UserInfo;
import raltabex.tunt.network.ManageNetwork;

import com.nineoldandroids.view.ViewPropertyAnimator;

public class SplashActivity extends Activity{
	
	Context vContext=this;
	
	ImageView imgIcon;
	TextView tvLoading;
	UserInfo userinfo;
	boolean isFirsttime=true;
	
	FlakeView flakeView;
	
	ProgressBar prgBar;
	LocalParameters lcPara;
	LinearLayout container;
	
	ManageNetwork mngNetwork;
	
	Animation anim_Loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		getActionBar().hide();
		
		imgIcon=(ImageView)findViewById(R.id.imgSplash_Icon);
		tvLoading=(TextView)findViewById(R.id.tvLoading);
		prgBar=(ProgressBar)findViewById(R.id.prgSplash_Bar); 
		container = (LinearLayout)findViewById(R.id.splash_container); 
		
		flakeView = new FlakeView(this);  
		container.addView(flakeView);
        
		// The bar stays hidden until the delayed check shows it.
		prgBar.setVisibility(View.GONE);
		prgBar.invalidate();
		
        //Animation for icon
        ViewPropertyAnimator.animate(imgIcon).setDuration(36000);
		ViewPropertyAnimator.animate(imgIcon).rotationYBy(3600);
		
        //Loading is fading in/out
        anim_Loading = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
        tvLoading.setAnimation(anim_Loading);
        
        //Get network status
        mngNetwork=new ManageNetwork(this);
		
        // The checks start one second later, without blocking the UI thread, so the screen and its
        // animations show first.
        new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
        try{
        	prgBar.setVisibility(View.VISIBLE);
    		prgBar.invalidate();
    		
        	//Check whether the user is registered
        	lcPara=new LocalParameters(SplashActivity.this);
    		userinfo=lcPara.GetUserInfo();
        	// A user not yet registered is treated as first time, and that flag is passed on to
        	// DownloadImage1.
        	if(!userinfo.flag_Register) isFirsttime=true;
        	else isFirsttime=false;
        	
        	if(!mngNetwork.isOnline() )
            {       
        		//show dialog remind network
        		ShowDialogRemindNetwork();
            }
        	else new DownloadImage1(SplashActivity.this,prgBar,tvLoading,isFirsttime).execute();
        }
        catch(Exception ex)
        {    
        	// If loading the user or the network check throws, the trace is printed and neither
        	// the dialog nor the download starts, so the screen stays on the visible bar.
        	ex.printStackTrace();
        }
        }
        }, 1000);
	}
	
	public void ShowDialogRemindNetwork()
    {
            // setCancelable(false) below keeps back and outside taps from closing the dialog, so
            // its one button is the only way out.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(vContext,AlertDialog.THEME_HOLO_DARK);
            builder1.setTitle(vContext.getString(R.string.main_network_title_dialog));
            builder1.setMessage(vContext.getString(R.string.main_network_message_dialog))
                   .setCancelable(false)
                   .setIcon(R.drawable.common_icon_money_small)
                   .setNegativeButton(vContext.getString(R.string.main_network_btnexit_dialog),new DialogInterface.OnClickListener() {
                           
                           @Override
                           public void onClick(DialogInterface dialog, int id) {
                                   dialog.cancel();
                                   
                                   //Free memory
                                   DeviceInfo devInfo=new DeviceInfo(vContext);
                                   // The cache is deleted and memory freed through DeviceInfo
                                   // before the activity finishes and the process is killed.
                                   devInfo.deleteCache(vContext);
                                   devInfo.freeMemory(vContext);
                                   
                                   SplashActivity.this.finish();
                       
                                   android.os.Process.killProcess(android.os.Process.myPid());

                                   System.exit(1);
                                   
                                   //Clean memory
                                   System.gc();
                           }
                   });
            AlertDialog alert11 = builder1.create();
            alert11.show(); 
    }
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back never leaves the splash screen.
		Toast.makeText(vContext, getString(R.string.splash_prohibit_exit), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	//Rain animation onPause and onResume
	@Override
	protected void onPause() {
		super.onPause();
		// The flake animation is paused after super.onPause and resumed after super.onResume, so
		// it runs only while the activity is active.
		flakeView.pause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		flakeView.resume();
	}
		
}
