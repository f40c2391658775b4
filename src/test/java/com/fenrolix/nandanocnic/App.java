/*
 * Test helpers over Robolectric: abrir builds an activity through its full lifecycle and then
 * drains the main looper, and the other helpers read views, tap views or rows, and follow the
 * intents a screen started. Taps and starts end with esperar, so delayed posts have run before a
 * test reads the screen.
 */
package com.fenrolix.nandanocnic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the screens as the app starts them, and reads and taps what they show. */
final class App {

    private App() {
    }

    /** The screen, started with extras given as name, value pairs. */
    static <T extends Activity> T abrir(Class<T> clase, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clase);
        // Extras come in name, value pairs: ("libroID", 2) puts an int, any other value is cast to
        // String, so an odd count or another type throws.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return abrir(clase, intent);
    }

    static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the screen has laid out
        // its lists before returning.
        T activity = Robolectric.buildActivity(clase, intent).setup().get();
        esperar();
        return activity;
    }

    /** The screen that the intent names. */
    @SuppressWarnings("unchecked")
    static Activity abrir(Intent intent) throws ClassNotFoundException {
        return abrir((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The screen that the activity started last, which must be of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is taken once.
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return abrir(clase, intent);
    }

    static Intent intentSiguiente(Activity desde) {
        // Null when the activity started nothing, which tests use to prove a tap did nothing.
        return shadowOf(desde).getNextStartedActivity();
    }

    /** Runs what the main looper has due, the delayed list resizes included. */
    static void esperar() {
        // idleFor advances the paused main looper's clock by 500 ms, so tasks posted with shorter
        // delays run too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    static void esperarHasta(java.util.function.BooleanSupplier condicion) {
        // A wall-clock limit of 15 seconds, because the condition waits on another thread that the
        // looper cannot advance.
        long limite = System.currentTimeMillis() + 15000;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping gives the other thread time to post before the looper is drained again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void clic(Activity activity, int id) {
        activity.findViewById(id).performClick();
        esperar();
    }

    static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text that each row of the list shows in the view textId. */
    static List<String> filas(Activity activity, int listId, int textId) {
        ListView lista = activity.findViewById(listId);
        List<String> filas = new ArrayList<>();
        if (lista.getAdapter() != null) {
            for (int i = 0; i < lista.getAdapter().getCount(); i++) {
                // Rows are built straight from the adapter with no recycled view, so rows off
                // screen are read too.
                View fila = lista.getAdapter().getView(i, null, lista);
                filas.add(((TextView) fila.findViewById(textId)).getText().toString());
            }
        }
        return filas;
    }

    static void tocar(Activity activity, int listId, int position) {
        ListView lista = activity.findViewById(listId);
        // The row is built fresh and the position doubles as the id, so the item-click listener
        // gets both alike.
        lista.performItemClick(lista.getAdapter().getView(position, null, lista), position, position);
        esperar();
    }
}
