/*
 * Gathers the app's fixed values as static final fields, with no state and no methods. These cover
 * intent keys, timer and ad counters, service addresses, SharedPreferences names, guest defaults,
 * per-currency codes and file prefixes, and image resource lists. LocalParameters takes its
 * preference file name and every key from here, so renaming a key string moves where that value is
 * stored and leaves values saved under the old key unread. The per-currency groups are all
 * declared in one shared order, from USD to XPF.
 */
package raltabex.tunt.data;

import raltabex.tunt.moneycounting.R;

/*
Purpose    : Intentへ渡すキーなど、定数の定義
 */
public class ConstantDefinition {
    /* Activity */
    public static final String EXTRA_USERACTIVITY = "Parent";       /* Name of Parent Activity */

    /* Activity */
    public static final int DEFAULT_TIMER_SECONDS = 60000;              //base time of Timer for One Game - 60s

    /* Activity */
    public static final String INTENT_INSTANCESTATE_TIMER = "vTimeRemain";      //for Timer Bundle.

    /* Flag value of AdsDisplayTimes.*/
    public static final int DISPLAY_ADS_TIMES = 2;

    /* Web Service for User   */
    public static final String URL_USER_REGISTER = "https://cmgserver.example/CMG/cmregistry.php";
    /**
     * Login endpoint on the same user service host as registration; the grade, rank and grade-list
     * endpoints below share that host and path prefix.
     */
    public static final String URL_USER_LOGIN = "https://cmgserver.example/CMG/cmlogin.php";

    public static final String URL_USER_UPDATEGRADE = "https://cmgserver.example/CMG/cmupdategrade.php";
    /**
     * Each endpoint is a full address to a separate server script, so a change of host must be
     * made on every one of these lines.
     */
    public static final String URL_USER_GERRANK = "https://cmgserver.example/CMG/cmgetUserRank.php";
    public static final String URL_USER_GETHIGHGRADE = "https://cmgserver.example/CMG/cmgetHighGradeList.php";
    public static final String URL_USER_GETTOPHIGHESTGRADE = "https://cmgserver.example/CMG/cmgetTopHighestGradeList.php";

    /* Web Service for Question */
    public static final String URL_PATH_USD = "https://www.cmgserver.example/CMG/MCUSD/";
    /**
     * Question base paths differ only in the currency code after MC, and each ends with a slash.
     */
    public static final String URL_PATH_AUD = "https://www.cmgserver.example/CMG/MCAUD/";
    public static final String URL_PATH_BRR = "https://www.cmgserver.example/CMG/MCBRR/";
    public static final String URL_PATH_CAD = "https://www.cmgserver.example/CMG/MCCAD/";
    public static final String URL_PATH_EUR = "https://www.cmgserver.example/CMG/MCEUR/";
    public static final String URL_PATH_GBP = "https://www.cmgserver.example/CMG/MCGBP/";
    public static final String URL_PATH_IDR = "https://www.cmgserver.example/CMG/MCIDR/";
    public static final String URL_PATH_INR = "https://www.cmgserver.example/CMG/MCINR/";
    public static final String URL_PATH_JPY = "https://www.cmgserver.example/CMG/MCJPY/";
    public static final String URL_PATH_KRW = "https://www.cmgserver.example/CMG/MCKRW/";
    public static final String URL_PATH_MYR = "https://www.cmgserver.example/CMG/MCMYR/";
    public static final String URL_PATH_PHP = "https://www.cmgserver.example/CMG/MCPHP/";
    public static final String URL_PATH_RUB = "https://www.cmgserver.example/CMG/MCRUB/";
    public static final String URL_PATH_THB = "https://www.cmgserver.example/CMG/MCTHB/";
    public static final String URL_PATH_VND = "https://www.cmgserver.example/CMG/MCVND/";
    /**
     * Last of the sixteen question paths; the same sixteen currencies, in the same order, appear
     * again below as file prefixes, money type codes and icons.
     */
    public static final String URL_PATH_XPF = "https://www.cmgserver.example/CMG/MCXPF/";

    /* Web Service for HELP */
    public static final String URL_PATH_HELP = "https://www.cmgserver.example/CMG/HELP/";

    /* LocalParameters */
    public static final String SHAREDPREF_NAME = "CMPrefs";
    /**
     * Keys inside the CMPrefs file; LocalParameters stores user, email, password and money type as
     * strings, the register flag as a boolean, and all the other keys as ints.
     */
    public static final String SHAREDPREF_NAME_USER = "User";
    public static final String SHAREDPREF_NAME_EMAIL = "Email";
    public static final String SHAREDPREF_NAME_PASSWORD = "Password";
    public static final String SHAREDPREF_NAME_SCORE = "Score";
    public static final String SHAREDPREF_NAME_GRADE = "Grade";
    public static final String SHAREDPREF_NAME_RANK = "Rank";
    public static final String SHAREDPREF_NAME_HIGHESTSCORE = "HighestScore";
    public static final String SHAREDPREF_NAME_MONEYTYPE = "MoneyType";
    public static final String SHAREDPREF_NAME_TIME = "Time";
    public static final String SHAREDPREF_NAME_SOUND = "Sound";
    public static final String SHAREDPREF_NAME_LEVEL = "Level";
    /**
     * Stored as a boolean that reads as false until a save sets it.
     */
    public static final String SHAREDPREF_NAME_REGISTER = "Flag_Register";
    /**
     * Ad display counter key; LocalParameters reads 0 for it until a value is saved.
     */
    public static final String SHAREDPREF_ADS_DISPLAY_TIME = "AdDisplayTimes"; //字段名
    /**
     * Rewarded lives key; before any save, LocalParameters returns INITIAL_REWARDED_LIVES, which
     * is 5.
     */
    public static final String SHAREDPREF_ADS_REWARDED_LIVES = "RewardedAdLives"; //字段名

    /* Default Value of User */
    public static final String DEFAULT_SETTING_USERNAME = "Guest";
    /**
     * Guest defaults; LocalParameters uses the same texts as literals for its fallbacks rather
     * than these constants, so a change here does not reach those fallbacks.
     */
    public static final String DEFAULT_SETTING_EMAIL = "Guest@gmail.com";

    /* File Name for Money Type  */
    public static final String FILENAME_PREFIX_USD = "usd_";
    /**
     * Each prefix is three lower-case letters followed by an underscore.
     */
    public static final String FILENAME_PREFIX_AUD = "aud_";
    public static final String FILENAME_PREFIX_BRR = "brr_";
    public static final String FILENAME_PREFIX_CAD = "cad_";
    public static final String FILENAME_PREFIX_EUR = "eur_";
    public static final String FILENAME_PREFIX_GBP = "gbp_";
    public static final String FILENAME_PREFIX_IDR = "idr_";
    public static final String FILENAME_PREFIX_INR = "inr_";
    public static final String FILENAME_PREFIX_JPY = "jpy_";
    public static final String FILENAME_PREFIX_KRW = "kwr_";
    public static final String FILENAME_PREFIX_MYR = "myr_";
    public static final String FILENAME_PREFIX_PHP = "php_";
    public static final String FILENAME_PREFIX_RUB = "rub_";
    public static final String FILENAME_PREFIX_THB = "thb_";
    public static final String FILENAME_PREFIX_VND = "vnd_";
    public static final String FILENAME_PREFIX_XPF = "xpf_";

    /* Money Type */
    public static final String MONEY_TYPE_USD = "USD";
    /**
     * Money type codes are upper-case three-letter strings; LocalParameters falls back to the USD
     * text when no money type has been saved.
     */
    public static final String MONEY_TYPE_AUD = "AUD";
    public static final String MONEY_TYPE_BRR = "BRR";
    public static final String MONEY_TYPE_CAD = "CAD";
    public static final String MONEY_TYPE_EUR = "EUR";
    public static final String MONEY_TYPE_GBP = "GBP";
    public static final String MONEY_TYPE_IDR = "IDR";
    public static final String MONEY_TYPE_INR = "INR";
    public static final String MONEY_TYPE_JPY = "JPY";
    public static final String MONEY_TYPE_KRW = "KRW";
    public static final String MONEY_TYPE_MYR = "MYR";
    public static final String MONEY_TYPE_PHP = "PHP";
    public static final String MONEY_TYPE_RUB = "RUB";
    public static final String MONEY_TYPE_THB = "THB";
    public static final String MONEY_TYPE_VND = "VND";
    public static final String MONEY_TYPE_XPF = "XPF";

    /* Resource Parameters */
    public static final int[] MONEY_ICON = {
            R.drawable.moneyicon_usd,
            R.drawable.moneyicon_aud,
            R.drawable.moneyicon_brr,
            R.drawable.moneyicon_cad,
            R.drawable.moneyicon_eur,
            R.drawable.moneyicon_gbp,
            R.drawable.moneyicon_idr,
            R.drawable.moneyicon_inr,
            R.drawable.moneyicon_jpy,
            R.drawable.moneyicon_krw,
            R.drawable.moneyicon_myr,
            R.drawable.moneyicon_php,
            R.drawable.moneyicon_rub,
            R.drawable.moneyicon_thb,
            R.drawable.moneyicon_vnd,
            R.drawable.moneyicon_xpf};

    /**
     * Four drawable ids with valid indices 0 to 3; ICON_NG below has five, with indices 0 to 4, so
     * one index range does not fit both lists.
     */
    public static final int[] ICON_OK = {
            R.drawable.result_e_ok1,
            R.drawable.result_e_ok2,
            R.drawable.result_e_ok3,
            R.drawable.result_e_ok4};
    /**
     * Five drawable ids, indices 0 to 4.
     */
    public static final int[] ICON_NG = {
            R.drawable.result_e_ng1,
            R.drawable.result_e_ng2,
            R.drawable.result_e_ng3,
            R.drawable.result_e_ng4,
            R.drawable.result_e_ng5};

    //Initial value of Rewarded Lives for Rewarded Ads Display.
    public static final int INITIAL_REWARDED_LIVES = 5;

    /* Help Image List */
    public static final String[] HELP_IMAGELIST = {
            "help_1.png",
            "help_2.png",
            "help_3.png",
            "help_21.png",
            "help_22.png",
            "help_23.png",
            "help_24.png",
            "help_25.png",
            "help_4.png",
            "help_51.png",
            "help_52.png",
            "help_6.png",
            "help_7.png"
    };
}
