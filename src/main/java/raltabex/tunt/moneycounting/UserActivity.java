/*
 * Shows a portrait sign-up screen that fills username, email and password from LocalParameters,
 * slides the icon up and reveals the form on a timer, and registers the account over the network.
 * Resuming starts a Timer whose two tasks post UI work through Handlers, and pausing cancels it.
 * Tapping OK checks connectivity, then username, email and password in that order. Only when all
 * of them pass does it run ExecuteRegister, whose progress dialog blocks Exit until the server
 * answers. On success or Exit the user record is saved, and when the launching intent's Parent
 * extra is 0 MainActivity is started before this screen finishes.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import raltabex.tunt.data.Security;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.datanetwork.UserAccountHandle;
import raltabex.tunt.mediaplayer.MediaPlayerHandle;
import raltabex.tunt.models.UserInfo;
import raltabex.tunt.network.ManageNetwork;

import com.nineoldandroids.animation.ObjectAnimator;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as its own touch and click listener for both buttons; onTouch plays a press pulse and
 * returns false so onClick still runs.
 */
public class UserActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

    LinearLayout lnlUserInfo;
    ImageView imgIcon;
    EditText edUserName;
    EditText edEmail;
    EditText edPassword;
    Button btnOK;
    Button btnExit;
    /**
     * Loaded from LocalParameters in Init_Values and replaced by a new object before the save in
     * the Exit path and in the Parent 0 success path.
     */
    UserInfo userinfo;

    LocalParameters lcParas;
    Context vContext = this;
    ManageNetwork mngNetwork;
    MediaPlayerHandle mpHandle_mpclick;

    /**
     * Copies of the fields taken when OK is pressed; the background request and the success dialog
     * read these, not the live EditTexts, so edits made while the request runs are neither sent
     * nor saved.
     */
    String vUsername = "";
    String vEmail = "";
    String vPassword = "";
    /**
     * Parent extra from the launching intent; 0 starts MainActivity after saving, while any other
     * value just finishes back to the caller.
     */
    int vParent = 0;

    /**
     * Non-null and showing only while ExecuteRegister runs; Exit and onDestroy test it to tell
     * whether a registration is in progress.
     */
    ProgressDialog mProgressDialog = null;
    /**
     * Created on the UI thread in Init_Values, so runnables posted from the Timer thread run on
     * the UI thread, where views may be touched.
     */
    Handler handlerIcon, handlerInfo;
    TimerTask iconTask, infoTask;
    /**
     * Recreated by every StartTimer, because a cancelled java.util.Timer cannot schedule again.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_user);
        getActionBar().hide();
        lnlUserInfo = (LinearLayout) findViewById(R.id.lnUserInfo);
        imgIcon = (ImageView) findViewById(R.id.imgSplash_Icon);

        edUserName = (EditText) findViewById(R.id.edUsername);
        edEmail = (EditText) findViewById(R.id.edEmail);
        edPassword = (EditText) findViewById(R.id.edPassword);
        btnOK = (Button) findViewById(R.id.btnOK);
        btnExit = (Button) findViewById(R.id.btnExit);

        mngNetwork = new ManageNetwork(this);

        // Must run after the EditTexts are found, since it fills them, and before onResume, since
        // the timer tasks post to the handlers it creates.
        Init_Values();

        mpHandle_mpclick = new MediaPlayerHandle(vContext, R.raw.click);
        //--Events
        btnOK.setOnTouchListener(this);
        btnOK.setOnClickListener(this);
        btnExit.setOnTouchListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return, so the icon and form tasks restart each
        // time.
        StartTimer();
    }

    @Override
    protected void onPause() {
        // onResume starts the timer again
        StopTimer();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // While a registration is still running, the user is told and the dialog is dismissed;
        // otherwise pending posts from the timer tasks are removed so none reaches a destroyed
        // view.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The running registration's dialog closes with the screen
            Toast.makeText(vContext, getString(R.string.registry_content_dialog), Toast.LENGTH_SHORT).show();
            mProgressDialog.dismiss();
        } else {
            if (handlerIcon != null) handlerIcon.removeCallbacksAndMessages(null);
            if (handlerInfo != null) handlerInfo.removeCallbacksAndMessages(null);
            if (mProgressDialog != null) mProgressDialog = null;
        }
        super.onDestroy();
        System.gc();
    }

    private void Init_Values() {
        lcParas = new LocalParameters(this);
        userinfo = lcParas.GetUserInfo();

        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the extras hold no Parent key, which selects the MainActivity
        // route.
        vParent = bundle.getInt("Parent");

        edUserName.setText(userinfo.username);
        edEmail.setText(userinfo.email);
        edPassword.setText(userinfo.password);

        edUserName.setFocusable(true);

        handlerIcon = new Handler();
        handlerInfo = new Handler();
    }

    /**
     * Cancels any previous timer first, so repeated onResume calls never leave two timers posting
     * the same work.
     */
    private void StartTimer() {
        StopTimer();
        timer = new Timer();
        InitialTask();
        // The icon slide fires at once and then every 2 s; the form reveal starts 1 s later on the
        // same period, so icon ticks fall at 0, 2, 4 s and info ticks at 1, 3, 5 s.
        timer.schedule(iconTask, 0, 2000); //if you want to change run time then change only(time 1000 = 1 sec)
        timer.schedule(infoTask, 1000, 2000);
    }

    /**
     * Setting timer to null lets later StopTimer calls skip the cancel.
     */
    private void StopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void InitialTask() {
        // Each tick repeats the same slide to a fixed target, so after the first run the icon is
        // animated to where it already is.
        iconTask = new TimerTask() {
            @Override
            public void run() {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        //--Toạ độ cần dịch(theo trục Y), của split_icon
                        Display display = getWindowManager().getDefaultDisplay();
                        int deviceHeight, icon_height;
                        display.getWidth();
                        deviceHeight = display.getHeight();
                        icon_height = imgIcon.getHeight();
                        // Integer arithmetic: a 1920 px display and a 200 px icon give y = 480 -
                        // 100 = 380, centring the icon a quarter of the way down; an icon not yet
                        // laid out has height 0, giving 480.
                        float y = deviceHeight / 4 - icon_height / 2;
                        ObjectAnimator slide = ObjectAnimator.ofFloat(imgIcon, "y", y);
                        slide.setDuration(1000);
                        slide.start();
                    }
                };
                handlerIcon.post(r);
            }
        };

        infoTask = new TimerTask() {
            @Override
            public void run() {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        //-- Hiện info
                        lnlUserInfo.setVisibility(View.VISIBLE);
                        lnlUserInfo.invalidate();
                    }
                };
                handlerInfo.post(r);
            }
        };
    }

    /**
     * Shows a warning dialog and returns false on the first failing rule; the length must be 4 to
     * 15 characters inclusive, so 3 characters fail, 15 pass and 16 fail.
     */
    private boolean CheckUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            Dialog_Error_Request(getString(R.string.Error_User_Username_Empty));
            return false;
        } else if ((username.length() < 4) || (username.length() > 15)) {
            Dialog_Error_Request(getString(R.string.Error_User_Username_Lenght));
            return false;
        }
        return true;
    }

    /**
     * Same empty and 4 to 15 length rules as CheckUsername, each rule with its own message.
     */
    private boolean CheckPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            Dialog_Error_Request(getString(R.string.Error_User_Password_Empty));
            return false;
        } else if ((password.length() < 4) || (password.length() > 15)) {
            Dialog_Error_Request(getString(R.string.Error_User_Password_Lenght));
            return false;
        }
        return true;
    }

    /**
     * Empty input gets the empty message; otherwise matches() requires the whole string to fit
     * Patterns.EMAIL_ADDRESS, so a partial match fails.
     */
    private boolean CheckEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            Dialog_Error_Request(getString(R.string.Error_User_Email_Empty));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Dialog_Error_Request(getString(R.string.Error_User_Email_Invalid));
            return false;
        }
        return true;
    }

    /**
     * Modal warning whose single button only dismisses it; callers return right after showing it,
     * leaving the form unchanged.
     */
    private void Dialog_Error_Request(String vcontent) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
        builder.setTitle(getString(R.string.Dialog_Warning_Title));
        builder.setMessage(vcontent)
                .setCancelable(false)//Đặt giá trị thuộc tính này bằng flase để ngăn người sử dụng ấn vào nút BACK trong khi dialog thông báo đang hiển thị
                .setIcon(R.drawable.common_icon_money_small)
                .setPositiveButton(getString(R.string.Dialog_Help_btnClose), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Built like Dialog_Error_Request, but its button saves the submitted credentials and leaves
     * the screen, so it must be shown only after the server reports success.
     */
    private void Dialog_Success_Info(String vcontent) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
        builder.setTitle(getString(R.string.Dialog_Warning_Title));
        builder.setMessage(vcontent)
                .setCancelable(false)//Đặt giá trị thuộc tính này bằng flase để ngăn người sử dụng ấn vào nút BACK trong khi dialog thông báo đang hiển thị
                .setIcon(R.drawable.common_icon_money_small)
                .setPositiveButton(getString(R.string.Dialog_Help_btnClose), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (vParent == 0) {
                            //Khởi tạo đối tượng bên ngoài
                            userinfo = new UserInfo(vUsername, vEmail, vPassword, true);
                            lcParas.SaveUser(userinfo);
                            //go to next screen(MainActivity)
                            Intent intent = new Intent(UserActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            // A non-zero Parent uses the field-based SaveUser overload and starts
                            // nothing, so finish returns to the screen that launched this one.
                            lcParas.SaveUser(vUsername, vEmail, vPassword, true);
                        }
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on this screen
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                PerformClick_btnOK();
                break;
            case R.id.btnExit:
                PerformClick_btnExit();
                break;
        }
    }

    //region Events Only Click
    private void PerformClick_btnExit() {
        // Hủy event khi dialog đang hiển thị
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            Toast.makeText(vContext, getString(R.string.registry_content_dialog), Toast.LENGTH_SHORT).show();
            return;
        }
        // Saves an empty UserInfo from the no-argument constructor in place of the loaded one,
        // then leaves by the same Parent rule as a successful registration.
        userinfo = new UserInfo();
        lcParas.SaveUser(userinfo);
        if (vParent == 0) {
            startActivity(new Intent(vContext, MainActivity.class));
        }
        finish();
    }

    private void PerformClick_btnOK() {
        //--Check Networt--//
        if (!mngNetwork.isOnline()) {
            mngNetwork.ShowDialogRemindNetwork();
            return;
        } else {
            vUsername = edUserName.getText().toString();
            vEmail = edEmail.getText().toString();
            vPassword = edPassword.getText().toString();
            //--Sau đó check thông tin từ bàn phím--//
            if (!CheckUsername(vUsername)) {
                edUserName.setFocusable(true);
                return;
            } else if (!CheckEmail(vEmail)) {
                edEmail.setFocusable(true);
                return;
            } else if (!CheckPassword(vPassword)) {
                edPassword.setFocusable(true);
                return;
            } else {
                // A new task is needed for each tap, since an AsyncTask instance can execute only
                // once.
                new ExecuteRegister().execute();
            }
        }
    }

    //Execute SendRequest
    class ExecuteRegister extends AsyncTask<Void, Void, Void> {
        /**
         * These defaults remain when the request throws: success "0" with an empty error leads
         * onPostExecute to the generic network message.
         */
        String vError = "";
        String vSuccess = "0";
        UserAccountHandle accountHandle;
        String vSck = "";

        public ExecuteRegister() {
            // Runs on the UI thread when the task is created; the text read from the raw sck
            // resource is passed with the credentials to registerUser.
            InputStream sck = vContext.getResources().openRawResource(R.raw.sck);
            vSck = Security.readNewTxt(vContext, sck);
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = null;
            mProgressDialog = new ProgressDialog(vContext, ProgressDialog.THEME_HOLO_DARK);
            mProgressDialog.setTitle(vContext.getResources().getString(R.string.registry_title_dialog));
            mProgressDialog.setMessage(vContext.getResources().getString(R.string.registry_content_dialog));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                accountHandle = new UserAccountHandle(vContext);
                JSONObject json = accountHandle.registerUser(vUsername, vEmail, vPassword, vSck);
                // getString throws when a key is absent; because success is read first, a reply
                // that has success but no Error key keeps its success value.
                vSuccess = json.getString("success");
                vError = json.getString("Error");
            } catch (Exception e) {
                Log.d("Error", "JSONobject creation is unsuccesful ");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                // Dismissed before any result dialog is shown, so the two never stack.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                // Only the string "0", ignoring case, means failure; any other success value,
                // including an empty one, reaches the success dialog.
                if (vSuccess.equalsIgnoreCase("0")) {
                    if (vError.equalsIgnoreCase("20")) //Error Email exist in database
                        Dialog_Error_Request(getString(R.string.Error_User_Email_Existing));
                    else if (vError.equalsIgnoreCase("21"))
                        Dialog_Error_Request(getString(R.string.Error_User_Username_Existing));
                    else {
                        // Any error code other than "20" and "21", including the empty default
                        // left by a failed request, is logged and shown as the generic network
                        // error.
                        Log.d("nttu", vError.toString());
                        Dialog_Error_Request(getString(R.string.Error_Load_question_network));
                    }
                } else
                    Dialog_Success_Info(getString(R.string.Error_User_Success_Register));
            } catch (Exception ex) {
                //Không bắt lỗi
            }
        }
    }
    //endregion

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN on either button triggers the pulse; moves and releases pass through
        // untouched.
        int id = v.getId();
        int action = event.getAction();
        boolean bScale = false;

        if ((action == MotionEvent.ACTION_DOWN) && ((id == R.id.btnExit) || (id == R.id.btnOK)))
            bScale = true;

        if (bScale) {
            //region Scale These views(0.9-->1.1-->0.9)
            ObjectAnimator anim = ObjectAnimator.ofFloat(v, "scaleX", 0.9f, 1.1f, 0.9f);
            // Both axes use the same 100 ms pulse, so the button keeps its proportions and ends at
            // 0.9 scale.
            anim.setDuration(100);
            anim.start();
            anim = ObjectAnimator.ofFloat(v, "scaleY", 0.9f, 1.1f, 0.9f);
            anim.setDuration(100);
            anim.start();
            //endregion
        }


        return false; //Điều kiện này cho phép touch or scroll này đc thực hiện cùng event khác 1 lúc
    }
}
