/*
 * Drives the app from the launcher to the book list and checks its five rows. It then checks that
 * each row opens the element list with its own book id, and that the info button and the important
 * notice open their screens.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The launcher, the book list and what it opens. README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheBookListWithItsFiveBooks() {
        Activity libros = App.siguiente(App.abrir(SplashActivity.class), VerLibrosActivity.class);
        List<String> titulos = App.filas(libros, R.id.listaLibros, R.id.txtTitulo);
        List<String> subtitulos = App.filas(libros, R.id.listaLibros, R.id.txtSubtitulo);
        // This loop only prints each title with its subtitle and asserts nothing; a subtitle list
        // shorter than the titles would end it with an index error.
        for (int i = 0; i < titulos.size(); i++) {
            System.out.println(titulos.get(i) + " - " + subtitulos.get(i));
        }
        assertEquals(Arrays.asList("NANDA-I", "NIC", "NOC", "VÍNCULOS NNN", "VÍNC. DIAG. MÉDICOS"), titulos);
        // Index 1 is the second row, NIC, whose subtitle is Intervenciones.
        assertEquals("Intervenciones", subtitulos.get(1));
    }

    @Test
    public void eachBookRowOpensItsElementList() {
        Activity libros = App.abrir(VerLibrosActivity.class, "new", 69);
        // The ids skip 5: the fifth row, VÍNC. DIAG. MÉDICOS, sends libroID 6, the book that
        // VinculosTest opens as 6.
        int[] ids = {1, 2, 3, 4, 6};
        for (int row = 0; row < ids.length; row++) {
            App.tocar(libros, R.id.listaLibros, row);
            Intent intent = App.intentSiguiente(libros);
            assertEquals(VerListadoActivity.class.getName(), intent.getComponent().getClassName());
            // The default 0 makes a missing extra fail, since no expected id is 0.
            assertEquals(ids[row], intent.getIntExtra("libroID", 0));
        }
    }

    @Test
    public void infoButtonAndImportantTextOpenTheirScreens() {
        Activity libros = App.abrir(VerLibrosActivity.class, "new", 69);
        // No assertion follows, so the App.siguiente calls with the expected classes are this
        // test's only checks.
        App.clic(libros, R.id.ibInfo);
        App.siguiente(libros, VerInformacionActivity.class);
        App.clic(libros, R.id.tvImportante);
        App.siguiente(libros, VerImportanteActivity.class);
    }
}
