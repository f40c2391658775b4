/*
 * Checks the package-replaced receiver without naming its class. `recibir` asks the package
 * manager which receiver in this app handles the broadcast, creates the first match by reflection,
 * and calls onReceive directly. The outcome is read from the MisPreferencias store, where a
 * recorded update sets both status and text.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiver records an update of this app only, from an old or unknown version. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Delivers the broadcast as the system does: to the receiver that the manifest resolves. */
    private SharedPreferences recibir(String paquete) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + paquete));
        // Resolving through the manifest ties the test to the receiver's registration for
        // ACTION_PACKAGE_REPLACED; an empty result makes get(0) throw.
        ResolveInfo receptor = context.getPackageManager().queryBroadcastReceivers(
                new Intent(intent).setPackage(context.getPackageName()), 0).get(0);
        ((BroadcastReceiver) Class.forName(receptor.activityInfo.name).newInstance()).onReceive(context, intent);
        return context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
    }

    @Test
    public void ownPackageWithNoSavedVersionIsRecordedAsUpdated() throws Exception {
        // With no appVersion saved, a replace of this app's own package is recorded.
        SharedPreferences prefs = recibir("com.fenrolix.nandanocnic");
        assertEquals("updated", prefs.getString("status", null));
        assertEquals("update", prefs.getString("text", null));
    }

    @Test
    public void anotherPackageOrANewSavedVersionRecordsNothing() throws Exception {
        assertNull(recibir("com.example.otra").getString("status", null));
        // After appVersion is stored in educsa_pro_prefs, a replace of this app's package records
        // nothing either.
        context.getSharedPreferences("educsa_pro_prefs", Context.MODE_PRIVATE).edit().putInt("appVersion", 15).commit();
        assertNull(recibir("com.fenrolix.nandanocnic").getString("status", null));
    }
}
