/*
 * Runs the sign-in screen, where a user can log in three ways: email and password sent straight to
 * the backend through Retrofit, or a Google or Facebook login that first turns the provider token
 * into a Firebase Auth user and then posts that user's id to the backend. Every backend reply is
 * read the same way. A full login writes the profile into Preferencias, rebuilds the local member
 * table and opens MenuPrincipalActivity. A social user whose data is incomplete gets only the
 * provider profile saved and is sent to RegistroActivity. One progress dialog, the preferences
 * object, the FirebaseAuth instance, the Google client and the Facebook callback manager are
 * shared by these paths, and they are all built in onCreate before any click can use them.
 */
package com.renrarel.medicinets.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.database.ConexionDB;
import com.renrarel.medicinets.database.T_Miembro;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.UsuarioJson;
import com.renrarel.medicinets.pojo.LoginPojo;
import com.renrarel.medicinets.pojo.LoginRedesSocialPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.AnalyticsFacebook;
import com.renrarel.medicinets.utilis.AnalyticsFirebase;
import com.renrarel.medicinets.utilis.Preferencias;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
0: usuario existente y datos completos, inicia sesion
1: usuario con datos incompletos, se completa el registro
2: error, se muestra el mensaje del servidor
 */

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * One progress dialog shared by all three login paths. It is shown just before a backend
     * request and dismissed in each outcome branch of that request's callback, so only one request
     * is shown as in progress at a time.
     */
    private SweetAlertDialog sweetAlertDialog;
    private Button btn_facebook, btn_iniciar_sesion, btn_google;
    private TextView tv_crear_cuenta, tv_politica_privacidad;
    private EditText et_correo, et_password;
    private TextInputLayout til_correo, til_password;

    /**
     * Loaded from assets in iniciar. That method must run before iniciarLoginFacebook and
     * iniciarLoginGmail, because both apply typefaceBold to their buttons; a null typeface would
     * leave the default font.
     */
    private Typeface typefaceMedium, typefaceBold;
    private Preferencias preferencias;

    private static final String TAG = "tester";
    /**
     * Built in iniciarLoginGmail. It is used both to launch the Google account picker and to sign
     * out in cerrarSesionRedesSociales, so it must exist before any error dialog can be confirmed.
     */
    private GoogleSignInClient mGoogleSignInClient;
    AnalyticsFirebase firebase;
    AnalyticsFacebook analyticsFacebook;

    /**
     * Obtained in iniciar and used by both social paths to sign in with the provider credential.
     * It is read again through getCurrentUser once the sign-in succeeds.
     */
    private FirebaseAuth mAuth;

    //facebook
    private CallbackManager mCallbackManager;

    /**
     * The order matters: iniciar sets up the preferences, fonts, views and FirebaseAuth that the
     * two social setup methods and the click handlers depend on. The permission prompt only
     * appears when one of the two permissions is missing, and the keyboard is kept hidden until
     * the user taps a field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        iniciar();
        iniciarLoginFacebook();
        iniciarLoginGmail();
        if (!verificarPermiso()) {
            mostrarDialogoPermiso();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Returns true only when both fine location and external storage reading are granted. If
     * either one is denied, the result is false and onCreate shows the explanation dialog.
     */
    private boolean verificarPermiso() {
        int result = ContextCompat.checkSelfPermission(this,ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(this,READ_EXTERNAL_STORAGE);
        boolean b;
        if (result == PackageManager.PERMISSION_GRANTED &&
                result1==PackageManager.PERMISSION_GRANTED){
            Log.v("verificarPermisoCamara","Se tiene permiso wiii!");
            b=true;
        }else {
            Log.v("verificarPermisoCamara","No se tiene permiso :( .");
            b=false;
        }
        return b;
    }
    /**
     * A non-cancellable dialog, so the user has to pick a button. Aceptar asks for both
     * permissions in one system request, while Cancelar just closes it and the screen keeps
     * working without them.
     */
    private void mostrarDialogoPermiso() {
        new DialogDefault.Builder(LoginActivity.this)
                .setTitle("Para mejorar tu experiencia")
                .setMessage("Acepta los siguientes permisos permisos")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                }) .OnPositiveClicked(new DialogDefaultInterface() {
            @Override
            public void OnClick() {
                // Request code 225 is separate from the 200 used for Google sign-in. Permission
                // results come back through onRequestPermissionsResult, not onActivityResult, so
                // they never reach the Google or Facebook handling.
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{
                        ACCESS_FINE_LOCATION,READ_EXTERNAL_STORAGE}, 225);
            }
        }).build();
    }
    /**
     * Asks Google for an ID token issued for the client id in the string resources, along with the
     * email. firebaseAuthWithGoogle builds its Firebase credential from that ID token, so without
     * requestIdToken the account would come back with no token to exchange.
     */
    private void iniciarLoginGmail() {
        btn_google=findViewById(R.id.btn_google);
        btn_google.setTypeface(typefaceBold);
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_app_id_cliente))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);
        btn_google.setOnClickListener(this);

    }

    /**
     * Starts the Facebook SDK and app-event logging, then drops any token left from an earlier
     * session so each login begins from a logged-out state. It creates the CallbackManager that
     * onActivityResult forwards non-Google results to; that result is how the Facebook login
     * callback is reached.
     */
    private void iniciarLoginFacebook() {
        btn_facebook=findViewById(R.id.btn_facebook);
        btn_facebook.setTypeface(typefaceBold);

        //facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplicationContext());
        //logOut previo
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        mCallbackManager = CallbackManager.Factory.create();

        //aparece el hash key
        try {
            // Logs a Base64 SHA digest of each signing certificate of the installed package. Both
            // checked exceptions are swallowed, so a failure here only skips the logging and setup
            // goes on.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.renrarel.medicinets",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.v("hash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        btn_facebook.setOnClickListener(this);
    }

    /**
     * Builds the objects the other methods share (preferences, fonts, both analytics helpers,
     * FirebaseAuth), binds the form views and sets up the progress dialog once so every login path
     * can reuse it.
     */
    private void iniciar() {
        preferencias=new Preferencias(LoginActivity.this);
        typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Medium.ttf");
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        firebase=new AnalyticsFirebase(LoginActivity.this);
        analyticsFacebook=new AnalyticsFacebook(LoginActivity.this);

        et_correo=findViewById(R.id.et_correo);
        et_correo.setTypeface(typefaceMedium);

        et_password=findViewById(R.id.et_password);
        et_password.setTypeface(typefaceMedium);
        // Lets the keyboard's action key on the password field submit the form through the same
        // validation path as the login button.
        et_password.setOnEditorActionListener (new EditorActionListener());

        btn_iniciar_sesion=findViewById(R.id.btn_iniciar_sesion);
        btn_iniciar_sesion.setOnClickListener(this);
        btn_iniciar_sesion.setTypeface(typefaceMedium);

        tv_crear_cuenta=findViewById(R.id.tv_crear_cuenta);
        tv_crear_cuenta.setOnClickListener(this);
        tv_crear_cuenta.setTypeface(typefaceMedium);

        tv_politica_privacidad=findViewById(R.id.tv_politica_privacidad);
        tv_politica_privacidad.setOnClickListener(this);

        til_correo = findViewById(R.id.til_correo);
        til_password = findViewById(R.id.til_password);

        //DIALOG
        sweetAlertDialog=new SweetAlertDialog(LoginActivity.this,
                SweetAlertDialog.PROGRESS_TYPE);
        // The dialog is built here but not shown; each login method calls show just before its
        // request.
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Verificando");
        // Being cancelable, the user can close the spinner with back while a request is pending.
        // The Retrofit callback still runs afterwards and acts on the reply.
        sweetAlertDialog.setCancelable(true);

        //firebase LOGIN REDES SOCIALES
        mAuth = FirebaseAuth.getInstance();




    }

    /**
     * Sends each tappable view to its action. The email login event is recorded whether or not the
     * form passes validation, while the two social events are recorded only when a connection is
     * found.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_iniciar_sesion:
                iniciarSesionCuentaNormal();
                firebase.EventLogin("Normal");
                analyticsFacebook.EventLogin("Normal");
                break;
            case R.id.tv_crear_cuenta:
                // Clears the logged-in flag and both social flags before opening registration, so
                // none of the social-login state saved by this screen comes along into a manual
                // sign-up.
                preferencias.setLogeado(false);
                preferencias.setLoginGoogle(false);
                preferencias.setLoginFacebook(false);
                Intent intent = new Intent(LoginActivity.this, RegistroActivity.class);
                // NEW_TASK together with CLEAR_TASK replaces the whole task with RegistroActivity,
                // so back does not return to this screen; finish also ends this activity right
                // away.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_facebook:
                // hayInternet shows its own no-connection dialog when it returns false, so this
                // branch simply does nothing in that case.
                if (hayInternet()) {
                    ejecutarInicioSesionFacebook();
                    firebase.EventLogin("Facebook");
                    analyticsFacebook.EventLogin("Facebook");
                }
                break;
            case R.id.btn_google:
                if (hayInternet()) {
                    ejecutarInicioSesionGoogle();
                    firebase.EventLogin("Google");
                    analyticsFacebook.EventLogin("Google");
                }
                break;
            case R.id.tv_politica_privacidad:
                Uri uri = Uri.parse("https://medicinets.com/Home/PoliticaPrivacidad");
                Intent navegador = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws when no installed app can handle the view intent. That is
                // caught here and turned into a toast instead of crashing the screen.
                try {
                    startActivity(navegador);
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "No se tiene una aplicación compatible instalada", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens the Google account picker. The request code 200 has to match the literal that
     * onActivityResult compares against, or the result would be handed to the Facebook callback
     * manager instead.
     */
    private void ejecutarInicioSesionGoogle() {
        Log.v(TAG, "google:click:");
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        int RC_SIGN_IN = 200;
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Starts the Facebook login flow and registers the callback that receives its result. The
     * result is only delivered when onActivityResult passes it to mCallbackManager. A successful
     * login hands its token to handleFacebookAccessToken.
     */
    private void ejecutarInicioSesionFacebook() {
        Log.v(TAG, "facebook:click:");

        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile, email"));
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.v(TAG, "facebook:onSuccess:" + loginResult);
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.v(TAG, "facebook:onCancel");
                // After a cancelled login, any token the SDK still holds is dropped so the next
                // attempt starts logged out.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
            }

            @Override
            public void onError(FacebookException error) {
                Log.v(TAG, "facebook:onError", error);
            }
        });

        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }


    /**
     * Three gates in order: both fields must be non-empty, a network must be active, and only then
     * is the request sent. Each failed gate shows its own feedback (a field error or the
     * connection dialog).
     */
    private void iniciarSesionCuentaNormal() {
        if(!datosEnBlanco()){
            if(hayInternet()){
                LoginCuentaNormal();
            }
        }
    }

    /**
     * Returns true when a field is empty, which stops the login. Old errors are cleared first so a
     * fixed field loses its message. Email is checked before password, so with both empty only the
     * email field gets the error and the focus. Only an exactly empty string counts: a field
     * holding "  " passes.
     */
    private boolean datosEnBlanco() {
        til_correo.setError(null);
        til_password.setError(null);
        boolean estado;

        if(et_correo.getText().toString().equals("")){
            til_correo.setError("Ingrese su correo");
            til_correo.requestFocus();
            estado=true;
        }else if(et_password.getText().toString().equals("")){
            til_password.setError("Ingrese su contraseña");
            til_password.requestFocus();
            estado=true;
        }else {
            estado=false;
        }

        return estado;
    }
    //FIREBASE
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        int RC_SIGN_IN=200;
        // Code 200 is the Google picker's result. Every other request code, including the Facebook
        // login's, is passed to the Facebook CallbackManager, which ignores codes it does not own.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Log.w(TAG, "PROCESO GMAIL" );
            try {
                // getResult throws ApiException when sign-in did not produce an account, for
                // example when the picker is dismissed. That case is only logged and the screen
                // stays as it was.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w(TAG, "Google sign in failed", e);
            }

        } else {
            // Pass the activity result back to the Facebook SDK
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            Log.w(TAG, "PROCESO FACEBOOK" );
        }
    }

    /**
     * Turns the Google ID token into a Firebase credential and signs in with it. The listener is
     * tied to this activity so it is dropped when the activity stops. On success the Firebase user
     * goes to loginGoogle; on failure the error is only logged.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.v(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, continue with the signed-in user's information
                            Log.v(TAG, "signInWithCredentialGOOGLE:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            loginGoogle(user);

                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }

    /**
     * Same exchange as the Google path, but with the Facebook access token string as the
     * credential; a successful sign-in continues in loginFacebook.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.v(TAG, "handleFacebookAccessToken:" + token);
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, continue with the signed-in user's information
                            Log.v(TAG, "signInWithCredentialFACEBOOK:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            loginFacebook(user);
                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                        }
                    }
                });
    }

    /**
     * Builds the profile from the Firebase user, replacing missing values: no email becomes "", no
     * phone becomes "0" and no photo becomes "". The id sent is the Firebase user UID. It shows
     * the progress dialog and asks the backend whether this user exists.
     */
    private void loginGoogle(final FirebaseUser user) {
        String nombre = user.getDisplayName();
        String correo;
        if (user.getEmail() == null) {
            correo = "";
        } else {
            correo = user.getEmail();
        }
        String celular;
        if (user.getPhoneNumber() == null) {
            celular = "0";
        } else {
            celular = user.getPhoneNumber();
        }
        String imagenRedSocial = user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString();
        // Swaps the size marker in the photo URL: a URL containing "s96-c" gets "s800-c" in its
        // place. A URL without the marker, or the empty string, is left as it is.
        imagenRedSocial=imagenRedSocial.replace("s96-c","s800-c");
        String idGoogle=user.getUid();

        Log.v(TAG,"loginGoogle "+ idGoogle);
        Log.v(TAG, "loginGoogle " + nombre);
        Log.v(TAG, "loginGoogle " + correo);
        Log.v(TAG, "loginGoogle " + celular);
        Log.v(TAG, "loginGoogle " + imagenRedSocial);
        sweetAlertDialog.show();

        final String finalCelular = celular;
        final String finalImagenRedSocial = imagenRedSocial;
        // The Google id goes in the first slot and the Facebook slot stays empty. loginFacebook
        // fills the same constructor the other way round.
        LoginRedesSocialPojo datosPostLogin=new LoginRedesSocialPojo(
                idGoogle,
                "",
                1,
                correo
        );
        Call<Respuesta<UsuarioJson>> respuestaCall= Cliente.getClient().loginGoogle(datosPostLogin);
        // Copied into a local that is effectively final so the anonymous callback below can
        // capture it.
        String finalCorreo = correo;
        respuestaCall.enqueue(new Callback<Respuesta<UsuarioJson>>() {
            @Override
            public void onResponse(Call<Respuesta<UsuarioJson>> call, Response<Respuesta<UsuarioJson>> response) {
                if(response.isSuccessful()){
                    try {
                        Respuesta<UsuarioJson> usuarioRespuesta=response.body();
                        switch (usuarioRespuesta.getCodigo()){
                            // Incomplete account: the logged-in flag stays false while the Google
                            // flag is set. The provider profile and Google id are saved, members
                            // are marked absent, and RegistroActivity replaces this task to finish
                            // the registration.
                            case "1":
                                sweetAlertDialog.dismiss();
                                //ACTUALIZAR OBJETO DE USUARIO
                                preferencias.setLogeado(false);
                                preferencias.setLoginGoogle(true);
                                preferencias.setLoginFacebook(false);
                                preferencias.setPacienteNombreCompleto(nombre);
                                preferencias.setPacienteCorreo(finalCorreo);
                                preferencias.setPacienteCelular(finalCelular);
                                preferencias.setPacienteFotoPerfilRedSocial(finalImagenRedSocial);
                                preferencias.setIdGoogle(idGoogle);
                                preferencias.setPacienteTieneMiembros(false);
                                Intent intent = new Intent(LoginActivity.this, RegistroActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                break;
                            // Complete account: the whole session is rebuilt from the server's
                            // data. If getId is not numeric, Integer.valueOf throws. That
                            // exception, like a null data object, is caught below and shown as a
                            // dialog, even though the preference writes made before it are already
                            // stored.
                            case "0":
                                sweetAlertDialog.dismiss();
                                //INICIALIZAR OBJETO DE USUARIO
                                preferencias.setNombreVersion(usuarioRespuesta.getData().getVersionApp().getNombreVersion());
                                preferencias.setLogeado(true);
                                preferencias.setLoginGoogle(true);
                                preferencias.setLoginFacebook(false);
                                preferencias.setPacienteId(Integer.valueOf(usuarioRespuesta.getData().getId()));
                                preferencias.setPacienteNombreCompleto(usuarioRespuesta.getData().getNombre());
                                preferencias.setPacienteCorreo(usuarioRespuesta.getData().getCorreo());
                                preferencias.setPacienteCelular(usuarioRespuesta.getData().getCelular());
                                preferencias.setPacienteNit(usuarioRespuesta.getData().getNit());
                                preferencias.setPacienteRazonSocial(usuarioRespuesta.getData().getRazonSocial());
                                preferencias.setPacienteCiudadId(usuarioRespuesta.getData().getIdCiudad());
                                preferencias.setPacienteNombreCiudad(usuarioRespuesta.getData().getNombreCiudad());
                                preferencias.setPacienteGenero(usuarioRespuesta.getData().getGenero());
                                preferencias.setPacienteFotoPerfil(usuarioRespuesta.getData().getImagen());
                                preferencias.setPacienteFotoPerfilRedSocial(usuarioRespuesta.getData().getImagenRedSocial());
                                preferencias.setPacienteFechaCumple(usuarioRespuesta.getData().getFechaCumple());
                                //*******************GUARDAR MIEMBROS*******************
                                if(usuarioRespuesta.getData().getMiembros().size()>0){
                                    registrarMiembrosEnDB(usuarioRespuesta.getData().getMiembros());
                                }else {
                                    new T_Miembro(LoginActivity.this).deleteAllMiembros();
                                    preferencias.setPacienteTieneMiembros(false);
                                }
                                Intent intent1=new Intent(LoginActivity.this,MenuPrincipalActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);
                                break;
                            case "2":
                                sweetAlertDialog.dismiss();
                                abrirDialogoError("Lo sentimos",usuarioRespuesta.getMensaje());
                                break;
                        }
                    }catch (Exception ex){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception",ex.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful",response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<UsuarioJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure",t.getMessage());
            }
        });
    }

    /**
     * Mirrors loginGoogle for a Facebook-backed Firebase user, with the same null replacements for
     * email, phone and photo. The Firebase UID goes in the Facebook slot of the request.
     */
    private void loginFacebook(final FirebaseUser user) {
        String nombre = user.getDisplayName();
        String correo;
        if (user.getEmail() == null) {
            correo = "";
        } else {
            correo = user.getEmail();
        }
        String celular;
        if (user.getPhoneNumber() == null) {
            celular = "0";
        } else {
            celular = user.getPhoneNumber();
        }
        // Asks for a taller picture by adding a query: a photo URL ending in "/picture" is stored
        // as "/picture?height=800". With no photo the value stays "".
        String imagenRedSocial = user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString() + "?height=800";
        String idFacebook=user.getUid();

        Log.v(TAG,"loginFacebook "+ idFacebook);
        Log.v(TAG, "loginFacebook " + nombre);
        Log.v(TAG, "loginFacebook " + correo);
        Log.v(TAG, "loginFacebook " + celular);
        Log.v(TAG, "loginFacebook " + imagenRedSocial);
        sweetAlertDialog.show();

        final String finalCelular = celular;
        final String finalImagenRedSocial = imagenRedSocial;
        LoginRedesSocialPojo datosPostLogin=new LoginRedesSocialPojo(
                "",
                idFacebook,
                1,
                correo
        );
        Call<Respuesta<UsuarioJson>> respuestaCall= Cliente.getClient().loginFacebook(datosPostLogin);
        String finalCorreo = correo;
        respuestaCall.enqueue(new Callback<Respuesta<UsuarioJson>>() {
            @Override
            public void onResponse(Call<Respuesta<UsuarioJson>> call, Response<Respuesta<UsuarioJson>> response) {
                if(response.isSuccessful()){
                    try {
                        Respuesta<UsuarioJson> usuarioRespuesta=response.body();
                        switch (usuarioRespuesta.getCodigo()){
                            // Same incomplete-account handling as the Google path, except the
                            // Facebook flag and Facebook id are the ones saved.
                            case "1":
                                sweetAlertDialog.dismiss();
                                //ACTUALIZAR OBJETO DE USUARIO
                                preferencias.setLogeado(false);
                                preferencias.setLoginGoogle(false);
                                preferencias.setLoginFacebook(true);
                                preferencias.setPacienteNombreCompleto(nombre);
                                preferencias.setPacienteCorreo(finalCorreo);
                                preferencias.setPacienteCelular(finalCelular);
                                preferencias.setPacienteFotoPerfilRedSocial(finalImagenRedSocial);
                                preferencias.setIdFacebook(idFacebook);
                                preferencias.setPacienteTieneMiembros(false);
                                Intent intent = new Intent(LoginActivity.this, RegistroActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                break;
                            // Complete-account branch, identical to the Google one apart from
                            // which social flag is set to true.
                            case "0":
                                sweetAlertDialog.dismiss();
                                //INICIALIZAR OBJETO DE USUARIO
                                preferencias.setNombreVersion(usuarioRespuesta.getData().getVersionApp().getNombreVersion());
                                preferencias.setLogeado(true);
                                preferencias.setLoginGoogle(false);
                                preferencias.setLoginFacebook(true);
                                preferencias.setPacienteId(Integer.valueOf(usuarioRespuesta.getData().getId()));
                                preferencias.setPacienteNombreCompleto(usuarioRespuesta.getData().getNombre());
                                preferencias.setPacienteCorreo(usuarioRespuesta.getData().getCorreo());
                                preferencias.setPacienteCelular(usuarioRespuesta.getData().getCelular());
                                preferencias.setPacienteNit(usuarioRespuesta.getData().getNit());
                                preferencias.setPacienteRazonSocial(usuarioRespuesta.getData().getRazonSocial());
                                preferencias.setPacienteCiudadId(usuarioRespuesta.getData().getIdCiudad());
                                preferencias.setPacienteNombreCiudad(usuarioRespuesta.getData().getNombreCiudad());
                                preferencias.setPacienteGenero(usuarioRespuesta.getData().getGenero());
                                preferencias.setPacienteFotoPerfil(usuarioRespuesta.getData().getImagen());
                                preferencias.setPacienteFotoPerfilRedSocial(usuarioRespuesta.getData().getImagenRedSocial());
                                preferencias.setPacienteFechaCumple(usuarioRespuesta.getData().getFechaCumple());
                                //*******************GUARDAR MIEMBROS*******************
                                if(usuarioRespuesta.getData().getMiembros().size()>0){
                                    registrarMiembrosEnDB(usuarioRespuesta.getData().getMiembros());
                                }else {
                                    new T_Miembro(LoginActivity.this).deleteAllMiembros();
                                    preferencias.setPacienteTieneMiembros(false);
                                }
                                Intent intent1=new Intent(LoginActivity.this,MenuPrincipalActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent1);
                                break;
                            case "2":
                                sweetAlertDialog.dismiss();
                                abrirDialogoError("Lo sentimos",usuarioRespuesta.getMensaje());
                                break;
                        }
                    }catch (Exception ex){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception",ex.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful",response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<UsuarioJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure",t.getMessage());
            }
        });
    }

    private void registrarMiembrosEnDB(List<UsuarioJson.Miembro>items) {
        new ConexionDB(LoginActivity.this);
        T_Miembro t_miembro=new T_Miembro(getApplicationContext());
        // An earlier account's members are deleted, so they are not offered to this one.
        t_miembro.deleteAllMiembros();
        // Inserts each member in list order. The id goes through string concatenation and
        // Integer.valueOf, so 42 becomes "42" and then 42 again; a non-numeric id throws and stops
        // the loop partway.
        for(int i=0;i<items.size();i++){
            UsuarioJson.Miembro itemMiembro=items.get(i);

            t_miembro.addMiembro(
                    Integer.valueOf(""+itemMiembro.getId()),
                    itemMiembro.getNombre(),
                    itemMiembro.getCelular(),
                    itemMiembro.getCorreo(),
                    itemMiembro.getIdCiudad(),
                    itemMiembro.getRazonSocial(),
                    itemMiembro.getNit(),
                    itemMiembro.getGenero(),
                    itemMiembro.getImagen(),
                    itemMiembro.getImagenRedSocial(),
                    itemMiembro.getNombreCiudad(),
                    itemMiembro.getParentesco(),
                    itemMiembro.getFechaCumple()
            );
        }
        // Set only after every insert has finished. An exception during the loop leaves this flag
        // unchanged and the table only partly filled.
        preferencias.setPacienteTieneMiembros(true);
    }
    //LOGIN CUENTA NORMAL
    public void LoginCuentaNormal() {
        sweetAlertDialog.show();
        // Sends the two field values exactly as typed, without trimming, so an email with a
        // trailing space goes to the server with that space.
        LoginPojo datosPostLogin=new LoginPojo(
                et_correo.getText().toString(),
                et_password.getText().toString(),
                1
        );
        Call<Respuesta<UsuarioJson>> respuestaCall= Cliente.getClient().login(datosPostLogin);
        respuestaCall.enqueue(new Callback<Respuesta<UsuarioJson>>() {
            @Override
            public void onResponse(Call<Respuesta<UsuarioJson>> call,
                                   Response<Respuesta<UsuarioJson>> response) {

                if(response.isSuccessful()){
                    try {
                        Respuesta<UsuarioJson> usuarioRespuesta=response.body();
                        // Unlike the social paths there is no incomplete-account case here: the
                        // reply is either a full login or an error message from the server.
                        if(usuarioRespuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            //INICIALIZAR OBJETO DE USUARIO
                            preferencias.setLogeado(true);
                            preferencias.setLoginGoogle(false);
                            preferencias.setLoginFacebook(false);
                            preferencias.setNombreVersion(usuarioRespuesta.getData().getVersionApp().getNombreVersion());
                            preferencias.setPacienteId(Integer.valueOf(usuarioRespuesta.getData().getId()));
                            preferencias.setPacienteNombreCompleto(usuarioRespuesta.getData().getNombre());
                            preferencias.setPacienteCorreo(usuarioRespuesta.getData().getCorreo());
                            preferencias.setPacienteCelular(usuarioRespuesta.getData().getCelular());
                            preferencias.setPacienteNit(usuarioRespuesta.getData().getNit());
                            preferencias.setPacienteRazonSocial(usuarioRespuesta.getData().getRazonSocial());
                            preferencias.setPacienteCiudadId(usuarioRespuesta.getData().getIdCiudad());
                            preferencias.setPacienteNombreCiudad(usuarioRespuesta.getData().getNombreCiudad());
                            preferencias.setPacienteGenero(usuarioRespuesta.getData().getGenero());
                            preferencias.setPacienteFotoPerfil(usuarioRespuesta.getData().getImagen());
                            preferencias.setPacienteFotoPerfilRedSocial(usuarioRespuesta.getData().getImagenRedSocial());
                            preferencias.setPacienteFechaCumple(usuarioRespuesta.getData().getFechaCumple());
                            // Only the email path keeps the typed password in the preferences; the
                            // Google and Facebook paths never write it.
                            preferencias.setPacientePassword(et_password.getText().toString());
                            //*******************GUARDAR MIEMBROS*******************
                            if(usuarioRespuesta.getData().getMiembros().size()>0){
                                registrarMiembrosEnDB(usuarioRespuesta.getData().getMiembros());
                            }else {
                                new T_Miembro(LoginActivity.this).deleteAllMiembros();
                                preferencias.setPacienteTieneMiembros(false);
                            }
                            Intent intent=new Intent(LoginActivity.this,MenuPrincipalActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else if(!usuarioRespuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos",usuarioRespuesta.getMensaje());
                        }
                    }catch (Exception ex){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception",ex.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful",response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<UsuarioJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure",t.getMessage());
            }
        });
    }

    /**
     * Runs the email login when any editor action comes from the password field. It returns false
     * so the framework still does its default handling, such as closing the keyboard.
     */
    class EditorActionListener  implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            int idview=v.getId();
            switch (idview){
                case R.id.et_password:
                    iniciarSesionCuentaNormal();
                    break;
            }
            return false;
        }
    }

    /**
     * Shows an error dialog. Pressing Aceptar signs out of Firebase and Google and wipes the saved
     * session, so a failed social login leaves no half-finished state behind; this also happens
     * after email-login errors. Closing the dialog by cancelling skips the sign-out.
     */
    public  void abrirDialogoError(String titulo,String mensaje){
        new DialogDefault.Builder(LoginActivity.this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        cerrarSesionRedesSociales();
                    }
                }).build();
    }

    /**
     * Signs out of Firebase first, then ends the Google client session so the next tap opens the
     * account picker again, then deletes the session preferences.
     */
    private void cerrarSesionRedesSociales() {
        mAuth.signOut();
        mGoogleSignInClient.signOut();
        //BORRADO DE PREFERENCIAS
        preferencias.borarDatosSesion();
    }

    /**
     * A non-cancellable notice with a no-connection icon; Aceptar only closes it, and the user has
     * to tap the login button again.
     */
    private void abrirDialogoInternet(String titulo, String mensaje) {
        new DialogDefault.Builder(LoginActivity.this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setIcon(R.drawable.ic_sin_conexion, Icon.Visible)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                }).build();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network (a null NetworkInfo) counts as offline. When offline it shows the connection dialog
     * itself, so callers only need to check the result.
     */
    private boolean hayInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean estado = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            estado = true;
        }
        if (!estado) {
            abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");
        }
        return estado;
    }
}
