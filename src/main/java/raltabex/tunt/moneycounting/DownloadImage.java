/*
 * Prepares the note images for a counting round, then opens CountingActivity. The constructor
 * builds the full note list for the chosen MoneyType and narrows it by level into moneyList, whose
 * size sohinh sets the length of the progress dialog. doInBackground makes sure both images of
 * every note in moneyList are stored locally, downloading any that are missing, and reports
 * progress after each note. onPostExecute passes the type, level, notes, duration and sound flag
 * to CountingActivity and finishes the calling Activity.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import raltabex.tunt.image.ManagementImage;
import raltabex.tunt.models.Money;
import raltabex.tunt.models.MoneyData;
import raltabex.tunt.models.MoneyType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;

public class DownloadImage extends AsyncTask<Void, Void, Void> {
	Bitmap bitmap = null;
	int vLevel = 1;
	Context vContext;
	boolean isPlay;
	ProgressDialog mProgressDialog;
	int progress;
	int thutu = 0;
	MoneyType vMoneyType = new MoneyType();
	int sohinh;
	MoneyData mnData = null;
	ArrayList<Money> mnList = new ArrayList<Money>();
	ArrayList<Money> moneyList = new ArrayList<Money>();
	String[] imageURLs = null;
	ImageView imgView;
	ManagementImage mngImage = null;
	int vDuration;
	
	public DownloadImage(Context iContext, MoneyType iType, int level, int duration, boolean isplay) {
		this.vContext = iContext;
		this.vMoneyType = iType;
		this.vLevel = level;
		this.vDuration = duration;
		this.isPlay = isplay;
		
		sohinh = 0;
		mnList = new ArrayList<Money>();
		mnData=new MoneyData();
		mnList = mnData.CreateMoneyData(this.vMoneyType);
		if (mnList != null)
		{
			try
			{
				Making_MoneyList_byLevel();				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		try {
			mngImage = new ManagementImage(this.vContext);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Level 0 draws two notes by independent random indexes, so the same note can be picked twice.
	 * Any other level reuses the whole list object rather than a copy. nextInt(size) returns 0 to
	 * size-1, for example 0..4 for five notes. An empty list makes nextInt throw before sohinh is
	 * set; the constructor catches this, and sohinh stays 0.
	 */
	private void Making_MoneyList_byLevel()
	{
		if (vLevel == 0) // two randomly picked notes
		{
			Money obj = new Money();
			Random rand = new Random();
			int value = rand.nextInt((mnList.size() - 1 - 0) + 1) + 0;
			obj = mnList.get(value);
			moneyList.add(obj);
			value = rand.nextInt((mnList.size() - 1 - 0) + 1) + 0;
			obj = mnList.get(value);
			moneyList.add(obj);
		}
		else // all notes
		{
			moneyList = mnList;
		}
		
		sohinh = moneyList.size();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		try {
			mProgressDialog = new ProgressDialog(vContext,
				ProgressDialog.THEME_HOLO_DARK);
			mProgressDialog.setTitle(vContext.getResources().getString(R.string.download_title_dialog));
			mProgressDialog.setMessage(vContext.getResources().getString(R.string.download_content_dialog));

			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setProgress(0);
			// Progress ends at sohinh-1 after the last note, so with 4 notes the bar runs from 0
			// to 3 and finishes full.
			mProgressDialog.setMax(sohinh-1);
			mProgressDialog.show();
			progress = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		String filename = "";
		String url_path = "";
		progress = 0;
		for (int i = 0; i < sohinh; i++) {
			Money mn = moneyList.get(i);
			// Each note has two images. The local name is filename_prefix plus the file name,
			// while the download address is url_path plus the file name.
			filename = mn.filename_prefix+mn.filename1;
			Bitmap bm1 = mngImage.getImageFromInternalStorage(filename);
			if (bm1 == null) {
				url_path = mn.url_path+mn.filename1;
				bm1 = mngImage.loadImageFromURL(url_path, filename);
			}
			if (bm1 != null) {
				bm1.recycle();
			}
			filename = mn.filename_prefix+mn.filename2;
			bm1 = mngImage.getImageFromInternalStorage(filename);
			if (bm1 == null) {
				url_path = mn.url_path+mn.filename2;
				bm1 = mngImage.loadImageFromURL(url_path, filename);
			}
			if (bm1 != null) {
				bm1.recycle();
			}
			// Progress is set to the note index rather than to a count of downloads, so cached
			// notes move the bar too.
			progress = i;
			publishProgress();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		if (mProgressDialog!=null)
			mProgressDialog.setProgress(progress);
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (mProgressDialog!=null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
			mProgressDialog=null;
		}
        
        try {
        	if (moneyList != null) {
    			Intent i = new Intent(vContext, CountingActivity.class);
				i.putExtra("moneytype", vMoneyType.moneyType);
				i.putExtra("level", vLevel);
				i.putExtra("MoneyArray", moneyList);
				i.putExtra("duration", vDuration);
				i.putExtra("isSound", isPlay);
    			vContext.startActivity(i);
    		}
		} catch (Exception e) {
			return;
		}
		((Activity)vContext).finish();
		((Activity)vContext).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);	
        System.gc();
	}
}
