package raltabex.tunt.models;

/**
 * Lớp quy định các loại tiền với các thông tin cần thiết, cho loại tiền hiện tại của ứng dụng
 */
public class MoneyType {
    public int moneyTypeId;         // ID của loại tiền
    public String moneyType;        // Tên của loại tiền
    public int moneyTypeIcon;       // icon cho loại tiền, dùng chung thì để là 0
    public String currency;         // Tên tiền tệ
    public String unit;             // Đơn vị thường dùng
    public String filenamePrefix;   // Tên prefix cho files name của ảnh tiền tệ
    public String user;             // Ai dùng tiền tệ này
    public String urlPath;          // Đường dẫn nguồn ảnh cho loại tiền đó

    /**
     * currency, unit and user are set to empty strings here, not null; the icon is 0, meaning the
     * shared icon.
     */
    public MoneyType (int id, String moneytype, String prefixName, String urlpath) {
        moneyTypeIcon = 0;
        this.moneyTypeId = id;
        this.moneyType = moneytype;
        this.filenamePrefix = prefixName;
        this.urlPath = urlpath;
        this.currency = "";
        this.unit = "";
        this.user = "";
    }

    /**
     * Defaults to USD with its file prefix and image source, so an unset type still has usable
     * values.
     */
    public MoneyType (){
        moneyTypeId = 0;
        moneyType = "USD";
        filenamePrefix = "usd_";
        urlPath = "https://www.coinhost.example/CMG/MCUSD/";
        moneyTypeIcon = 0;
        currency = "US dollar";
        unit = "Dollar";
        user = "US and others";
    }

}
