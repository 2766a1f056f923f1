/*
 * Persists the user profile, scores, settings and ad counters in one private SharedPreferences
 * file, using key names taken from ConstantDefinition. Each Save method opens an editor, puts one
 * or more values and commits synchronously. Each read supplies a fixed default, so reads made
 * before any save return guest or starting values. GetUserInfo is the bulk reader that pairs with
 * the full SaveUser, while the narrower savers update single fields that GetUserInfo later
 * returns.
 */
package raltabex.tunt.data;

import android.content.Context;
import android.content.SharedPreferences;

import raltabex.tunt.models.UserInfo;

/*
Purpose    : Local Setting (SharedPreference)
 */
public class LocalParameters {
    Context vContext;
    SharedPreferences vPrefs;
    /**
     * Key names copied from ConstantDefinition; reads and writes use these same fields, so each
     * value is read back under the key it was saved with.
     */
    String pName_User = ConstantDefinition.SHAREDPREF_NAME_USER;
    String pName_Email = ConstantDefinition.SHAREDPREF_NAME_EMAIL;
    String pName_Pass = ConstantDefinition.SHAREDPREF_NAME_PASSWORD;
    String pName_Score = ConstantDefinition.SHAREDPREF_NAME_SCORE;
    String pName_Grade = ConstantDefinition.SHAREDPREF_NAME_GRADE;
    String pName_HighestScore = ConstantDefinition.SHAREDPREF_NAME_HIGHESTSCORE;
    String pName_Rank =  ConstantDefinition.SHAREDPREF_NAME_RANK;
    String pName_mntype = ConstantDefinition.SHAREDPREF_NAME_MONEYTYPE;
    String pName_Time =  ConstantDefinition.SHAREDPREF_NAME_TIME;
    String pName_Sound =  ConstantDefinition.SHAREDPREF_NAME_SOUND;
    String pName_Level =  ConstantDefinition.SHAREDPREF_NAME_LEVEL;
    String pName_Register =  ConstantDefinition.SHAREDPREF_NAME_REGISTER;
    String vSharedPrefName = ConstantDefinition.SHAREDPREF_NAME;
    String pAds_Dispplay_Time = ConstantDefinition.SHAREDPREF_ADS_DISPLAY_TIME;
    String pAds_Rewarded_Lives = ConstantDefinition.SHAREDPREF_ADS_REWARDED_LIVES;

    public LocalParameters(Context vContext) {
        this.vContext = vContext;
        // MODE_PRIVATE limits the file to this app; every instance built with a Context of the app
        // opens the same CMPrefs file, so a save made through one instance is seen by the others.
        this.vPrefs = vContext.getSharedPreferences(vSharedPrefName, Context.MODE_PRIVATE);
    }

    // AD Display Time Saving Update
    public void SaveAdDisplayTime(int vTime) {
        SharedPreferences.Editor vEditor = vPrefs.edit();
        vEditor.putInt(pAds_Dispplay_Time, vTime);
        // commit() writes to disk on the calling thread before returning.
        vEditor.commit();
    }
    /**
     * Returns 0 until SaveAdDisplayTime has been called at least once.
     */
    public int LoadAdDisplayTime() { return vPrefs.getInt(pAds_Dispplay_Time, 0); }

    //Rewarded Lives Saving Update
    public void SaveAdRewaredLives(int vTime) {
        SharedPreferences.Editor vEditor = vPrefs.edit();
        vEditor.putInt(pAds_Rewarded_Lives, vTime);
        vEditor.commit();
    }
    /**
     * Falls back to INITIAL_REWARDED_LIVES, so a fresh install starts with 5 lives.
     */
    public int LoadRewaredLives() { return vPrefs.getInt(pAds_Rewarded_Lives, ConstantDefinition.INITIAL_REWARDED_LIVES); }

    // Local User Infomation Saving
    public void SaveUser(UserInfo userinfo){
        // All twelve fields go through one editor and one commit, so they are stored together.
        SharedPreferences.Editor vEditor = vPrefs.edit();;
        vEditor.putString(pName_User, userinfo.username);
        vEditor.putString(pName_Email, userinfo.email);
        vEditor.putString(pName_Pass, userinfo.password);
        vEditor.putInt(pName_Score, userinfo.score);
        vEditor.putInt(pName_Grade, userinfo.grade);
        vEditor.putInt(pName_HighestScore, userinfo.highestscore);
        vEditor.putBoolean(pName_Register, userinfo.flag_Register);
        vEditor.putInt(pName_Rank, userinfo.rank);
        vEditor.putString(pName_mntype, userinfo.moneytype);
        vEditor.putInt(pName_Time, userinfo.time);
        vEditor.putInt(pName_Sound, userinfo.sound);
        vEditor.putInt(pName_Level, userinfo.level);

        vEditor.commit();
    }

    //SaveUser overload
    public void SaveUser(String user, String email, String pass, boolean flag1){
        // Writes only the name, email, password and register flag; score, rank, the settings and
        // the remaining keys keep whatever was saved before.
        SharedPreferences.Editor vEditor = vPrefs.edit();;
        vEditor.putString(pName_User, user);
        vEditor.putString(pName_Email, email);
        vEditor.putString(pName_Pass, pass);
        vEditor.putBoolean(pName_Register, flag1);
        vEditor.commit();
    }

    // Current Score Information Saving
    public void SaveScore(int score, int grade)
    {
        // Score and grade are committed in one edit, so a reader does not see one updated without
        // the other.
        SharedPreferences.Editor vEditor = vPrefs.edit();;
        vEditor.putInt(pName_Score, score);
        vEditor.putInt(pName_Grade, grade);
        vEditor.commit();
    }

    // Current Rank Saving Update
    public void SaveRank(int rank)
    {
        SharedPreferences.Editor vEditor = vPrefs.edit();;
        vEditor.putInt(pName_Rank, rank);
        vEditor.commit();
    }

    // Current Highest Score Information Saving
    public void SaveHighestScore(int hightscore)
    {
        SharedPreferences.Editor vEditor = vPrefs.edit();;
        vEditor.putInt(pName_HighestScore, hightscore);
        vEditor.commit();
    }

    // Current Sound Information Saving
    public void SaveSound(int sound)
    {
        SharedPreferences.Editor vEditor = vPrefs.edit();;
        vEditor.putInt(pName_Sound, sound);
        vEditor.commit();
    }

    // Current TIme  Information Saving
    public void SaveTime(int time)
    {
        SharedPreferences.Editor vEditor = vPrefs.edit();;
        vEditor.putInt(pName_Time, time);
        vEditor.commit();
    }

    // Current Level  Information Saving
    public void SaveLevel(int level)
    {
        SharedPreferences.Editor vEditor = vPrefs.edit();;
        vEditor.putInt(pName_Level, level);
        vEditor.commit();
    }

    // Load User Infomation
    public UserInfo GetUserInfo(){
        // Each get supplies its own default, so on a fresh install this yields user and password
        // Guest, score, grade, rank and highest score 0, money type USD, and time, sound and level
        // 1.
        UserInfo userinfo = new UserInfo();
        userinfo.username = vPrefs.getString(pName_User, "Guest");
        userinfo.email = vPrefs.getString(pName_Email, "Guest@gmail.com");
        userinfo.password = vPrefs.getString(pName_Pass, "Guest");
        userinfo.score = vPrefs.getInt(pName_Score, 0);
        userinfo.grade = vPrefs.getInt(pName_Grade, 0);
        userinfo.rank = vPrefs.getInt(pName_Rank, 0);
        userinfo.highestscore = vPrefs.getInt(pName_HighestScore, 0);
        // An unsaved register flag reads as false.
        userinfo.flag_Register = vPrefs.getBoolean(pName_Register, false);
        userinfo.moneytype = vPrefs.getString(pName_mntype, "USD");
        userinfo.time = vPrefs.getInt(pName_Time, 1);
        userinfo.sound = vPrefs.getInt(pName_Sound, 1);
        userinfo.level = vPrefs.getInt(pName_Level, 1);
        return userinfo;
    }

}
