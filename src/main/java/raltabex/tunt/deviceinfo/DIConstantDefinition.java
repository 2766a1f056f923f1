/*
 * Holds the density bucket names that DeviceInfo.getDensityName returns, and the "vi" language
 * code that DeviceInfo.getLangIndex compares against.
 */
package raltabex.tunt.deviceinfo;

public class DIConstantDefinition {
    public static final String SCREEN_DENSITY_LDPI = "ldpi";
    public static final String SCREEN_DENSITY_MDPI = "mdpi";
    public static final String SCREEN_DENSITY_HDPI = "hdpi";
    public static final String SCREEN_DENSITY_XHDPI = "xhdpi";
    public static final String SCREEN_DENSITY_XXHDPI = "xxhdpi";
    public static final String SCREEN_DENSITY_XXXHDPI = "xxxhdpi";

    // Language
    public static final String VIETNAMESE = "vi";
}
