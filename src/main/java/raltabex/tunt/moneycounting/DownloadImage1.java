/*
 * Downloads any missing images of the USD notes while the caller's ProgressBar and TextView show
 * progress, then moves to MainActivity. doInBackground walks the list from
 * MoneyData.CreateMoneyData_USD and checks internal storage for both images of each note. It
 * fetches only the missing ones, raising the shared progress counter that onProgressUpdate writes
 * to the bar. onPostExecute shows the finished message and, two seconds later, starts MainActivity
 * and finishes the calling Activity.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.models.Money;
import raltabex.tunt.models.MoneyData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DownloadImage1 extends AsyncTask<Void, Void, Void> {
	Bitmap bitmap = null;
	Context vContext;
	int progress;
	ProgressBar mProgress;
	String url_path = "";
	MoneyData mnData = null;
	ArrayList<Money> mnList = new ArrayList<Money>();
	ManagementImage mngImage = null;
	TextView tvLoad;
	boolean vIsFirsttime;
	
	public DownloadImage1(Context context, ProgressBar pbar, TextView tvInfoLoad, boolean isFirstTime) {
		this.vContext = context;
		this.progress = 0;
		this.mProgress = pbar;
		this.tvLoad = tvInfoLoad;
		this.vIsFirsttime = isFirstTime;
		mnData = new MoneyData();
		mnList = mnData.CreateMoneyData_USD();
		
		try {
			mngImage = new ManagementImage(this.vContext);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgress.setProgress(progress);
		mProgress.invalidate();
	}

	@Override
	protected Void doInBackground(Void... params) {
		String filename = "";
		Bitmap bm1;
		progress = 0;
		// This first update, at 0, also sets the loading text before any image is checked.
		publishProgress();
		for (int i = 0; i < mnList.size(); i++) {
			Money mn = mnList.get(i);
			filename = mn.filename_prefix+mn.filename1;
			bm1 = mngImage.getImageFromInternalStorage(filename);
			if (bm1 == null) {
				String imageUrl = mn.url_path+mn.filename1;
				bm1 = mngImage.loadImageFromURL(imageUrl, filename);
				// The counter moves once per downloaded image, so it can rise by up to two per
				// note; images already stored do not move it.
				progress++;
				publishProgress();
			}
			if (bm1 != null) {
				bm1.recycle();
			}
			filename = mn.filename_prefix+mn.filename2;
			bm1 = mngImage.getImageFromInternalStorage(filename);
			if (bm1 == null) {
				String imageUrl = mn.url_path+mn.filename2;
				bm1 = mngImage.loadImageFromURL(imageUrl, filename);
				progress++;
				publishProgress();
			}
			if (bm1 != null) {
				bm1.recycle();
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		mProgress.setProgress(progress);
		tvLoad.setText(vContext.getResources().getString(R.string.download_content_dialog));
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        tvLoad.setText(vContext.getResources().getString(R.string.download_finish_dialog));
        // The Handler is created in onPostExecute, which runs on the UI thread, so the Runnable
        // runs there too. The 2000 ms delay keeps the finished message visible before the screen
        // changes.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mProgress.destroyDrawingCache();
				mProgress.invalidate();
				Intent i = new Intent(vContext, MainActivity.class);
				vContext.startActivity(i);
				((Activity)vContext).finish();
				System.gc();
			}
		}, 2000); 
	}
}
