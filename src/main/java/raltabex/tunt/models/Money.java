package raltabex.tunt.models;

import java.io.Serializable;

/**
 * Serializable so a list of these can travel in an Intent extra; the counting screen reads it back
 * as "MoneyArray".
 */
public class Money implements Serializable {
    public int id;                  // ID của tiền
    public String filename1;        // Một mặt tiền
    public String filename2;        // Mặt sau của tiền
    public String filename_prefix;  // Thêm tên prefix cho files name, prefix cho từng loại tiền
    public int value;               // Giá trị của tiền
    public String moneyType;        // Loại tiền tệ
    public String url_path;         // URL đường dẫn tới ảnh

    /**
     * All strings start empty rather than null so callers can concatenate prefix and file names
     * without null checks.
     */
    public Money() {
        id = 0;
        filename1 = "";
        filename2 = "";
        filename_prefix = "";
        value = 0;
        moneyType = "";
        url_path = "";
    }

    /**
     * url_path is not set here and stays null, unlike the no-argument constructor which sets every
     * string to empty.
     */
    public Money(int id, String filename1, String filename2, String filename_prefix, int value, String moneytype) {
        this.id = id;
        this.filename1 = filename1;
        this.filename2 = filename2;
        this.filename_prefix = filename_prefix;
        this.value = value;
        this.moneyType = moneytype;
    }
}
