package com.fenrolix.nandanocnic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Reacts to a package broadcast, but only when the data URI names this app's own package.
 */
public class YourUpgradeReceiver extends BroadcastReceiver 
{

    @Override
    public void onReceive(Context context, Intent intent) 
    {
        //get package URI of updated application
        Uri hi = intent.getData();

        // A missing appVersion defaults to 7, which passes the check against 14, so an install
        // with no stored version counts as old.
        int savedAppVersion = context.getSharedPreferences("educsa_pro_prefs", Context.MODE_PRIVATE).getInt("appVersion", 7);

        //check if updated application is this app and the saved version is old
        if ((hi.toString().equals("package:"+context.getPackageName())) && savedAppVersion <= 14)
        {
        	// Guardar variable "actualizada la app antigua"
        	SharedPreferences prefs = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        	// The flags go to a separate "MisPreferencias" file, and commit() writes them before
        	// returning.
        	SharedPreferences.Editor editor = prefs.edit();
			editor.putString("status", "updated");
			editor.putString("text", "update");
			editor.commit(); //Guardar los cambios
        }
    }

}
