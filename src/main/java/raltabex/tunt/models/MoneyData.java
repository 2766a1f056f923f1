/*
 * Holds a fixed catalogue of sixteen currencies and, for each one, a hand-built list of banknotes.
 * Each note is described by its value, two image file names, a file-name prefix and a base URL.
 * The constructor fills mnTypeList once and gives each MoneyType an id equal to its position. The
 * icon helpers rely on that match to turn a code or an index into an icon in an ImageView.
 * CreateMoneyDataOriginal and CreateMoneyData pick a per-currency builder by case-insensitive
 * code, and the second also adds, after each note, a copy whose two image names are swapped. Every
 * builder call creates new lists and new Money objects, so results are never shared between calls.
 */
package raltabex.tunt.models;

import android.widget.ImageView;

import raltabex.tunt.data.ConstantDefinition;

import java.util.ArrayList;

/**
 * Instances carry no state beyond mnTypeList, and the note builders read nothing from it, so they
 * return equal content on any instance.
 */
public class MoneyData {
    /**
     * Public and mutable. getMoneyIndex and setMoneyIconbyType treat a MoneyType's moneyTypeId as
     * its index in this list. Any insert, removal or reordering must keep each id equal to its
     * position, or icons and codes will come from the wrong entry.
     */
    public ArrayList<MoneyType> mnTypeList;

    /**
     * Builds the sixteen entries with ids 0 to 15 in the order they are added, so USD sits at
     * index 0 and XPF at index 15. Each entry's icon is read from ConstantDefinition.MONEY_ICON at
     * the entry's own id. That array must therefore hold at least sixteen resource ids in this
     * same order; a shorter array fails here with an ArrayIndexOutOfBoundsException.
     */
    public MoneyData() {
        mnTypeList = new ArrayList<MoneyType>();
        // The second and fourth constructor arguments repeat the filename_prefix and url_path that
        // CreateMoneyData_USD stamps on every USD note. A change to one should be mirrored in the
        // other so icons and note images point at the same place.
        MoneyType usd = new MoneyType(0, "USD", "usd_", "https://www.currencyapp.example/CMG/MCUSD/");
        // Indexing by moneyTypeId rather than a literal keeps the icon tied to the id passed one
        // line up; for USD this reads MONEY_ICON[0].
        usd.moneyTypeIcon = ConstantDefinition.MONEY_ICON[usd.moneyTypeId];
        // These display strings are stored exactly as written, including the leading space in
        // user. Nothing in this class parses, trims or splits them.
        usd.currency = "US Dollar (USD)"; usd.unit = "Dollar(s)"; usd.user = " United States,El Salvador,Panama,East Timor,Ecuador,Zimbabwe,16 other country and 6 non-US territory";
        // Adding in this order is what makes position equal id: this first add puts USD at index
        // 0, matching its id of 0.
        mnTypeList.add(usd);
        // Id 1 matches the position this entry takes, since it is the second element added.
        MoneyType aud = new MoneyType(1, "AUD", "aud_", "https://www.currencyapp.example/CMG/MCAUD/");
        aud.moneyTypeIcon = ConstantDefinition.MONEY_ICON[aud.moneyTypeId];
        aud.currency = "Australian Dollar (AUD)"; aud.unit = "Dollar(s)"; aud.user = "Australia,7 Australian territories,3 countries,Zimbabwe";
        mnTypeList.add(aud);
        MoneyType brr = new MoneyType(2, "BRR", "brr_", "https://www.currencyapp.example/CMG/MCBRR/");
        brr.moneyTypeIcon = ConstantDefinition.MONEY_ICON[brr.moneyTypeId];
        brr.currency = "Brazilian Reais (BRR)"; brr.unit = "Reais"; brr.user = "Brazil";
        mnTypeList.add(brr);
        MoneyType cad = new MoneyType(3, "CAD", "cad_", "https://www.currencyapp.example/CMG/MCCAD/");
        cad.moneyTypeIcon = ConstantDefinition.MONEY_ICON[cad.moneyTypeId];
        cad.currency = "Canadian Dollar (CAD)"; cad.unit = "Dollar(s)"; cad.user = "Canada";
        mnTypeList.add(cad);
        MoneyType eur = new MoneyType(4, "EUR", "eur_", "https://www.currencyapp.example/CMG/MCEUR/");
        eur.moneyTypeIcon = ConstantDefinition.MONEY_ICON[eur.moneyTypeId];
        eur.currency = "Euro (EUR)"; eur.unit = "Euro"; eur.user = "Germany,Ireland,Italy,Portugal,Spain,France,Finland,Belgium,Netherlands,Austria,San Marino,Vatican City,Greece,Luxembourg,Monaco,Slovenia,Slovakia,Cyprus,Malta,Estonia,Latvia,Lithuania,Zimbabwe";
        // Index 4 in the list; setMoneyIconbyIndex(4, view) shows this icon and returns "EUR".
        mnTypeList.add(eur);
        MoneyType gbp = new MoneyType(5, "GBP", "gbp_", "https://www.currencyapp.example/CMG/MCGBP/");
        gbp.moneyTypeIcon = ConstantDefinition.MONEY_ICON[gbp.moneyTypeId];
        gbp.currency = "Pound sterling (GBP)"; gbp.unit = "Pound(s)"; gbp.user = "England,Wales,Zimbabwe";
        mnTypeList.add(gbp);
        MoneyType idr = new MoneyType(6, "IDR", "idr_", "https://www.currencyapp.example/CMG/MCIDR/");
        idr.moneyTypeIcon = ConstantDefinition.MONEY_ICON[idr.moneyTypeId];
        // The currency name here also begins with a space and is kept as is.
        idr.currency = " Indonesian Rupiah (IDR)"; idr.unit = "Rupiah"; idr.user = "Indonesia,East Timor (alongside US Dollar)";
        mnTypeList.add(idr);
        MoneyType inr = new MoneyType(7, "INR", "inr_", "https://www.currencyapp.example/CMG/MCINR/");
        inr.moneyTypeIcon = ConstantDefinition.MONEY_ICON[inr.moneyTypeId];
        inr.currency = "Indian Rupee (INR)"; inr.unit = "Rupee"; inr.user = "India,Bhutan (alongside with Bhutanese ngultrum),Nepal (alongside with Nepalese Rupee),Zimbabwe";
        mnTypeList.add(inr);
        MoneyType jpy = new MoneyType(8, "JPY", "jpy_", "https://www.currencyapp.example/CMG/MCJPY/");
        jpy.moneyTypeIcon = ConstantDefinition.MONEY_ICON[jpy.moneyTypeId];
        jpy.currency = "Japanese Yen (JPY)"; jpy.unit = "Yen"; jpy.user = "Japan,Zimbabwe";
        mnTypeList.add(jpy);
        // The prefix "kwr_" is the same one CreateMoneyData_KRW puts on each KRW note. The two
        // stay in step with each other even though the letters differ from the code "KRW".
        MoneyType krw = new MoneyType(9, "KRW", "kwr_", "https://www.currencyapp.example/CMG/MCKRW/");
        krw.moneyTypeIcon = ConstantDefinition.MONEY_ICON[krw.moneyTypeId];
        krw.currency = "South Korean Won (KRW)"; krw.unit = "Won"; krw.user = "South Korea";
        mnTypeList.add(krw);
        MoneyType myr = new MoneyType(10, "MYR", "myr_", "https://www.currencyapp.example/CMG/MCMYR/");
        myr.moneyTypeIcon = ConstantDefinition.MONEY_ICON[myr.moneyTypeId];
        myr.currency = "Malaysian Ringgit (MYR)"; myr.unit = "Ringgit"; myr.user = "Malaysia";
        mnTypeList.add(myr);
        MoneyType php = new MoneyType(11, "PHP", "php_", "https://www.currencyapp.example/CMG/MCPHP/");
        php.moneyTypeIcon = ConstantDefinition.MONEY_ICON[php.moneyTypeId];
        php.currency = "Phillippine Peso (PHP)"; php.unit = "Peso"; php.user = "Philippines";
        mnTypeList.add(php);
        MoneyType rub = new MoneyType(12, "RUB", "rub_", "https://www.currencyapp.example/CMG/MCRUB/");
        rub.moneyTypeIcon = ConstantDefinition.MONEY_ICON[rub.moneyTypeId];
        rub.currency = "Russian Ruble (RUB)"; rub.unit = "Ruble"; rub.user = "Russia,Abkhazia,South Ossetia (official),Belarus (unofficial)";
        mnTypeList.add(rub);
        MoneyType thb = new MoneyType(13, "THB", "thb_", "https://www.currencyapp.example/CMG/MCTHB/");
        thb.moneyTypeIcon = ConstantDefinition.MONEY_ICON[thb.moneyTypeId];
        thb.currency = "Thai Baht (THB)"; thb.unit = "Baht"; thb.user = "Thailand";
        mnTypeList.add(thb);
        MoneyType vnd = new MoneyType(14, "VND", "vnd_", "https://www.currencyapp.example/CMG/MCVND/");
        vnd.moneyTypeIcon = ConstantDefinition.MONEY_ICON[vnd.moneyTypeId];
        vnd.currency = "Vietnamese Dong (VND)"; vnd.unit = "Dong"; vnd.user = "Vietnam";
        mnTypeList.add(vnd);
        // Last entry, with id 15. A further currency would need id 16, a seventeenth icon in
        // MONEY_ICON, its own builder, and a branch in both dispatch methods.
        MoneyType xpf = new MoneyType(15, "XPF", "xpf_", "https://www.currencyapp.example/CMG/MCXPF/");
        xpf.moneyTypeIcon = ConstantDefinition.MONEY_ICON[xpf.moneyTypeId];
        xpf.currency = "French Pacific Territories Franc (XPF)"; xpf.unit = "Francs"; xpf.user = "French Polynesia,New Caledonia,Wallis and Futuna";
        mnTypeList.add(xpf);
    }

    /**
     * Turns a currency code into its icon: getMoneyIndex finds the entry's id, which is then used
     * directly as a list index. An unknown or null code yields 0, so the USD icon is shown instead
     * of an error. For example, "eur" matches "EUR" regardless of case, gives 4, and shows
     * mnTypeList.get(4).moneyTypeIcon.
     */
    public void setMoneyIconbyType(String moneyType,ImageView moneyImage)
    {
        int moneyIndex=getMoneyIndex(moneyType);
        MoneyType temp=mnTypeList.get(moneyIndex);

        // Like any change to an Android View, this must run on the UI thread.
        moneyImage.setImageResource(temp.moneyTypeIcon);

        // invalidate asks the view to redraw, so the new drawable appears on the next frame.
        moneyImage.invalidate();
    }
    /**
     * Index-based variant: it shows the icon of the entry at that position and returns the entry's
     * code. For example, index 3 shows the CAD icon and returns "CAD". There is no range check, so
     * an index outside 0 to size()-1 throws IndexOutOfBoundsException from ArrayList.get.
     */
    public  String setMoneyIconbyIndex(int index,ImageView moneyImage)
    {
        MoneyType temp=mnTypeList.get(index);

        moneyImage.setImageResource(temp.moneyTypeIcon);

        moneyImage.invalidate();

        // The returned code is the same form getMoneyIndex accepts, so it can be passed back to
        // setMoneyIconbyType to show the same icon again.
        return temp.moneyType;
    }
    /**
     * Linear search over mnTypeList, comparing codes regardless of case. The first match wins, and
     * its moneyTypeId is returned rather than the loop counter. That value equals the position
     * only while ids stay in step with positions.
     */
    public int getMoneyIndex(String moneyType)
    {
        for(int i=0;i<mnTypeList.size();i++)
        {
            if(mnTypeList.get(i).moneyType.equalsIgnoreCase(moneyType))
            {
                // With the constructor's ordering, "jpy" or "JPY" stops here at i = 8 and returns
                // 8.
                return mnTypeList.get(i).moneyTypeId;
            }
        }
        // A code that matches no entry, including null, falls back to 0, the USD entry. Callers
        // therefore cannot tell a miss from a genuine USD lookup.
        return 0;
    }

    //**********************************
    //*******CREATE MONEY DATA**********
    //***********************************

    public ArrayList<Money> CreateMoneyDataOriginal(MoneyType nt)
    {
        // Returns one entry per banknote for nt's currency, chosen by comparing nt.moneyType with
        // the sixteen codes regardless of case; only the code is read from nt. A code with no
        // branch leaves this null, and null is returned as is, so callers must check for it.
        ArrayList<Money> moneyData=null;
        // nt and its moneyType must not be null, since this first comparison calls a method on
        // both.
        if(nt.moneyType.equalsIgnoreCase("AUD")) //AUD:Australia
        {
            // Each branch calls its builder anew, so two calls with the same code return distinct
            // lists holding distinct Money objects.
            moneyData=CreateMoneyData_AUD();
        }
        else if(nt.moneyType.equalsIgnoreCase("BRR")) //BRR:Brazil
        {
            moneyData=CreateMoneyData_BRR();
        }
        else if(nt.moneyType.equalsIgnoreCase("CAD")) //CAD:Canada
        {
            moneyData=CreateMoneyData_CAD();
        }
        else if(nt.moneyType.equalsIgnoreCase("EUR")) //EUR: Euro
        {
            moneyData=CreateMoneyData_EUR();
        }
        else if(nt.moneyType.equalsIgnoreCase("GBP")) //GBP:England
        {
            moneyData=CreateMoneyData_GBP();
        }
        else if(nt.moneyType.equalsIgnoreCase("IDR")) //IDR:Indonesia
        {
            moneyData=CreateMoneyData_IDR();
        }
        else if(nt.moneyType.equalsIgnoreCase("INR")) //INR:India
        {
            moneyData=CreateMoneyData_INR();
        }
        else if(nt.moneyType.equalsIgnoreCase("JPY")) //JPY:Japanese
        {
            moneyData=CreateMoneyData_JPY();
        }
        else if(nt.moneyType.equalsIgnoreCase("KRW")) //KRW:Korea
        {
            moneyData=CreateMoneyData_KRW();
        }
        else if(nt.moneyType.equalsIgnoreCase("MYR")) //MYR:Malaysia
        {
            moneyData=CreateMoneyData_MYR();
        }
        else if(nt.moneyType.equalsIgnoreCase("PHP")) //PHP:Philippines
        {
            moneyData=CreateMoneyData_PHP();
        }
        else if(nt.moneyType.equalsIgnoreCase("RUB")) //RUB:Russian
        {
            moneyData=CreateMoneyData_RUB();
        }
        else if(nt.moneyType.equalsIgnoreCase("THB")) //THB:Thailand
        {
            moneyData=CreateMoneyData_THB();
        }
        else if(nt.moneyType.equalsIgnoreCase("USD")) //USD:United States
        {
            moneyData=CreateMoneyData_USD();
        }
        else if(nt.moneyType.equalsIgnoreCase("VND")) //VND: Vietnam
        {
            moneyData=CreateMoneyData_VND();
        }
        else if(nt.moneyType.equalsIgnoreCase("XPF")) //XPF: Nouvellle Caledonie
        {
            // Last branch. Any code not matched by one of the sixteen tests keeps moneyData at
            // null.
            moneyData=CreateMoneyData_XPF();
        }
        // Example: a MoneyType with code "gbp" reaches the GBP branch and returns four notes with
        // ids 0 to 3 and values 5, 10, 20 and 50.
        return  moneyData;
    }
    /**
     * Uses the same lookup as CreateMoneyDataOriginal, but the result holds two entries per note:
     * the note as built, then a copy with its images in reverse order. For AUD the five notes
     * become ten entries: 5, 5 swapped, 10, 10 swapped, and so on up to 100 swapped.
     */
    public ArrayList<Money> CreateMoneyData(MoneyType nt) {
        // This method cannot pass through a null list the way CreateMoneyDataOriginal does. The
        // loop below reads moneyData directly, so nt.moneyType must match one of the sixteen codes
        // handled by the branches.
        ArrayList<Money> moneyData=null;
        if(nt.moneyType.equalsIgnoreCase("AUD")) //AUD:Australia
        {
            moneyData=CreateMoneyData_AUD();
        }
        else if(nt.moneyType.equalsIgnoreCase("BRR")) //BRR:Brazil
        {
            moneyData=CreateMoneyData_BRR();
        }
        else if(nt.moneyType.equalsIgnoreCase("CAD")) //CAD:Canada
        {
            moneyData=CreateMoneyData_CAD();
        }
        else if(nt.moneyType.equalsIgnoreCase("EUR")) //EUR: Euro
        {
            moneyData=CreateMoneyData_EUR();
        }
        else if(nt.moneyType.equalsIgnoreCase("GBP")) //GBP:England
        {
            moneyData=CreateMoneyData_GBP();
        }
        else if(nt.moneyType.equalsIgnoreCase("IDR")) //IDR:Indonesia
        {
            moneyData=CreateMoneyData_IDR();
        }
        else if(nt.moneyType.equalsIgnoreCase("INR")) //INR:India
        {
            moneyData=CreateMoneyData_INR();
        }
        else if(nt.moneyType.equalsIgnoreCase("JPY")) //JPY:Japanese
        {
            moneyData=CreateMoneyData_JPY();
        }
        else if(nt.moneyType.equalsIgnoreCase("KRW")) //KRW:Korea
        {
            moneyData=CreateMoneyData_KRW();
        }
        else if(nt.moneyType.equalsIgnoreCase("MYR")) //MYR:Malaysia
        {
            moneyData=CreateMoneyData_MYR();
        }
        else if(nt.moneyType.equalsIgnoreCase("PHP")) //PHP:Philippines
        {
            moneyData=CreateMoneyData_PHP();
        }
        else if(nt.moneyType.equalsIgnoreCase("RUB")) //RUB:Russian
        {
            moneyData=CreateMoneyData_RUB();
        }
        else if(nt.moneyType.equalsIgnoreCase("THB")) //THB:Thailand
        {
            moneyData=CreateMoneyData_THB();
        }
        else if(nt.moneyType.equalsIgnoreCase("USD")) //USD:United States
        {
            moneyData=CreateMoneyData_USD();
        }
        else if(nt.moneyType.equalsIgnoreCase("VND")) //VND: Vietnam
        {
            moneyData=CreateMoneyData_VND();
        }
        else if(nt.moneyType.equalsIgnoreCase("XPF")) //XPF: Nouvellle Caledonie
        {
            // There is no final else after this branch, so the loop below relies on one of the
            // tests above having matched.
            moneyData=CreateMoneyData_XPF();
        }
        // Originals land at even indices and their swapped copies at the next odd index. Entries
        // 2k and 2k+1 are therefore the two image orders of note k; for AUD, indices 2 and 3 are
        // both the 10 note.
        ArrayList<Money> mnData=new ArrayList<Money>();

        // each note is followed by a copy with front and back images swapped
        for(Money mn: moneyData)
        {
            // The original object itself is added, not a copy. The builder created it during this
            // call, so only the local moneyData list also refers to it.
            mnData.add(mn);
            // The copy keeps the same id as its source, so ids in the returned list repeat in
            // pairs and do not identify an entry on their own. The list position does.
            Money mnNew=new Money();
            mnNew.id=mn.id;
            mnNew.value=mn.value;
            mnNew.moneyType=mn.moneyType;
            mnNew.filename_prefix=mn.filename_prefix;
            // Original and copy share these String references; Strings cannot change, so neither
            // entry can alter the other's text through them.
            mnNew.url_path=mn.url_path;
            // Swapping is the one difference between the copy and its source. For the AUD 5 note,
            // the original has m5_1.png then m5_2.png, and the copy has m5_2.png then m5_1.png.
            // Only the six fields set here carry over; any other Money field keeps whatever new
            // Money() gives it.
            mnNew.filename1=mn.filename2;mnNew.filename2=mn.filename1;
            mnData.add(mnNew);
        }
        // Holds exactly twice as many entries as the builder returned: 18 for KRW or VND, 8 for
        // GBP or XPF.
        return  mnData;
    }

    /**
     * The builders below share one pattern. Ids count from 0 in ascending value, file names follow
     * m<value>_1.png and m<value>_2.png (with a single exception in EUR), and the prefix and URL
     * match the currency's MoneyType in the constructor. AUD yields five notes, 5 to 100, with ids
     * 0 to 4.
     */
    public ArrayList<Money> CreateMoneyData_AUD() //AUD-Australia
    {
        ArrayList<Money>m=new ArrayList<Money>();
        //5
        Money m5=new Money();
        // id is the note's position in this list, and CreateMoneyData's swapped copies reuse it
        // unchanged.
        m5.id=0;
        m5.value=5;
        m5.filename1="m5_1.png";
        m5.filename2="m5_2.png";
        m5.filename_prefix="aud_";
        // moneyType holds the upper-case code, the same string as the AUD MoneyType's code, so
        // getMoneyIndex(note.moneyType) finds the matching currency.
        m5.moneyType="AUD"; m5.url_path="https://www.currencyapp.example/CMG/MCAUD/";
        m.add(m5);
        //10
        Money m10=new Money();
        m10.id=1;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="aud_";
        m10.moneyType="AUD"; m10.url_path="https://www.currencyapp.example/CMG/MCAUD/";
        m.add(m10);

        //20
        Money m20=new Money();
        m20.id=2;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="aud_";
        m20.moneyType="AUD"; m20.url_path="https://www.currencyapp.example/CMG/MCAUD/";
        m.add(m20);


        //50
        Money m50=new Money();
        m50.id=3;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="aud_";
        m50.moneyType="AUD"; m50.url_path="https://www.currencyapp.example/CMG/MCAUD/";
        m.add(m50);

        //100
        Money m100=new Money();
        m100.id=4;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="aud_";
        m100.moneyType="AUD"; m100.url_path="https://www.currencyapp.example/CMG/MCAUD/";
        m.add(m100);

        // Five entries; CreateMoneyData turns them into ten.
        return m;
    }

    /**
     * Six notes, 2 to 100, with ids 0 to 5. The 2 note is held in a variable named m1, but its
     * value and file names come from the assignments, not from the variable name.
     */
    public ArrayList<Money> CreateMoneyData_BRR()
    {
        //BRR:Brazil
        //2-5-10-20-50-100
        ArrayList<Money>m=new ArrayList<Money>();
        //2
        Money m1=new Money();
        m1.id=0;
        // Value 2 gives the files m2_1.png and m2_2.png under the shared naming rule.
        m1.value=2;
        m1.filename1="m2_1.png";
        m1.filename2="m2_2.png";
        m1.filename_prefix="brr_";
        m1.moneyType="BRR"; m1.url_path="https://www.currencyapp.example/CMG/MCBRR/";
        m.add(m1);
        //5
        Money m5=new Money();
        m5.id=1;
        m5.value=5;
        m5.filename1="m5_1.png";
        m5.filename2="m5_2.png";
        m5.filename_prefix="brr_";
        m5.moneyType="BRR"; m5.url_path="https://www.currencyapp.example/CMG/MCBRR/";
        m.add(m5);

        //10
        Money m10=new Money();
        m10.id=2;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="brr_";
        m10.moneyType="BRR"; m10.url_path="https://www.currencyapp.example/CMG/MCBRR/";
        m.add(m10);

        //20
        Money m20=new Money();
        m20.id=3;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="brr_";
        m20.moneyType="BRR"; m20.url_path="https://www.currencyapp.example/CMG/MCBRR/";
        m.add(m20);

        //50
        Money m50=new Money();
        m50.id=4;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="brr_";
        m50.moneyType="BRR"; m50.url_path="https://www.currencyapp.example/CMG/MCBRR/";
        m.add(m50);

        //100
        Money m100=new Money();
        m100.id=5;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="brr_";
        m100.moneyType="BRR"; m100.url_path="https://www.currencyapp.example/CMG/MCBRR/";
        m.add(m100);
        // The 100 note closes the list at id 5, so CreateMoneyData puts it and its swapped copy at
        // indices 10 and 11.
        return m;
    }

    /**
     * Five notes, 5 to 100, with ids 0 to 4, the same values and id layout as AUD; only prefix,
     * code and URL differ.
     */
    public ArrayList<Money> CreateMoneyData_CAD() //Canada
    {

        ArrayList<Money>m=new ArrayList<Money>();
        //5
        Money m5=new Money();
        m5.id=0;
        m5.value=5;
        m5.filename1="m5_1.png";
        m5.filename2="m5_2.png";
        m5.filename_prefix="cad_";
        m5.moneyType="CAD"; m5.url_path="https://www.currencyapp.example/CMG/MCCAD/";
        m.add(m5);
        //10
        Money m10=new Money();
        m10.id=1;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="cad_";
        m10.moneyType="CAD"; m10.url_path="https://www.currencyapp.example/CMG/MCCAD/";
        m.add(m10);

        //20
        Money m20=new Money();
        m20.id=2;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="cad_";
        m20.moneyType="CAD"; m20.url_path="https://www.currencyapp.example/CMG/MCCAD/";
        m.add(m20);


        //50
        Money m50=new Money();
        m50.id=3;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="cad_";
        m50.moneyType="CAD"; m50.url_path="https://www.currencyapp.example/CMG/MCCAD/";
        m.add(m50);

        //100
        Money m100=new Money();
        m100.id=4;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="cad_";
        m100.moneyType="CAD"; m100.url_path="https://www.currencyapp.example/CMG/MCCAD/";
        m.add(m100);

        return m;
    }

    /**
     * Eight entries but only seven distinct values, because 5 appears twice: id 0 uses m5_1.png
     * and m5_2.png, and id 1 uses m5_11.png and m5_12.png. A lookup by value alone would find two
     * matches for 5; the id or list position tells them apart.
     */
    public ArrayList<Money> CreateMoneyData_EUR() //EUR: Euro
    {

        //EUR: Euro
        //5-5-10-20-50-100-200-500
        ArrayList<Money>m=new ArrayList<Money>();
        //5
        Money m1=new Money();
        m1.id=0;
        m1.value=5;
        m1.filename1="m5_1.png";
        m1.filename2="m5_2.png";
        m1.filename_prefix="eur_";
        m1.moneyType="EUR"; m1.url_path="https://www.currencyapp.example/CMG/MCEUR/";
        m.add(m1);
        //5
        Money m5_2=new Money();
        // This second 5 entry is the one place where file names break the m<value>_1/_2 rule, so
        // it shows different images from id 0 while every other field matches.
        m5_2.id=1;
        m5_2.value=5;
        m5_2.filename1="m5_11.png";
        m5_2.filename2="m5_12.png";
        m5_2.filename_prefix="eur_";
        m5_2.moneyType="EUR"; m5_2.url_path="https://www.currencyapp.example/CMG/MCEUR/";
        m.add(m5_2);
        //10
        Money m10=new Money();
        m10.id=2;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="eur_";
        m10.moneyType="EUR"; m10.url_path="https://www.currencyapp.example/CMG/MCEUR/";
        m.add(m10);

        //20
        Money m20=new Money();
        m20.id=3;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="eur_";
        m20.moneyType="EUR"; m20.url_path="https://www.currencyapp.example/CMG/MCEUR/";
        m.add(m20);

        //50
        Money m50=new Money();
        m50.id=4;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="eur_";
        m50.moneyType="EUR"; m50.url_path="https://www.currencyapp.example/CMG/MCEUR/";
        m.add(m50);

        //100
        Money m100=new Money();
        m100.id=5;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="eur_";
        m100.moneyType="EUR"; m100.url_path="https://www.currencyapp.example/CMG/MCEUR/";
        m.add(m100);

        //200
        Money m200=new Money();
        // Ids keep counting past the duplicate, so 200 is id 6 and 500 is id 7.
        m200.id=6;
        m200.value=200;
        m200.filename1="m200_1.png";
        m200.filename2="m200_2.png";
        m200.filename_prefix="eur_";
        m200.moneyType="EUR"; m200.url_path="https://www.currencyapp.example/CMG/MCEUR/";
        m.add(m200);

        //500
        Money m500=new Money();
        m500.id=7;
        m500.value=500;
        m500.filename1="m500_1.png";
        m500.filename2="m500_2.png";
        m500.filename_prefix="eur_";
        m500.moneyType="EUR"; m500.url_path="https://www.currencyapp.example/CMG/MCEUR/";
        m.add(m500);
        return m;

    }

    /**
     * Four notes, 5 to 50, with ids 0 to 3. This is the smallest set here together with XPF, so
     * CreateMoneyData returns eight entries for it.
     */
    public ArrayList<Money> CreateMoneyData_GBP() //GBP:England
    {
        //5-10-20-50
        ArrayList<Money>m=new ArrayList<Money>();
        //5
        Money m1=new Money();
        m1.id=0;
        m1.value=5;
        m1.filename1="m5_1.png";
        m1.filename2="m5_2.png";
        m1.filename_prefix="gbp_";
        m1.moneyType="GBP"; m1.url_path="https://www.currencyapp.example/CMG/MCGBP/";
        m.add(m1);

        //10
        Money m10=new Money();
        m10.id=1;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="gbp_";
        m10.moneyType="GBP"; m10.url_path="https://www.currencyapp.example/CMG/MCGBP/";
        m.add(m10);

        //20
        Money m20=new Money();
        m20.id=2;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="gbp_";
        m20.moneyType="GBP"; m20.url_path="https://www.currencyapp.example/CMG/MCGBP/";
        m.add(m20);

        //50
        Money m50=new Money();
        m50.id=3;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="gbp_";
        m50.moneyType="GBP"; m50.url_path="https://www.currencyapp.example/CMG/MCGBP/";
        // 50 is the last GBP note, with id 3.
        m.add(m50);

        return m;
    }

    /**
     * Five notes (2000, 5000, 20000, 50000 and 100000) with ids 0 to 4. There is no 10000 entry,
     * so neither the id nor the value can be worked out from the other; both must be read from the
     * note.
     */
    public ArrayList<Money> CreateMoneyData_IDR() //IDR:Indonesia
    {
        /*
        AUD:Australia
        BRR:Brazil
        CAD:Canada
        EUR: Euro
        GBP:England
        IDR:Indonesia
        INR:India
        JPY:Japanese
        KRW:Korea
        MYR:Malaysia
        PHP:Philippines
        RUB:Russian
        THB:Thailand
        USD:United States
        VND: Vietnam
        XPF: Nouvellle Caledonie
         */
        ArrayList<Money>m=new ArrayList<Money>();
        //2000-5000-20000-50000-100000
        //2000
        Money m2000=new Money();
        // Values here reach 100000, and the naming rule gives m100000_1.png for the largest.
        m2000.id=0;
        m2000.value=2000;
        m2000.filename1="m2000_1.png";
        m2000.filename2="m2000_2.png";
        m2000.filename_prefix="idr_";
        m2000.moneyType="IDR"; m2000.url_path="https://www.currencyapp.example/CMG/MCIDR/";
        m.add(m2000);

        //5000
        Money m5000=new Money();
        m5000.id=1;
        m5000.value=5000;
        m5000.filename1="m5000_1.png";
        m5000.filename2="m5000_2.png";
        m5000.filename_prefix="idr_";
        m5000.moneyType="IDR"; m5000.url_path="https://www.currencyapp.example/CMG/MCIDR/";
        m.add(m5000);
               //20000
        Money m20000=new Money();
        m20000.id=2;
        m20000.value=20000;
        m20000.filename1="m20000_1.png";
        m20000.filename2="m20000_2.png";
        m20000.filename_prefix="idr_";
        m20000.moneyType="IDR"; m20000.url_path="https://www.currencyapp.example/CMG/MCIDR/";
        m.add(m20000);

        //50000
        Money m50000=new Money();
        m50000.id=3;
        m50000.value=50000;
        m50000.filename1="m50000_1.png";
        m50000.filename2="m50000_2.png";
        m50000.filename_prefix="idr_";
        m50000.moneyType="IDR"; m50000.url_path="https://www.currencyapp.example/CMG/MCIDR/";
        m.add(m50000);

        //100000
        Money m100000=new Money();
        m100000.id=4;
        m100000.value=100000;
        m100000.filename1="m100000_1.png";
        m100000.filename2="m100000_2.png";
        m100000.filename_prefix="idr_";
        m100000.moneyType="IDR"; m100000.url_path="https://www.currencyapp.example/CMG/MCIDR/";
        m.add(m100000);

        return m;
    }

    /**
     * Eight notes, 1 to 1000, with ids 0 to 7. The 1 note gives the files m1_1.png and m1_2.png.
     */
    public ArrayList<Money> CreateMoneyData_INR() //INR:India
    {
        ArrayList<Money>m=new ArrayList<Money>();

        //1
        Money m1=new Money();
        m1.id=0;
        m1.value=1;
        m1.filename1="m1_1.png";
        m1.filename2="m1_2.png";
        m1.filename_prefix="inr_";
        m1.moneyType="INR"; m1.url_path="https://www.currencyapp.example/CMG/MCINR/";
        m.add(m1);

        //5
        Money m5=new Money();
        m5.id=1;
        m5.value=5;
        m5.filename1="m5_1.png";
        m5.filename2="m5_2.png";
        m5.filename_prefix="inr_";
        m5.moneyType="INR"; m5.url_path="https://www.currencyapp.example/CMG/MCINR/";
        m.add(m5);
        //10
        Money m10=new Money();
        m10.id=2;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="inr_";
        m10.moneyType="INR"; m10.url_path="https://www.currencyapp.example/CMG/MCINR/";
        m.add(m10);

        //20
        Money m20=new Money();
        m20.id=3;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="inr_";
        m20.moneyType="INR"; m20.url_path="https://www.currencyapp.example/CMG/MCINR/";
        m.add(m20);

        //50
        Money m50=new Money();
        m50.id=4;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="inr_";
        m50.moneyType="INR"; m50.url_path="https://www.currencyapp.example/CMG/MCINR/";
        m.add(m50);
        //100
        Money m100=new Money();
        m100.id=5;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="inr_";
        m100.moneyType="INR"; m100.url_path="https://www.currencyapp.example/CMG/MCINR/";
        m.add(m100);

        //500
        Money m500=new Money();
        m500.id=6;
        m500.value=500;
        m500.filename1="m500_1.png";
        m500.filename2="m500_2.png";
        m500.filename_prefix="inr_";
        m500.moneyType="INR"; m500.url_path="https://www.currencyapp.example/CMG/MCINR/";
        m.add(m500);


        //1000
        Money m1000=new Money();
        m1000.id=7;
        m1000.value=1000;
        m1000.filename1="m1000_1.png";
        m1000.filename2="m1000_2.png";
        m1000.filename_prefix="inr_";
        m1000.moneyType="INR"; m1000.url_path="https://www.currencyapp.example/CMG/MCINR/";
        // 1000 is the last INR note, with id 7, so CreateMoneyData places it at indices 14 and 15.
        m.add(m1000);

        return m;
    }
    /**
     * Five notes with ids 0 to 4 and values 10, 1000, 2000, 5000 and 10000. Because of the jump
     * from 10 to 1000, id 1 is already the 1000 note.
     */
    public ArrayList<Money> CreateMoneyData_JPY() //JPY:Japanese
    {
        ArrayList<Money>m=new ArrayList<Money>();
        //10
        Money m10=new Money();
        m10.id=0;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="jpy_";
        m10.moneyType="JPY"; m10.url_path="https://www.currencyapp.example/CMG/MCJPY/";
        m.add(m10);
        //1000
        Money m1000=new Money();
        m1000.id=1;
        m1000.value=1000;
        m1000.filename1="m1000_1.png";
        m1000.filename2="m1000_2.png";
        m1000.filename_prefix="jpy_";
        m1000.moneyType="JPY"; m1000.url_path="https://www.currencyapp.example/CMG/MCJPY/";
        m.add(m1000);
        //2000
        Money m2000=new Money();
        m2000.id=2;
        m2000.value=2000;
        m2000.filename1="m2000_1.png";
        m2000.filename2="m2000_2.png";
        m2000.filename_prefix="jpy_";
        m2000.moneyType="JPY"; m2000.url_path="https://www.currencyapp.example/CMG/MCJPY/";
        m.add(m2000);


        //5000
        Money m5000=new Money();
        m5000.id=3;
        m5000.value=5000;
        m5000.filename1="m5000_1.png";
        m5000.filename2="m5000_2.png";
        m5000.filename_prefix="jpy_";
        m5000.moneyType="JPY"; m5000.url_path="https://www.currencyapp.example/CMG/MCJPY/";
        m.add(m5000);
        //10000
        Money m10000=new Money();
        m10000.id=4;
        m10000.value=10000;
        m10000.filename1="m10000_1.png";
        m10000.filename2="m10000_2.png";
        m10000.filename_prefix="jpy_";
        m10000.moneyType="JPY"; m10000.url_path="https://www.currencyapp.example/CMG/MCJPY/";
        m.add(m10000);
        return m;
    }
    /**
     * Nine notes, 5 to 5000, with ids 0 to 8. This ties VND for the largest note count in the
     * class.
     */
    public ArrayList<Money> CreateMoneyData_KRW() //KRW:Korea
    {
        //5-10-50-100-200-500-1000-2000-5000
        ArrayList<Money>m=new ArrayList<Money>();
        //5
        Money m5=new Money();
        m5.id=0;
        m5.value=5;
        m5.filename1="m5_1.png";
        m5.filename2="m5_2.png";
        // The file prefix "kwr_" matches the KRW entry in the constructor. moneyType just below
        // uses "KRW", and the URL follows the code as MCKRW.
        m5.filename_prefix="kwr_";
        m5.moneyType="KRW"; m5.url_path="https://www.currencyapp.example/CMG/MCKRW/";
        m.add(m5);
        //10
        Money m10=new Money();
        m10.id=1;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="kwr_";
        m10.moneyType="KRW"; m10.url_path="https://www.currencyapp.example/CMG/MCKRW/";
        m.add(m10);
        //50
        Money m50=new Money();
        m50.id=2;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="kwr_";
        m50.moneyType="KRW"; m50.url_path="https://www.currencyapp.example/CMG/MCKRW/";
        m.add(m50);
        //100
        Money m100=new Money();
        m100.id=3;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="kwr_";
        m100.moneyType="KRW"; m100.url_path="https://www.currencyapp.example/CMG/MCKRW/";
        m.add(m100);
        //200
        Money m200=new Money();
        m200.id=4;
        m200.value=200;
        m200.filename1="m200_1.png";
        m200.filename2="m200_2.png";
        m200.filename_prefix="kwr_";
        m200.moneyType="KRW"; m200.url_path="https://www.currencyapp.example/CMG/MCKRW/";
        m.add(m200);
        //500
        Money m500=new Money();
        m500.id=5;
        m500.value=500;
        m500.filename1="m500_1.png";
        m500.filename2="m500_2.png";
        m500.filename_prefix="kwr_";
        m500.moneyType="KRW"; m500.url_path="https://www.currencyapp.example/CMG/MCKRW/";
        m.add(m500);

        //1000
        Money m1000=new Money();
        m1000.id=6;
        m1000.value=1000;
        m1000.filename1="m1000_1.png";
        m1000.filename2="m1000_2.png";
        m1000.filename_prefix="kwr_";
        m1000.moneyType="KRW"; m1000.url_path="https://www.currencyapp.example/CMG/MCKRW/";
        m.add(m1000);
        //2000
        Money m2000=new Money();
        m2000.id=7;
        m2000.value=2000;
        m2000.filename1="m2000_1.png";
        m2000.filename2="m2000_2.png";
        m2000.filename_prefix="kwr_";
        m2000.moneyType="KRW"; m2000.url_path="https://www.currencyapp.example/CMG/MCKRW/";
        m.add(m2000);
        //5000
        Money m5000=new Money();
        m5000.id=8;
        m5000.value=5000;
        m5000.filename1="m5000_1.png";
        m5000.filename2="m5000_2.png";
        m5000.filename_prefix="kwr_";
        m5000.moneyType="KRW"; m5000.url_path="https://www.currencyapp.example/CMG/MCKRW/";
        // 5000 is the last KRW note, with id 8.
        m.add(m5000);

        return m;
    }

    /**
     * Six notes, 1 to 100, with ids 0 to 5.
     */
    public ArrayList<Money> CreateMoneyData_MYR() //MYR:Malaysia
    {
        /*
        AUD:Australia
        BRR:Brazil
        CAD:Canada
        EUR: Euro
        GBP:England
        IDR:Indonesia
        INR:India
        JPY:Japanese
        KRW:Korea
        MYR:Malaysia
        PHP:Philippines
        RUB:Russian
        THB:Thailand
        USD:United States
        VND: Vietnam
        XPF: Nouvellle Caledonie
         */

        ArrayList<Money>m=new ArrayList<Money>();
        //1
        Money m1=new Money();
        m1.id=0;
        m1.value=1;
        m1.filename1="m1_1.png";
        m1.filename2="m1_2.png";
        m1.filename_prefix="myr_";
        m1.moneyType="MYR"; m1.url_path="https://www.currencyapp.example/CMG/MCMYR/";
        m.add(m1);
        //5
        Money m5=new Money();
        m5.id=1;
        m5.value=5;
        m5.filename1="m5_1.png";
        m5.filename2="m5_2.png";
        m5.filename_prefix="myr_";
        m5.moneyType="MYR"; m5.url_path="https://www.currencyapp.example/CMG/MCMYR/";
        m.add(m5);

        //10
        Money m10=new Money();
        m10.id=2;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="myr_";
        m10.moneyType="MYR"; m10.url_path="https://www.currencyapp.example/CMG/MCMYR/";
        m.add(m10);

        //20
        Money m20=new Money();
        m20.id=3;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="myr_";
        m20.moneyType="MYR"; m20.url_path="https://www.currencyapp.example/CMG/MCMYR/";
        m.add(m20);

        //50
        Money m50=new Money();
        m50.id=4;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="myr_";
        m50.moneyType="MYR"; m50.url_path="https://www.currencyapp.example/CMG/MCMYR/";
        m.add(m50);

        //100
        Money m100=new Money();
        m100.id=5;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="myr_";
        m100.moneyType="MYR"; m100.url_path="https://www.currencyapp.example/CMG/MCMYR/";
        m.add(m100);

        return m;
    }

    /**
     * Six notes, 20 to 1000, with ids 0 to 5. 200 sits between 100 and 500 as id 3.
     */
    public ArrayList<Money> CreateMoneyData_PHP() //PHP:Philippines
    {
        ArrayList<Money>m=new ArrayList<Money>();
        //20
        Money m20=new Money();
        m20.id=0;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="php_";
        m20.moneyType="PHP"; m20.url_path="https://www.currencyapp.example/CMG/MCPHP/";
        m.add(m20);
        //50
        Money m50=new Money();
        m50.id=1;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="php_";
        m50.moneyType="PHP"; m50.url_path="https://www.currencyapp.example/CMG/MCPHP/";
        m.add(m50);

        //100
        Money m100=new Money();
        m100.id=2;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="php_";
        m100.moneyType="PHP"; m100.url_path="https://www.currencyapp.example/CMG/MCPHP/";
        m.add(m100);

        //200
        Money m200=new Money();
        m200.id=3;
        m200.value=200;
        m200.filename1="m200_1.png";
        m200.filename2="m200_2.png";
        m200.filename_prefix="php_";
        m200.moneyType="PHP"; m200.url_path="https://www.currencyapp.example/CMG/MCPHP/";
        m.add(m200);
        //500
        Money m500=new Money();
        m500.id=4;
        m500.value=500;
        m500.filename1="m500_1.png";
        m500.filename2="m500_2.png";
        m500.filename_prefix="php_";
        m500.moneyType="PHP"; m500.url_path="https://www.currencyapp.example/CMG/MCPHP/";
        m.add(m500);

        //1000
        Money m1000=new Money();
        m1000.id=5;
        m1000.value=1000;
        m1000.filename1="m1000_1.png";
        m1000.filename2="m1000_2.png";
        m1000.filename_prefix="php_";
        m1000.moneyType="PHP"; m1000.url_path="https://www.currencyapp.example/CMG/MCPHP/";
        m.add(m1000);

        return m;
    }
    /**
     * Six notes with ids 0 to 5, following the same value and file-name layout as the other
     * builders.
     */
    public ArrayList<Money> CreateMoneyData_RUB() //RUB:Russian
    {
        /*
        10-50-100-500-1000-5000
         */
        ArrayList<Money>m=new ArrayList<Money>();
        //10
        Money m10=new Money();
        m10.id=0;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="rub_";
        m10.moneyType="RUB"; m10.url_path="https://www.currencyapp.example/CMG/MCRUB/";
        m.add(m10);


        //50
        Money m50=new Money();
        m50.id=1;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="rub_";
        m50.moneyType="RUB"; m50.url_path="https://www.currencyapp.example/CMG/MCRUB/";
        m.add(m50);

        //100
        Money m100=new Money();
        m100.id=2;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="rub_";
        m100.moneyType="RUB"; m100.url_path="https://www.currencyapp.example/CMG/MCRUB/";
        m.add(m100);
        //500
        Money m500=new Money();
        m500.id=3;
        m500.value=500;
        m500.filename1="m500_1.png";
        m500.filename2="m500_2.png";
        m500.filename_prefix="rub_";
        m500.moneyType="RUB"; m500.url_path="https://www.currencyapp.example/CMG/MCRUB/";
        m.add(m500);
        //1000
        Money m1000=new Money();
        m1000.id=4;
        m1000.value=1000;
        m1000.filename1="m1000_1.png";
        m1000.filename2="m1000_2.png";
        m1000.filename_prefix="rub_";
        m1000.moneyType="RUB"; m1000.url_path="https://www.currencyapp.example/CMG/MCRUB/";
        m.add(m1000);

        //5000
        Money m5000=new Money();
        m5000.id=5;
        // 5000 is the largest RUB note, at id 5; CreateMoneyData places it and its swapped copy at
        // indices 10 and 11.
        m5000.value=5000;
        m5000.filename1="m5000_1.png";
        m5000.filename2="m5000_2.png";
        m5000.filename_prefix="rub_";
        m5000.moneyType="RUB"; m5000.url_path="https://www.currencyapp.example/CMG/MCRUB/";
        m.add(m5000);

        return m;
    }
    /**
     * Five notes, 20 to 1000, with ids 0 to 4.
     */
    public ArrayList<Money> CreateMoneyData_THB() //THB:Thailand
    {
        ArrayList<Money>m=new ArrayList<Money>();
        //20
        Money m20=new Money();
        m20.id=0;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="thb_";
        m20.moneyType="THB"; m20.url_path="https://www.currencyapp.example/CMG/MCTHB/";
        m.add(m20);


        //50
        Money m50=new Money();
        m50.id=1;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="thb_";
        m50.moneyType="THB"; m50.url_path="https://www.currencyapp.example/CMG/MCTHB/";
        m.add(m50);

        //100
        Money m100=new Money();
        m100.id=2;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="thb_";
        m100.moneyType="THB"; m100.url_path="https://www.currencyapp.example/CMG/MCTHB/";
        m.add(m100);
        //500
        Money m500=new Money();
        m500.id=3;
        m500.value=500;
        m500.filename1="m500_1.png";
        m500.filename2="m500_2.png";
        m500.filename_prefix="thb_";
        m500.moneyType="THB"; m500.url_path="https://www.currencyapp.example/CMG/MCTHB/";
        m.add(m500);

        //1000
        Money m1000=new Money();
        m1000.id=4;
        m1000.value=1000;
        m1000.filename1="m1000_1.png";
        m1000.filename2="m1000_2.png";
        m1000.filename_prefix="thb_";
        m1000.moneyType="THB"; m1000.url_path="https://www.currencyapp.example/CMG/MCTHB/";
        m.add(m1000);


        return m;
    }
    /**
     * Eight notes, 1 to 500, with ids 0 to 7. USD sits at index 0 of mnTypeList, so it is also the
     * currency getMoneyIndex falls back to for an unknown code.
     */
    public ArrayList<Money> CreateMoneyData_USD() //  US:United States
    {
        ArrayList<Money>m=new ArrayList<Money>();
        // 1-2-5-10-20-50-100-500
        //1
        Money m1=new Money();
        m1.id=0;
        m1.value=1;
        m1.filename1="m1_1.png";
        m1.filename2="m1_2.png";
        m1.filename_prefix="usd_";
        m1.moneyType="USD"; m1.url_path="https://www.currencyapp.example/CMG/MCUSD/";
        m.add(m1);

        //2
        Money m2=new Money();
        m2.id=1;
        m2.value=2;
        m2.filename1="m2_1.png";
        m2.filename2="m2_2.png";
        m2.filename_prefix="usd_";
        m2.moneyType="USD"; m2.url_path="https://www.currencyapp.example/CMG/MCUSD/";
        m.add(m2);

        //5
        Money m5=new Money();
        m5.id=2;
        m5.value=5;
        m5.filename1="m5_1.png";
        m5.filename2="m5_2.png";
        m5.filename_prefix="usd_";
        m5.moneyType="USD"; m5.url_path="https://www.currencyapp.example/CMG/MCUSD/";
        m.add(m5);
        //10
        Money m10=new Money();
        m10.id=3;
        m10.value=10;
        m10.filename1="m10_1.png";
        m10.filename2="m10_2.png";
        m10.filename_prefix="usd_";
        m10.moneyType="USD"; m10.url_path="https://www.currencyapp.example/CMG/MCUSD/";
        m.add(m10);

        //20
        Money m20=new Money();
        m20.id=4;
        m20.value=20;
        m20.filename1="m20_1.png";
        m20.filename2="m20_2.png";
        m20.filename_prefix="usd_";
        m20.moneyType="USD"; m20.url_path="https://www.currencyapp.example/CMG/MCUSD/";
        m.add(m20);
        //50
        Money m50=new Money();
        m50.id=5;
        m50.value=50;
        m50.filename1="m50_1.png";
        m50.filename2="m50_2.png";
        m50.filename_prefix="usd_";
        m50.moneyType="USD"; m50.url_path="https://www.currencyapp.example/CMG/MCUSD/";
        m.add(m50);

        //100
        Money m100=new Money();
        m100.id=6;
        m100.value=100;
        m100.filename1="m100_1.png";
        m100.filename2="m100_2.png";
        m100.filename_prefix="usd_";
        m100.moneyType="USD"; m100.url_path="https://www.currencyapp.example/CMG/MCUSD/";
        m.add(m100);

        //500
        Money m500=new Money();
        m500.id=7;
        m500.value=500;
        m500.filename1="m500_1.png";
        m500.filename2="m500_2.png";
        m500.filename_prefix="usd_";
        m500.moneyType="USD"; m500.url_path="https://www.currencyapp.example/CMG/MCUSD/";
        m.add(m500);

        return m;
    }
    /**
     * Nine notes, 1000 to 500000, with ids 0 to 8.
     */
    public ArrayList<Money> CreateMoneyData_VND() //VND: Vietnam
    {
        ArrayList<Money>m=new ArrayList<Money>();
        //1000-2000-5000-10000-20000-50000-100000-200000-500000
        //1000
        Money m1000=new Money();
        m1000.id=0;
        m1000.value=1000;
        m1000.filename1="m1000_1.png";
        m1000.filename2="m1000_2.png";
        m1000.filename_prefix="vnd_";
        m1000.moneyType="VND"; m1000.url_path="https://www.currencyapp.example/CMG/MCVND/";
        m.add(m1000);

        //2000
        Money m2000=new Money();
        m2000.id=1;
        m2000.value=2000;
        m2000.filename1="m2000_1.png";
        m2000.filename2="m2000_2.png";
        m2000.filename_prefix="vnd_";
        m2000.moneyType="VND"; m2000.url_path="https://www.currencyapp.example/CMG/MCVND/";
        m.add(m2000);

        //5000
        Money m5000=new Money();
        m5000.id=2;
        m5000.value=5000;
        m5000.filename1="m5000_1.png";
        m5000.filename2="m5000_2.png";
        m5000.filename_prefix="vnd_";
        m5000.moneyType="VND"; m5000.url_path="https://www.currencyapp.example/CMG/MCVND/";
        m.add(m5000);
        //10000
        Money m10000=new Money();
        m10000.id=3;
        m10000.value=10000;
        m10000.filename1="m10000_1.png";
        m10000.filename2="m10000_2.png";
        m10000.filename_prefix="vnd_";
        m10000.moneyType="VND"; m10000.url_path="https://www.currencyapp.example/CMG/MCVND/";
        m.add(m10000);

        //20000
        Money m20000=new Money();
        m20000.id=4;
        m20000.value=20000;
        m20000.filename1="m20000_1.png";
        m20000.filename2="m20000_2.png";
        m20000.filename_prefix="vnd_";
        m20000.moneyType="VND"; m20000.url_path="https://www.currencyapp.example/CMG/MCVND/";
        m.add(m20000);
        //50000
        Money m50000=new Money();
        m50000.id=5;
        m50000.value=50000;
        m50000.filename1="m50000_1.png";
        m50000.filename2="m50000_2.png";
        m50000.filename_prefix="vnd_";
        m50000.moneyType="VND"; m50000.url_path="https://www.currencyapp.example/CMG/MCVND/";
        m.add(m50000);

        //100000
        Money m100000=new Money();
        m100000.id=6;
        m100000.value=100000;
        m100000.filename1="m100000_1.png";
        m100000.filename2="m100000_2.png";
        m100000.filename_prefix="vnd_";
        m100000.moneyType="VND"; m100000.url_path="https://www.currencyapp.example/CMG/MCVND/";
        m.add(m100000);

        //200000
        Money m200000=new Money();
        m200000.id=7;
        m200000.value=200000;
        m200000.filename1="m200000_1.png";
        m200000.filename2="m200000_2.png";
        m200000.filename_prefix="vnd_";
        m200000.moneyType="VND"; m200000.url_path="https://www.currencyapp.example/CMG/MCVND/";
        m.add(m200000);

        //500000
        Money m500000=new Money();
        m500000.id=8;
        // 500000 is the largest value set in any builder in this class.
        m500000.value=500000;
        m500000.filename1="m500000_1.png";
        m500000.filename2="m500000_2.png";
        m500000.filename_prefix="vnd_";
        m500000.moneyType="VND"; m500000.url_path="https://www.currencyapp.example/CMG/MCVND/";
        m.add(m500000);

        return  m;
    }
    /**
     * Four notes (500, 1000, 5000 and 10000) with ids 0 to 3.
     */
    public ArrayList<Money> CreateMoneyData_XPF() //XPF: Nouvellle Caledonie
    {
        ArrayList<Money>m=new ArrayList<Money>();
        //500-1000-5000-10000
        Money m500=new Money();
        m500.id=0;

        m500.value=500;
        m500.filename1="m500_1.png";
        m500.filename2="m500_2.png";
        m500.filename_prefix="xpf_";
        m500.moneyType="XPF"; m500.url_path="https://www.currencyapp.example/CMG/MCXPF/";
        m.add(m500);

        //1000
        Money m1000=new Money();
        m1000.id=1;
        m1000.value=1000;
        m1000.filename1="m1000_1.png";
        m1000.filename2="m1000_2.png";
        m1000.filename_prefix="xpf_";
        m1000.moneyType="XPF"; m1000.url_path="https://www.currencyapp.example/CMG/MCXPF/";
        m.add(m1000);

        //5000
        Money m5000=new Money();
        m5000.id=2;
        m5000.value=5000;
        m5000.filename1="m5000_1.png";
        m5000.filename2="m5000_2.png";
        m5000.filename_prefix="xpf_";
        m5000.moneyType="XPF"; m5000.url_path="https://www.currencyapp.example/CMG/MCXPF/";
        m.add(m5000);

        //10000
        Money m10000=new Money();
        m10000.id=3;
        m10000.value=10000;
        m10000.filename1="m10000_1.png";
        m10000.filename2="m10000_2.png";
        m10000.filename_prefix="xpf_";
        m10000.moneyType="XPF"; m10000.url_path="https://www.currencyapp.example/CMG/MCXPF/";
        m.add(m10000);

        // Like every builder, this returns a new list on each call, so a caller may change it
        // without affecting later calls.
        return  m;
    }
}
