/*
 * Checks the element list of each book id. `listado` opens the list with libroID, and the tests
 * read row columns, button visibility and the intents that rows and buttons start. Rows of books 1
 * to 3 open the detail with book, code and title extras. Books 4 and 6 open relation screens
 * instead and hide some of the list's buttons.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The element list of each book, its rows and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ListadoTest {

    private static Activity listado(int libro) {
        return App.abrir(VerListadoActivity.class, "libroID", libro);
    }

    @Test
    public void nandaRowsShowFiveDigitCodesAndOpenTheDetail() {
        Activity nanda = listado(1);
        assertEquals("NANDA-I", App.texto(nanda, R.id.tvTituloVerListado));
        assertEquals("DESCANSO NOCTURNO INSUFICIENTE", App.filas(nanda, R.id.listaListado, R.id.txtListadoTitulo).get(0));
        // NANDA-I codes are padded to five digits on screen, while the intent below carries the
        // plain int 25.
        assertEquals(Arrays.asList("Cod: 00011", "Cod: 00025", "Cod: 00038", "Cod: 00047", "Cod: 00230"),
                App.filas(nanda, R.id.listaListado, R.id.txtListadoCodigo));
        App.tocar(nanda, R.id.listaListado, 1);
        Intent detalle = App.intentSiguiente(nanda);
        assertEquals(VerDetalleActivity.class.getName(), detalle.getComponent().getClassName());
        assertEquals(1, detalle.getIntExtra("libroID", 0));
        assertEquals(25, detalle.getIntExtra("codigoID", 0));
        assertEquals("INGESTA DE LÍQUIDOS ESCASA", detalle.getStringExtra("tituloElemento"));
    }

    @Test
    public void nicAndNocRowsShowFourDigitCodes() {
        // NIC and NOC codes show four digits.
        assertEquals("Cod: 1101", App.filas(listado(2), R.id.listaListado, R.id.txtListadoCodigo).get(0));
        Activity noc = listado(3);
        assertEquals("CALIDAD DEL DESCANSO", App.filas(noc, R.id.listaListado, R.id.txtListadoTitulo).get(0));
        App.tocar(noc, R.id.listaListado, 0);
        assertEquals(3, App.intentSiguiente(noc).getIntExtra("libroID", 0));
    }

    @Test
    public void linksBookOpensTheRiskScreenOrTheLinks() {
        Activity vinculos = listado(4);
        // The links book shows no filter button.
        assertFalse(App.visible(vinculos, R.id.btnListFiltrar));
        // Row 2 of book 4 is diagnosis 38 and opens the risk relation screen with
        // libroSeleccionado 5, not 4.
        App.tocar(vinculos, R.id.listaListado, 2);
        Intent riesgo = App.intentSiguiente(vinculos);
        assertEquals(VerRelacionadoRiesgoActivity.class.getName(), riesgo.getComponent().getClassName());
        assertEquals(5, riesgo.getIntExtra("libroSeleccionado", 0));
        assertEquals(38, riesgo.getIntExtra("codigoSeleccionado", 0));
        // Row 0 opens the general relation screen with book 4, destination book 3 and the
        // diagnosis definition as extras.
        App.tocar(vinculos, R.id.listaListado, 0);
        Intent enlaces = App.intentSiguiente(vinculos);
        assertEquals(VerRelacionadoActivity.class.getName(), enlaces.getComponent().getClassName());
        assertEquals(4, enlaces.getIntExtra("libroSeleccionado", 0));
        assertEquals(3, enlaces.getIntExtra("libroDestino", 0));
        assertEquals("Horas de sueño por debajo de las que la persona necesita para recuperarse.",
                enlaces.getStringExtra("definicionNanda"));
    }

    @Test
    public void medicalBookHasNoSearchFavouritesOrFilterAndOpensItsLinks() {
        Activity medicos = listado(6);
        assertEquals("VÍNC. DIAG. MÉDICOS", App.texto(medicos, R.id.tvTituloVerListado));
        assertFalse(App.visible(medicos, R.id.btnListBuscar));
        assertFalse(App.visible(medicos, R.id.btnListFav));
        assertFalse(App.visible(medicos, R.id.btnListFiltrar));
        // Medical rows show a four-digit code.
        assertEquals("Cod: 0001", App.filas(medicos, R.id.listaListado, R.id.txtListadoCodigo).get(0));
        App.tocar(medicos, R.id.listaListado, 0);
        Intent enlaces = App.intentSiguiente(medicos);
        assertEquals(6, enlaces.getIntExtra("libroSeleccionado", 0));
        assertEquals(3, enlaces.getIntExtra("libroDestino", 0));
    }

    @Test
    public void buttonsOpenBooksSearchFavouritesAndFilterForTheBook() {
        Activity nic = listado(2);
        assertTrue(App.visible(nic, R.id.btnListFiltrar));
        App.clic(nic, R.id.btnListLibros);
        assertEquals(69, App.intentSiguiente(nic).getIntExtra("new", 0));
        App.clic(nic, R.id.btnListBuscar);
        // The search and filter screens are taken as started activities and libroID is read from
        // their own intent, while for favourites only the started intent is checked.
        assertEquals(2, App.siguiente(nic, VerBusquedaActivity.class).getIntent().getIntExtra("libroID", 0));
        App.clic(nic, R.id.btnListFav);
        assertEquals(2, App.intentSiguiente(nic).getIntExtra("libroID", 0));
        App.clic(nic, R.id.btnListFiltrar);
        assertEquals(2, App.siguiente(nic, VerListadoFiltroInicial.class).getIntent().getIntExtra("libroID", 0));
    }
}
