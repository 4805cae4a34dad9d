/*
 * Exercises the two push services and the device registration against the test server of
 * EntornoPrueba. A push's data map goes into a service's onMessageReceived, and the single
 * notification it posts is read from the NotificationManager shadow. tocar then fires its
 * PendingIntent to reach the screen the push names. Beforehand, the ActivityManager shadow is
 * given either a running task or a gone process, which decides whether the tap targets the menu or
 * the splash screen. The last test polls the server's device list, under its lock, until login has
 * registered the token.
 */
package com.renrarel.medicinets.notificacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.renrarel.medicinets.EntornoPrueba;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.activity.PantallaInicioActivity;
import com.renrarel.medicinets.notification.HuaweiPushService;
import com.renrarel.medicinets.notification.MyFirebaseMessagingService;
import com.renrarel.medicinets.pojo.RegistrarDispositivoPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.servidor.Estado;
import com.renrarel.medicinets.utilis.Preferencias;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** A push posts a notification whose tap opens the content it names; the device's token. */
@RunWith(RobolectricTestRunner.class)
public class NotificacionTest {

    private static Map<String, String> datos(String tipo, String idContenido) {
        // Builds the payload both services receive. Map.of gives an immutable map, and tipo and
        // idContenido go in as strings although the tapped intent later carries them as int
        // extras.
        return Map.of("title", "Novedades", "alert", "Tenemos algo para usted", "ulrImg", BaseUrl.URL_ARCHIVOS + "imagenes/modal.png",
                "tipo", tipo, "idContenido", idContenido);
    }

    @Test
    public void pushDeFirebaseNotificaYAlTocarlaAbreElMedico() {
        MenuPrincipalActivity abierta = EntornoPrueba.iniciarSesion();
        ActivityManager.RunningTaskInfo tarea = new ActivityManager.RunningTaskInfo();
        tarea.baseActivity = new ComponentName(abierta, MenuPrincipalActivity.class);
        // One running task whose base activity is the menu marks the app as already open; with it,
        // the tap is expected to go straight to MenuPrincipalActivity.
        shadowOf((ActivityManager) abierta.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(tarea));
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("medicinets").setData(datos("3", "1")).build());
        Notification notificacion = notificacion();
        // The expected title is the logged-in patient's full name, a comma and a space, then the
        // push title.
        assertEquals("María Fernanda López, Novedades", notificacion.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tenemos algo para usted", notificacion.extras.getString(Notification.EXTRA_TEXT));
        // The picture extra is only checked for presence, showing that an image was attached to
        // the notification.
        assertNotNull(notificacion.extras.get(Notification.EXTRA_PICTURE));

        MenuPrincipalActivity menu = tocar(notificacion, MenuPrincipalActivity.class);
        // Only the first word of the name on the bottom sheet is compared with the doctor that
        // tipo 3, idContenido 1 points to.
        assertEquals("Ana", nombreEnFicha(menu).split(" ")[0]);
    }

    @Test
    public void pushDeHuaweiConLaAppSinCorrerAbreElSplashYLuegoElCentro() {
        EntornoPrueba.iniciarSesion();
        ActivityManager.RunningAppProcessInfo proceso = new ActivityManager.RunningAppProcessInfo("com.renrarel.medicinets", Process.myPid(), null);
        // The app's own process, with this pid, is reported as gone, so the tap is expected to
        // pass through the splash screen.
        proceso.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(proceso));
        Robolectric.buildService(HuaweiPushService.class).create().get()
                .onMessageReceived(new com.huawei.hms.push.RemoteMessage(datos("2", "2")));
        Notification notificacion = notificacion();
        assertEquals("María Fernanda López, Novedades", notificacion.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notificacion.extras.get(Notification.EXTRA_PICTURE));

        tocar(notificacion, PantallaInicioActivity.class);
        // Advancing the main looper 3.5 seconds lets the splash screen's delayed work run; only
        // then is the menu the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("Hospital del Norte", nombreEnFicha(EntornoPrueba.abrirSiguiente()));
    }

    /** A later push does not change what an earlier notification opens. */
    @Test
    public void cadaNotificacionAbreSuPropioContenido() {
        EntornoPrueba.iniciarSesion();
        HuaweiPushService servicio = Robolectric.buildService(HuaweiPushService.class).create().get();
        servicio.onMessageReceived(new com.huawei.hms.push.RemoteMessage(datos("2", "2")));
        PendingIntent primera = notificacion().contentIntent;
        // Moves the looper's clock on by 10 ms so the two pushes are not handled at the same
        // instant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        servicio.onMessageReceived(new com.huawei.hms.push.RemoteMessage(datos("3", "1")));
        // The saved intent is read after the second push, so these asserts would see 3 and 1 if
        // that push had overwritten the first PendingIntent's extras.
        assertEquals(2, shadowOf(primera).getSavedIntent().getIntExtra("tipo", 0));
        assertEquals(2, shadowOf(primera).getSavedIntent().getIntExtra("idContenido", 0));
    }

    @Test
    public void pushDeFirebaseSinSesionNoNotifica() {
        EntornoPrueba.iniciar();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("medicinets").setData(datos("3", "1")).build());
        // Without a session, the service must post nothing at all.
        assertTrue(shadowOf(gestor()).getAllNotifications().isEmpty());
    }

    @Test
    public void alEntrarConSesionElServidorGuardaElTokenDelDispositivo() {
        Estado estado = EntornoPrueba.iniciar().getEstado();
        // The device list is only touched under the state's monitor, the same lock the wait below
        // takes.
        synchronized (estado) {
            estado.dispositivos.clear();
        }
        MenuPrincipalActivity menu = EntornoPrueba.iniciarSesion();
        String token = new Preferencias(menu).getTokenHuawei();
        // Registration does not finish inside iniciarSesion, so the test polls until exactly one
        // device is stored.
        EntornoPrueba.esperar(() -> {
            synchronized (estado) {
                return estado.dispositivos.size() == 1;
            }
        });
        RegistrarDispositivoPojo dispositivo = estado.dispositivos.get(0);
        assertEquals(new Preferencias(menu).getPacienteId(), dispositivo.getId_cliente());
        assertEquals(token, dispositivo.getIdPush());
        // Checked separately because the equality above would also hold if both tokens were blank.
        assertFalse(token.trim().isEmpty());
    }

    private static NotificationManager gestor() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notificacion() {
        List<Notification> notificaciones = shadowOf(gestor()).getAllNotifications();
        // Exactly one notification is required, so a second post or none fails here instead of
        // returning the wrong one.
        assertEquals(1, notificaciones.size());
        return notificaciones.get(0);
    }

    /** Taps the notification: its intent names that screen; then Android opens it. */
    private static <T extends android.app.Activity> T tocar(Notification notificacion, Class<T> pantalla) {
        Intent intent = shadowOf(notificacion.contentIntent).getSavedIntent();
        // The target component is checked before sending, so a tap aimed at the wrong activity
        // fails with both class names.
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        try {
            notificacion.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // CanceledException is checked, so it is rethrown unchecked to keep the helper's
            // signature free of it.
            throw new IllegalStateException(e);
        }
        return EntornoPrueba.abrirSiguiente();
    }

    private static String nombreEnFicha(MenuPrincipalActivity menu) {
        // The bottom sheet is found by its fragment tag. Its view exists only after the fragment
        // is added and created, so both must be non-null before tv_nombre is read.
        EntornoPrueba.esperar(() -> menu.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") != null
                && menu.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog").getView() != null);
        return ((TextView) menu.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog").getView().findViewById(R.id.tv_nombre)).getText().toString();
    }
}
