package raltabex.tunt.deviceinfo;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.io.File;
import java.util.Locale;

/**
 * Helpers for screen metrics, system language and cache cleanup, all tied to the given context.
 */
public class DeviceInfo {

    Context vContext;

    public DeviceInfo(Context pContext) {

        vContext = pContext;
    }

    /*
     * Get Screen Density of device
     * Return Name of Density: ldpi	,mdpi	,hdpi	,xhdpi	,xxhdpi,xxxhdpi
     * */
    public String getDensityName() {
        float density = vContext.getResources().getDisplayMetrics().density;

        // Checks run from highest threshold down so each density falls into the first bucket it
        // reaches; for example 2.625 returns xhdpi and 0.75 returns ldpi.
        if (density >= 4.0) {
            return DIConstantDefinition.SCREEN_DENSITY_XXXHDPI;
        }

        if (density >= 3.0) {
            return DIConstantDefinition.SCREEN_DENSITY_XXHDPI;
        }

        if (density >= 2.0) {
            return DIConstantDefinition.SCREEN_DENSITY_XHDPI;
        }

        if (density >= 1.5) {
            return DIConstantDefinition.SCREEN_DENSITY_HDPI;
        }

        if (density >= 1.0) {
            return DIConstantDefinition.SCREEN_DENSITY_MDPI;
        }

        return DIConstantDefinition.SCREEN_DENSITY_LDPI;
    }

    /*
     * Get height of current device screen
     * */
    public int getScreenHeight() {
        return vContext.getResources().getDisplayMetrics().heightPixels;
    }

    /*
     * Get width of current device screen
     * */
    public int getScreenWidth() {
        return vContext.getResources().getDisplayMetrics().widthPixels;
    }

    /*
     * Get current language of used device
     * */
    public String getLanguage() {
        //Get the resources from the application activity
        Resources r = vContext.getResources();

        //Get the configuration from the resources
        Configuration c = r.getConfiguration();

        //Get the locale from the configuration
        Locale loc = c.locale;

        //Get and display the current language or locale
        return loc.getLanguage();
    }

    /*
     * Get Language index of system
     * Index: 0 - other languages, 1 - Vietnamese
     */
    public int getLangIndex() {
        // Only the language code is compared, so any region of Vietnamese gives 1.
        int pLindex = 0;

        if (getLanguage().equalsIgnoreCase(DIConstantDefinition.VIETNAMESE)) {
            pLindex = 1;
        }
        return pLindex;
    }

    /*
    * Delete cache of application
    * */
    public void deleteCache(Context context) {
        // Errors are ignored; a partly deleted cache is left as is.
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /*
    * Delete a directory
    * */
    public boolean deleteDir(File dir) {
        // Depth-first: children go first because a directory must be empty before delete succeeds.
        // Stops at the first failure, leaving the rest in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // dir.list() can return null on an I/O error, which throws here.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /*
    * Free memory of Application
    * */
    public void freeMemory(Context context) {
        // The GC calls are only requests to the runtime; memory is not guaranteed to be freed.
        deleteCache(context);
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
