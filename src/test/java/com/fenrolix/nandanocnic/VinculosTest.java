/*
 * Walks the link screens that start from the element list. For book 4, a diagnosis opens its
 * outcomes, an outcome opens the interventions linked to both, and a risk diagnosis opens a screen
 * grouped by risk factor and by label. Book 6 follows the same path from a medical diagnosis.
 * desdeListado is the shared entry for every test: it opens the list of one book, taps one row and
 * expects the given screen. The expected codes, titles and counts are fixed rows of the app's
 * data.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The links of book 4 (NANDA, NOC, NIC and the risk screen) and of book 6. */
@RunWith(RobolectricTestRunner.class)
public class VinculosTest {

    private static Activity desdeListado(int libro, int fila, Class<? extends Activity> pantalla) {
        // The book goes in as libroID, the same extra that StartTest checks each book row sends.
        Activity listado = App.abrir(VerListadoActivity.class, "libroID", libro);
        App.tocar(listado, R.id.listaListado, fila);
        return App.siguiente(listado, pantalla);
    }

    @Test
    public void diagnosisLeadsToItsOutcomesThenToTheInterventionsForBoth() {
        Activity resultados = desdeListado(4, 0, VerRelacionadoActivity.class);
        assertEquals("NANDA, NOC y NIC", App.texto(resultados, R.id.tvTituloVerRel));
        assertEquals("00011", App.texto(resultados, R.id.tvNandaCodigoRel));
        assertEquals("2 Resultados para este diagnóstico:", App.texto(resultados, R.id.tvNandaLabelRelacionado));
        assertEquals(Arrays.asList("2101 - CALIDAD DEL DESCANSO", "2102 - EQUILIBRIO DE LÍQUIDOS"),
                App.filas(resultados, R.id.lvNandaRelacionadoPrincipal, R.id.tvTextRel));
        // The favourite button is hidden on a diagnosis's outcomes screen.
        assertFalse(App.visible(resultados, R.id.buttonfavorito));

        App.tocar(resultados, R.id.lvNandaRelacionadoPrincipal, 0);
        Activity intervenciones = App.siguiente(resultados, VerRelacionadoActivity.class);
        assertEquals("2101", App.texto(intervenciones, R.id.tvNandaCodigoRel));
        assertEquals("CALIDAD DEL DESCANSO", App.texto(intervenciones, R.id.tvNandaTituloRel));
        // The label counts 2, but the interventions are split over two lists: 1 principal (1101)
        // and 1 suggested (1105), so the count is the sum of both.
        assertEquals("2 Intervenciones para este resultado:", App.texto(intervenciones, R.id.tvNandaLabelRelacionado));
        assertEquals(Arrays.asList("1101 - HIGIENE DEL DESCANSO"),
                App.filas(intervenciones, R.id.lvNandaRelacionadoPrincipal, R.id.tvTextRel));
        assertEquals(Arrays.asList("1105 - VIGILANCIA DE SIGNOS DE ALARMA"),
                App.filas(intervenciones, R.id.lvNandaRelacionadoSugerida, R.id.tvTextRel));

        // Tapping the suggested list also opens the NIC detail, so that list is wired as well as
        // the principal one.
        App.tocar(intervenciones, R.id.lvNandaRelacionadoSugerida, 0);
        Activity nic = App.siguiente(intervenciones, VerDetalleActivity.class);
        assertEquals("1105", App.texto(nic, R.id.tvNicCodigo));
    }

    @Test
    public void interventionsOfAnOutcomeAreOnlyThoseOfTheDiagnosisItCameFrom() {
        // Row 1 is another diagnosis, whose first outcome is EQUILIBRIO DE LÍQUIDOS, with 2
        // interventions.
        Activity resultados = desdeListado(4, 1, VerRelacionadoActivity.class);
        App.tocar(resultados, R.id.lvNandaRelacionadoPrincipal, 0);
        Activity intervenciones = App.siguiente(resultados, VerRelacionadoActivity.class);
        assertEquals("EQUILIBRIO DE LÍQUIDOS", App.texto(intervenciones, R.id.tvNandaTituloRel));
        assertEquals("2 Intervenciones para este resultado:", App.texto(intervenciones, R.id.tvNandaLabelRelacionado));
        Activity deOtro = desdeListado(4, 0, VerRelacionadoActivity.class);
        // The same outcome, 2102, is row 1 of row 0's outcomes, and from there it shows only 1
        // intervention against 2 above; the interventions therefore depend on which diagnosis the
        // outcome came from, not on the outcome alone.
        App.tocar(deOtro, R.id.lvNandaRelacionadoPrincipal, 1);
        assertEquals("1 Intervenciones para este resultado:",
                App.texto(App.siguiente(deOtro, VerRelacionadoActivity.class), R.id.tvNandaLabelRelacionado));
    }

    @Test
    public void riskDiagnosisShowsItsNicAndNocListsByRiskFactorAndLabel() {
        // Row 2 is a risk diagnosis, so the tap opens VerRelacionadoRiesgoActivity instead of
        // VerRelacionadoActivity.
        Activity riesgo = desdeListado(4, 2, VerRelacionadoRiesgoActivity.class);
        assertEquals("00038", App.texto(riesgo, R.id.tvNandaCodigoRel));
        assertEquals("RIESGO DE CAÍDA EN EL DOMICILIO", App.texto(riesgo, R.id.tvNandaTituloRel));
        assertEquals("2 Resultados para este diagnóstico:", App.texto(riesgo, R.id.tvNandaLabelRelacionadoNoc));
        // The NOC label's 2 is the sum of 1 risk-factor outcome (2103) and 1 label outcome (2104);
        // the NIC label's 2 matches the two risk-factor rows, 1103 and 1105.
        assertEquals("2 Intervenciones para este diagnóstico:", App.texto(riesgo, R.id.tvNandaLabelRelacionadoNic));
        assertEquals(Arrays.asList("2103 - CONDUCTA DE PREVENCIÓN DE CAÍDAS"),
                App.filas(riesgo, R.id.lvNandaRelacionadoAsocRgoNoc, R.id.tvTextRel));
        assertEquals(Arrays.asList("2104 - CONOCIMIENTO DE LA MEDICACIÓN"),
                App.filas(riesgo, R.id.lvNandaRelacionadoAsocEtiNoc, R.id.tvTextRel));
        assertEquals(Arrays.asList("1103 - ADAPTACIÓN DEL HOGAR", "1105 - VIGILANCIA DE SIGNOS DE ALARMA"),
                App.filas(riesgo, R.id.lvNandaRelacionadoAsocRgoNic, R.id.tvTextRel));
        // Row 0 of the label NOC list opens the NOC detail and row 1 of the risk-factor NIC list
        // opens the NIC detail, each showing its code in its own view.
        App.tocar(riesgo, R.id.lvNandaRelacionadoAsocEtiNoc, 0);
        assertEquals("2104", App.texto(App.siguiente(riesgo, VerDetalleActivity.class), R.id.tvNocCodigo));
        App.tocar(riesgo, R.id.lvNandaRelacionadoAsocRgoNic, 1);
        assertEquals("1105", App.texto(App.siguiente(riesgo, VerDetalleActivity.class), R.id.tvNicCodigo));
        App.clic(riesgo, R.id.btnRelacionadoNandaFav);
        // The favourite button opens CustomTabActivity, whose back button reads VÍNC when reached
        // from here.
        assertEquals("VÍNC", App.texto(App.siguiente(riesgo, CustomTabActivity.class), R.id.btnListBack));
    }

    @Test
    public void riskScreenHidesAGroupWithoutRows() {
        // Row 3 is a risk diagnosis whose outcomes come only by label; its empty risk-factor NOC
        // group hides both its heading and its list.
        Activity riesgo = desdeListado(4, 3, VerRelacionadoRiesgoActivity.class);
        assertEquals("RIESGO DE DESHIDRATACIÓN", App.texto(riesgo, R.id.tvNandaTituloRel));
        assertEquals(Arrays.asList("2102 - EQUILIBRIO DE LÍQUIDOS"),
                App.filas(riesgo, R.id.lvNandaRelacionadoAsocEtiNoc, R.id.tvTextRel));
        assertFalse(App.visible(riesgo, R.id.tvNandaRelacionadoAsocRgoNoc));
        assertFalse(App.visible(riesgo, R.id.lvNandaRelacionadoAsocRgoNoc));
    }

    @Test
    public void medicalDiagnosisLeadsToItsOutcomesThenToTheirInterventionsByPriority() {
        // Book 6 reuses VerRelacionadoActivity with its own title and a four-digit code, 0001,
        // where book 4 shows five digits, such as 00011.
        Activity resultados = desdeListado(6, 0, VerRelacionadoActivity.class);
        assertEquals("VÍNC. DIAG. MÉDICOS", App.texto(resultados, R.id.tvTituloVerRel));
        assertEquals("0001", App.texto(resultados, R.id.tvNandaCodigoRel));
        assertEquals("HIPERTENSIÓN ARTERIAL", App.texto(resultados, R.id.tvNandaTituloRel));
        assertEquals("2 Resultados para este diagnóstico:", App.texto(resultados, R.id.tvNandaLabelRelacionado));
        // The search button is hidden on book 6's outcomes screen.
        assertFalse(App.visible(resultados, R.id.btnRelacionadoNandaBuscar));
        App.tocar(resultados, R.id.lvNandaRelacionadoPrincipal, 0);
        Activity intervenciones = App.siguiente(resultados, VerRelacionadoActivity.class);
        assertEquals("CONOCIMIENTO DE LA MEDICACIÓN", App.texto(intervenciones, R.id.tvNandaTituloRel));
        // The 2 interventions are split by priority: 1 principal (1104) and 1 suggested (1105).
        assertEquals("2 Intervenciones para este resultado:", App.texto(intervenciones, R.id.tvNandaLabelRelacionado));
        assertEquals(Arrays.asList("1104 - EDUCACIÓN SOBRE LA MEDICACIÓN"),
                App.filas(intervenciones, R.id.lvNandaRelacionadoPrincipal, R.id.tvTextRel));
        assertEquals(Arrays.asList("1105 - VIGILANCIA DE SIGNOS DE ALARMA"),
                App.filas(intervenciones, R.id.lvNandaRelacionadoSugerida, R.id.tvTextRel));
        // The favourite button that book 4's risk screen shows and uses is hidden here.
        assertFalse(App.visible(intervenciones, R.id.btnRelacionadoNandaFav));
        App.tocar(intervenciones, R.id.lvNandaRelacionadoPrincipal, 0);
        assertEquals("1104", App.texto(App.siguiente(intervenciones, VerDetalleActivity.class), R.id.tvNicCodigo));
    }
}
