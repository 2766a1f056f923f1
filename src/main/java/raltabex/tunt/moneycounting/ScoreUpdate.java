/*
 * Counts a gained score up on screen and then stores it. doInBackground sleeps 150 ms per point
 * and publishes the point number, and onProgressUpdate shows the stored score plus that number and
 * plays the coin sound. The constructor reads the stored user and finds tvScore through the
 * context, which must be an Activity. For a stored 40 and vScore 3, the text reads 41, 42, 43.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.datanetwork.ScoreServerUpdate;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.UserInfo;
import raltabex.tunt.network.ManageNetwork;

public class ScoreUpdate extends AsyncTask<Void, Integer, Void>{

	Context vContext;
	 
	 int vScore=0;
	 int vCurrentScore=0;
	 
	 UserInfo userinfo;
	 LocalParameters lcPara;
	 
	 ManageNetwork mngNetwork;
	 
	 TextView tvScore;
	 
	 MediaPlayerHandle vMpHandle_CoinRun;
	 
	 public ScoreUpdate(Context vContext, int vScore,MediaPlayerHandle vMpHandle_CoinRun){
		 this.vContext=vContext;
		 this.vScore=vScore;
		 
		 tvScore=(TextView)((Activity) vContext).findViewById(R.id.tvScore);
		 
		 //Get current score
		 lcPara=new LocalParameters(this.vContext);
		 userinfo=lcPara.GetUserInfo();
		 
		 //Get media handle
		 this.vMpHandle_CoinRun=vMpHandle_CoinRun;
		 
		 vCurrentScore=userinfo.score;
		 
		 mngNetwork=new ManageNetwork(vContext);
	 }
	
	@Override
	protected Void doInBackground(Void... params) {
		// With vScore 0 or less no step is shown, but onPostExecute still runs and adds vScore.
		for(int i=1;i<=vScore;i++){
			// If sleep is interrupted, that step's publishProgress is skipped and the loop moves
			// on.
			try {
				Thread.sleep(150);
				publishProgress(i);
			}
			catch (InterruptedException e){}
		}
		
		return null;
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		int tmpScore=vCurrentScore+values[0];
		tvScore.setText(""+tmpScore);
		
		//Play coin sound
		vMpHandle_CoinRun.MediaPlayer_Start(true);
	}
	@Override
	protected void onPostExecute(Void result) {
		// Any failure while saving is swallowed. highestscore is compared with this round's
		// vScore, not the new total; only when it is exceeded does a registered, online user
		// trigger ScoreServerUpdate.
		try{
			
			//Update score local
			userinfo.score=userinfo.score+vScore;
			
			if(vScore>userinfo.highestscore){
				userinfo.highestscore=vScore;
				
				//Save to local
				lcPara.SaveUser(userinfo);
				
				//Update to server
				if(mngNetwork.isOnline() && userinfo.flag_Register){
					ScoreServerUpdate scUpdate=new ScoreServerUpdate(vContext);
					scUpdate.execute();
				}
			}
			
			//Save to local
			lcPara.SaveUser(userinfo);
		}
		catch(Exception ex){};
		super.onPostExecute(result);
	}
	
}
