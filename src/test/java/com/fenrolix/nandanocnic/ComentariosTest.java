/*
 * Robolectric tests of comments on a detail screen: FavoritosTest.menu with 1 opens the comment
 * dialog, aceptar types and confirms, and each confirmed change starts a fresh VerDetalleActivity
 * that the test goes on with. Rows of lvNandaComentarios are read back through tvTextRel.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/** Comments, added from the detail's menu and edited or deleted by tapping them. */
@RunWith(RobolectricTestRunner.class)
public class ComentariosTest {

    /** Accepts the dialog that the screen shows last, after typing texto when it asks for text. */
    private static Activity aceptar(Activity detalle, String texto) {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        if (texto != null) {
            ((EditText) shadowOf(dialogo).getView()).setText(texto);
        }
        // Confirming restarts the detail, so the returned screen, not the old one, shows the
        // change.
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.esperar();
        return App.siguiente(detalle, VerDetalleActivity.class);
    }

    private static Activity tocarComentario(Activity detalle, int fila, int opcion) {
        // Tapping a comment row opens a choice dialog; option 0 edits and option 1 deletes, as the
        // test below uses them.
        App.tocar(detalle, R.id.lvNandaComentarios, fila);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcion);
        App.esperar();
        return detalle;
    }

    @Test
    public void commentsAreAddedEditedAndDeleted() {
        // Two comments are added one after the other; each add returns a new detail screen.
        Activity detalle = aceptar(FavoritosTest.menu(DetalleTest.detalle(2, 0), 1), "Revisar con la familia");
        detalle = aceptar(FavoritosTest.menu(detalle, 1), "Segunda nota");
        assertEquals("Tus comentarios:", App.texto(detalle, R.id.tvNandaLabelComentarios));
        assertEquals(Arrays.asList("Revisar con la familia", "Segunda nota"),
                App.filas(detalle, R.id.lvNandaComentarios, R.id.tvTextRel));

        // Option 0 on row 1 opens an editor already holding that comment's text.
        tocarComentario(detalle, 1, 0);
        EditText editor = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Segunda nota", editor.getText().toString());
        detalle = aceptar(detalle, "Segunda nota corregida");
        assertEquals(Arrays.asList("Revisar con la familia", "Segunda nota corregida"),
                App.filas(detalle, R.id.lvNandaComentarios, R.id.tvTextRel));

        // Deleting asks through a dialog with no text field, so null skips the typing.
        detalle = aceptar(tocarComentario(detalle, 0, 1), null);
        assertEquals(Arrays.asList("Segunda nota corregida"), App.filas(detalle, R.id.lvNandaComentarios, R.id.tvTextRel));
    }

    @Test
    public void commentsBelongToTheirBookAndElement() {
        aceptar(FavoritosTest.menu(DetalleTest.detalle(1, 0), 1), "Solo del diagnóstico");
        // Same book, element 1: the comment added to element 0 does not appear.
        assertEquals(Collections.emptyList(), App.filas(DetalleTest.detalle(1, 1), R.id.lvNandaComentarios, R.id.tvTextRel));
        // Book 2's element 0, with no comments here, leaves the label empty instead of showing the
        // heading.
        assertEquals("", App.texto(DetalleTest.detalle(2, 0), R.id.tvNandaLabelComentarios));
        assertEquals(Arrays.asList("Solo del diagnóstico"),
                App.filas(DetalleTest.detalle(1, 0), R.id.lvNandaComentarios, R.id.tvTextRel));
    }

    @Test
    public void cancellingTheCommentDialogAddsNothing() {
        Activity detalle = FavoritosTest.menu(DetalleTest.detalle(3, 0), 1);
        // The negative button closes the dialog without starting a new detail, and reopening the
        // detail shows no rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.esperar();
        assertNull(App.intentSiguiente(detalle));
        assertEquals(Collections.emptyList(), App.filas(DetalleTest.detalle(3, 0), R.id.lvNandaComentarios, R.id.tvTextRel));
    }
}
