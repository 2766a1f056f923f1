/*
 * Runs one timed money-counting round: it loads each note's front and back images from app
 * storage, pages them in a curl view, and counts down a timer whose remaining milliseconds survive
 * pause, resume and recreation. onCreate reads the game settings and money list from the launching
 * intent; onResume starts a fresh timer from the stored remaining time and rebuilds the sound
 * players. Each timer tick refreshes the progress bar, the alarm animation and a stack image that
 * grows with the pages counted. When the timer finishes, the counted page total and money value
 * are passed to the result screen after a one-second delay.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import raltabex.tunt.ads.BannerAdsManagement;
import raltabex.tunt.ads.InterstitialAdsManagement;
import raltabex.tunt.curlview.CurlView;
import raltabex.tunt.curlview.PageProvider;
import raltabex.tunt.curlview.SizeChangedObserver;
import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.Money;
import raltabex.tunt.models.UserInfo;

import com.google.android.gms.ads.AdView;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Random;

public class CountingActivity extends Activity {
    private CurlView mCurlView;
    private CountDownTimer mCountDownTimer;
    LocalParameters lcPara;
    UserInfo userinfo;
    InterstitialAdsManagement interstitialAdsManagement;
    /**
     * Created only in processFinish, so it stays null until the first round ends and onPause skips
     * it until then.
     */
    Handler myHandler;

    // Mediaplayer
    MediaPlayerHandle mpHandle_bg;
    /**
     * These three players are replaced on every resume by MediaPlayer_Bg; only the click player
     * below is created once, in onCreate.
     */
    MediaPlayerHandle mpHandle_Timeup;
    MediaPlayerHandle mpHandle_Coundown;
    MediaPlayerHandle mpHandle_Click;

    ProgressBar vProgressBar;
    ImageView imgAlarm;
    ImageView btnSound;
    TextView tvScore;
    ImageView imgCountingmnGroup;
    Context vContext = this;
    /**
     * Both lists run parallel to moneyList by index; the second holds back images, falling back to
     * the front image when no back file decodes.
     */
    ArrayList<Bitmap> bitmaplist1;
    ArrayList<Bitmap> bitmaplist2;
    int PageCount = 1;

    /**
     * Set on each tick to the curl view's page count minus one, and read by the result screen
     * launch.
     */
    public int Tongtrang_demduoc = 0;
    /**
     * Read from the curl view only once, when the timer finishes.
     */
    public int Tongtien_demduoc = 0;
    String vMoneyType = "VND";
    int vLevel = 1;
    ImageView btnHelpCounting;           // Nút bấm mở màn hình trợ giúp

    PageProvider vPageProvider = null;
    ArrayList<Money> moneyList = new ArrayList<>();

    // Quảng cáo
    BannerAdsManagement bannerAdsManagement;
    private LinearLayout adContainerView;
    private AdView adView;

    // Âm thanh chơi game
    int[] music_list = {R.raw.nhacnen41s, R.raw.dangacon, R.raw.nhacnen4, R.raw.nhacnen41s};
    /**
     * Page index restored from the last non-configuration instance, if one exists.
     */
    int index = 0;  // Trạng thái hiện tại của trang sách
    int index_alarm = 0;    // Trạng thái của đồng hồ đếm ngược

    int musicindex = 0;     // Trạng thái nhạc nền
    /**
     * Milliseconds, because it is handed straight to CountDownTimer through vActualduration.
     */
    int vDuration = ConstantDefinition.DEFAULT_TIMER_SECONDS;  // Thoi gian tang co ban
    /**
     * The duration the next timer starts with: the full round, the saved remaining time, or what
     * onPause copied from vRemainTime.
     */
    long vActualduration = 0;   // Thoi gian thuc tang cua ban
    /**
     * Updated on every tick and zeroed on finish; saved to the bundle and copied into
     * vActualduration on pause.
     */
    long vRemainTime = 0;   // Thời gian còn lại sau khi activity pause

    /**
     * Passed to every MediaPlayer_Start call and sent on to the result screen.
     */
    boolean isPlay = true;  // Trạng thái âm thanh

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counting);
        this.getActionBar().hide();

        // +++++++++++++++ Inital BANNER & INTERSTITIAL ADs+++++++++++++++++++++++++++++++++++++++++++++++
        InitialBannerAds();
        // Ads are set up before the views are looked up, so a failing ad setup leaves
        // interstitialAdsManagement null, which onBackPressed then dereferences.
        InitialInterAds();
        // ++++++++++++++++++++++++++++++ End Ads +++++++++++++++++++++++++++++++++++++++++++++++++++++++

        mCurlView = (CurlView) findViewById(R.id.curlview);
        imgAlarm = (ImageView) findViewById(R.id.imgAlarm);
        btnSound = (ImageView) findViewById(R.id.btnSound);
        vProgressBar = (ProgressBar) findViewById(R.id.vprogressbar);
        imgCountingmnGroup = (ImageView) findViewById(R.id.img_CountingmnGroup);
        tvScore = (TextView) findViewById(R.id.tvScore);
        btnHelpCounting = (ImageView) findViewById(R.id.btnHelp_counting);

        Random rand = new Random();
        // nextInt(4) gives 0 to 3, one for each of the four entries in music_list.
        musicindex = rand.nextInt(4) + 0;

        try {
            // Truyền tham số từ activity trước sang
            Bundle bundle = this.getIntent().getExtras();
            // If the intent carries no extras, bundle is null, and the exception sends the user
            // back to MainActivity through the catch below.
            vMoneyType = bundle.getString("moneytype", "VND");
            vLevel = bundle.getInt("level", 1);
            vDuration = bundle.getInt("duration", ConstantDefinition.DEFAULT_TIMER_SECONDS);
            // Defaults to false when the extra is absent, so sound starts off unless the caller
            // sets it.
            isPlay = bundle.getBoolean("isSound");
            // Needs btnSound, which was found above; calling it earlier would throw.
            setSoundstatus();

            lcPara = new LocalParameters(vContext);
            // Only the stored score is shown here; the round's own count comes from the curl view.
            userinfo = lcPara.GetUserInfo();

            tvScore.setText("" + userinfo.score);

            // When this extra is missing, moneyList is null, the loop is skipped, and the page
            // provider gets empty bitmap lists.
            moneyList = (ArrayList<Money>) this.getIntent().getSerializableExtra("MoneyArray");

            // Tải ảnh từ bộ nhớ trong của điện thoại
            bitmaplist1 = new ArrayList<>();
            bitmaplist2 = new ArrayList<>();
            if (moneyList != null) {
                for (int i = 0; i < moneyList.size(); i++) {
                    // The stored file name is prefix plus name, so prefix "usd_" and filename1
                    // "1_a.jpg" load "<filesDir>/usd_1_a.jpg".
                    Bitmap bmp1 = getImageFromInternalStorage(moneyList.get(i).filename_prefix + moneyList.get(i).filename1);
                    bitmaplist1.add(bmp1);
                    Bitmap bmp2 = getImageFromInternalStorage(moneyList.get(i).filename_prefix + moneyList.get(i).filename2);
                    // Nếu bmp2 không có hình thì dùng chính bmp1
                    if (bmp2 == null) bmp2 = bmp1;
                    bitmaplist2.add(bmp2);
                }
            }

            // The retained instance is cast to Integer, so it must be the page index.
            if (getLastNonConfigurationInstance() != null) {
                index = (Integer) getLastNonConfigurationInstance();
            }

            // Khởi tạo sách ảo
            mCurlView = (CurlView) findViewById(R.id.curlview);
            // The two bitmap lists and moneyList must stay the same length and order, since they
            // are passed together.
            vPageProvider = new PageProvider(vContext, PageCount, bitmaplist1, bitmaplist2, moneyList);
            mCurlView.setPageProvider(vPageProvider);
            SizeChangedObserver observer = new SizeChangedObserver(mCurlView);
            mCurlView.setSizeChangedObserver(observer);
            // Must follow setPageProvider, so the restored index refers to pages the provider
            // supplies.
            mCurlView.setCurrentIndex(index);
            mCurlView.setBackgroundColor(0xFF202830);
            mpHandle_Click = new MediaPlayerHandle(vContext, R.raw.click); // âm thanh click

            // Khởi tạo đồng hồ đếm ngược
            if (savedInstanceState != null) {
                // After recreation, the round continues from the time saved in onSaveInstanceState
                // rather than restarting.
                vActualduration = savedInstanceState.getLong("vTimeRemain");
            } else {
                vActualduration = vDuration;
            }
            // The bar counts whole seconds: 60000 ms gives a maximum and starting progress of 60.
            int b = (int)(vActualduration/ 1000);
            vProgressBar.setMax(b);
            vProgressBar.setProgress(b);
        }catch (Exception e){
            // Any failure while reading the intent or building the book abandons the round: it
            // returns to MainActivity before any listeners are attached.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            return;
        }

        // Enabling touch pressure only changes how the curl view handles touches; page counting
        // stays in the curl view.
        mCurlView.setEnableTouchPressure(true);

        Toast.makeText(vContext, "LOADING...",
                Toast.LENGTH_SHORT).show();

        // ================================== CÁC EVENT CLICK & TOUCH CỦA CÁC VIEW ===================================

        btnSound.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ObjectAnimator scaleDown2X = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f, 1.0f);
                    scaleDown2X.setDuration(100);
                    scaleDown2X.start();
                    ObjectAnimator scaleDown2Y = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f, 1.0f);
                    scaleDown2Y.setDuration(100);
                    scaleDown2Y.start();
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // runs after the scale pulse.
                return false;
            }
        });
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is played with the state from before the toggle; when sound turns on,
                // it is played again below with the new state.
                mpHandle_Click.MediaPlayer_Start(isPlay);
                isPlay = !isPlay;
                if (isPlay == true) {
                    if (mpHandle_bg != null)
                        mpHandle_bg.MediaPlayer_Start(isPlay);
                    mpHandle_Click.MediaPlayer_Start(isPlay);
                    // Stores the choice as 1 or 0 through LocalParameters.
                    lcPara.SaveSound(1);
                } else {
                    if (mpHandle_bg != null)
                        mpHandle_bg.MediaPlayer_Pause();
                    lcPara.SaveSound(0);
                }
                setSoundstatus();
            }
        });

        btnHelpCounting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ObjectAnimator scaleDown2X = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 1.2f, 1.0f);
                    scaleDown2X.setDuration(100);
                    scaleDown2X.start();
                    ObjectAnimator scaleDown2Y = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 1.2f, 1.0f);
                    scaleDown2Y.setDuration(100);
                    scaleDown2Y.start();
                }
                return false;
            }
        });

        btnHelpCounting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(vContext, HelpcontextActivity.class);
                // Passes 3 under "Parent" to the help screen.
                intent.putExtra("Parent", 3);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Thời gian đồng hồ đếm ngược sẽ được lưu vào outState
        outState.putLong("vTimeRemain", vRemainTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // Keeps the last ticked remaining time, so onResume's new timer continues where this one
        // stopped.
        vActualduration = vRemainTime;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // A pending launch of the result screen is dropped; on resume the finished timer posts it
        // again.
        if (myHandler != null)
            myHandler.removeCallbacksAndMessages(null);
        if (mpHandle_Coundown != null)
            mpHandle_Coundown.MediaPlayer_Pause();
        if (mpHandle_Timeup != null)
            mpHandle_Timeup.MediaPlayer_Pause();
        if (mpHandle_bg != null)
            mpHandle_bg.MediaPlayer_Pause();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timer and media players are rebuilt on every resume; onPause cancelled the timer and
        // paused the players, which MediaPlayer_Bg releases.
        initTimer(vActualduration);
        // Only the progress is reset here; the maximum set in onCreate stays, so the bar shows the
        // fraction left of the original length.
        int b = (int)(vActualduration/ 1000);
        vProgressBar.setProgress(b);
        MediaPlayer_Bg();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mpHandle_bg != null) {
            mpHandle_bg.MediaPlayer_Stop();
            mpHandle_bg.MediaPlayer_Release();
        }
        if (mpHandle_Timeup != null) {
            mpHandle_Timeup.MediaPlayer_Stop();
            mpHandle_Timeup.MediaPlayer_Release();
        }
        if (mpHandle_Coundown != null) {
            mpHandle_Coundown.MediaPlayer_Stop();
            mpHandle_Coundown.MediaPlayer_Release();
        }
        if (mpHandle_Click != null) {
            mpHandle_Click.MediaPlayer_Stop();
            mpHandle_Click.MediaPlayer_Release();
        }

        if (mCurlView != null) {
            mCurlView.destroyDrawingCache();
        }

        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
        // Requests a garbage collection after the players are released and the ad view is
        // destroyed.
        System.gc();
    }

    @Override
    public void onBackPressed() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        Intent intent = new Intent(vContext, MainActivity.class);
        startActivity(intent);

        // Runs after MainActivity is started and before finish, so the interstitial can show over
        // the returning screen.
        interstitialAdsManagement.ShowInterstitialAds();
        finish();
        overridePendingTransition(R.anim.activity_fade_in_back, R.anim.activity_fade_out_back);
    }

    /************** Khởi tạo đồng hồ đếm ngược với thời gian tính bằng mili giây **********/
    private void initTimer(long timeScan) {
        // Restarts the alarm animation cycle for each new timer.
        index_alarm = 0;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Ticks once per second; onFinish fires after timeScan milliseconds.
        mCountDownTimer = new CountDownTimer(timeScan, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Integer division floors the remainder: 9500 ms shows as 9, so the bar drops a
                // step just after each whole second.
                int b = (int) (millisUntilFinished / 1000);
                vProgressBar.setProgress(b);
                vProgressBar.invalidate();

                // Bắt đầu play âm thanh đếm ngược khi còn 10s
                if (b == 9) {
                    // Fires only on the tick reading 9, so the ten-second countdown sound starts
                    // once per timer.
                    mpHandle_Coundown.MediaPlayer_Start(isPlay);
                }
                // Công việc trong lúc còn 10s
                if (b <= 10) {
                    // From ten seconds left, the alarm shows image 0 once, then alternates between
                    // 1 and 2 on each tick (0, 1, 2, 1, 2, ...).
                    if (index_alarm == 0) {
                        imgAlarm.setImageResource(R.drawable.counting_alarm0);
                        index_alarm = 1;
                    } else if (index_alarm == 1) {
                        imgAlarm.setImageResource(R.drawable.counting_alarm1);
                        index_alarm = 2;
                    } else if (index_alarm == 2) {
                        imgAlarm.setImageResource(R.drawable.counting_alarm2);
                        index_alarm = 1;
                    }
                }

                // Read on each tick, so the stack image follows pages as they are turned.
                Tongtrang_demduoc = mCurlView.getPageCounted() - 1;
                // Update Foreground image Money group
                if (Tongtrang_demduoc <= 10) {
                    // Ten pages or fewer show group 0; above that, each band of ten picks the next
                    // image, so 11 to 19 shows group 1, and 90 or more shows group 9.
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup0);
                } else if (Tongtrang_demduoc >= 10 && Tongtrang_demduoc < 20) {
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup1);
                } else if (Tongtrang_demduoc >= 20 && Tongtrang_demduoc < 30) {
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup2);
                } else if (Tongtrang_demduoc >= 30 && Tongtrang_demduoc < 40) {
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup3);
                } else if (Tongtrang_demduoc >= 40 && Tongtrang_demduoc < 50) {
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup4);
                } else if (Tongtrang_demduoc >= 50 && Tongtrang_demduoc < 60) {
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup5);
                } else if (Tongtrang_demduoc >= 60 && Tongtrang_demduoc < 70) {
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup6);
                } else if (Tongtrang_demduoc >= 70 && Tongtrang_demduoc < 80) {
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup7);
                } else if (Tongtrang_demduoc >= 80 && Tongtrang_demduoc < 90) {
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup8);
                } else if (Tongtrang_demduoc >= 90) {
                    imgCountingmnGroup.setImageResource(R.drawable.counting_moneygroup9);
                }
                imgCountingmnGroup.invalidate();

                // Stored last, so a pause between ticks keeps the most recent remaining time.
                vRemainTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                index_alarm = 0;
                vRemainTime = 0;
                vProgressBar.setProgress(0);
                vProgressBar.invalidate();
                imgAlarm.setImageResource(R.drawable.counting_alarm0);
                // Resetting the bar and alarm before processFinish leaves a finished display, even
                // if processFinish returns early.
                processFinish();
            }
        };
        mCountDownTimer.start();
    }

    // Hàm set trạng thái âm thanh
    public void setSoundstatus() {
        // Shows icon 1 when sound is on and icon 0 when it is off.
        if (isPlay == true) {
            btnSound.setImageResource(R.drawable.common_sound_icon_1);
        } else {
            btnSound.setImageResource(R.drawable.common_sound_icon_0);
        }
        btnSound.invalidate();
    }

    // Hàm tải ảnh từ bộ nhớ trong của điện thoại
    public Bitmap getImageFromInternalStorage(String name){
        // Resolves names against the app's private files directory only.
        String part = vContext.getFilesDir().getAbsolutePath() + "/" + name;
        Log.d("Counting", part);
        Bitmap bmp = null;
        try {
            System.gc();
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel, and a sample size of 1 decodes the full
            // resolution.
            bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bmpFactoryOptions.inDither = true;
            bmpFactoryOptions.inSampleSize = 1;
            // Returns null when the file is missing or cannot be decoded; onCreate then reuses the
            // front image for a missing back.
            bmp = BitmapFactory.decodeFile(part, bmpFactoryOptions);
        }
        catch (Exception e){
        }
        return bmp;
    }

    /******************** Xử lý sau khi kết thúc mini game ********************************************/
    private void processFinish() {
        try {
            // Any exception here returns without posting, so the result screen is not opened.
            mpHandle_bg.MediaPlayer_Stop();
            mpHandle_Timeup.MediaPlayer_Start(isPlay);
            Tongtien_demduoc = mCurlView.getMoneyValue();

            myHandler = new Handler();
            // The one-second delay lets the time-up sound play before the result screen replaces
            // this one.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mpHandle_Timeup.MediaPlayer_Stop();
                    Intent intent = new Intent(vContext, UserresultActivity.class);
                    intent.putExtra("Tongtien", Tongtien_demduoc);
                    intent.putExtra("Tongtrang", Tongtrang_demduoc);
                    intent.putExtra("MoneyType", vMoneyType);
                    intent.putExtra("isSound", isPlay);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                }
            }, 1000);
        } catch (Exception e) {
            return;
        }
    }

    // Phát nhạc nền
    private void MediaPlayer_Bg() {
        // Releasing the old players first keeps repeated resumes from leaving unreleased players
        // behind.
        if (mpHandle_Timeup != null) mpHandle_Timeup.MediaPlayer_Release();
        if (mpHandle_Coundown != null) mpHandle_Coundown.MediaPlayer_Release();
        if (mpHandle_bg != null) mpHandle_bg.MediaPlayer_Release();
        mpHandle_Timeup = new MediaPlayerHandle(vContext, R.raw.gameover);
        mpHandle_Coundown = new MediaPlayerHandle(vContext, R.raw.coundown10s);
        mpHandle_bg = new MediaPlayerHandle(vContext, music_list[musicindex]);
        // Only the background track loops; pMp is checked because the handle may hold no player.
        if (mpHandle_bg.pMp != null) mpHandle_bg.pMp.setLooping(true);
        try {
            mpHandle_bg.MediaPlayer_Start(isPlay);
        }catch (Exception e){}
    }

    // Hàm khởi tạo quảng cáo banner
    private void InitialBannerAds() {
        // The ad view is built in code and added to the container from the layout, then loading is
        // left to BannerAdsManagement.
        adContainerView = findViewById(R.id.ad_view_container);
        // Step 1 - Tạo đối tượng adView
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_Banner_id));
        adContainerView.addView(adView);
        // Step 2 - Tạo đối tượng bannerAdsManagement
        bannerAdsManagement = new BannerAdsManagement(vContext, adView);
    }

    // Hàm khởi tạo quảng cáo interstitial
    private void InitialInterAds(){
        try {
            String ad_UnitID = getResources().getString(R.string.ad_Interstitial_id);
            // On failure, the stack trace is printed and interstitialAdsManagement stays null.
            interstitialAdsManagement = new InterstitialAdsManagement(vContext, ad_UnitID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
