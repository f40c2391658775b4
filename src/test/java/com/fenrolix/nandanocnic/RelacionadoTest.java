/*
 * Tests the screens reached from a detail's relation buttons. `relacion` opens a detail, clicks
 * the given button and returns the relation screen it starts, and `grupo` checks one label and the
 * rows of its list. The screen uses the same view ids in every direction. From NANDA-I to NIC or
 * NOC, related elements are split into labelled groups; from NIC or NOC to NANDA-I, and from NIC
 * to NOC, they all go into the principal list with its label hidden. Tapping a row starts the
 * detail of the destination book.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The relation screens between the books, opened from the detail's buttons. */
@RunWith(RobolectricTestRunner.class)
public class RelacionadoTest {

    private static Activity relacion(int libro, int fila, int boton) {
        Activity detalle = DetalleTest.detalle(libro, fila);
        App.clic(detalle, boton);
        return App.siguiente(detalle, VerRelacionadoActivity.class);
    }

    private static void grupo(Activity rel, int etiqueta, int lista, String titulo, String... filas) {
        assertEquals(titulo, App.texto(rel, etiqueta));
        // Rows are read from tvTextRel and show the code, a dash and the title.
        assertEquals(Arrays.asList(filas), App.filas(rel, lista, R.id.tvTextRel));
    }

    @Test
    public void nandaToNicGroupsInterventionsByPriority() {
        Activity rel = relacion(1, 0, R.id.btnNandaNic);
        assertEquals("NANDA-I con NIC", App.texto(rel, R.id.tvTituloVerRel));
        assertEquals("00011", App.texto(rel, R.id.tvNandaCodigoRel));
        // The count 5 totals all groups, with one intervention in each of the five checked here.
        assertEquals("5 Intervenciones para este diagnóstico:", App.texto(rel, R.id.tvNandaLabelRelacionado));
        grupo(rel, R.id.tvNandaRelacionadoPrincipal, R.id.lvNandaRelacionadoPrincipal, "Principal:", "1101 - HIGIENE DEL DESCANSO");
        grupo(rel, R.id.tvNandaRelacionadoSugerida, R.id.lvNandaRelacionadoSugerida, "Sugerida:", "1105 - VIGILANCIA DE SIGNOS DE ALARMA");
        grupo(rel, R.id.tvNandaRelacionadoOpcional, R.id.lvNandaRelacionadoOpcional, "Opcional:", "1104 - EDUCACIÓN SOBRE LA MEDICACIÓN");
        grupo(rel, R.id.tvNandaRelacionadoProvisional, R.id.lvNandaRelacionadoProvisional, "Provisional:", "1102 - CONTROL DE LÍQUIDOS EN CASA");
        // For a diagnosis with related factors, this group's label names related factors.
        grupo(rel, R.id.tvNandaRelacionadoAsocRel, R.id.lvNandaRelacionadoAsocRel, "Asociado a Factores Relacionados:", "1103 - ADAPTACIÓN DEL HOGAR");
        // The label and risk groups are used in the NOC direction (see the test below), so they
        // stay hidden here.
        assertFalse(App.visible(rel, R.id.lvNandaRelacionadoAsocEti));
        assertFalse(App.visible(rel, R.id.lvNandaRelacionadoAsocRgo));
        App.tocar(rel, R.id.lvNandaRelacionadoOpcional, 0);
        Intent detalle = App.intentSiguiente(rel);
        // The tapped row opens the NIC detail of 1104 with its title.
        assertEquals(2, detalle.getIntExtra("libroID", 0));
        assertEquals(1104, detalle.getIntExtra("codigoID", 0));
        assertEquals("EDUCACIÓN SOBRE LA MEDICACIÓN", detalle.getStringExtra("tituloElemento"));
    }

    @Test
    public void riskDiagnosisLabelsItsAssociatedInterventionsAsRiskFactors() {
        Activity rel = relacion(1, 2, R.id.btnNandaNic);
        // For the risk diagnosis the same group is labelled with risk factors, and Sugerida, which
        // holds nothing, hides its label.
        grupo(rel, R.id.tvNandaRelacionadoAsocRel, R.id.lvNandaRelacionadoAsocRel, "Asociado a Factores de Riesgo:", "1105 - VIGILANCIA DE SIGNOS DE ALARMA");
        assertFalse(App.visible(rel, R.id.tvNandaRelacionadoSugerida));
    }

    @Test
    public void nandaToNocGroupsOutcomesWithTheLabelAndRiskGroups() {
        Activity rel = relacion(1, 0, R.id.btnNandaNoc);
        // The count of 6 covers every group, including groups whose rows are not checked here.
        assertEquals("6 Resultados para este diagnóstico:", App.texto(rel, R.id.tvNandaLabelRelacionado));
        grupo(rel, R.id.tvNandaRelacionadoPrincipal, R.id.lvNandaRelacionadoPrincipal, "Principal:", "2101 - CALIDAD DEL DESCANSO");
        grupo(rel, R.id.tvNandaRelacionadoAsocEti, R.id.lvNandaRelacionadoAsocEti, "Asociado a Etiqueta:", "2102 - EQUILIBRIO DE LÍQUIDOS");
        grupo(rel, R.id.tvNandaRelacionadoAsocRgo, R.id.lvNandaRelacionadoAsocRgo, "Asociado a Factores de Riesgo:", "2103 - CONDUCTA DE PREVENCIÓN DE CAÍDAS");
        // The related-factors group stays hidden in the NOC direction.
        assertFalse(App.visible(rel, R.id.lvNandaRelacionadoAsocRel));
        App.tocar(rel, R.id.lvNandaRelacionadoAsocRgo, 0);
        assertEquals(3, App.intentSiguiente(rel).getIntExtra("libroID", 0));
    }

    @Test
    public void nicToNandaAndNocShowOneList() {
        Activity nanda = relacion(2, 1, R.id.btnNicNanda);
        assertEquals("NIC con NANDA-I", App.texto(nanda, R.id.tvTituloVerRel));
        assertEquals("2 Diagnósticos para esta intervención:", App.texto(nanda, R.id.tvNandaLabelRelacionado));
        assertEquals(Arrays.asList("11 - DESCANSO NOCTURNO INSUFICIENTE", "25 - INGESTA DE LÍQUIDOS ESCASA"),
                App.filas(nanda, R.id.lvNandaRelacionadoPrincipal, R.id.tvTextRel));
        // The principal list's heading is hidden in this direction, and codes show unpadded, as in
        // "11".
        assertFalse(App.visible(nanda, R.id.tvNandaRelacionadoPrincipal));
        assertFalse(App.visible(nanda, R.id.lvNandaRelacionadoProvisional));
        App.tocar(nanda, R.id.lvNandaRelacionadoPrincipal, 1);
        assertEquals(1, App.intentSiguiente(nanda).getIntExtra("libroID", 0));

        Activity noc = relacion(2, 4, R.id.btnNicNoc);
        assertEquals("2 Resultados para esta intervención:", App.texto(noc, R.id.tvNandaLabelRelacionado));
        // Rows are not in ascending code order: 2103 comes before 2102.
        assertEquals(Arrays.asList("2103 - CONDUCTA DE PREVENCIÓN DE CAÍDAS", "2102 - EQUILIBRIO DE LÍQUIDOS"),
                App.filas(noc, R.id.lvNandaRelacionadoPrincipal, R.id.tvTextRel));
    }

    @Test
    public void nocToNandaShowsOneListAndNocToNicTwoGroups() {
        Activity nanda = relacion(3, 1, R.id.btnNocNanda);
        assertEquals("NOC con NANDA-I", App.texto(nanda, R.id.tvTituloVerRel));
        assertEquals("2 Diagnósticos para este resultado:", App.texto(nanda, R.id.tvNandaLabelRelacionado));
        // Only the number of rows is checked in this direction.
        assertEquals(2, App.filas(nanda, R.id.lvNandaRelacionadoPrincipal, R.id.tvTextRel).size());

        Activity nic = relacion(3, 1, R.id.btnNocNic);
        assertEquals("2 Intervenciones para este resultado:", App.texto(nic, R.id.tvNandaLabelRelacionado));
        grupo(nic, R.id.tvNandaRelacionadoPrincipal, R.id.lvNandaRelacionadoPrincipal, "Principal:", "1102 - CONTROL DE LÍQUIDOS EN CASA");
        grupo(nic, R.id.tvNandaRelacionadoSugerida, R.id.lvNandaRelacionadoSugerida, "Sugerida:", "1105 - VIGILANCIA DE SIGNOS DE ALARMA");
        // Opcional holds nothing for this outcome, and reading it gives an empty list rather than
        // an error.
        assertEquals(Collections.emptyList(), App.filas(nic, R.id.lvNandaRelacionadoOpcional, R.id.tvTextRel));
        App.tocar(nic, R.id.lvNandaRelacionadoSugerida, 0);
        // The Sugerida row opens the detail of intervention 1105.
        assertEquals(1105, App.intentSiguiente(nic).getIntExtra("codigoID", 0));
    }
}
