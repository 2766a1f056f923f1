/*
 * Lets the user pick the currency used for counting. A grid lists every MoneyType in MoneyData. A
 * tap plays the click sound when sound is on and spins the tapped icon once; one second later it
 * stores that type's moneyType in the saved UserInfo, opens MainActivity and finishes. Back also
 * opens MainActivity, with the reversed fade animations. The sound preference comes from the
 * stored user, where sound 0 means silent.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import raltabex.tunt.ads.BannerAdsManagement;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.MoneyData;
import raltabex.tunt.models.MoneyType;
import raltabex.tunt.models.UserInfo;

import com.google.android.gms.ads.AdView;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class SettingActivity extends Activity {
	
	Context vContext=this;
	
	GridView grdView;
	
	LocalParameters lcPara;
	/**
	 * Stays null if loading the stored user throws in onCreate.
	 */
	UserInfo userinfo=null;
	
	MoneyData mnData;
	
	int mnTypeIDSelection=0;
	
	MediaPlayerHandle mpHandle_Click;
	
	boolean isPlay=true;
	
	/**
     * Banner ads management
     */
    private LinearLayout adContainerView;
    private AdView adView;
    BannerAdsManagement bannerAdsManagement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		getActionBar().hide();
		
		/** Initial and display banner ads */
        InitialBannerAds();
		
		grdView=(GridView)findViewById(R.id.grdCurrency);
		
		mnData=new MoneyData();
		
		//handle sound click
		mpHandle_Click=new MediaPlayerHandle(vContext, R.raw.click);
		
		//Get Sound config
		try{
			// A failure here is only printed, and isPlay then keeps its true default.
			lcPara=new LocalParameters(vContext);
			userinfo=lcPara.GetUserInfo();
			
			// Only 0 turns sound off; any other stored value keeps it on.
			if(userinfo.sound==0) isPlay=false;
			
		} catch (Exception e) {e.printStackTrace();}
		
		GridviewAdapter adapter=new GridviewAdapter(this);
		grdView.setAdapter(adapter);
		grdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

        		//Click sound
        		mpHandle_Click.MediaPlayer_Start(isPlay);
        		
        		//Animation
            	ImageView imgCurrency=(ImageView)view.findViewById(R.id.grd_imgCurrency);
            	// Both calls act on the same animator of the view, so the 1000 ms duration applies
            	// to the 360 degree turn, which ends as the 1000 ms delay below fires.
            	ViewPropertyAnimator.animate(imgCurrency).setDuration(1000);
            	ViewPropertyAnimator.animate(imgCurrency).rotationYBy(360);
            	
    			// Stored in a field because the delayed runnable reads it; a second tap within the
    			// second overwrites it and posts another runnable, which finds the screen finishing.
    			mnTypeIDSelection=position;
    			
    			//After 1s -> exit to Main
    	        new Handler().postDelayed(new Runnable() {
    	            @Override
    	            public void run() {
	            		// Back, or an earlier tap's runnable, has already left this screen
	            		if (isFinishing()) return;
	            		// The grid position indexes mnTypeList directly, because the adapter
	            		// builds cell N from mnTypeList.get(N).
	            		MoneyType mnType=mnData.mnTypeList.get(mnTypeIDSelection);
	        			userinfo.moneytype=mnType.moneyType;
	        			
	        			//save setting
	        			lcPara.SaveUser(userinfo);
	        			
	        			Intent intent=new Intent(vContext,MainActivity.class);
	        		      startActivity(intent);
	        		      finish();
	        		      
	        		      // Called right after startActivity and finish so the fade pair replaces
	        		      // the default transition.
	        		      overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	        		      
	      		        //Free memory
	      		        System.gc();
    	            }
    	        }, 1000);
            }
        });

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
	  
	  super.onDestroy();
      //Free memory
      System.gc();
	}
	
	@Override
	public void onBackPressed() {
		// Opens MainActivity explicitly and closes this screen, the same exit as a selection but
		// without saving anything.
		startActivity(new Intent(vContext,MainActivity.class));
		finish();
		
		overridePendingTransition(R.anim.activity_fade_in_back, R.anim.activity_fade_out_back);
	}
	
	/**
	 * Backs the grid with MoneyData's mnTypeList; the context must be an Activity because getView
	 * casts it to get the layout inflater.
	 */
	public class GridviewAdapter extends BaseAdapter {
    	Context context;

        public GridviewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mnData.mnTypeList.size();
        }
        
        @Override
        public Object getItem(int position) {
        	return mnData.mnTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so the click listener relies on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridviewCell gCell;
            View vi = null;
            final LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
            
            // A new cell view is inflated only when there is none to reuse; its GridviewCell is
            // kept as the view's tag, so a recycled view skips the three lookups.
            if (convertView == null) {
            	gCell= new GridviewCell();
                
                vi = mInflater.inflate(R.layout.gridview_cell, null);
                gCell.tvCurrency = (TextView)vi.findViewById(R.id.grd_tvCurrency);
                gCell.tvUser=(TextView)vi.findViewById(R.id.grd_tvUser);
                gCell.imgCurrency=(ImageView)vi.findViewById(R.id.grd_imgCurrency);
                
                vi.setTag(gCell);
            }
            else{
            	gCell=(GridviewCell)convertView.getTag();
            	vi=convertView;
            }
            
            // Whether recycled or new, the cell is refilled from the entry at this position, so
            // stale icons and texts are overwritten.
            MoneyType mnType=mnData.mnTypeList.get(position);
            
            //Draw icon in cell
            gCell.imgCurrency.setImageResource(mnType.moneyTypeIcon);
            gCell.tvCurrency.setText(mnType.currency);
            gCell.tvUser.setText(mnType.user);

            return vi;
        }
	}
	
	/**
	 * Holds one cell's three views, stored as that cell's tag.
	 */
	public static class GridviewCell
    {
		public TextView tvCurrency;
		public TextView tvUser;
		public ImageView imgCurrency;
    }
	
	//Initial Banner Ads
	  private void InitialBannerAds(){

	      // The AdView created here is the one that onPause, onResume and onDestroy act on.
	      adContainerView = (LinearLayout)findViewById(R.id.ad_view_container);
		  adView = new AdView(this);
		  adView.setAdUnitId(getString(R.string.ad_Banner_id));
		  adContainerView.addView(adView);
		
		  bannerAdsManagement=new BannerAdsManagement(vContext,adView);
		  
	  }

}
