/*
 * Drives the detail screens along the same path a user takes. `detalle` opens a book's element
 * list, taps a row and picks up the detail activity that the tap starts; EmailTest, FavoritosTest
 * and RelacionadoTest also build on it. Book 1 gives the NANDA-I layout, 2 the NIC layout and 3
 * the NOC layout, and the row index picks the element by its position in that list, not by its
 * code. Each test reads texts, list rows and visibility from the detail, and checks only the
 * intents its relation buttons start, without following them.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The NANDA-I, NIC and NOC detail screens, opened from their element lists. */
@RunWith(RobolectricTestRunner.class)
public class DetalleTest {

    /** The detail of the element list's row, as a tap on it opens it. */
    static Activity detalle(int libro, int fila) {
        // The list must be opened first, because the row tap builds the intent with libroID,
        // codigoID and tituloElemento (see ListadoTest) that the detail is started from.
        Activity listado = App.abrir(VerListadoActivity.class, "libroID", libro);
        App.tocar(listado, R.id.listaListado, fila);
        return App.siguiente(listado, VerDetalleActivity.class);
    }

    @Test
    public void nandaDetailShowsItsFieldsDomainsAndGroupedFactors() {
        // Row 0 of book 1 is diagnosis 00011, which has an observation, two classes, and both
        // ungrouped and grouped factors, so one screen covers most fields.
        Activity nanda = detalle(1, 0);
        assertEquals("00011", App.texto(nanda, R.id.tvNandaCodigo));
        assertEquals("DESCANSO NOCTURNO INSUFICIENTE", App.texto(nanda, R.id.tvNandaTitulo));
        assertEquals("Necesidad 01:", App.texto(nanda, R.id.tvNandaLabelNecesidad));
        assertEquals("Dormir y descansar", App.texto(nanda, R.id.tvNandaNecesidad));
        assertEquals("Patrón 01:", App.texto(nanda, R.id.tvNandaLabelPatron));
        assertEquals("Valorar junto al diario de sueño de la última semana.", App.texto(nanda, R.id.tvNandaObservacion));
        // The 6 counts factor rows only: four defining characteristics plus two related factors,
        // with the two group headings left out.
        assertEquals("6 Características y Factores:", App.texto(nanda, R.id.tvNandaLabelCaracteristicas));
        // Both domain rows read "Dominio 01:" because the diagnosis has two classes in the same
        // domain, and the second column shows the class titles.
        assertEquals(Arrays.asList("Dominio 01:", "Dominio 01:"), App.filas(nanda, R.id.lvNandaDominios, R.id.txtLabelCampo));
        assertEquals(Arrays.asList("Sueño", "Energía diaria"), App.filas(nanda, R.id.lvNandaDominios, R.id.txtCampo2));
        // Ungrouped factors first, then a heading for each group
        assertEquals(Arrays.asList("- Refiere cansancio al levantarse", "- Se despierta varias veces cada noche",
                "Durante el día", "- Bosteza a menudo durante el día", "- Irritabilidad por la tarde"),
                App.filas(nanda, R.id.lvNandaDefinitoria, R.id.txtTituloSubElemento));
        // Headings carry no leading dash and factor rows do, so the dash is what separates a
        // factor from its group's heading.
        assertEquals(Arrays.asList("- Ruido en la habitación", "Factores del entorno", "- Turnos de trabajo cambiantes"),
                App.filas(nanda, R.id.lvNandaRelacionado, R.id.txtTituloSubElemento));
        assertEquals("Factores relacionados:", App.texto(nanda, R.id.tvNandaLabelRelacionado));
        // Diagnosis 00011 has no risk factors, so the risk label's text is empty.
        assertEquals("", App.texto(nanda, R.id.tvNandaLabelRiesgo));
        // Every row of a stacked list shows
        ListView definitoria = nanda.findViewById(R.id.lvNandaDefinitoria);
        // Android's MATCH_PARENT and WRAP_CONTENT are negative constants, so a positive height
        // means an explicit pixel height was set to fit every row.
        assertTrue(definitoria.getLayoutParams().height > 0);
    }

    @Test
    public void riskFactorsOfAGroupStartWithTheirHeading() {
        // Row 2 of book 1 is the risk diagnosis (code 38 in ListadoTest); its ungrouped risk
        // factor comes first and the heading comes before the grouped ones.
        Activity riesgo = detalle(1, 2);
        assertEquals("Factores de riesgo:", App.texto(riesgo, R.id.tvNandaLabelRiesgo));
        assertEquals(Arrays.asList("- Suelo resbaladizo", "Factores fisiológicos", "- Alteración del equilibrio",
                "- Toma varios fármacos sedantes"), App.filas(riesgo, R.id.lvNandaRiesgo, R.id.txtTituloSubElemento));
    }

    @Test
    public void needAndPatternHideAboveCode214() {
        // Row 4 is 00230, above 214, and it hides need and pattern, while 00011 at row 0 keeps the
        // pattern visible, so both sides of the bound are checked.
        Activity nueva = detalle(1, 4);
        assertEquals("00230", App.texto(nueva, R.id.tvNandaCodigo));
        assertFalse(App.visible(nueva, R.id.tvNandaLabelNecesidad));
        assertFalse(App.visible(nueva, R.id.tvNandaPatron));
        assertTrue(App.visible(detalle(1, 0), R.id.tvNandaPatron));
    }

    @Test
    public void nandaButtonsOpenItsNicAndNocRelations() {
        Activity nanda = detalle(1, 0);
        // The button sends the destination book and the diagnosis code as an int, so 00011 arrives
        // as 11 with its leading zeros dropped.
        App.clic(nanda, R.id.btnNandaNic);
        Intent nic = App.intentSiguiente(nanda);
        assertEquals(VerRelacionadoActivity.class.getName(), nic.getComponent().getClassName());
        assertEquals(2, nic.getIntExtra("libroDestino", 0));
        assertEquals(11, nic.getIntExtra("codigoSeleccionado", 0));
        App.clic(nanda, R.id.btnNandaNoc);
        // Each click starts a new intent, and the last one started is read, so for NOC only the
        // destination book is checked.
        assertEquals(3, App.intentSiguiente(nanda).getIntExtra("libroDestino", 0));
    }

    @Test
    public void nicDetailShowsFieldsSortedSpecialtiesAndActivities() {
        // Row 0 of book 2 is intervention 1101.
        Activity nic = detalle(2, 0);
        assertEquals("1101", App.texto(nic, R.id.tvNicCodigo));
        assertEquals("HIGIENE DEL DESCANSO", App.texto(nic, R.id.tvNicTitulo));
        assertEquals(Arrays.asList("Campo 01:"), App.filas(nic, R.id.lvNicCamposClases, R.id.txtLabelCampo));
        assertEquals(Arrays.asList("Clase F:"), App.filas(nic, R.id.lvNicCamposClases, R.id.txtLabelCampo2));
        // Specialties appear in alphabetical order, each prefixed with a dash like the other
        // sub-element rows.
        assertEquals(Arrays.asList("- Atención primaria", "- Geriatría"),
                App.filas(nic, R.id.lvNicEspecialidades, R.id.txtTituloSubElemento));
        // Activity rows show a dash, then the activity's number, then its text.
        assertEquals("3 Actividades:", App.texto(nic, R.id.tvNicLabelActividades));
        assertEquals("- 1 Acordar una hora fija para acostarse",
                App.filas(nic, R.id.lvNicActividades, R.id.txtTituloSubElemento).get(0));
        App.clic(nic, R.id.btnNicNanda);
        assertEquals(1, App.intentSiguiente(nic).getIntExtra("libroDestino", 0));
        App.clic(nic, R.id.btnNicNoc);
        assertEquals(3, App.intentSiguiente(nic).getIntExtra("libroDestino", 0));
    }

    @Test
    public void nocDetailShowsDomainClassLetterAndIndicatorsWithScales() {
        // Row 1 of book 3 is outcome 2102, in domain 02 and class G.
        Activity noc = detalle(3, 1);
        assertEquals("2102", App.texto(noc, R.id.tvNocCodigo));
        assertEquals("Dominio 02:", App.texto(noc, R.id.tvCodigoDominioNoc));
        assertEquals("Salud fisiológica", App.texto(noc, R.id.tvTituloDominioNoc));
        assertEquals("Clase G:", App.texto(noc, R.id.tvCodigoClaseNoc));
        assertEquals("Líquidos y electrolitos", App.texto(noc, R.id.tvTituloClaseNoc));
        assertEquals(Arrays.asList("- Geriatría"), App.filas(noc, R.id.lvNocEspecialidades, R.id.txtTituloSubElemento));
        assertEquals("2 Indicadores:", App.texto(noc, R.id.tvNocLabelIndicadores));
        assertEquals(Arrays.asList("210201 -", "210202 -"), App.filas(noc, R.id.lvNocIndicadores, R.id.txtLabelCampo));
        // Each row pairs an indicator with its own scale, so the letters need not ascend: 210201
        // uses scale b and 210202 uses scale a.
        assertEquals(Arrays.asList("Escala b:", "Escala a:"), App.filas(noc, R.id.lvNocIndicadores, R.id.txtLabelCampo2));
        App.clic(noc, R.id.btnNocNanda);
        assertEquals(1, App.intentSiguiente(noc).getIntExtra("libroDestino", 0));
        App.clic(noc, R.id.btnNocNic);
        assertEquals(2, App.intentSiguiente(noc).getIntExtra("libroDestino", 0));
    }
}
