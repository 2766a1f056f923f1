/*
 * Shows a tap-through slideshow of help images decoded from the app's internal files directory,
 * using the file names listed in ConstantDefinition.HELP_IMAGELIST. onCreate adds the banner,
 * reads the sound setting and loads every bitmap up front. Each tap on the image moves to the next
 * one and wraps back to the first. Back opens MainActivity and finishes this screen with fade
 * transitions.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import raltabex.tunt.ads.BannerAdsManagement;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.UserInfo;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HelpActivity extends Activity {
	ImageView imgHelp;
	ArrayList<Bitmap> imgHelpList;
	MediaPlayerHandle mpHandle_Click;
	LocalParameters lcPara;
	boolean isPlay = true;
	UserInfo userinfo = null; 
	int index = 0;
	Context vContext = this;
	int index_help = 0;
	BannerAdsManagement bannerAdsManagement;

	private LinearLayout adContainerView;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		getActionBar().hide();
		
		InitialBannerAds();

		imgHelp = (ImageView) findViewById(R.id.imgHelp);
		try {
			lcPara = new LocalParameters(this);
			userinfo = lcPara.GetUserInfo();
			// Sound stays on unless the saved flag is exactly 0. A failure while reading the
			// settings leaves it on.
			if (userinfo.sound == 0)
				isPlay = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click);

		imgHelpList = new ArrayList<Bitmap>();
		// Every listed file is decoded at once. A missing or undecodable file adds a null entry,
		// so positions stay aligned with the name list.
		for (int i = 0; i < ConstantDefinition.HELP_IMAGELIST.length; i++) {
			Bitmap bmp = getImageFromInternalStorage(ConstantDefinition.HELP_IMAGELIST[i]);
			imgHelpList.add(bmp);
		}
		if (imgHelpList == null) {
			
			HelpActivity.this.finish();
			HelpActivity.this.overridePendingTransition(
					R.anim.activity_fade_in_back, R.anim.activity_fade_out_back);
			System.gc();
			return;
		}

		index = 0;
		imgHelp.setImageBitmap(imgHelpList.get(0));
		imgHelp.invalidate();
		
		imgHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				index++;
				// Wraps after the last image: with three images, successive taps give index 1, 2,
				// 0, 1.
				if (index == imgHelpList.size())
					index = 0;
				// A null entry is skipped without touching the view, so the previous image stays
				// visible.
				if (imgHelpList.get(index) != null) {
					imgHelp.setImageBitmap(imgHelpList.get(index));
					imgHelp.invalidate();
				}

				index_help++;
				// Counts taps from 0 up to size and then resets: with three images it goes 1, 2,
				// 3, then back to 0.
				if (index_help == imgHelpList.size()+1) {
					index_help = 0;
				}
			}

		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause(){
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	@Override
	protected void onDestroy() {


		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		System.gc();
	}

	
	@Override
	public void onBackPressed() {
		// Back starts a new MainActivity instead of returning to whatever screen is below.
		Intent mainintent = new Intent(HelpActivity.this, MainActivity.class);
		startActivity(mainintent);
		finish();
		overridePendingTransition(R.anim.activity_fade_in_back,
				R.anim.activity_fade_out_back);

	}
	
	
	public Bitmap getImageFromInternalStorage(String strFilename) {
		Bitmap bitmap = null;
		String photoLink = getFilesDir().getAbsolutePath() + "/" + strFilename;
		try

		{
			System.gc();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false; // Decode the full bitmap
			// RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory of each
			// full-size bitmap. inSampleSize 1 keeps the original resolution.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inDither = true;
			options.inSampleSize = 1;
			// decodeFile returns null when the file cannot be decoded, so callers get null both
			// here and from the catch.
			bitmap = BitmapFactory.decodeFile(photoLink, options);

		} catch (Exception e) {
			return null;
		}

		return bitmap;
	}

	/**
	 * Creates the banner AdView with the resource unit id, adds it to the container and hands it
	 * to BannerAdsManagement. It is called once, from onCreate.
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



}
