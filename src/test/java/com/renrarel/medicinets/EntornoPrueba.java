package com.renrarel.medicinets;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.activity.LoginActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.servidor.ServidorMedicinets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start share: the stand-in server on loopback (started once, before
 * BaseUrl reads its address), waiting on the main looper while the server answers, following the
 * activities that the app starts, and the texts that a screen shows.
 */
public final class EntornoPrueba {

    /** The seed patient of stubs/datos/datos.json. */
    public static final String CORREO = "maria.lopez@example.com", PASSWORD = "medicinets123";

    private static ServidorMedicinets servidor;

    private EntornoPrueba() {
    }

    /**
     * What Android does before the app's first screen, and Robolectric leaves out: it creates the
     * content providers that the manifest declares (the Facebook SDK initializes itself in one),
     * and an installed app is signed. Then the server, as servidor() does.
     */
    @SuppressWarnings("deprecation")
    public static ServidorMedicinets iniciar() {
        try {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                    .signatures = new Signature[]{new Signature("30820122")};
            for (ProviderInfo proveedor : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(proveedor.name).asSubclass(ContentProvider.class), proveedor.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return servidor();
    }

    public static synchronized ServidorMedicinets servidor() {
        if (servidor == null) {
            try {
                servidor = ServidorMedicinets.iniciar(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("medicinets.servidor", servidor.getDireccion());
        }
        return servidor;
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    public static void esperar(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > fin) {
                fail("la condición no se cumplió a tiempo");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next activity that the app started, or null. */
    public static Intent siguienteIntent() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T abrir(Intent intent) {
        try {
            Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(clase, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity, then opens it. */
    public static <T extends Activity> T abrirSiguiente() {
        Intent[] intent = new Intent[1];
        esperar(() -> (intent[0] = siguienteIntent()) != null);
        return abrir(intent[0]);
    }

    /** Starts the environment, then opens the manifest's launcher activity. */
    public static Activity lanzar() {
        iniciar();
        return abrir(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /**
     * From the launcher, as a user would: the splash routes to the login, which logs in with the
     * seed patient of the data file; returns the main menu that opens, once its home has shown the
     * promo modal. (The modal comes with its own server answer and shows over whatever screen is
     * up when it comes, even after the user has left the home.)
     */
    public static MenuPrincipalActivity iniciarSesion() {
        lanzar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        LoginActivity login = abrirSiguiente();
        ((TextView) login.findViewById(R.id.et_correo)).setText(CORREO);
        ((TextView) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_iniciar_sesion).performClick();
        MenuPrincipalActivity menu = abrirSiguiente();
        esperar(() -> modal() != null);
        return menu;
    }

    /** The number of rows of the screen's list with that id: 0 before it has an adapter. */
    public static int filas(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Row i of the screen's list with that id, once the list has it and is laid out. */
    public static View fila(Activity a, int id, int i) {
        esperar(() -> filas(a, id) > i);
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Row i of the list, scrolled into view. */
    public static View item(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        esperar(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The bottom sheet (a DialogFragment) that the screen added last, or null. */
    public static DialogFragment hoja(AppCompatActivity a) {
        List<?> f = a.getSupportFragmentManager().getFragments();
        return f.isEmpty() || !(f.get(f.size() - 1) instanceof DialogFragment) ? null : (DialogFragment) f.get(f.size() - 1);
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        return dialogo != null && dialogo.isShowing() ? dialogo : null;
    }

    /** Picks a spinner's row as a tap would: the spinner tells its listener at its next layout. */
    public static void seleccionar(Spinner spinner, int posicion) {
        spinner.setSelection(posicion);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The home's promo modal, while it shows. */
    public static Dialog modal() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.iv_modal) != null) {
                return d;
            }
        }
        return null;
    }

    /** Waits for a dialog that shows the text, then taps the button of the dialog that says boton. */
    public static void pulsarEnDialogo(String texto, String boton) {
        esperar(() -> dialogo() != null && textos(dialogo().getWindow().getDecorView()).contains(texto));
        View vista = buscarTexto(dialogo().getWindow().getDecorView(), boton);
        if (vista == null) {
            fail("el diálogo no tiene \"" + boton + "\"");
        }
        vista.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View buscarTexto(View vista, String texto) {
        if (vista instanceof TextView && texto.contentEquals(((TextView) vista).getText())) {
            return vista;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                View encontrada = buscarTexto(((ViewGroup) vista).getChildAt(i), texto);
                if (encontrada != null) {
                    return encontrada;
                }
            }
        }
        return null;
    }

    /** The texts that the screen shows, once it has had a moment to lay out. */
    public static List<String> textos(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return textos(a.getWindow().getDecorView());
    }

    /** The texts that the views under raiz show: visible texts and hints of empty fields. */
    public static List<String> textos(View raiz) {
        List<String> textos = new ArrayList<>();
        reunir(raiz, textos);
        return textos;
    }

    private static void reunir(View vista, List<String> textos) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            CharSequence mostrado = texto.getText().length() == 0 && texto instanceof EditText ? texto.getHint() : texto.getText();
            if (mostrado != null && mostrado.toString().trim().length() > 0) {
                textos.add(mostrado.toString().trim());
            }
        }
        if (vista instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) vista;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                reunir(grupo.getChildAt(i), textos);
            }
        }
    }
}
