package raltabex.tunt.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import raltabex.tunt.moneycounting.R;

/**
 * Tells whether the device has a connected network and shows the dialog that asks the player to
 * connect. Unlike the splash screen's own dialog, closing this one leaves the app running.
 */
public class ManageNetwork {

    Context vContext;

    public ManageNetwork(Context pContext) {
        vContext = pContext;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) vContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the value is null, which counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public void ShowDialogRemindNetwork() {
        AlertDialog.Builder builder = new AlertDialog.Builder(vContext, AlertDialog.THEME_HOLO_DARK);
        builder.setTitle(vContext.getString(R.string.main_network_title_dialog));
        // The dialog cannot be cancelled with back or an outside tap, so only the button closes
        // it.
        builder.setMessage(vContext.getString(R.string.main_network_message_dialog))
                .setCancelable(false)
                .setIcon(R.drawable.common_icon_money_small)
                .setNegativeButton(vContext.getString(R.string.main_network_btnexit_dialog), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the dialog closes. The activity keeps running.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
