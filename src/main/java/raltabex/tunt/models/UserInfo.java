package raltabex.tunt.models;

/**
 * Lớp có các thông tin của User người dùng như những thông tin sau:
 * username: tên của người dùng,
 * email: email của người dùng dùng để đăng ký tài khoản,
 * password: mật khẩu người dùng dùng để đăng nhập,
 * score: số điểm mà người dùng đạt được,
 * rank: thứ hạng của người dùng,
 * time: thời gian,
 * sound: bật tắt âm thanh,
 * level: độ khó của game,
 * moneytype: loại tiền đang dùng,
 * flag_Register: dùng để biết là user đã đăng ký tài khoản hay chưa,
 */
public class UserInfo {
    public String username;
    public String email;
    public String password;
    public int score;
    public int grade;
    public int highestscore;
    public int rank;
    public int time;
    public int sound;
    public int level;
    public String moneytype;
    public boolean flag_Register;
    public UserInfo (){
        username = "Guest";
        email = "Guest@gmail.com";
        password = "Guest";
        score = 0;
        grade = 0;
        highestscore = 0;
        rank = 0;
        time = 1;
        sound = 1;
        level = 1;
        moneytype = "USD";
        flag_Register = false;
    }

    /**
     * Empty inputs fall back to guest values; null inputs throw at isEmpty, since the check runs
     * before any fallback.
     */
    public UserInfo (String username, String email, String password, boolean check_register){
        this.username = username;
        if (this.username.isEmpty()) {
            this.username = "Guest";
        }
        this.email = email;
        if (this.email.isEmpty()) {
            this.email = "Guest@gmail.com";
        }
        this.password = password;
        // The password fallback uses the username after its own fallback, so both empty gives the
        // password "Guest".
        if (this.password.isEmpty()) {
            this.password = this.username;
        }
        score = 0;
        grade = 0;
        highestscore = 0;
        rank = 0;
        flag_Register = check_register;
        // time, sound and level start at 1 and the currency at "USD", the same as the no-argument
        // constructor.
        time = 1;
        sound = 1;
        level = 1;
        moneytype = "USD";
    }

    /**
     * Copies every value as given, with no empty-string fallbacks, for rebuilding a stored user.
     */
    public UserInfo (String username, String email,String password, int score, int grade, int highestscore, int rank, String moneytype, int time, int sound, int level, boolean check_register){
        this.username = username;
        this.email = email;
        this.password = password;
        this.score = score;
        this.grade = grade;
        this.highestscore = highestscore;
        this.rank = rank;
        this.moneytype = moneytype;
        this.time = time;
        this.sound = sound;
        this.level = level;
        flag_Register = check_register;
    }
    /**
     * Strictly greater, so a score equal to the current best is not a new high score.
     */
    public boolean checkHighScore(int score){
        if (score > highestscore)
            return true;
        else return false;
    }
}
