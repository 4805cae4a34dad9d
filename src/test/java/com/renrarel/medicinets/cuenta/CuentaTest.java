package com.renrarel.medicinets.cuenta;

import static com.renrarel.medicinets.EntornoPrueba.abrir;
import static com.renrarel.medicinets.EntornoPrueba.abrirSiguiente;
import static com.renrarel.medicinets.EntornoPrueba.dialogo;
import static com.renrarel.medicinets.EntornoPrueba.esperar;
import static com.renrarel.medicinets.EntornoPrueba.pulsarEnDialogo;
import static com.renrarel.medicinets.EntornoPrueba.siguienteIntent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Base64;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.renrarel.medicinets.EntornoPrueba;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.LoginActivity;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.activity.RegistroActivity;
import com.renrarel.medicinets.database.T_Miembro;
import com.renrarel.medicinets.servidor.Estado;
import com.renrarel.medicinets.servidor.ServidorMedicinets;
import com.renrarel.medicinets.utilis.Preferencias;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

/** The splash, logging in (e-mail, Google, Facebook), creating an account, the password. */
@RunWith(RobolectricTestRunner.class)
public class CuentaTest {

    private static Preferencias preferencias() {
        return new Preferencias(RuntimeEnvironment.getApplication());
    }

    /** From the launcher: the splash's 3.5 s, then the login screen it routes to. */
    private static LoginActivity login() {
        EntornoPrueba.lanzar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return abrirSiguiente();
    }

    private static void escribir(Activity a, int id, String texto) {
        ((TextView) a.findViewById(id)).setText(texto);
    }

    private static CharSequence error(Activity a, int id) {
        return ((TextInputLayout) a.findViewById(id)).getError();
    }

    private static Class<?> pantalla(Intent intent) throws Exception {
        return Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void laPortadaLlevaAlLoginOAlMenuConLaNotificacion() throws Exception {
        EntornoPrueba.lanzar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(LoginActivity.class, pantalla(siguienteIntent()));
        esperar(() -> preferencias().getTokenHuawei().startsWith("token-HCM-"));

        preferencias().setLogeado(true);
        abrir(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("tipo", 2).putExtra("idContenido", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent menu = siguienteIntent();
        assertEquals(MenuPrincipalActivity.class, pantalla(menu));
        assertTrue(menu.getBooleanExtra("idNotificacion", false));
        assertEquals(2, menu.getIntExtra("tipo", 0));
        assertEquals(1, menu.getIntExtra("idContenido", 0));
    }

    @Test
    public void iniciarSesionGuardaLaSesionYLosMiembros() {
        EntornoPrueba.iniciarSesion();
        assertTrue(preferencias().getLogeado());
        assertNotEquals(EntornoPrueba.PASSWORD, preferencias().getPacientePassword());
        try (Cursor miembros = new T_Miembro(RuntimeEnvironment.getApplication()).getAllMiembro()) {
            assertTrue(miembros.moveToFirst());
            assertEquals("Tomás López", miembros.getString(1));
        }
        assertTrue(preferencias().getPacienteTieneMiembros());
    }

    @Test
    public void campoVacioYPasswordIncorrecto() {
        LoginActivity login = login();
        escribir(login, R.id.et_password, "x");
        login.findViewById(R.id.btn_iniciar_sesion).performClick();
        assertEquals("Ingrese su correo", error(login, R.id.til_correo));

        escribir(login, R.id.et_correo, EntornoPrueba.CORREO);
        login.findViewById(R.id.btn_iniciar_sesion).performClick();
        pulsarEnDialogo("Correo o contraseña incorrectos", "Aceptar");
        assertFalse(preferencias().getLogeado());
        assertNull(siguienteIntent());
    }

    /** A JWT id token whose claims name the account (the Firebase Auth stand-in reads them). */
    private static String token(String sub, String nombre, String correo) {
        String claims = "{\"sub\":\"" + sub + "\",\"name\":\"" + nombre + "\",\"email\":\"" + correo + "\"}";
        return "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".firma";
    }

    /** Taps the Google button and answers as the sign-in activity would, with that account. */
    private static Intent conGoogle(LoginActivity login, String sub, String nombre, String correo) {
        login.findViewById(R.id.btn_google).performClick();
        Intent pedido = siguienteIntent();
        GoogleSignInAccount cuenta = GoogleSignInAccount.zaa(sub, token(sub, nombre, correo), correo, nombre, null, null, null,
                Long.MAX_VALUE / 1000, sub, new HashSet<>());
        shadowOf(login).receiveResult(pedido, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", cuenta));
        Intent[] siguiente = new Intent[1];
        esperar(() -> (siguiente[0] = siguienteIntent()) != null);
        return siguiente[0];
    }

    @Test
    public void conGoogleUnaCuentaConocidaEntraYUnaNuevaCompletaSuRegistro() throws Exception {
        LoginActivity login = login();
        assertEquals(MenuPrincipalActivity.class, pantalla(conGoogle(login, "g-maria", "María", EntornoPrueba.CORREO)));
        assertTrue(preferencias().getLogeado() && preferencias().getLoginGoogle());

        Intent registro = conGoogle(abrir(new Intent(login, LoginActivity.class)), "g-ana", "Ana Suárez", "ana.suarez@example.com");
        assertEquals(RegistroActivity.class, pantalla(registro));
        assertEquals("g-ana", preferencias().getIdGoogle());
        RegistroActivity pantalla = abrir(registro);
        assertEquals("Ana Suárez", ((TextView) pantalla.findViewById(R.id.et_nombre)).getText().toString());
    }

    /** Taps the Facebook button and answers as Facebook's login activity would, with that token. */
    private static Intent conFacebook(LoginActivity login, String token) throws Exception {
        login.findViewById(R.id.btn_facebook).performClick();
        Intent pedido = siguienteIntent();
        Parcelable request = pedido.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken acceso = new AccessToken(token, FacebookSdk.getApplicationId(), "fb-usuario", Collections.singleton("email"),
                null, null, null, null, null, null);
        Method resultado = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        resultado.setAccessible(true);
        shadowOf(login).receiveResult(pedido, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) resultado.invoke(null, request, acceso)));
        Intent[] siguiente = new Intent[1];
        esperar(() -> (siguiente[0] = siguienteIntent()) != null);
        return siguiente[0];
    }

    @Test
    public void conFacebookUnaCuentaConocidaEntraYUnaNuevaCompletaSuRegistro() throws Exception {
        LoginActivity login = login();
        assertEquals(MenuPrincipalActivity.class, pantalla(conFacebook(login, token("fb-maria", "María", EntornoPrueba.CORREO))));
        assertTrue(preferencias().getLogeado() && preferencias().getLoginFacebook());

        Intent registro = conFacebook(abrir(new Intent(login, LoginActivity.class)), token("fb-luis", "Luis Pérez", "luis.perez@example.com"));
        RegistroActivity formulario = abrir(registro);
        assertEquals("luis.perez@example.com", ((TextView) formulario.findViewById(R.id.et_correo)).getText().toString());
        escribir(formulario, R.id.et_celular, "70011223");
        registrar(formulario);
        assertTrue(preferencias().getLogeado() && preferencias().getLoginFacebook());
        assertTrue(EntornoPrueba.servidor().getEstado().pacientes.stream().anyMatch(p -> p.idFacebook.equals("fb-luis")));
    }

    /** Picks the city (from the server), gender and birth date, passes the SMS check, registers: the menu that opens. */
    private static MenuPrincipalActivity registrar(RegistroActivity registro) {
        registro.findViewById(R.id.et_ciudad).performClick();
        esperar(() -> dialogo() instanceof AlertDialog);
        ((AlertDialog) dialogo()).getListView().performItemClick(null, 0, 0);
        registro.findViewById(R.id.et_genero).performClick();
        ((AlertDialog) dialogo()).getListView().performItemClick(null, 1, 1);
        registro.findViewById(R.id.et_fechanacimiento).performClick();
        DatePickerDialog fecha = (DatePickerDialog) dialogo();
        fecha.updateDate(1992, 6, 20);
        fecha.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        registro.findViewById(R.id.btn_solicitar_codigo).performClick();
        esperar(() -> "123456".equals(((TextView) registro.findViewById(R.id.et_codigo)).getText().toString()));
        registro.findViewById(R.id.btn_registrar).performClick();
        return abrirSiguiente();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void crearUnaCuentaConFotoYLuegoIniciarSesion() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.tv_crear_cuenta).performClick();
        RegistroActivity registro = abrirSiguiente();
        escribir(registro, R.id.et_nombre, "Carla Méndez");
        escribir(registro, R.id.et_correo, "carla.mendez@example.com");
        escribir(registro, R.id.et_celular, "70099887");
        escribir(registro, R.id.et_password, "clave123");
        registro.findViewById(R.id.iv_camara).performClick();
        pulsarEnDialogo("Para mejorar tu experiencia", "Aceptar");
        assertEquals(225, shadowOf(registro).getLastRequestedPermission().requestCode);
        siguienteIntent(); // the system's permission screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        registro.findViewById(R.id.iv_camara).performClick();
        File foto = File.createTempFile("foto", ".png");
        Files.copy(ServidorMedicinets.class.getResourceAsStream("archivos/imagenes/paciente.png"), foto.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(registro).receiveResult(siguienteIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(foto)));

        MenuPrincipalActivity menu = registrar(registro);
        menu.findViewById(R.id.nav_perfil).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("carla.mendez@example.com", ((TextView) menu.findViewById(R.id.tv_correo_electronico)).getText().toString());
        Estado.Paciente nuevo = EntornoPrueba.servidor().getEstado().pacientes.stream()
                .filter(p -> p.usuario.getCorreo().equals("carla.mendez@example.com")).findFirst().get();
        assertEquals("Femenino", nuevo.usuario.getGenero());
        assertEquals("1992-07-20", nuevo.usuario.getFechaCumple());
        assertTrue(nuevo.usuario.getImagen().startsWith("fotos/"));

        LoginActivity otra = abrir(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        escribir(otra, R.id.et_correo, "carla.mendez@example.com");
        escribir(otra, R.id.et_password, "clave123");
        otra.findViewById(R.id.btn_iniciar_sesion).performClick();
        assertEquals(MenuPrincipalActivity.class, abrirSiguiente().getClass());
    }

    @Test
    public void laPoliticaDePrivacidadAbreElNavegador() {
        LoginActivity login = login();
        login.findViewById(R.id.tv_politica_privacidad).performClick();
        Intent navegador = siguienteIntent();
        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        assertEquals("https://medicinets.com/Home/PoliticaPrivacidad", navegador.getDataString());
    }

    @Test
    public void alPrimerInicioPidePermisos() {
        LoginActivity login = login();
        pulsarEnDialogo("Acepta los siguientes permisos permisos", "Aceptar");
        ShadowActivity.PermissionsRequest pedido = shadowOf(login).getLastRequestedPermission();
        assertEquals(225, pedido.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE},
                pedido.requestedPermissions);
    }

    @Test
    public void cambiarLaPasswordDesdeElPerfil() {
        Estado.Paciente maria = EntornoPrueba.servidor().getEstado().pacientes.get(0);
        try {
            MenuPrincipalActivity menu = EntornoPrueba.iniciarSesion();
            menu.findViewById(R.id.nav_perfil).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            menu.findViewById(R.id.cv_perfil_cambiar_password).performClick();
            Dialog cambio = dialogo();
            ((TextView) cambio.findViewById(R.id.et_password_actual)).setText("otra123");
            ((TextView) cambio.findViewById(R.id.et_password_nueva)).setText("nueva123");
            ((TextView) cambio.findViewById(R.id.et_repetir_password)).setText("nueva123");
            cambio.findViewById(R.id.ly_guardar_password).performClick();
            assertEquals("La contraseña actual es incorrecta", ((TextInputLayout) cambio.findViewById(R.id.til_password_actual)).getError());

            ((TextView) cambio.findViewById(R.id.et_password_actual)).setText(EntornoPrueba.PASSWORD);
            cambio.findViewById(R.id.ly_guardar_password).performClick();
            pulsarEnDialogo("Contraseña actualizada correctamente", "Aceptar");
            assertEquals(preferencias().hashPassword("nueva123"), preferencias().getPacientePassword());

            LoginActivity login = abrir(new Intent(menu, LoginActivity.class));
            escribir(login, R.id.et_correo, EntornoPrueba.CORREO);
            escribir(login, R.id.et_password, "nueva123");
            login.findViewById(R.id.btn_iniciar_sesion).performClick();
            assertEquals(MenuPrincipalActivity.class, abrirSiguiente().getClass());
        } finally {
            maria.password = EntornoPrueba.PASSWORD;
        }
    }
}
