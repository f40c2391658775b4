/*
 * Runs the upgrade screen against the local UpgradesServer and BillingService. It checks the
 * listed upgrades, recovering purchases, a failed purchase, the code dialog, installing a free
 * upgrade and a download that is not a zip. The server lives for the whole class: it starts on
 * port 80 before the first test and stops after the last. The purchases recorded in BillingService
 * are cleared after every test. Results are read back from the preferences file MisPreferencias,
 * the latest toast and the latest dialog.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.vending.billing.BillingService;
import com.sun.net.httpserver.HttpServer;

import example.UpgradesServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/** The upgrade screen, started by its intent, against the replacement servers. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private static HttpServer servidor;

    @BeforeClass
    public static void arrancarServidor() throws Exception {
        servidor = UpgradesServer.start(80);
    }

    @AfterClass
    public static void pararServidor() {
        servidor.stop(0);
    }

    @After
    public void olvidarCompras() {
        // Purchases live in the BillingService singleton, which outlives each test, so the
        // purchase that recoverReloadsWhatTheStoreOwns records must be forgotten here or the next
        // test would see it owned.
        BillingService.get().clearPurchases();
    }

    private static SharedPreferences prefs() {
        // Robolectric gives every test a fresh application, so these preferences start empty
        // unless the test itself writes them first.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
    }

    /** Opens the screen and waits until it lists the upgrades. */
    private static UpgradeActivity abrir() {
        UpgradeActivity upgrade = App.abrir(UpgradeActivity.class);
        // Polls until the list has an adapter, which the tests take as the sign that the upgrades
        // are listed; reading the list straight after start could find none.
        App.esperarHasta(() -> ((ListView) upgrade.findViewById(R.id.upgrade_list)).getAdapter() != null);
        return upgrade;
    }

    /** Each row: name, price and the action that its button offers. */
    private static List<String> filas(Activity upgrade) {
        ListView lista = upgrade.findViewById(R.id.upgrade_list);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so the texts are
            // what the adapter gives for that position now.
            android.view.View fila = lista.getAdapter().getView(i, null, lista);
            filas.add(((TextView) fila.findViewById(R.id.tv_upgrade_name)).getText() + " | "
                    + ((TextView) fila.findViewById(R.id.tv_upgrade_price)).getText() + " | "
                    + ((TextView) fila.findViewById(R.id.btn_upgrade_action)).getText());
        }
        return filas;
    }

    private static void pulsarFila(Activity upgrade, int fila) {
        ListView lista = upgrade.findViewById(R.id.upgrade_list);
        // Clicks the action button of a row built fresh by getView, as in filas, then waits with
        // App.esperar so the caller can check the toast or dialog that follows.
        lista.getAdapter().getView(fila, null, lista).findViewById(R.id.btn_upgrade_action).performClick();
        App.esperar();
    }

    @Test
    public void firstOpenRecoversPurchasesThenListsPaidUpgradesUnownedAndFreeOnesOwned() {
        UpgradeActivity upgrade = abrir();
        NumberFormat moneda = NumberFormat.getCurrencyInstance();
        // Prices use the default locale's currency format, as BillingService does, so the expected
        // strings follow the machine's locale; row 0 is the paid upgrade still to buy, row 1 the
        // free one offered as a download.
        assertEquals(List.of("Actualización 2026 | " + moneda.format(4.99) + " | Comprar",
                "Revisión gratuita de textos | " + moneda.format(0.0) + " | Descargar"), filas(upgrade));
        // After the first open the flag reads false, and since the store owns nothing, no
        // recovered purchase is stored in iabs.
        assertFalse(prefs().getBoolean("first_open", true));
        assertEquals("", prefs().getString("iabs", null));
    }

    @Test
    public void recoverReloadsWhatTheStoreOwns() {
        UpgradeActivity upgrade = abrir();
        // The purchase is recorded after the screen has opened, so only the recover link can pick
        // it up; row 0 then turns from Comprar to Descargar and iabs holds that one store id.
        BillingService.get().recordPurchase("actualizacion_2026");
        App.clic(upgrade, R.id.tvRecover);
        App.esperarHasta(() -> filas(upgrade).get(0).endsWith("Descargar"));
        assertEquals("actualizacion_2026", prefs().getString("iabs", null));
    }

    @Test
    public void buyingEndsUnpaidWithTheErrorToast() {
        UpgradeActivity upgrade = abrir();
        // Row 0 is the paid upgrade; BillingService answers every buy with RESULT_ERROR, so the
        // app shows the error toast and the row still offers Comprar.
        pulsarFila(upgrade, 0);
        assertEquals("No se pudo completar la compra", ShadowToast.getTextOfLatestToast());
        assertTrue(filas(upgrade).get(0).endsWith("Comprar"));
    }

    @Test
    public void codeLinkAsksForAccountsThenTheLicenceServerRefusesTheCode() {
        UpgradeActivity upgrade = abrir();
        App.clic(upgrade, R.id.tv_codigos);
        // The link first asks for GET_ACCOUNTS; nothing answers that request here, so the test
        // grants the permission and calls onRequestPermissionsResult itself with the activity's
        // own request code.
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(upgrade).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        upgrade.onRequestPermissionsResult(UpgradeActivity.MY_PERMISSIONS_REQUEST_GET_ACCOUNTS,
                new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The licence check on the local server answers 0 for any code, so the toast reports the
        // code as refused and nothing is stored under code.
        dialogo.getInputEditText().setText("ENF2026");
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        App.esperarHasta(() -> "Código inválido o usado".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, prefs().getString("code", null));
    }

    @Test
    public void downloadingAFreeUpgradeReplacesTheDatabaseAndRestartsTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // A favourite is stored first so that, after the install, its absence shows the database
        // file really was replaced.
        new DatabaseHelper(app).insertarFavorito(1, 11);
        UpgradeActivity upgrade = abrir();
        pulsarFila(upgrade, 1);
        // Row 1 is the free upgrade; the app first warns with a dialog titled Aviso and goes on
        // only after its positive button is clicked.
        MaterialDialog aviso = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Aviso", aviso.getTitleView().getText().toString());
        aviso.getActionButton(DialogAction.POSITIVE).performClick();
        App.esperarHasta(() -> "Actualización instalada: la aplicación se reinicia".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("revision_gratuita", prefs().getString("iabs", null));
        assertEquals("", prefs().getString("status", null));
        // The restart shows up as a ProcessPhoenix activity being the next one started, after
        // status has been emptied.
        Intent reinicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jakewharton.processphoenix.ProcessPhoenix", reinicio.getComponent().getClassName());
        // The favourite lived in the database that the upgrade replaced
        assertFalse(new DatabaseHelper(app).compruebaFavorito(1, 11));
    }

    @Test
    public void aDownloadThatIsNoZipClosesTheUnzipDialogWithTheError() {
        // Overrides the zip route with an empty 200 answer; this more specific /zips/ context wins
        // over the server's /, and the finally removes it so later tests get real zips.
        servidor.createContext("/zips/", intercambio -> {
            intercambio.sendResponseHeaders(200, -1);
            intercambio.close();
        });
        try {
            UpgradeActivity upgrade = abrir();
            pulsarFila(upgrade, 1);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            App.esperarHasta(() -> "Error al descomprimir la actualización".equals(ShadowToast.getTextOfLatestToast()));
            // The latest dialog is now the Instalando progress dialog, and the error has closed
            // it.
            assertEquals("Instalando", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            servidor.removeContext("/zips/");
        }
    }

    @Test
    public void afterTheReceiverRecordsAnUpdateTheScreenSpeaksToTheUpgradedUser() throws Exception {
        // first_open is set false so that this open is not treated as a first one.
        prefs().edit().putBoolean("first_open", false).commit();
        Intent actualizada = new Intent(Intent.ACTION_PACKAGE_REPLACED,
                android.net.Uri.parse("package:" + RuntimeEnvironment.getApplication().getPackageName()));
        // Calls the receiver directly with the PACKAGE_REPLACED intent for this app that the
        // system sends after an update, so the screen then shows the text for an upgraded user.
        new YourUpgradeReceiver().onReceive(RuntimeEnvironment.getApplication(), actualizada);
        UpgradeActivity upgrade = abrir();
        assertEquals("Ya actualizaste desde una versión anterior: descarga la nueva base de datos.",
                App.texto(upgrade, R.id.explanation_tv));
        // Both catalogue upgrades are still listed for the upgraded user.
        assertEquals(2, filas(upgrade).size());
    }
}
