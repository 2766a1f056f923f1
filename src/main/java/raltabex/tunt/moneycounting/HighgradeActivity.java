/*
 * Shows a leaderboard screen with the player's own rank and a list of top players fetched from the
 * server. onCreate loads the stored user info, seeds the shared list arrUserGrade with a header
 * row and starts two background tasks. The rank task fetches the player's rank, saves it locally
 * and writes it to tvRank. The list task appends one row per returned player, then attaches
 * ListViewAdapter, which reads arrUserGrade directly. The screen closes on back, or on a tap on
 * the main frame once the list has arrived.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import raltabex.tunt.data.Security;
import raltabex.tunt.data.LocalParameters;
import raltabex.tunt.datanetwork.UserAccountHandle;
import raltabex.tunt.models.UserGrade;
import raltabex.tunt.models.UserInfo;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighgradeActivity extends Activity {
    /**
     * Rows shown by ListViewAdapter: index 0 is the header row added in onCreate, and server rows
     * follow in the order received.
     */
    ArrayList<UserGrade> arrUserGrade;
    ListView lstHighGradeList;
    FrameLayout lnlHighestGradeMain;
    TextView tvRank;
    TextView tvLoading;
    /**
     * Local store used to load userInfo here and to save the fetched rank in ExccuteGetUserRank.
     */
    LocalParameters lcParas;
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_highgrade);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        lstHighGradeList = (ListView)findViewById(R.id.lstHighGrade);
        lnlHighestGradeMain = (FrameLayout)findViewById(R.id.lnlHighestGrade_main);
        tvRank = (TextView) findViewById(R.id.tvRank);
        tvLoading = (TextView) findViewById(R.id.tvListLoading);

        lcParas = new LocalParameters(HighgradeActivity.this);
        // userInfo must be set before the tasks are built, since ExccuteGetUserRank's field
        // initializer reads userInfo.rank.
        userInfo = lcParas.GetUserInfo();
        arrUserGrade = new ArrayList<UserGrade>();
        // header row of the list
        UserGrade vUserGrad = new UserGrade(getString(R.string.Highgrade_Cell_Player),getString(R.string.Highgrade_Cell_HighestScore),getString(R.string.Highgrade_Cell_TotalScore),false);
        arrUserGrade.add(vUserGrad);
        // Both task constructors run here on the UI thread, touch views and read the raw sck
        // resource; if either throws, the screen is closed instead of left half-started.
        try {
            ExccuteGetUserRank exRank = new ExccuteGetUserRank(HighgradeActivity.this);
            exRank.execute();

            ExccuteGetHighGradeList exc = new ExccuteGetHighGradeList(HighgradeActivity.this);
            exc.execute();
        }catch (Exception e)
        {
            finishActivty();
        }
    }

    @Override
    public void onBackPressed() {
        finishActivty();
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    private void finishActivty()
    {
        finish();
    }

    /**
     * View holder kept in each row's tag, so a recycled row reuses its looked-up views instead of
     * calling findViewById again.
     */
    public class ViewCell
    {
        public TextView tvUsername;
        public TextView tvHighestGrade;
        public ImageView imgUserIcon;
    }

    public class ListViewAdapter extends BaseAdapter
    {
        Context context;


        public ListViewAdapter(Context context)
        {
            this.context = context;


        }
        @Override
        public int getCount() {
            // The count includes the header row, so it is 1 even when the server returned no
            // players.
            return arrUserGrade.size();
        }

        @Override
        public Object getItem(int i) {
            return arrUserGrade.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids can't tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View vcell = convertView;
            ViewCell vHolder;
            // The context passed in must be an Activity for this cast; the list task passes
            // HighgradeActivity.this.
            LayoutInflater mInflater = ((Activity)context).getLayoutInflater();

            // A null convertView means there is no row to recycle: inflate listcell and store a
            // new holder in its tag; otherwise the tag already holds the holder from an earlier
            // inflate.
            if(convertView == null)
            {
                vHolder = new ViewCell();
                vcell = mInflater.inflate(R.layout.listcell,null);
                vHolder.tvUsername = (TextView) vcell.findViewById(R.id.tvUsername);
                vHolder.tvHighestGrade = (TextView) vcell.findViewById(R.id.tvHighestGrade);
                vHolder.imgUserIcon = (ImageView) vcell.findViewById(R.id.imgUserIcon);
                vcell.setTag(vHolder);
            }
            else
            {
                vHolder = (ViewCell) vcell.getTag();
            }

            UserGrade vuser = arrUserGrade.get(i);
            // Only Username and HighestGrade are displayed; the TotalGrade filled in by the list
            // task is not shown in the row.
            vHolder.tvUsername.setText(vuser.Username);
            vHolder.tvHighestGrade.setText(""+vuser.HighestGrade);
            // GONE, unlike INVISIBLE, frees the icon's space; both branches set visibility because
            // a recycled row may still carry the other state.
            if(vuser.isShowIcon)
            {
                vHolder.imgUserIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                vHolder.imgUserIcon.setVisibility(View.GONE);
            }

            return  vcell;
        }
    }

    public class ExccuteGetUserRank extends AsyncTask<Void,Void,String>
    {
        Context vContext;
        UserAccountHandle accountHandle;
        String vSck = "";
        /**
         * Set when the task object is built, from the rank loaded in onCreate; it keeps that value
         * unless the server returns a parseable rank.
         */
        int vRank = userInfo.rank;


        public ExccuteGetUserRank(Context context)
        {
            this.vContext = context;
            tvRank.setText(getString(R.string.Highgrade_loading_notice));

            InputStream inIconS = vContext.getResources().openRawResource(R.raw.sck);
            // Key text read from the raw sck resource and passed with the server request.
            vSck = Security.readNewTxt(vContext, inIconS);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The result becomes "1" only when the server's success field is "1"; onPostExecute
            // does not look at it.
            String result = "0";

            JSONObject jResult;
            try {
                accountHandle = new UserAccountHandle(vContext);
                jResult = accountHandle.GetRank(userInfo.email,vSck);
                result = jResult.getString("success");
                if(result.equalsIgnoreCase("1"))
                {
                    String vDithemhang = jResult.getString("rank");
                    try {
                        // For example, rank "12" gives 12, while a non-numeric rank falls back to
                        // the stored rank rather than failing the task.
                        vRank = Integer.parseInt(vDithemhang);
                    }catch (Exception e)
                    {
                        vRank = userInfo.rank;
                    }
                }
                else
                {
                    result = "0";
                }
            }
            catch (Exception ex)
            {

            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            // Saved whatever the outcome, so when the fetch fails the stored rank is written back
            // unchanged.
            userInfo.rank = vRank;
            lcParas.SaveRank(userInfo.rank);
            // A rank of 0 shows an empty field instead of "0".
            if(vRank == 0)
            {
                tvRank.setText("");
            }
            else
            {
                tvRank.setText(""+vRank);
            }
            super.onPostExecute(result);
        }
    }

    public class ExccuteGetHighGradeList extends AsyncTask<Void,Void,String>
    {
        Context vContext;
        UserAccountHandle accountHandle;
        String vSck = "";

        public ExccuteGetHighGradeList(Context context)
        {
            this.vContext = context;
            InputStream inIconS = vContext.getResources().openRawResource(R.raw.sck);
            vSck = Security.readNewTxt(vContext, inIconS);
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.invalidate();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = "0";
            JSONObject jResult= null;
            try {
                accountHandle = new UserAccountHandle(vContext);
                jResult = accountHandle.getTopHighestGradeList(vSck);

                result = jResult.getString("success");
                if(result.equalsIgnoreCase("1"))
                {
                    JSONArray jList = jResult.getJSONArray("user");
                    if(jList != null)
                    {
                        // Rows are appended after the header in server order; getInt throws if a
                        // grade is missing or not numeric, which ends the loop but keeps the rows
                        // already added.
                        for(int i = 0;i<jList.length();i++)
                        {
                            UserGrade vUserGrade = new UserGrade();
                            JSONObject ju = jList.getJSONObject(i);

                            vUserGrade.Username = ju.getString("Username");
                            // Grades are read as numbers and stored as strings, e.g. 1500 becomes
                            // "1500".
                            vUserGrade.TotalGrade = ""+ju.getInt("TotalGrade");
                            vUserGrade.HighestGrade = ""+ju.getInt("HighestGrade");

                            arrUserGrade.add(vUserGrade);
                        }
                    }
                }
                else
                {
                    result = "0";
                }

            }catch (Exception e)
            {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The adapter is attached only here, after all rows are in arrUserGrade, so the list
            // stays empty while loading.
            ListViewAdapter mListViewAdapter = new ListViewAdapter(vContext);
            lstHighGradeList.setAdapter(mListViewAdapter);

            // Tap-to-close on the frame is armed only once loading has ended.
            lnlHighestGradeMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivty();
                }
            });
            tvLoading.setVisibility(View.GONE);
            tvLoading.invalidate();
            super.onPostExecute(result);
        }
    }
}
