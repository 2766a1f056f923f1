/*
 * Makes sure every help image named in ConstantDefinition.HELP_IMAGELIST is stored on the device,
 * then opens the help screen. onPreExecute shows a horizontal progress dialog on the UI thread.
 * doInBackground checks internal storage for each name and fetches only the missing images,
 * raising the shared progress counter that onProgressUpdate copies into the dialog. onPostExecute
 * closes the dialog, starts HelpActivity and finishes the caller, so the Context given to the
 * constructor must be an Activity.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.image.ManagementImage;

import java.io.UnsupportedEncodingException;

public class DownloadHelp extends AsyncTask<Void, Void, Void> {
	Bitmap bitmap = null;
	String url_path = "";
	Context vContext;
	ProgressDialog mProgressDialog;
	int progress;
	ManagementImage mngImage = null;
	
	public DownloadHelp(Context context)
	{
		this.vContext = context;
		try {
			mngImage = new ManagementImage(this.vContext);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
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
			// The maximum is one below the list length, so with 5 help images the bar spans 0 to
			// 4.
			mProgressDialog.setMax(ConstantDefinition.HELP_IMAGELIST.length-1);
			mProgressDialog.show();
			progress = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		// This first update runs before any lookup and shows progress 0.
		publishProgress();
		for (int j = 0; j < ConstantDefinition.HELP_IMAGELIST.length; j++) {
			String filename = ConstantDefinition.HELP_IMAGELIST[j];
			// A null result is taken to mean the image is not stored yet; only then is it
			// downloaded and the counter advanced, so cached images leave the bar where it is.
			Bitmap bm1 = mngImage.getImageFromInternalStorage(filename);
			if (bm1 == null) {
				String imageUrl = "https://www.moneyapp.example/CMG/HELP/"+filename;
				bm1 = mngImage.loadImageFromURL(imageUrl, filename);
				progress++;
				publishProgress();
			}
			if (bm1 != null) {
				// The bitmap only serves to confirm that the file exists, so it is recycled right
				// away to release its pixel memory.
				bm1.recycle();
			}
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
        if (mProgressDialog!=null)
		{
			mProgressDialog.dismiss();
			mProgressDialog=null;
		}
        
        Intent i = new Intent(vContext, HelpActivity.class);
		vContext.startActivity(i);
		((Activity)vContext).finish();
		((Activity)vContext).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);	
        System.gc();
	}
}
