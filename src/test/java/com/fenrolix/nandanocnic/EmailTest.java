/*
 * Checks the text that the share action builds for each book. `email` opens a detail, taps row 2
 * of its options menu through FavoritosTest.menu, and reads the last started intent, which must be
 * ACTION_SEND. Subject and body are then compared verbatim, so the spaces before separators, the "
 * \n\n" breaks and the order of sections are all part of what is checked.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail's menu sends the element, with its lists, by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {

    private static Intent email(int libro, int fila) {
        // Unlike row 0, which toggles the favourite and restarts the detail, this row only starts
        // the send intent, so it is read straight from the same detail.
        Activity detalle = FavoritosTest.menu(DetalleTest.detalle(libro, fila), 2);
        Intent intent = App.intentSiguiente(detalle);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    @Test
    public void nandaMailHoldsItsFieldsDomainsAndFactorGroups() {
        Intent intent = email(1, 0);
        assertEquals("Desde NandaNocNicPro te envían este diagnóstico:", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body drops the factor group headings and the dashes shown on screen, leaves out the
        // observation, and the last defining characteristic is joined to "Factores relacionados:"
        // with no break between them.
        assertEquals("Código Nanda: 00011 \n\nDiagnóstico: DESCANSO NOCTURNO INSUFICIENTE"
                + " \n\nDefinición: Horas de sueño por debajo de las que la persona necesita para recuperarse. \n\n"
                + "Necesidad 01: Dormir y descansar \n\nPatrón 01: Sueño y descanso"
                + "\n\nDominio 01: Descanso y energía\n\nClase 01: Sueño"
                + "\n\nDominio 01: Descanso y energía\n\nClase 02: Energía diaria"
                + "\n\n6 Características y Factores:\n\n"
                + "Características definitorias:\n\nRefiere cansancio al levantarse\n\nSe despierta varias veces cada noche"
                + "\n\nBosteza a menudo durante el día\n\nIrritabilidad por la tarde"
                + "Factores relacionados:\n\nRuido en la habitación\n\nTurnos de trabajo cambiantes",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nicMailHoldsItsFieldsSpecialtiesAndActivities() {
        Intent intent = email(2, 1);
        assertEquals("Desde NandaNocNicPro te envían esta intervención:", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Specialties use single newlines with a trailing one before the blank line, unlike the
        // double breaks around them, and activities keep their number but not the screen's dash.
        assertEquals("Código Nic: 1102 \n\nIntervención: CONTROL DE LÍQUIDOS EN CASA"
                + " \n\nDefinición: Vigilar y ajustar lo que la persona bebe y pierde cada día."
                + "\n\nCampo 01: Fisiológico básico\n\nClase N: Control de líquidos"
                + "\n\nEspecialidad de enfermería:\nGeriatría\nPediatría\n"
                + "\n\n2 Actividades:\n\n1 Anotar los vasos de agua que toma\n\n2 Ofrecer bebida cada dos horas",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nocMailHoldsItsDomainClassSpecialtiesAndIndicatorsWithScales() {
        Intent intent = email(3, 0);
        assertEquals("Desde NandaNocNicPro te envían este resultado:", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Each indicator line is followed on the next line by its scale label and description, and
        // a blank line separates indicators.
        assertEquals("Código Noc: 2101 \n\nResultado: CALIDAD DEL DESCANSO"
                + " \n\nDefinición: Grado en que el descanso permite recuperar la energía.\n\n"
                + "Dominio 01: Salud funcional\n\nClase A: Energía"
                + "\n\nEspecialidad de enfermería:\nAtención primaria\nSalud mental\n"
                + "\n\n2 Indicadores:\n\n210101 - Horas de sueño seguidas\nEscala a: De muy alterado a normal"
                + "\n\n210102 - Sensación de descanso al despertar\nEscala a: De muy alterado a normal",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
