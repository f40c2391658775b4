/*
 * Robolectric tests of search: the UI tests open a book's list with its libroID, tap Search, fill
 * the form and follow each started screen, checking titles, labels and the detail a tapped row
 * opens. The last two tests call DatabaseHelper.getListaElementosBusqueda directly and check which
 * ids each mix of code, name, element text and specialty returns.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search form and its results, reached from the Search buttons. */
@RunWith(RobolectricTestRunner.class)
public class BusquedaTest {

    /**
     * Taps the given Search button and returns the form it started, failing if another screen
     * opened.
     */
    private static Activity formulario(Activity desde, int boton) {
        App.clic(desde, boton);
        return App.siguiente(desde, VerBusquedaActivity.class);
    }

    /** Fills the form (null leaves a field empty, espe 0 chooses no specialty) and searches. */
    private static Activity buscar(Activity form, String codigo, String nombre, String texto, int espe) {
        if (codigo != null) ((EditText) form.findViewById(R.id.etBuscarCodigo)).setText(codigo);
        if (nombre != null) ((EditText) form.findViewById(R.id.etBuscarNombre)).setText(nombre);
        if (texto != null) ((EditText) form.findViewById(R.id.etBuscarTipo)).setText(texto);
        ((Spinner) form.findViewById(R.id.sBuscarEspe)).setSelection(espe);
        App.clic(form, R.id.btnBuscarOk);
        return App.siguiente(form, VerListadoBusquedaActivity.class);
    }

    private static Activity formularioDe(int libro) {
        // Opens the book's list screen and then its Search button, so book 1 gives the NANDA-I
        // form.
        return formulario(App.abrir(VerListadoActivity.class, "libroID", libro), R.id.btnListBuscar);
    }

    private static List<String> titulos(Activity resultados) {
        return App.filas(resultados, R.id.listaListado, R.id.txtListadoTitulo);
    }

    @Test
    public void nandaSearchByNameFindsItAndOpensTheDetail() {
        Activity form = formularioDe(1);
        assertEquals("NANDA-I", App.texto(form, R.id.tvTituloVerBusqueda));
        assertEquals("Nombre del diagnóstico contiene:", App.texto(form, R.id.tvBuscarNombre));
        assertFalse(App.visible(form, R.id.sBuscarEspe));
        Activity resultados = buscar(form, null, "riesgo", null, 0);
        assertEquals(Arrays.asList("RIESGO DE CAÍDA EN EL DOMICILIO", "RIESGO DE DESHIDRATACIÓN"), titulos(resultados));
        assertFalse(App.visible(resultados, R.id.tvTituloBusqueda));
        // Row 1 is the second result, the dehydration risk, whose detail shows code 00047.
        App.tocar(resultados, R.id.listaListado, 1);
        assertEquals("00047", App.texto(App.siguiente(resultados, VerDetalleActivity.class), R.id.tvNandaCodigo));
    }

    @Test
    public void nandaSearchByCodeByFactorAndByBoth() {
        // Code "25" alone finds one diagnosis; text "veces" finds two, and adding the name
        // "tratamiento" narrows the same search to the one whose name holds it, so the criteria
        // combine.
        assertEquals(Arrays.asList("INGESTA DE LÍQUIDOS ESCASA"), titulos(buscar(formularioDe(1), "25", null, null, 0)));
        assertEquals(Arrays.asList("DESCANSO NOCTURNO INSUFICIENTE", "CONOCIMIENTO ESCASO DEL TRATAMIENTO"),
                titulos(buscar(formularioDe(1), null, null, "veces", 0)));
        assertEquals(Arrays.asList("CONOCIMIENTO ESCASO DEL TRATAMIENTO"),
                titulos(buscar(formularioDe(1), null, "tratamiento", "veces", 0)));
    }

    @Test
    public void nicSearchBySpecialtyAloneCountsItsInterventions() {
        Activity form = formularioDe(2);
        assertEquals("Alguna actividad contiene:", App.texto(form, R.id.tvBuscarTipo));
        Spinner espe = form.findViewById(R.id.sBuscarEspe);
        // Position 2 of the specialty spinner is Geriatría, so passing 2 to buscar searches by
        // that specialty.
        assertEquals("Geriatría", espe.getItemAtPosition(2));
        // Only the specialty is filled, so the header reports the count, 3, while name searches
        // hide it.
        Activity resultados = buscar(form, null, null, null, 2);
        assertEquals("3 Intervenciones relacionadas:", App.texto(resultados, R.id.tvTituloBusqueda));
        assertEquals(Arrays.asList("ADAPTACIÓN DEL HOGAR", "CONTROL DE LÍQUIDOS EN CASA", "HIGIENE DEL DESCANSO"), titulos(resultados));
        App.tocar(resultados, R.id.listaListado, 0);
        assertEquals("1103", App.texto(App.siguiente(resultados, VerDetalleActivity.class), R.id.tvNicCodigo));
    }

    @Test
    public void nocSearchBySpecialtyAloneCountsItsOutcomesAndWithNameShowsNoCount() {
        Activity resultados = buscar(formularioDe(3), null, null, null, 1);
        assertEquals("2 Resultados relacionados:", App.texto(resultados, R.id.tvTituloBusqueda));
        // Adding the name "conocimiento" to the same specialty keeps one outcome and hides the
        // header, as NANDA name searches do.
        Activity conNombre = buscar(formularioDe(3), null, "conocimiento", null, 1);
        assertEquals(Arrays.asList("CONOCIMIENTO DE LA MEDICACIÓN"), titulos(conNombre));
        assertFalse(App.visible(conNombre, R.id.tvTituloBusqueda));
        assertEquals(Arrays.asList("CALIDAD DEL DESCANSO"), titulos(buscar(formularioDe(3), null, null, "sueño", 3)));
    }

    @Test
    public void linksSearchOpensTheRiskOrTheLinksScreen() {
        Activity resultados = buscar(formularioDe(4), null, null, "suelo", 0);
        assertEquals(Arrays.asList("RIESGO DE CAÍDA EN EL DOMICILIO"), titulos(resultados));
        // A links result opens VerRelacionadoRiesgoActivity, whose own Search button opens a form
        // for NNN links that asks for a diagnosis code.
        App.tocar(resultados, R.id.listaListado, 0);
        Activity riesgo = App.siguiente(resultados, VerRelacionadoRiesgoActivity.class);
        Activity deRiesgo = formulario(riesgo, R.id.btnRelacionadoNandaBuscar);
        assertEquals("VÍNCULOS NNN", App.texto(deRiesgo, R.id.tvTituloVerBusqueda));
        assertEquals("Código del diagnóstico:", App.texto(deRiesgo, R.id.tvBuscarCodigo));
        // Code "11" finds a diagnosis whose row opens the links screen, reporting 2 results for
        // it.
        Activity enlaces = buscar(deRiesgo, "11", null, null, 0);
        App.tocar(enlaces, R.id.listaListado, 0);
        assertEquals("2 Resultados para este diagnóstico:",
                App.texto(App.siguiente(enlaces, VerRelacionadoActivity.class), R.id.tvNandaLabelRelacionado));
    }

    @Test
    public void emptyFormDoesNothing() {
        Activity form = formularioDe(2);
        App.clic(form, R.id.btnBuscarOk);
        assertNull(App.intentSiguiente(form));
    }

    /**
     * Runs the search query directly and collects the id column, IdIntervencion for book 2 and
     * IdResultado otherwise, in cursor order.
     */
    private static List<String> busqueda(int libro, int cod, String nom, String ele, String esp) {
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getListaElementosBusqueda(libro, cod, nom, ele, esp);
        List<String> ids = new ArrayList<>();
        // On an empty cursor moveToFirst leaves it after the end, so the loop adds nothing and an
        // empty list comes back.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            ids.add(c.getString(c.getColumnIndex(libro == 2 ? "IdIntervencion" : "IdResultado")));
        }
        c.close();
        return ids;
    }

    @Test
    public void nicSearchBranchesCombineNameActivityAndSpecialty() {
        // With code 1101 given, 1101 is the only result even with "nemo" in the other three
        // fields.
        assertEquals(Arrays.asList("1101"), busqueda(2, 1101, "nemo", "nemo", "nemo"));
        // Name "de" alone gives four interventions; adding Geriatría drops 1105, so the specialty
        // filters the name matches.
        assertEquals(Arrays.asList("1101", "1102", "1103", "1105"), busqueda(2, 0, "de", "nemo", "nemo"));
        assertEquals(Arrays.asList("1101", "1102", "1103"), busqueda(2, 0, "de", "nemo", "Geriatría"));
        // Activity text "dos" gives 1102 and 1105; Atención primaria keeps only 1105.
        assertEquals(Arrays.asList("1102", "1105"), busqueda(2, 0, "nemo", "dos", "nemo"));
        assertEquals(Arrays.asList("1105"), busqueda(2, 0, "nemo", "dos", "Atención primaria"));
        // Name and activity together: "descanso" plus "tarde" gives 1101, and Pediatría then
        // leaves nothing.
        assertEquals(Arrays.asList("1101"), busqueda(2, 0, "descanso", "tarde", "nemo"));
        assertEquals(Arrays.asList(), busqueda(2, 0, "descanso", "tarde", "Pediatría"));
        assertEquals(Arrays.asList("1101"), busqueda(2, 0, "higiene", "hora", "Geriatría"));
    }

    @Test
    public void nocSearchBranchesCombineNameIndicatorAndSpecialty() {
        // Name "con" gives 2103 and 2104, and Geriatría keeps only 2103.
        assertEquals(Arrays.asList("2103", "2104"), busqueda(3, 0, "con", "nemo", "nemo"));
        assertEquals(Arrays.asList("2103"), busqueda(3, 0, "con", "nemo", "Geriatría"));
        // Indicator text alone: "agua" gives 2102; "pauta" with Atención primaria gives 2104, with
        // Geriatría nothing.
        assertEquals(Arrays.asList("2102"), busqueda(3, 0, "nemo", "agua", "nemo"));
        assertEquals(Arrays.asList("2104"), busqueda(3, 0, "nemo", "pauta", "Atención primaria"));
        assertEquals(Arrays.asList(), busqueda(3, 0, "nemo", "pauta", "Geriatría"));
        assertEquals(Arrays.asList("2102"), busqueda(3, 0, "equilibrio", "piel", "nemo"));
        assertEquals(Arrays.asList("2102"), busqueda(3, 0, "equilibrio", "piel", "Geriatría"));
        // With "nemo" in both texts, Atención primaria returns 2101 and 2104, wider than the
        // single 2104 that "pauta" gives with it.
        assertEquals(Arrays.asList("2101", "2104"), busqueda(3, 0, "nemo", "nemo", "Atención primaria"));
    }
}
