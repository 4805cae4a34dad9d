/*
 * Runs the sign-up screen for a new account. It collects name, email, phone, city, gender, birth
 * date, password, billing data and an optional profile photo. It proves the phone number by a
 * Firebase SMS code and then creates the account on the backend. The flow goes: the code button
 * validates the form and calls verifyPhoneNumber. onCodeSent stores mVerificationId and
 * mResendToken and starts a 30-second countdown that later reveals the resend button. Submitting
 * the typed code builds a credential and signs in to Firebase, and only a successful sign-in calls
 * one of the three registration methods, chosen by the Google and Facebook login flags in
 * preferencias. On success the returned profile is written to preferencias and the main menu
 * replaces this screen.
 */
package com.renrarel.medicinets.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.drjacky.imagepicker.ImagePicker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.CiudadJson;
import com.renrarel.medicinets.json.RegistroPacienteJson;
import com.renrarel.medicinets.json.UsuarioJson;
import com.renrarel.medicinets.pojo.RegistroPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.AnalyticsFacebook;
import com.renrarel.medicinets.utilis.AnalyticsFirebase;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistroActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag used by the phone verification and social registration paths.
     */
    private static final String TAG = "tester";

    AnalyticsFacebook analyticsFacebook;
    AnalyticsFirebase firebase;
    private Preferencias preferencias;
    /**
     * One progress dialog shared by city loading, SMS sending, code checking and the three
     * registration calls. Each path shows it before its asynchronous step, and each success, error
     * and failure branch dismisses it before showing a result dialog or leaving the screen.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Application context set in onCreate. verificarPermiso uses it to check permissions.
     */
    private Context context;

    private LinearLayout ll_foto_perfil;
    private CircleImageView civ_foto;
    private ImageView iv_camara;
    private EditText et_nombre, et_correo, et_celular, et_password,
            et_ciudad, et_genero, et_fechanacimiento, et_razonsocial,
            et_nit, et_codigo;
    private Button btn_registrar, btn_solicitar_codigo, btn_reenviar_codigo;
    private TextInputLayout til_password, til_codigo;
    private LinearLayout ly_password;
    private TextView tv_codigo;
    private CountDownTimer countDownTimer;

    /**
     * Id of the chosen city, where 0 means nothing has been picked yet; datosEnBlancoRegistro
     * rejects 0. Only the city dialog sets it, by reading listadoCiudadesId at the tapped
     * position. Every registration request sends it as a string.
     */
    private int ciudadSeleccionado = 0;
    /**
     * listadoCiudades holds display names and listadoCiudadesId holds the ids at the same index.
     * iniciarSpinnerCiudades rebuilds both together, and that shared order lets a dialog position
     * map to the right id.
     */
    private List<String> listadoCiudades = new ArrayList<>();
    private List<Integer> listadoCiudadesId = new ArrayList<>();

    /**
     * Fixed gender choices, added in iniciar. The chosen text itself goes into et_genero and is
     * sent to the backend as is.
     */
    private List<String> listadoGenero = new ArrayList<>();
    private AlertDialog alertDialogGenero, alertDialogCiudad;

    /**
     * Set to today's date when the activity is created; they give the date the birth-date picker
     * opens on. onDateSet overwrites them, so a reopened picker shows the last choice. mes is
     * zero-based like Calendar.MONTH, so March is stored as 2.
     */
    final Calendar c = Calendar.getInstance();
    int mes = c.get(Calendar.MONTH);
    int dia = c.get(Calendar.DAY_OF_MONTH);
    int anio = c.get(Calendar.YEAR);

    private Toolbar toolbar;
    private TextView toolbar_title;

    /**
     * Profile photo returned by the image picker. It stays null when no photo is chosen, and then
     * registrarCuentaNormal sends no image part. filePath keeps the path the picker reports for
     * the same file.
     */
    private File file = null;
    private String filePath = "";


    /**
     * Inflates the menu_vacio resource; returning true lets the toolbar show it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }


    //**************************************TELEFONO VALIDACION**************************************************
    private String mVerificationId;
    /**
     * Phone verification state. mVerificationId and mResendToken stay null until onCodeSent stores
     * them, and code checking and resending read them from here. mCallbacks is built in iniciar
     * and passed to every verifyPhoneNumber call, so all SMS outcomes arrive in one place.
     */
    private FirebaseAuth mAuth;
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    //**************************************TELEFONO VALIDACION**************************************************


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);
        context = getApplicationContext();
        // iniciar must run before cargarDatosRedesSociales, because the latter reads preferencias
        // and writes into views that iniciar creates and binds.
        iniciar();
        cargarDatosRedesSociales();
        // Keeps the soft keyboard hidden when the screen opens, so focusing the first field does
        // not pop it up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Binds views, click listeners, the shared progress dialog, the toolbar and the Firebase phone
     * callbacks. At start the request-code button is visible, and the resend button and countdown
     * text are hidden; mostrarMensajeReenvioCodigo flips these later. et_genero, et_ciudad,
     * et_razonsocial and et_codigo share one EditorActionListener that moves the user through the
     * form from the keyboard action key.
     */
    private void iniciar() {
        preferencias = new Preferencias(this);
        firebase = new AnalyticsFirebase(this);
        analyticsFacebook = new AnalyticsFacebook(this);
        listadoGenero.add("Masculino");
        listadoGenero.add("Femenino");
        listadoGenero.add("Prefiero no decirlo");

        ll_foto_perfil = findViewById(R.id.ll_foto_perfil);
        civ_foto = findViewById(R.id.civ_foto);
        iv_camara = findViewById(R.id.iv_camara);
        iv_camara.setOnClickListener(this);

        et_nombre = findViewById(R.id.et_nombre);
        et_correo = findViewById(R.id.et_correo);
        et_celular = findViewById(R.id.et_celular);
        et_fechanacimiento = findViewById(R.id.et_fechanacimiento);
        et_fechanacimiento.setOnClickListener(this);
        et_genero = findViewById(R.id.et_genero);
        et_genero.setOnClickListener(this);
        et_genero.setOnEditorActionListener(new EditorActionListener());
        et_ciudad = findViewById(R.id.et_ciudad);
        et_ciudad.setOnClickListener(this);
        et_ciudad.setOnEditorActionListener(new EditorActionListener());
        et_password = findViewById(R.id.et_password);
        til_password = findViewById(R.id.til_password);

        //FACTURA
        et_nit = findViewById(R.id.et_nit);
        et_razonsocial = findViewById(R.id.et_razonsocial);
        et_razonsocial.setOnEditorActionListener(new EditorActionListener());

        //CODIGO VERIFICACION
        et_codigo = findViewById(R.id.et_codigo);
        til_codigo = findViewById(R.id.til_codigo);
        et_codigo.setOnEditorActionListener(new EditorActionListener());

        //BOTONES
        btn_registrar = findViewById(R.id.btn_registrar);
        btn_registrar.setOnClickListener(this);

        tv_codigo = findViewById(R.id.tv_codigo);
        tv_codigo.setVisibility(View.GONE);
        btn_solicitar_codigo = findViewById(R.id.btn_solicitar_codigo);
        btn_solicitar_codigo.setVisibility(View.VISIBLE);
        btn_solicitar_codigo.setOnClickListener(this);

        btn_reenviar_codigo = findViewById(R.id.btn_reenviar_codigo);
        btn_reenviar_codigo.setVisibility(View.GONE);
        btn_reenviar_codigo.setOnClickListener(this);


        ly_password = findViewById(R.id.ly_password);

        sweetAlertDialog = new SweetAlertDialog(this,
                SweetAlertDialog.PROGRESS_TYPE);
        // Tints the progress bar of the shared dialog with the app's primary colour.
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        // The toolbar arrow goes through onBackPressed, so it also clears the session and returns
        // to the login screen like the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("REGISTRO");

        mAuth = FirebaseAuth.getInstance();
        // Firebase reports SMS outcomes through these three callbacks. onCodeSent is the normal
        // path after a request or resend. onVerificationFailed covers invalid numbers, quota
        // limits and other errors. onVerificationCompleted fires when the code is read
        // automatically or the number is verified without an SMS.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d(TAG, "onVerificationCompleted");
                // A credential with no SMS code comes from verification that needed no SMS, so
                // sign-in and registration start at once. Otherwise the received code is only
                // typed into et_codigo for the user, who still has to press the register button or
                // the keyboard action.
                if (credential.getSmsCode() == null) {
                    verificarCredencialesSMS(credential);
                    return;
                }

                //COLOCANDO EL CODIGO RECIBIDO AUTOMATICAMENTE
                et_codigo.setText(credential.getSmsCode());
                // Moves the cursor to the end of the filled-in code.
                et_codigo.setSelection(et_codigo.getText().length());
                System.out.println("COMPLETADO onVerificationCompleted**************************************************");
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);
                // The progress dialog is closed first so it does not stay on top of the error
                // dialog. All three exception branches show the same dialog with Firebase's own
                // message.
                sweetAlertDialog.dismiss();
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    abrirDialogoError("Envio de SMS", e.getMessage());
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    abrirDialogoError("Envio de SMS", e.getMessage());
                } else {
                    abrirDialogoError("Envio de SMS", e.getMessage());
                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verificationId, token);
                Log.d(TAG, "onCodeSent:" + verificationId);
                Log.d(TAG, "token:" + token);

                // Save verification ID and resending token so we can use them later
                mVerificationId = verificationId;
                // The resend token is what reenviarCodigoVerificacion passes to force a new SMS to
                // the same number. After storing both values, the countdown starts and a
                // confirmation greets the user by the name currently typed in et_nombre.
                mResendToken = token;
                sweetAlertDialog.dismiss();
                mostrarMensajeReenvioCodigo();
                abrirDialogoCorrecto("Envio de SMS", "Hola " + et_nombre.getText().toString() + ", en unos minutos te llegará un mensaje de texto, ingresa el código para continuar");
                System.out.println("ENVIADO**************************************************");
            }
        };
    }

    /**
     * When the user arrived through Facebook or Google, the photo and password sections are
     * hidden. Name, email and phone are prefilled from preferencias, and email becomes read-only.
     * A stored phone of "0" means none, so the field is left empty and the 8-digit check makes the
     * user type one. Otherwise the fields are cleared and the photo and password sections are
     * shown.
     */
    private void cargarDatosRedesSociales() {
        if (siLogeadoPorRedesSociales()) {
            ll_foto_perfil.setVisibility(View.GONE);
            ly_password.setVisibility(View.GONE);
            et_nombre.setText(preferencias.getPacienteNombreCompleto());
            et_nombre.setSelection(et_nombre.getText().toString().length());

            et_correo.setText(preferencias.getPacienteCorreo());
            et_correo.setSelection(et_correo.getText().toString().length());
            et_correo.setFocusable(false);
            if (!preferencias.getPacienteCelular().equals("0")) {
                et_celular.setText(preferencias.getPacienteCelular());
            } else {
                et_celular.setText("");
            }
            et_celular.setSelection(et_celular.getText().toString().length());
        } else {
            ll_foto_perfil.setVisibility(View.VISIBLE);
            ly_password.setVisibility(View.VISIBLE);
            et_nombre.setText("");
            et_correo.setText("");
            et_correo.setFocusable(true);
            et_celular.setText("");
        }
    }

    /**
     * True when either social login flag is set. The same flags decide whether a password is
     * required and which registration endpoint verificarCredencialesSMS calls.
     */
    private boolean siLogeadoPorRedesSociales() {
        if (preferencias.getLoginFacebook() ||
                preferencias.getLoginGoogle()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches the city list from the backend. On success it caches the list in the static
     * PasoParametro.LISTADO_CIUDADES, so later taps can skip the network, and it fills the local
     * lists and opens the picker. The progress dialog is cancelable, so the user can close it
     * while waiting.
     */
    private void listarCiudades() {
        sweetAlertDialog.setTitle("Cargando ciudades");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        Call<Respuesta<List<CiudadJson>>> call = Cliente.getClient().obtenerCiudad();
        call.enqueue(new Callback<Respuesta<List<CiudadJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<CiudadJson>>> call, retrofit2.Response<Respuesta<List<CiudadJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<CiudadJson>> respuesta = response.body();
                        // A null body or null data throws inside this try, and the user sees the
                        // "Exception" dialog with the exception message instead of the app
                        // stopping.
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            PasoParametro.LISTADO_CIUDADES = respuesta.getData();
                            iniciarSpinnerCiudades(respuesta.getData());
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<CiudadJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Both lists are cleared first so loading the same data twice does not duplicate entries. Ids
     * are parsed to int. For example, a city with id "3" at position 0 gives listadoCiudades[0]
     * its name and listadoCiudadesId[0] = 3, and tapping row 0 later sets ciudadSeleccionado to 3.
     * The dialog opens once the lists are ready.
     */
    private void iniciarSpinnerCiudades(List<CiudadJson> data) {
        listadoCiudades.clear();
        listadoCiudadesId.clear();
        for (int i = 0; i < data.size(); i++) {
            listadoCiudades.add(data.get(i).getNombre());
            listadoCiudadesId.add(Integer.parseInt(data.get(i).getId()));
        }
        abrirDialogoCiudad();
    }

    /**
     * Opens a date picker starting at the stored anio, mes and dia.
     */
    private void fechaNacimiento() {
        final DatePickerDialog dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_InputMethod, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added for display, and day and month
                // are zero-padded. Picking 5 March 2001 gives month 2, mesNumero 3, and the text
                // "2001-03-05". That yyyy-MM-dd text is what the registration requests send as the
                // birth date.
                int mesNumero = month + 1;
                String dia;
                String mes;
                dia = (dayOfMonth < 10) ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                mes = (mesNumero < 10) ? "0" + mesNumero : String.valueOf(mesNumero);
                et_fechanacimiento.setText(year + "-" + mes + "-" + dia);
                et_fechanacimiento.setSelection(et_fechanacimiento.getText().length());
                // Remembers the zero-based month and the other values so the next opening of the
                // picker starts on this date.
                RegistroActivity.this.dia = dayOfMonth;
                RegistroActivity.this.mes = month;
                RegistroActivity.this.anio = year;
            }
        }, anio, mes, dia);

        // Future dates cannot be picked; the limit is the current moment when the dialog is built.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.getDatePicker().setBackgroundColor(getResources().getColor(R.color.colorPlomoBajo));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the gender choices in a list dialog that can't be cancelled by tapping outside, so
     * only a row or CANCELAR closes it. The dialog is kept in alertDialogGenero so the listeners
     * can dismiss it themselves.
     */
    private void abrirDialogoGenero() {
        alertDialogGenero = new AlertDialog.Builder(this)
                .setTitle("Seleccione su genero:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoGenero), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        et_genero.setText(listadoGenero.get(pos));
                        et_genero.setSelection(et_genero.getText().length());

                        alertDialogGenero.dismiss();
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialogGenero.dismiss();

                    }
                })
                .show();
    }

    /**
     * Shows the loaded city names. Tapping a row sets both the visible text and ciudadSeleccionado
     * from the parallel id list. CANCELAR leaves any earlier choice unchanged.
     */
    public void abrirDialogoCiudad() {
        alertDialogCiudad = new AlertDialog.Builder(this)
                .setTitle("Selecciona una ciudad:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoCiudades), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        et_ciudad.setText(listadoCiudades.get(pos));
                        et_ciudad.setSelection(et_ciudad.getText().length());

                        ciudadSeleccionado = listadoCiudadesId.get(pos);
                        alertDialogCiudad.dismiss();
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialogCiudad.dismiss();

                    }
                })
                .show();
    }

    /**
     * Shows an error dialog with the given title and message and an Aceptar button whose callback
     * does nothing more. Network failures, backend rejections and SMS errors all end here.
     */
    public void abrirDialogoError(String titulo, String mensaje) {
        DialogDefault dialogDefault = new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    /**
     * Same dialog as abrirDialogoError plus a check icon; onCodeSent uses it to confirm that the
     * SMS was sent.
     */
    public void abrirDialogoCorrecto(String titulo, String mensaje) {
        DialogDefault dialogDefault = new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    /**
     * Checks the form before an SMS is requested or resent; true means something is missing or
     * wrong. Old errors are cleared first. Checks run in order and stop at the first failure,
     * which marks that field and shows a toast. The phone must be exactly 8 characters after
     * trimming, and a city id must have been picked. A password of at least 5 characters is
     * required only for non-social users. Email, NIT and razón social are not checked.
     */
    private boolean datosEnBlancoRegistro() {
        et_nombre.setError(null);
        et_correo.setError(null);
        et_celular.setError(null);
        et_ciudad.setError(null);
        et_genero.setError(null);
        et_fechanacimiento.setError(null);
        til_password.setError(null);

        if (et_nombre.getText().toString().isEmpty()) {
            et_nombre.setError("Por favor ingrese su nombre");
            mostrarToastDatosFaltantes("Por favor, ingrese su nombre");
            return true;
        } else if (et_celular.getText().toString().isEmpty()) {
            et_celular.setError("Por favor, ingrese su celular");
            mostrarToastDatosFaltantes("Por favor, ingrese su celular");
            return true;
        } else if (et_celular.getText().toString().trim().length() < 8 || et_celular.getText().toString().trim().length() > 8) {
            et_celular.setError("El número de celular debe tener 8 dígitos");
            mostrarToastDatosFaltantes("El número de celular debe tener 8 dígitos");
            return true;
        } else if (et_ciudad.getText().toString().isEmpty() || ciudadSeleccionado == 0) {
            et_ciudad.setError("Por favor, ingrese su ciudad");
            mostrarToastDatosFaltantes("Por favor, ingrese su ciudad");
            return true;
        } else if (et_genero.getText().toString().isEmpty()) {
            et_genero.setError("Por favor, ingrese su género");
            mostrarToastDatosFaltantes("Por favor, ingrese su género");
            return true;
        } else if (et_fechanacimiento.getText().toString().isEmpty()) {
            et_fechanacimiento.setError("Por favor, ingrese su fecha de nacimiento");
            mostrarToastDatosFaltantes("Por favor, ingrese su fecha de nacimiento");
            return true;
        } else if (et_password.getText().toString().isEmpty() && !siLogeadoPorRedesSociales()) {
            til_password.setError("Por favor, ingrese su contraseña");
            mostrarToastDatosFaltantes("Por favor, ingrese su contraseña");
            return true;
        } else if (et_password.getText().toString().length() < 5 && !siLogeadoPorRedesSociales()) {
            til_password.setError("La contraseña debe tener al menos 5 caracteres");
            mostrarToastDatosFaltantes("La contraseña debe tener al menos 5 caracteres");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same checks as datosEnBlancoRegistro, run before the typed code is submitted, plus a check
     * of the code itself. Here the city rule only looks at the text in et_ciudad, not at
     * ciudadSeleccionado.
     */
    private boolean datosEnBlancoRegistroConCodigo() {
        et_nombre.setError(null);
        et_correo.setError(null);
        et_celular.setError(null);
        et_ciudad.setError(null);
        et_genero.setError(null);
        et_fechanacimiento.setError(null);
        til_password.setError(null);
        til_codigo.setError(null);
        if (et_nombre.getText().toString().isEmpty()) {
            et_nombre.setError("Por favor, ingrese su nombre");
            mostrarToastDatosFaltantes("Por favor, ingrese su nombre");
            return true;
        } else if (et_celular.getText().toString().isEmpty()) {
            et_celular.setError("Por favor, ingrese su celular");
            mostrarToastDatosFaltantes("Por favor, ingrese su celular");
            return true;
        } else if (et_celular.getText().toString().trim().length() < 8 || et_celular.getText().toString().trim().length() > 8) {
            et_celular.setError("El número de celular debe tener 8 dígitos");
            mostrarToastDatosFaltantes("El número de celular debe tener 8 dígitos");
            return true;
        } else if (et_ciudad.getText().toString().isEmpty()) {
            et_ciudad.setError("Por favor, ingrese su ciudad");
            mostrarToastDatosFaltantes("Por favor, ingrese su ciudad");
            return true;
        } else if (et_genero.getText().toString().isEmpty()) {
            et_genero.setError("Por favor, ingrese su género");
            mostrarToastDatosFaltantes("Por favor, ingrese su género");
            return true;
        } else if (et_fechanacimiento.getText().toString().isEmpty()) {
            et_fechanacimiento.setError("Por favor, ingrese su fecha de nacimiento");
            mostrarToastDatosFaltantes("Por favor, ingrese su fecha de nacimiento");
            return true;
        } else if (et_password.getText().toString().isEmpty() && !siLogeadoPorRedesSociales()) {
            til_password.setError("Por favor, ingrese su contraseña");
            mostrarToastDatosFaltantes("Por favor, ingrese su contraseña");
            return true;
        } else if (et_password.getText().toString().length() < 5 && !siLogeadoPorRedesSociales()) {
            til_password.setError("La contraseña debe tener al menos 5 caracteres");
            mostrarToastDatosFaltantes("La contraseña debe tener al menos 5 caracteres");
            return true;
        } else if (et_codigo.getText().toString().length() > 6 ||
                et_codigo.getText().toString().trim().isEmpty() ||
                et_codigo.getText().toString().trim().length() < 6) {
            til_codigo.setError("El código debe tener 6 dígitos");
            mostrarToastDatosFaltantes("El código debe tener 6 dígitos");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Short toast used by both validators to repeat the field error.
     */
    private void mostrarToastDatosFaltantes(String mensaje) {
        int duracion = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(this, mensaje, duracion);
        toast.show();
    }

    /**
     * Routes taps on the date, city and gender fields, the camera icon and the three buttons. The
     * two code buttons and the register button each validate first and then need a connection
     * before any Firebase call is made.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_fechanacimiento:
                fechaNacimiento();
                break;
            case R.id.et_ciudad:
                // City data is looked up in three tiers. The lists already built on this screen
                // are used first, then the static cache filled by an earlier load, and only then a
                // network request.
                if (listadoCiudades != null) {
                    if (listadoCiudades.size() > 0) {
                        abrirDialogoCiudad();
                    } else if (PasoParametro.LISTADO_CIUDADES.size() > 0) {
                        iniciarSpinnerCiudades(PasoParametro.LISTADO_CIUDADES);
                    } else {
                        listarCiudades();
                    }
                } else {
                    if (PasoParametro.LISTADO_CIUDADES.size() > 0) {
                        iniciarSpinnerCiudades(PasoParametro.LISTADO_CIUDADES);
                    } else {
                        listarCiudades();
                    }
                }
                break;
            case R.id.et_genero:
                abrirDialogoGenero();
                break;
            case R.id.iv_camara:
                // The camera and read-storage permissions must both be granted. The picker crops
                // to a square and an oval, compresses with a 1024 limit and caps the result at
                // 1080×1080; its result arrives in onActivityResult. Without both permissions the
                // explanation dialog is shown instead.
                if (verificarPermiso()) {
                    ImagePicker.Companion.with(this)
                            .cropSquare()
                            .cropOval()
                            .compress(1024)
                            .maxResultSize(1080, 1080)
                            .start();
                } else {
                    mostrarDialogoPermiso();
                }
                break;
            case R.id.btn_registrar:
                // The register button only builds a credential from the stored verification id and
                // the typed code. The backend registration runs later, from
                // verificarCredencialesSMS, and only if Firebase accepts that credential.
                if (!datosEnBlancoRegistroConCodigo()) {
                    if (hayInternet()) {
                        verificarNumeroConCodigo(mVerificationId, et_codigo.getText().toString());
                    }
                }
                break;
            case R.id.btn_solicitar_codigo:
                if (!datosEnBlancoRegistro()) {
                    if (hayInternet()) {
                        // The 8 validated digits get the "+591" prefix, so "12345678" is sent as
                        // "+59112345678". Resend uses the same number together with the token
                        // saved by onCodeSent.
                        enviarCodigoVerificacion("+591" + et_celular.getText().toString());
                    }
                }
                break;
            case R.id.btn_reenviar_codigo:
                if (!datosEnBlancoRegistro()) {
                    if (hayInternet()) {
                        reenviarCodigoVerificacion("+591" + et_celular.getText().toString(), mResendToken);
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when both the camera and the read-external-storage permissions are
     * granted.
     */
    private boolean verificarPermiso() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.v("verificarPermisoCamara", "Se tiene permiso wiii!");
            return true;
        } else {
            Log.v("verificarPermisoCamara", "No se tiene permiso :( ");
            return false;
        }
    }

    /**
     * Explains why the permissions are needed, and it can't be dismissed by tapping outside.
     * Aceptar requests camera and storage together with request code 225, which
     * onRequestPermissionsResult matches; Cancelar just closes.
     */
    private void mostrarDialogoPermiso() {
        DialogDefault dialogDefault = new DialogDefault.Builder(this)
                .setTitle("Para mejorar tu experiencia")
                .setMessage("Por favor, acepte los permisos de acceso a Cámara y Almacenamiento para cargar una imágen de perfil, de lo contrario tendrá que configurarlos manualmente")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .OnPositiveClicked(new DialogDefaultInterface() {

                    @Override
                    public void OnClick() {
                        ActivityCompat.requestPermissions(RegistroActivity.this,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, 225);
                    }
                })
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results come in the order requested: index 0 is camera and index 1 is storage. If any of
        // them was not granted, reSolicitarPermisos decides what to show next.
        if (requestCode == 225) {
            if (!(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                reSolicitarPermisos();
            }
        }
    }

    /**
     * If the system still allows explaining both permissions, the explanation dialog is shown
     * again. Otherwise the user is offered a jump to the app settings.
     */
    private void reSolicitarPermisos() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mostrarDialogoPermiso();
        } else {
            abrirAlertDialogPermisoRechazado();
        }
    }

    /**
     * Offers to open this app's details page in system settings, built from a "package" URI with
     * the package name. The flags start settings in its own task and keep it out of history and
     * the recent apps list. CANCELAR only closes the dialog.
     */
    public void abrirAlertDialogPermisoRechazado() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Anteriormente se denegó uno de los permisos necesarios\n" +
                "¿Desea ser redirigido a Ajustes de Aplicación para conceder el permiso? ")
                .setCancelable(false)
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();

                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        Uri uri = Uri.fromParts("package", RegistroActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("AJUSTES DE PERMISOS");
        alertDialog.show();
    }

    /**
     * Handles every request code, since the image picker is the only screen started for a result
     * here. On RESULT_OK the chosen image is shown in the avatar and kept as a file for upload. On
     * a picker error its message is toasted, and any other result counts as cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            civ_foto.setImageURI(fileUri);
            file = ImagePicker.Companion.getFile(data);
            filePath = ImagePicker.Companion.getFilePath(data);
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Tarea Cancelada", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates an account for a user who did not come from Facebook or Google. Each form field
     * becomes a multipart text part, and the city goes as its id. The photo is attached under
     * "imagen" only when one was picked. The "social" part is always the text "1".
     */
    public void registrarCuentaNormal() {
        sweetAlertDialog.show();

        RequestBody nombre = RequestBody.create(MultipartBody.FORM, et_nombre.getText().toString());
        RequestBody celular = RequestBody.create(MultipartBody.FORM, et_celular.getText().toString());
        RequestBody correo = RequestBody.create(MultipartBody.FORM, et_correo.getText().toString());
        RequestBody razon_social = RequestBody.create(MultipartBody.FORM, et_razonsocial.getText().toString());
        RequestBody nit = RequestBody.create(MultipartBody.FORM, et_nit.getText().toString());
        RequestBody id_ciudad = RequestBody.create(MultipartBody.FORM, String.valueOf(ciudadSeleccionado));
        RequestBody fecha_cumple = RequestBody.create(MultipartBody.FORM, et_fechanacimiento.getText().toString());
        RequestBody genero = RequestBody.create(MultipartBody.FORM, et_genero.getText().toString());
        MultipartBody.Part imagen = null;
        if (file != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            imagen = MultipartBody.Part.createFormData("imagen", file.getName(), requestFile);
        }
        RequestBody password = RequestBody.create(MultipartBody.FORM, et_password.getText().toString());
        RequestBody social = RequestBody.create(MultipartBody.FORM, "1");

        // The part order here must match the parameter order of Cliente's registrar call.
        Call<Respuesta<RegistroPacienteJson>> call = Cliente.getClient()
                .registrar(nombre, celular, correo, razon_social, nit, id_ciudad, fecha_cumple, genero, imagen, password, social);
        call.enqueue(new Callback<Respuesta<RegistroPacienteJson>>() {
            @Override
            public void onResponse(Call<Respuesta<RegistroPacienteJson>> call, Response<Respuesta<RegistroPacienteJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<RegistroPacienteJson> respuesta = response.body();
                        // A null body or null data throws inside this try and ends in the
                        // "Exception" dialog.
                        if (respuesta.respuestaExitosa()) {
                            //LOGEVENTO
                            firebase.EventRegister("Normal");
                            analyticsFacebook.EventRegister("Normal");
                            sweetAlertDialog.dismiss();
                            // Without version info in the response, an empty version name is
                            // stored.
                            if (respuesta.getData().getVersionApp() != null) {
                                preferencias.setNombreVersion(respuesta.getData().getVersionApp().getNombreVersion());
                            } else {
                                preferencias.setNombreVersion("");
                            }
                            // Marks the session as logged in with both social flags cleared. It
                            // then saves the profile returned by the server, the password typed on
                            // this screen and the username.
                            preferencias.setLogeado(true);
                            preferencias.setLoginGoogle(false);
                            preferencias.setLoginFacebook(false);
                            // The id arrives as a string and is converted to an Integer before
                            // storing; a non-numeric id throws and is caught below.
                            preferencias.setPacienteId(Integer.valueOf(respuesta.getData().getId()));
                            preferencias.setPacienteNombreCompleto(respuesta.getData().getNombre());
                            preferencias.setPacienteCorreo(respuesta.getData().getCorreo());
                            preferencias.setPacienteCelular(respuesta.getData().getCelular());
                            preferencias.setPacienteNit(respuesta.getData().getNit());
                            preferencias.setPacienteRazonSocial(respuesta.getData().getRazonSocial());
                            preferencias.setPacienteCiudadId(respuesta.getData().getIdCiudad());
                            preferencias.setPacienteNombreCiudad(respuesta.getData().getNombreCiudad());
                            preferencias.setPacienteGenero(respuesta.getData().getGenero());
                            //GUARDAR IMAGEN PERFIL
                            preferencias.setPacienteFotoPerfil(respuesta.getData().getImagen());
                            preferencias.setPacienteFotoPerfilRedSocial(respuesta.getData().getImagenRedSocial());
                            preferencias.setPacienteFechaCumple(respuesta.getData().getFechaCumple());
                            preferencias.setPacientePassword(et_password.getText().toString());
                            preferencias.setPacienteUsername(respuesta.getData().getNombreUsuario());

                            Intent intent = new Intent(RegistroActivity.this, MenuPrincipalActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so back from the
                            // main menu does not return to registration or login.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<RegistroPacienteJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Registers a user who logged in with Facebook. It sends a JSON RegistroPojo with the form
     * values, the stored social profile image, the stored Facebook id, an empty Google id and a
     * final value of 1. On success it sets the Facebook flag and clears the Google flag. Unlike
     * registrarCuentaNormal it does not store email, phone or username in preferencias. Failures
     * are handled the same way as in the other registration paths.
     */
    public void registrarCuentaFacebook() {
        Log.v(TAG, "REGISTRO FACEBOOK************************************************");
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        RegistroPojo registroPojo = new RegistroPojo(et_nombre.getText().toString(),
                et_celular.getText().toString(),
                et_correo.getText().toString(),
                et_razonsocial.getText().toString(),
                et_nit.getText().toString(),
                String.valueOf(ciudadSeleccionado),
                et_fechanacimiento.getText().toString(),
                et_genero.getText().toString(),
                //ULTIMA IMAGEN QUE HABIA COLOCADO EL USUARIO
                preferencias.getPacienteFotoPerfilRedSocial(),
                //ID DE FACEBOOK
                preferencias.getIdFacebook(),
                //VACIO
                "",
                1);

        Call<Respuesta<UsuarioJson>> call = Cliente.getClient().registrarUsuarioFacebook(registroPojo);
        call.enqueue(new Callback<Respuesta<UsuarioJson>>() {
            @Override
            public void onResponse(Call<Respuesta<UsuarioJson>> call, Response<Respuesta<UsuarioJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<UsuarioJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            //LOGEVENTO
                            firebase.EventRegister("Facebook");
                            analyticsFacebook.EventRegister("Facebook");
                            sweetAlertDialog.dismiss();
                            if (respuesta.getData().getVersionApp() != null) {
                                preferencias.setNombreVersion(respuesta.getData().getVersionApp().getNombreVersion());
                            } else {
                                preferencias.setNombreVersion("");
                            }
                            preferencias.setLogeado(true);
                            preferencias.setLoginGoogle(false);
                            preferencias.setLoginFacebook(true);
                            preferencias.setPacienteId(Integer.valueOf(respuesta.getData().getId()));
                            preferencias.setPacienteNombreCompleto(respuesta.getData().getNombre());
                            preferencias.setPacienteNit(respuesta.getData().getNit());
                            preferencias.setPacienteRazonSocial(respuesta.getData().getRazonSocial());
                            preferencias.setPacienteCiudadId(respuesta.getData().getIdCiudad());
                            preferencias.setPacienteNombreCiudad(respuesta.getData().getNombreCiudad());
                            preferencias.setPacienteGenero(respuesta.getData().getGenero());
                            //GUARDAR IMAGEN PERFIL
                            preferencias.setPacienteFotoPerfil(respuesta.getData().getImagen());
                            preferencias.setPacienteFotoPerfilRedSocial(respuesta.getData().getImagenRedSocial());
                            preferencias.setPacienteFechaCumple(respuesta.getData().getFechaCumple());
                            preferencias.setPacientePassword(et_password.getText().toString());
                            Intent intent = new Intent(RegistroActivity.this, MenuPrincipalActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<UsuarioJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Google counterpart of registrarCuentaFacebook. It sends an empty Facebook id and the stored
     * Google id, calls the Google endpoint and, on success, sets the Google flag and clears the
     * Facebook flag. Like the Facebook path, it saves no email, phone or username.
     */
    public void registrarCuentaGoogle() {
        Log.v(TAG, "REGISTRO GOOGLE************************************************");
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        RegistroPojo registroPojo = new RegistroPojo(et_nombre.getText().toString(),
                et_celular.getText().toString(),
                et_correo.getText().toString(),
                et_razonsocial.getText().toString(),
                et_nit.getText().toString(),
                String.valueOf(ciudadSeleccionado),
                et_fechanacimiento.getText().toString(),
                et_genero.getText().toString(),
                //ULTIMA IMAGEN QUE HABIA COLOCADO EL USUARIO
                preferencias.getPacienteFotoPerfilRedSocial(),
                //ID DE FACEBOOK VACIO
                "",
                //ID DE GOOGLE
                preferencias.getIdGoogle(),
                1);

        Call<Respuesta<UsuarioJson>> call = Cliente.getClient().registrarUsuarioGoogle(registroPojo);
        call.enqueue(new Callback<Respuesta<UsuarioJson>>() {
            @Override
            public void onResponse(Call<Respuesta<UsuarioJson>> call, Response<Respuesta<UsuarioJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<UsuarioJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            //LOGEVENTO
                            firebase.EventRegister("Google");
                            analyticsFacebook.EventRegister("Google");
                            sweetAlertDialog.dismiss();
                            if (respuesta.getData().getVersionApp() != null) {
                                preferencias.setNombreVersion(respuesta.getData().getVersionApp().getNombreVersion());
                            } else {
                                preferencias.setNombreVersion("");
                            }
                            // Which flag is set here decides, at the next launch, whether
                            // siLogeadoPorRedesSociales treats the user as social.
                            preferencias.setLogeado(true);
                            preferencias.setLoginGoogle(true);
                            preferencias.setLoginFacebook(false);
                            preferencias.setPacienteId(Integer.valueOf(respuesta.getData().getId()));
                            preferencias.setPacienteNombreCompleto(respuesta.getData().getNombre());
                            preferencias.setPacienteNit(respuesta.getData().getNit());
                            preferencias.setPacienteRazonSocial(respuesta.getData().getRazonSocial());
                            preferencias.setPacienteCiudadId(respuesta.getData().getIdCiudad());
                            preferencias.setPacienteNombreCiudad(respuesta.getData().getNombreCiudad());
                            preferencias.setPacienteGenero(respuesta.getData().getGenero());
                            //GUARDAR IMAGEN PERFIL
                            preferencias.setPacienteFotoPerfil(respuesta.getData().getImagen());
                            preferencias.setPacienteFotoPerfilRedSocial(respuesta.getData().getImagenRedSocial());
                            preferencias.setPacienteFechaCumple(respuesta.getData().getFechaCumple());
                            preferencias.setPacientePassword(et_password.getText().toString());

                            Intent intent = new Intent(RegistroActivity.this, MenuPrincipalActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<UsuarioJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }


    //************************************TELEFONO VALIDACION***************************************************

    private void enviarCodigoVerificacion(String phoneNumber) {
        // Asks Firebase to send a code to the full international number. The 25-second value is
        // Firebase's wait for reading the SMS automatically, and passing the activity ties the
        // callbacks to its lifecycle. Results arrive in mCallbacks, where onCodeSent and
        // onVerificationFailed close the progress dialog.
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                25,
                TimeUnit.SECONDS,
                this,
                mCallbacks);
    }

    /**
     * Same request as enviarCodigoVerificacion plus the resend token, which makes Firebase send a
     * new SMS. The parameter has the same name as the field, and callers pass the field value
     * saved by onCodeSent.
     */
    private void reenviarCodigoVerificacion(String phoneNumber, PhoneAuthProvider.ForceResendingToken mResendToken) {
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                25,
                TimeUnit.SECONDS,
                this,
                mCallbacks,
                mResendToken);
    }

    /**
     * Builds a phone credential from the verification id and the typed code. A non-null credential
     * moves on to Firebase sign-in, and a null one ends in the wrong-code dialog.
     */
    private void verificarNumeroConCodigo(String mVerificationId, String code) {
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        //crearCredenciales de codigo obtenido y creado
        Log.v(TAG, "verificarNumeroConCodigo");
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
            if (credential != null) {
                verificarCredencialesSMS(credential);
            } else {
                sweetAlertDialog.dismiss();
                abrirDialogoError("CÓDIGO", "El código ingresado es erróneo");
            }
        } catch (Exception e) {
            sweetAlertDialog.dismiss();
            abrirDialogoError("CÓDIGO", "El código ingresado no proviene de la plataforma.\nPor favor, presione el botón de Solitar Código");
        }
    }

    /**
     * Signs in to Firebase with the phone credential, listening on this activity. Only a
     * successful sign-in proves the code, and then the registration endpoint is chosen by the
     * stored login flags. The Google flag is checked before the Facebook flag, and with neither
     * set the normal multipart registration runs. A rejected code closes the dialog and marks the
     * code field.
     */
    private void verificarCredencialesSMS(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Phone verified: register with the login type in use
                            sweetAlertDialog.dismiss();
                            if (preferencias.getLoginGoogle()) {
                                registrarCuentaGoogle();
                            } else if (preferencias.getLoginFacebook()) {
                                registrarCuentaFacebook();
                            } else {
                                registrarCuentaNormal();
                            }
                        } else {
                            sweetAlertDialog.dismiss();
                            til_codigo.setError(null);
                            til_codigo.setError("El código no es válido");
                        }
                    }
                });
    }

    /**
     * Hides both code buttons and shows a 30-second countdown, updated once per second. The
     * seconds are whole numbers from integer division, so 14500 ms remaining shows 14. When the
     * countdown ends, only the resend button is visible. Each call creates a new timer and stores
     * it in countDownTimer.
     */
    private void mostrarMensajeReenvioCodigo() {
        tv_codigo.setText("");
        btn_solicitar_codigo.setVisibility(View.GONE);
        btn_reenviar_codigo.setVisibility(View.GONE);
        tv_codigo.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_codigo.setText("Si no recibió ningún sms, en " + (millisUntilFinished / 1000) + " segundos podrá reenviar un SMS con su código.");
            }

            public void onFinish() {
                btn_reenviar_codigo.setVisibility(View.VISIBLE);
                tv_codigo.setVisibility(View.GONE);
                btn_solicitar_codigo.setVisibility(View.GONE);
            }
        }.start();
    }
    //************************************TELEFONO VALIDACION***************************************************

    private void abrirDialogoInternet(String titulo, String mensaje) {
        // Shows the no-connection dialog with its icon. It can't be dismissed by tapping outside,
        // so the user has to press Aceptar.
        DialogDefault dialogDefault = new DialogDefault.Builder(this)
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
                })
                .build();
    }

    /**
     * Checks the active network and shows the no-connection dialog when there is none. Callers
     * skip their Firebase or backend step when this returns false.
     */
    private boolean hayInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected) {
            abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");
        }
        return isConnected;
    }

    /**
     * Handles the keyboard action key to move through the form. On the code field it submits, like
     * the register button. On gender it opens the birth-date picker, on razón social it opens the
     * city list, and on city it opens the gender dialog. It always returns false, so the system's
     * default action handling still runs.
     */
    class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            switch (textView.getId()) {
                case R.id.et_codigo:
                    if (!datosEnBlancoRegistroConCodigo()) {
                        if (hayInternet()) {
                            verificarNumeroConCodigo(mVerificationId, et_codigo.getText().toString());
                        }
                    }
                    break;

                case R.id.et_genero:
                    fechaNacimiento();
                    et_fechanacimiento.setSelection(et_fechanacimiento.getText().length());
                    break;

                case R.id.et_razonsocial:
                    // Unlike the city tap in onClick, this path skips the local lists and uses the
                    // static cache or the network.
                    if (PasoParametro.LISTADO_CIUDADES.size() > 0) {
                        iniciarSpinnerCiudades(PasoParametro.LISTADO_CIUDADES);
                    } else {
                        listarCiudades();
                    }
                    et_ciudad.setSelection(et_ciudad.getText().length());
                    break;

                case R.id.et_ciudad:
                    abrirDialogoGenero();
                    et_genero.setSelection(et_genero.getText().length());

            }
            return false;
        }
    }

    /**
     * Leaving registration clears session data through preferencias and opens LoginActivity as a
     * new task with the old stack cleared. finish() then closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        preferencias.borarDatosSesion();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish callback touches this activity's views after it
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
