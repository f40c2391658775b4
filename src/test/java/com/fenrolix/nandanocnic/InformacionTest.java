/*
 * Checks the information and notice screens: each link text starts an intent that the test reads
 * back, and each back button finishes its screen. The last test makes the shadow application check
 * that started intents can resolve, so the store intent fails and the screen must show a toast
 * instead.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The information and notice screens. */
@RunWith(RobolectricTestRunner.class)
public class InformacionTest {

    @Test
    public void informationSendsMailOpensTheWebAndGoesBack() {
        Activity info = App.abrir(VerInformacionActivity.class);
        App.clic(info, R.id.tvEmail);
        Intent mail = App.intentSiguiente(info);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The address travels as a one-element String array, the form that EXTRA_EMAIL takes.
        assertArrayEquals(new String[]{"info@nursingbooks.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        App.clic(info, R.id.tvWeb);
        assertEquals("http://www.nursingbooks.example", App.intentSiguiente(info).getDataString());
        App.clic(info, R.id.btnInfoLibros);
        assertTrue(info.isFinishing());
    }

    @Test
    public void noticeOpensTheMarketAndGoesBack() {
        Activity aviso = App.abrir(VerImportanteActivity.class);
        App.clic(aviso, R.id.tvPro);
        assertEquals("market://search?q=NandaNocNic", App.intentSiguiente(aviso).getDataString());
        App.clic(aviso, R.id.btnImpoLibros);
        assertTrue(aviso.isFinishing());
    }

    @Test
    public void noticeWithoutAStoreSaysSo() {
        Activity aviso = App.abrir(VerImportanteActivity.class);
        // With checkActivities on, Robolectric throws ActivityNotFoundException when nothing
        // resolves a started intent; it is set after the screen opens, so only the store intent is
        // affected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        App.clic(aviso, R.id.tvPro);
        assertEquals("No hay ninguna tienda de aplicaciones instalada", ShadowToast.getTextOfLatestToast());
    }
}
