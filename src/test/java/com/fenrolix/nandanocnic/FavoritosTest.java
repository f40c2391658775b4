/*
 * Tests favourites end to end. `menu` opens the detail's options dialog and taps a row; `filaMenu`
 * reads a row's title without acting on it; `reiniciada` checks that toggling finished the detail
 * and returns the new one. Favourites marked earlier in a test are still listed later in the same
 * test, so each test first marks the elements it needs, then opens a favourites screen. On the
 * tabbed screen, each tab's content activity is started from the intent that the tab holds.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/** Favourites, toggled from the detail's menu and listed on the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoritosTest {

    /** Taps the options menu's row and opens the detail that the screen restarts into. */
    static Activity menu(Activity detalle, int fila) {
        // The dialog is taken as the latest one shown, so this lookup must follow the button click
        // directly.
        App.clic(detalle, R.id.btnDetalleNicOptions);
        AlertDialog opciones = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(opciones).clickOnItem(fila);
        // The tap's effects are awaited before the caller inspects the screen or the intents it
        // started.
        App.esperar();
        return detalle;
    }

    static String filaMenu(Activity detalle, int fila) {
        App.clic(detalle, R.id.btnDetalleNicOptions);
        ListView opciones = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The row view is built straight from the adapter, so its title is read without showing or
        // tapping the row, and the dialog is dismissed afterwards.
        String texto = ((TextView) opciones.getAdapter().getView(fila, null, opciones).findViewById(R.id.title)).getText().toString();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return texto;
    }

    /** The screen's TabHost (Robolectric's TabActivity.getTabHost gives another). */
    static TabHost tabHost(Activity tabs) {
        return tabs.findViewById(android.R.id.tabhost);
    }

    /** The tab's content screen, started by the intent that the tab holds. */
    static Activity pestana(Activity tabs, String tag) throws ClassNotFoundException {
        // The tab spec holds an intent rather than a view, so the content screen exists only once
        // the test starts it from that intent.
        Intent contenido = shadowOf(shadowOf(tabHost(tabs)).getSpecByTag(tag)).getContentAsIntent();
        return App.abrir(contenido);
    }

    private static Activity reiniciada(Activity detalle) {
        // Toggling a favourite finishes this detail and starts a new one, which shows the updated
        // star and menu wording.
        assertTrue(detalle.isFinishing());
        return App.siguiente(detalle, VerDetalleActivity.class);
    }

    @Test
    public void menuAddsAndRemovesTheFavouriteAndTheStarFollows() {
        Activity detalle = DetalleTest.detalle(1, 0);
        // Diagnosis 00011 starts without the star, and the first menu row reads "Añadir"; after
        // the toggle it reads "Quitar".
        assertFalse(App.visible(detalle, R.id.buttonfavorito));
        assertEquals("Añadir a favoritos", filaMenu(detalle, 0));
        Activity favorito = reiniciada(menu(detalle, 0));
        assertTrue(App.visible(favorito, R.id.buttonfavorito));
        assertEquals("Quitar de favoritos", filaMenu(favorito, 0));
        Activity quitado = reiniciada(menu(favorito, 0));
        assertFalse(App.visible(quitado, R.id.buttonfavorito));
    }

    @Test
    public void favouritesScreenOpensOnTheCallersTabAndListsEachBook() throws Exception {
        // Marks one favourite per book (NANDA-I row 0, NIC row 2, NOC row 3), so each tab below
        // lists exactly one row.
        reiniciada(menu(DetalleTest.detalle(1, 0), 0));
        reiniciada(menu(DetalleTest.detalle(2, 2), 0));
        reiniciada(menu(DetalleTest.detalle(3, 3), 0));
        Activity detalle = DetalleTest.detalle(2, 0);
        // Opened from a NIC detail, the favourites screen selects the NIC tab at index 1 and
        // labels its back button with that book.
        App.clic(detalle, R.id.btnDetalleNicFavoritos);
        CustomTabActivity tabs = App.siguiente(detalle, CustomTabActivity.class);
        assertEquals("MIS FAVORITOS", App.texto(tabs, R.id.tvTituloVerListado));
        assertEquals("NIC", App.texto(tabs, R.id.btnListBack));
        assertEquals(1, tabHost(tabs).getCurrentTab());
        assertEquals("NIC", shadowOf(tabHost(tabs)).getCurrentTabSpec().getTag());
        Activity nic = pestana(tabs, "NIC");
        assertEquals(Arrays.asList("ADAPTACIÓN DEL HOGAR"), App.filas(nic, R.id.listaListadoNanda, R.id.txtListadoTitulo));
        Activity nanda = pestana(tabs, "NANDA-I");
        assertEquals(Arrays.asList("Cod: 00011"), App.filas(nanda, R.id.listaListadoNanda, R.id.txtListadoCodigo));
        Activity noc = pestana(tabs, "NOC");
        assertEquals(Arrays.asList("CONOCIMIENTO DE LA MEDICACIÓN"), App.filas(noc, R.id.listaListadoNanda, R.id.txtListadoTitulo));
    }

    @Test
    public void aFavouriteOpensItsDetailAndRemovingItReturnsToTheFavourites() throws Exception {
        reiniciada(menu(DetalleTest.detalle(3, 0), 0));
        // Opening the screen directly with libroID 3 selects the NOC tab at index 2.
        CustomTabActivity tabs = App.abrir(CustomTabActivity.class, "libroID", 3);
        assertEquals(2, tabHost(tabs).getCurrentTab());
        Activity noc = pestana(tabs, "NOC");
        App.tocar(noc, R.id.listaListadoNanda, 0);
        Activity detalle = App.siguiente(noc, VerDetalleActivity.class);
        assertEquals(88, detalle.getIntent().getIntExtra("wildo", 0));
        assertEquals("2101", App.texto(detalle, R.id.tvNocCodigo));
        // Removing a favourite from a detail opened through the favourites list starts two
        // screens: the restarted detail and the favourites screen for the same book.
        menu(detalle, 0);
        // Robolectric hands the started screens back last first: the restart, then the favourites
        assertEquals(VerDetalleActivity.class.getName(), App.intentSiguiente(detalle).getComponent().getClassName());
        Intent vuelta = App.intentSiguiente(detalle);
        assertEquals(CustomTabActivity.class.getName(), vuelta.getComponent().getClassName());
        assertEquals(3, vuelta.getIntExtra("libroID", 0));
        // The favourites screen rebuilt from the returned intent shows an empty NOC tab, so the
        // removal has been stored.
        assertEquals(Collections.emptyList(), App.filas(pestana(App.abrir(CustomTabActivity.class, vuelta), "NOC"),
                R.id.listaListadoNanda, R.id.txtListadoTitulo));
    }

    @Test
    public void olderFavouritesScreenShowsTheThreeListsAndOpensTheDetail() {
        reiniciada(menu(DetalleTest.detalle(2, 1), 0));
        // With libroID 4 this screen shows all three lists at once; only the NIC list holds the
        // favourite marked above, and the back button reads "VÍNC".
        Activity favoritos = App.abrir(VerListadoFavoritosActivity.class, "libroID", 4);
        assertEquals("VÍNC", App.texto(favoritos, R.id.btnListBack));
        assertEquals(Collections.emptyList(), App.filas(favoritos, R.id.listaListadoNanda, R.id.txtListadoTitulo));
        assertEquals(Arrays.asList("CONTROL DE LÍQUIDOS EN CASA"), App.filas(favoritos, R.id.listaListadoNic, R.id.txtListadoTitulo));
        App.tocar(favoritos, R.id.listaListadoNic, 0);
        assertEquals("1102", App.texto(App.siguiente(favoritos, VerDetalleActivity.class), R.id.tvNicCodigo));
    }
}
