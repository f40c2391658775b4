/*
 * Follows the three-step filter for each book. `opciones` opens the options screen from the list's
 * Filtrar button; `tocar` taps a row and returns the next screen of the expected class; `filas`
 * reads one column of the list id that all three screens share. An option leads to a screen of
 * groups, a group to its matching elements, and an element to its detail. The last test calls the
 * two database queries behind the lower steps directly and compares the ids in their first column.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter flow from the element list's Filtrar button to a detail. */
@RunWith(RobolectricTestRunner.class)
public class FiltroTest {

    private static Activity opciones(int libro) {
        Activity listado = App.abrir(VerListadoActivity.class, "libroID", libro);
        App.clic(listado, R.id.btnListFiltrar);
        return App.siguiente(listado, VerListadoFiltroInicial.class);
    }

    private static Activity tocar(Activity pantalla, int fila, Class<? extends Activity> siguiente) {
        App.tocar(pantalla, R.id.listaListado, fila);
        return App.siguiente(pantalla, siguiente);
    }

    private static List<String> filas(Activity pantalla, int vista) {
        return App.filas(pantalla, R.id.listaListado, vista);
    }

    @Test
    public void nandaFiltersByDomainNeedOrPatternDownToTheDetail() {
        Activity inicial = opciones(1);
        // The options screen is the first step and shows no back button.
        assertFalse(App.visible(inicial, R.id.btnListBack));
        assertEquals(Arrays.asList("Por Dominios", "Por Necesidades", "Por Patrones"), filas(inicial, R.id.txtListadoTitulo));
        assertEquals("de la taxonomía NANDA-I", filas(inicial, R.id.txtListadoCodigo).get(0));

        // The same options screen is tapped once per branch, so all three NANDA-I options are
        // followed from one `inicial`.
        Activity dominios = tocar(inicial, 0, VerListadoFiltroPropio.class);
        assertEquals(Arrays.asList("DESCANSO Y ENERGÍA", "NUTRICIÓN E HIDRATACIÓN", "ENTORNO SEGURO", "APRENDIZAJE"),
                filas(dominios, R.id.txtListadoTitulo));
        assertEquals("Nº 02", filas(dominios, R.id.txtListadoCodigo).get(1));
        // Domain row 1 ("Nº 02") holds diagnoses 00025 and 00047, and tapping the second opens the
        // 00047 detail.
        Activity diagnosticos = tocar(dominios, 1, VerListadoFiltroFinal.class);
        assertEquals(Arrays.asList("Cod: 00025", "Cod: 00047"), filas(diagnosticos, R.id.txtListadoCodigo));
        assertEquals("00047", App.texto(tocar(diagnosticos, 1, VerDetalleActivity.class), R.id.tvNandaCodigo));

        Activity necesidades = tocar(inicial, 1, VerListadoFiltroPropio.class);
        assertEquals("EVITAR LOS PELIGROS", filas(necesidades, R.id.txtListadoTitulo).get(2));
        // Need row 2 holds only the risk diagnosis.
        assertEquals(Arrays.asList("RIESGO DE CAÍDA EN EL DOMICILIO"), filas(tocar(necesidades, 2, VerListadoFiltroFinal.class), R.id.txtListadoTitulo));

        Activity patrones = tocar(inicial, 2, VerListadoFiltroPropio.class);
        assertEquals(Arrays.asList("DESCANSO NOCTURNO INSUFICIENTE"), filas(tocar(patrones, 0, VerListadoFiltroFinal.class), R.id.txtListadoTitulo));
    }

    @Test
    public void nicFiltersByFieldDownToTheDetail() {
        Activity inicial = opciones(2);
        // NIC offers a single option, while NANDA-I offers three and NOC two.
        assertEquals(Arrays.asList("Por Campos"), filas(inicial, R.id.txtListadoTitulo));
        Activity campos = tocar(inicial, 0, VerListadoFiltroPropio.class);
        assertEquals(Arrays.asList("FISIOLÓGICO BÁSICO", "SEGURIDAD", "CONDUCTUAL"), filas(campos, R.id.txtListadoTitulo));
        Activity intervenciones = tocar(campos, 1, VerListadoFiltroFinal.class);
        assertEquals(Arrays.asList("ADAPTACIÓN DEL HOGAR", "VIGILANCIA DE SIGNOS DE ALARMA"), filas(intervenciones, R.id.txtListadoTitulo));
        assertEquals("1105", App.texto(tocar(intervenciones, 1, VerDetalleActivity.class), R.id.tvNicCodigo));
    }

    @Test
    public void nocFiltersByDomainOrPatternDownToTheDetail() {
        Activity inicial = opciones(3);
        assertEquals(Arrays.asList("Por Dominios", "Por Patrones"), filas(inicial, R.id.txtListadoTitulo));
        Activity dominios = tocar(inicial, 0, VerListadoFiltroPropio.class);
        // NOC domain row 2 holds outcomes 2103 and 2104.
        assertEquals(Arrays.asList("Cod: 2103", "Cod: 2104"), filas(tocar(dominios, 2, VerListadoFiltroFinal.class), R.id.txtListadoCodigo));
        Activity patrones = tocar(inicial, 1, VerListadoFiltroPropio.class);
        assertEquals("CUIDADO DE LA PROPIA SALUD", filas(patrones, R.id.txtListadoTitulo).get(2));
        Activity resultados = tocar(patrones, 1, VerListadoFiltroFinal.class);
        assertEquals(Arrays.asList("EQUILIBRIO DE LÍQUIDOS"), filas(resultados, R.id.txtListadoTitulo));
        assertEquals("2102", App.texto(tocar(resultados, 0, VerDetalleActivity.class), R.id.tvNocCodigo));
    }

    @Test
    public void laterScreensGoBackToTheOptions() {
        Activity propio = tocar(opciones(2), 0, VerListadoFiltroPropio.class);
        // On the later screens Filtrar returns to the options screen, not to the step before.
        App.clic(propio, R.id.btnListFiltrar);
        App.siguiente(propio, VerListadoFiltroInicial.class);
        Activity finalista = tocar(propio, 0, VerListadoFiltroFinal.class);
        App.clic(finalista, R.id.btnListFiltrar);
        App.siguiente(finalista, VerListadoFiltroInicial.class);
    }

    private static List<Integer> ids(Cursor c) {
        List<Integer> ids = new ArrayList<>();
        // Walks the cursor from its first row, reading column 0 as an int; an empty cursor is
        // after its last row at once, giving an empty list.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            ids.add(c.getInt(0));
        }
        // The cursor is closed here, so callers pass the query result in directly.
        c.close();
        return ids;
    }

    @Test
    public void filterQueriesReturnEachOptionsGroupsAndTheirElements() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The queries take the book id as their first argument, and the ids come back in ascending
        // order for each call.
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(db.getListaElementosFiltroPropio(1, 0)));
        assertEquals(Arrays.asList(1, 2, 3), ids(db.getListaElementosFiltroPropio(1, 1)));
        assertEquals(Arrays.asList(1, 2, 3), ids(db.getListaElementosFiltroPropio(3, 0)));
        assertEquals(Arrays.asList(11), ids(db.getListaElementosFiltroFinal(1, 0, 1)));
        assertEquals(Arrays.asList(25, 47), ids(db.getListaElementosFiltroFinal(1, 1, 2)));
        assertEquals(Arrays.asList(38), ids(db.getListaElementosFiltroFinal(1, 2, 3)));
        assertEquals(Arrays.asList(1101, 1102), ids(db.getListaElementosFiltroFinal(2, 0, 1)));
        assertEquals(Arrays.asList(2101), ids(db.getListaElementosFiltroFinal(3, 0, 1)));
        assertEquals(Arrays.asList(2103, 2104), ids(db.getListaElementosFiltroFinal(3, 1, 3)));
        // Group 9 matches no element, so the query yields an empty cursor and `ids` an empty list.
        assertEquals(Arrays.asList(), ids(db.getListaElementosFiltroFinal(1, 1, 9)));
    }
}
