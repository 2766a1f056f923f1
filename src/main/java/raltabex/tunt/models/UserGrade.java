/*
 * Holds one user's display data for grades, with a no-argument default for a guest with grades "0"
 * and the icon flag set.
 */
package raltabex.tunt.models;

public class UserGrade {
    public String Username;
    public String HighestGrade;
    public String TotalGrade;
    public boolean isShowIcon;

    public UserGrade(){
        Username = "Guest";
        HighestGrade = "0";
        TotalGrade = "0";
        isShowIcon = true;
    }

    public UserGrade(String name, String highestgrade, String totalgrade, boolean showicon){
        Username = name;
        HighestGrade = highestgrade;
        TotalGrade = totalgrade;
        isShowIcon = showicon;
    }
}
