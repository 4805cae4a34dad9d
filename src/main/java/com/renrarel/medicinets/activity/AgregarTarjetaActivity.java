/*
 * Android screen where a patient enters a card (holder name, email, number, expiry, CVV) and
 * registers it with the backend. onCreate reads merchant, org, fingerprint-server and identifier
 * values from the intent extras, creates a random session id, and starts ThreatMetrix device
 * profiling on a fresh launch. Pressing save checks that the fields are filled, then after a short
 * delay validates the number and date. It then fetches a signature from the backend, has the
 * CyberSource in-app SDK encrypt the card and billing data, and sends the encrypted payload with
 * the stored patient id and phone to the registration endpoint. One progress dialog stays visible
 * across these asynchronous steps and is dismissed before the result or error dialog appears.
 */
package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cybersource.inappsdk.common.error.SDKError;
import com.cybersource.inappsdk.common.exceptions.SDKInvalidCardException;
import com.cybersource.inappsdk.connectors.inapp.InAppSDKApiClient;
import com.cybersource.inappsdk.connectors.inapp.connection.InAppConnectionData;
import com.cybersource.inappsdk.datamodel.response.SDKGatewayResponse;
import com.cybersource.inappsdk.datamodel.transaction.SDKTransactionObject;
import com.cybersource.inappsdk.datamodel.transaction.SDKTransactionType;
import com.cybersource.inappsdk.datamodel.transaction.callbacks.SDKApiConnectionCallback;
import com.cybersource.inappsdk.datamodel.transaction.fields.SDKBillTo;
import com.cybersource.inappsdk.datamodel.transaction.fields.SDKCardData;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.pojo.GenerarBluePrintPojo;
import com.renrarel.medicinets.pojo.RegistrarTarjetaPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Preferencias;
import com.renrarel.medicinets.utilis.ValidacionesTarjetaDeCredito;
import com.threatmetrix.TrustDefender.TMXConfig;
import com.threatmetrix.TrustDefender.TMXEndNotifier;
import com.threatmetrix.TrustDefender.TMXProfiling;
import com.threatmetrix.TrustDefender.TMXProfilingConnections.TMXProfilingConnections;
import com.threatmetrix.TrustDefender.TMXProfilingHandle;
import com.threatmetrix.TrustDefender.TMXProfilingOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the CyberSource SDK callback, so the encryption started in GenerarBluePrint returns
 * here through onApiConnectionFinished or onErrorReceived.
 */
public class AgregarTarjetaActivity extends AppCompatActivity implements View.OnClickListener, SDKApiConnectionCallback {
    private TextView toolbar_title;
    private Preferencias preferencias;
    private Button btn_guardar;
    private TextView tv_titulo, tv_nombres, tv_apellidos, tv_correo, tv_numero_tarjeta, tv_expiracion, tv_cvv;
    private EditText et_nombres, et_apellidos, et_correo, et_numero_tarjeta, et_expiracion, et_cvv;
    private SweetAlertDialog sweetAlertDialog;

    /**
     * Set in the expiry watcher's onTextChanged and read in its afterTextChanged, so the slash is
     * inserted when typing and not when deleting.
     */
    private boolean isDelete = false;
    /**
     * Same role as isDelete, but for the card number field's space separators.
     */
    private boolean isDeleteNumber = false;
    /**
     * These defaults are replaced in iniciar with the values saved in Preferencias.
     */
    private int pacienteId = 0;
    private String numeroCelular = "0";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    /**
     * Filled from the intent extras in onCreate, with "" for a missing key; they stay null if the
     * activity was started without extras.
     */
    private String MerchanId;
    private String OrgId;
    private String FpServer;
    private String Identificador;
    /**
     * A random UUID created in onCreate and joined with MerchanId to form the ThreatMetrix session
     * id.
     */
    private String SesionId;

    /**
     * Set by validarTarjeta from the expiry field and read later by getCard, so getCard must only
     * run after validation has filled them.
     */
    private String ExpireMonthOnline;
    private String ExpireYearOnline;

    /**
     * Holds the signature returned by the backend in GenerarBluePrint and passed to the SDK's
     * encryption call.
     */
    private String Signature = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_tarjeta);

        Signature = "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            MerchanId = bundle.getString("MerchanId", "");
            OrgId = bundle.getString("OrgId", "");
            FpServer = bundle.getString("FpServer", "");
            Identificador = bundle.getString("Identificador", "");
            // A new UUID is generated on every onCreate, including recreation after a
            // configuration change, although profiling below runs only on a fresh launch.
            SesionId = UUID.randomUUID().toString();
        }

        System.out.println("SesionId " + SesionId);

        //**** Si el estado guardado de instancia es nulo, inicia la sesión de TMX.
        if (savedInstanceState == null) {
            // Profiling connections time out after 10 seconds and are retried up to 3 times; the
            // whole profile is allowed 20 seconds.
            TMXProfilingConnections connections =
                    new TMXProfilingConnections()
                            .setConnectionTimeout(10, TimeUnit.SECONDS)
                            .setRetryTimes(3);
            //**** Configuración de TMX Profiler.
            TMXConfig config = new TMXConfig();
            // OrgId and FpServer come from the extras read just above, so the bundle must be
            // parsed before this configuration is built.
            config.setOrgId(OrgId)
                    .setContext(this)
                    .setFPServer(FpServer)
                    .setProfilingConnections(connections)
                    .setProfileTimeout(20, TimeUnit.SECONDS)
                    .setRegisterForLocationServices(true);

            // The singleton must be initialised before doProfile calls profile on it.
            TMXProfiling.getInstance().init(config);

            //**** Perfil asincrónico de la sesión.
            doProfile();
        }

        iniciar();
    }

    private void iniciar() {
        Toolbar my_toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(my_toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        // Set title of an action bar
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("AGREGAR TARJETA");

        preferencias = new Preferencias(this);
        // The patient id and phone are read once here and later sent with the registration
        // request.
        pacienteId = preferencias.getPacienteId();
        numeroCelular = preferencias.getPacienteCelular();

        tv_titulo = findViewById(R.id.tv_titulo);
        tv_nombres = findViewById(R.id.tv_nombres);
        tv_apellidos = findViewById(R.id.tv_apellidos);
        tv_correo = findViewById(R.id.tv_correo);
        tv_numero_tarjeta = findViewById(R.id.tv_numero_tarjeta);
        tv_expiracion = findViewById(R.id.tv_expiracion);
        tv_cvv = findViewById(R.id.tv_cvv);

        et_nombres = findViewById(R.id.et_nombres);
        et_apellidos = findViewById(R.id.et_apellidos);
        et_correo = findViewById(R.id.et_correo);
        et_numero_tarjeta = findViewById(R.id.et_numero_tarjeta);

        // Formats the number into groups of four. Typing the fourth digit ("1234", length 4)
        // appends a space, giving "1234 ". The setText call re-enters this watcher with length 5,
        // which matches no position, so the loop stops. Lengths 9 and 14 are the ends of the
        // second and third groups once earlier spaces are counted.
        et_numero_tarjeta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A non-zero before count means characters were removed or replaced, which is
                // treated as deleting.
                isDeleteNumber = before != 0;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                int inputLength = input.length();
                StringBuilder result = new StringBuilder();

                result.append(input);
                // When deleting lands on one of these lengths, the last character is dropped as
                // well. For example, backspacing "1234 " to "1234" removes the "4" too, leaving
                // "123".
                if (inputLength == 4 || inputLength == 9 || inputLength == 14) {
                    if (isDeleteNumber) {
                        result.deleteCharAt(inputLength - 1);
                    } else {
                        result.insert(inputLength, " ");
                    }
                    et_numero_tarjeta.setText(result);
                    // setText moves the cursor to the start, so it is put back at the end for
                    // continued typing.
                    et_numero_tarjeta.setSelection(et_numero_tarjeta.getText().toString().length());
                }
            }
        });

        et_expiracion = findViewById(R.id.et_expiracion);

        // Turns "MM" into "MM/". Typing "12" produces "12/". Deleting back to length 2 (from "12/"
        // to "12") also removes the character at index 1, leaving "1".
        et_expiracion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                isDelete = before != 0;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                int inputLength = input.length();
                StringBuilder result = new StringBuilder();

                result.append(input);
                if (inputLength == 2) {
                    if (isDelete) {
                        result.deleteCharAt(inputLength - 1);
                    } else {
                        result.insert(inputLength, "/");
                    }
                    et_expiracion.setText(result);
                    et_expiracion.setSelection(et_expiracion.getText().toString().length());
                }
            }
        });

        et_cvv = findViewById(R.id.et_cvv);
        btn_guardar = findViewById(R.id.btn_guardar);
        btn_guardar.setOnClickListener(this);

        // One progress dialog is created here and reused for the whole verify-encrypt-register
        // flow.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's home arrow is handled here; it behaves like the back button.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_guardar) {
            if (VerificarCamposVacios()) {
                sweetAlertDialog.setTitle("Verificando tarjeta");
                sweetAlertDialog.show();
                // The dialog is made non-cancellable, so it can only close through the dismiss
                // calls in the later steps.
                sweetAlertDialog.setCancelable(false);
                validarTarjeta();
            }
        }
    }

    /**
     * Runs on the main thread after 500 ms. It parses the expiry date, validates the card number
     * and then the date, and calls GenerarBluePrint only when both pass.
     */
    private void validarTarjeta() {
        ValidacionesTarjetaDeCredito validaciones = new ValidacionesTarjetaDeCredito();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // "12/25" splits into ["12", "25"], while "12/" gives a single element because
                // trailing empty strings are dropped, so it fails the length check below.
                String[] fecha = et_expiracion.getText().toString().split("\\/");
                // La fecha debe tener mes y año separados por "/"
                if (fecha.length < 2) {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error", "Proporciona una fecha válida de expiración por favor");
                    return;
                }
                ExpireMonthOnline = fecha[0];
                ExpireYearOnline = fecha[1];

                // A two-digit year is widened to four digits ("25" becomes "2025"); a four-digit
                // year is used as typed.
                if (ExpireYearOnline.length() == 2) {
                    ExpireYearOnline = "20" + fecha[1];
                }

                // The display spaces are removed so the validator and the SDK receive only the
                // digits.
                String numeroTarjeta = et_numero_tarjeta.getText().toString().replace(" ", "");
                if (validaciones.isValidateCard(numeroTarjeta)) {
                    if (validaciones.isValidDate(ExpireMonthOnline, ExpireYearOnline)) {
                        GenerarBluePrint();
                    } else {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Error", "Proporciona una fecha válida de expiración por favor");
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error", "Proporciona un n\u00famero de tarjeta v\u00e1lido por favor");
                }
            }
        }, 500);
    }

    /**
     * Asks the backend for a signature for Identificador, then starts the SDK encryption with it;
     * the encrypted result arrives later in onApiConnectionFinished.
     */
    private void GenerarBluePrint() {
        Cliente.getClient().generarBluePrintCybersource(new GenerarBluePrintPojo(Identificador)).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    Respuesta<String> respuesta = response.body();
                    if (respuesta.respuestaExitosa()) {
                        Signature = respuesta.getData();

                        try {
                            SDKTransactionObject sdkTransactionObject = getTransactionObject();
                            // A null here means building the card or transaction threw, and those
                            // builders already opened their own error dialog, so only the progress
                            // dialog is closed.
                            if (sdkTransactionObject == null) {
                                sweetAlertDialog.dismiss();
                                return;
                            }
                            InAppSDKApiClient apiClient = getInAPPSDKClientBuildet();
                            // The call is asynchronous. The progress dialog stays up until
                            // onApiConnectionFinished continues with registration or
                            // onErrorReceived reports the failure.
                            apiClient.performApi(InAppSDKApiClient.Api.API_ENCRYPTION, sdkTransactionObject, Signature);
                        } catch (Exception ex) {
                            System.out.println("Error BluePrint Exception. " + ex.getMessage());
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Error", "BluePrint Exception. " + ex.getMessage());
                        }
                    } else {
                        System.out.println("Error BluePrint " + respuesta.getMensaje());
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Error", "BluePrint " + respuesta.getMensaje());
                    }
                } else {
                    System.out.println("Error BluePrint isNotSuccessful. " + response.message());
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error", "BluePrint isNotSuccessful. " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                System.out.println("Error BluePrint onFailure. " + t.getMessage());
                sweetAlertDialog.dismiss();
                abrirDialogoError("Error", "BluePrint onFailure. " + t.getMessage());
            }
        });
    }

    /**
     * Final step of the flow: sends the SDK's encrypted card data with the typed names and email
     * plus the stored phone and patient id.
     */
    private void registrarTarjeta(String signature_generate) {
        Cliente.getClient().registrarTarjeta(new RegistrarTarjetaPojo(signature_generate, et_nombres.getText().toString(),
                et_apellidos.getText().toString(), numeroCelular, et_correo.getText().toString(), pacienteId)).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // On success the backend message is shown, and accepting it closes
                            // this screen.
                            new DialogDefault.Builder(AgregarTarjetaActivity.this)
                                    .setTitle("Tarjeta registrada")
                                    .setMessage(respuesta.getData())
                                    .setPositiveBtnText("Aceptar")
                                    .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                                    .setAnimation(Animacion.POP)
                                    .isCancellable(false)
                                    .OnPositiveClicked(new DialogDefaultInterface() {
                                        @Override
                                        public void OnClick() {
                                            finish();
                                        }
                                    })
                                    .build();
                        } else if (!respuesta.respuestaExitosa()) {
                            System.out.println("Error al registrar tarjeta, " + respuesta.getMensaje());
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Error al registrar tarjeta", respuesta.getMensaje());
                        }
                    } catch (Exception ex) {
                        System.out.println("Error al registrar tarjeta, Exception. " + ex.getMessage());
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Error al registrar tarjeta", "Exception. " + ex.getMessage());
                    }
                } else {
                    System.out.println("Error al registrar tarjeta, isNotSuccessful. " + response.message());
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error al registrar tarjeta", "isNotSuccessful. " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                System.out.println("Error al registrar tarjeta, onFailure. " + t.getMessage());
                sweetAlertDialog.dismiss();
                abrirDialogoError("Error al registrar tarjeta", "onFailure. " + t.getMessage());
            }
        });
    }

    /**
     * Checks the fields in order: email, names, surnames, number, expiry, CVV. It stops at the
     * first problem, marking that field with an error and focusing it. Email needs only an "@";
     * the other fields need only to be non-empty, since number and date are validated later.
     */
    public boolean VerificarCamposVacios() {
        if (et_correo.getText().toString().equals("")) {
            et_correo.setError("Dato requerido ");
            et_correo.requestFocus();
            return false;
        }
        if (!et_correo.getText().toString().contains("@")) {
            et_correo.setError("Correo inv\u00e1lido");
            et_correo.requestFocus();
            return false;
        }
        if (et_nombres.getText().toString().equals("")) {
            et_nombres.setError("Dato requerido ");
            et_nombres.requestFocus();
            return false;
        }
        if (et_apellidos.getText().toString().equals("")) {
            et_apellidos.setError("Dato requerido ");
            et_apellidos.requestFocus();
            return false;
        }
        if (et_numero_tarjeta.getText().toString().equals("")) {
            et_numero_tarjeta.setError("Dato requerido ");
            et_numero_tarjeta.requestFocus();
            return false;
        }
        if (et_expiracion.getText().toString().equals("")) {
            et_expiracion.setError("Dato requerido ");
            et_expiracion.requestFocus();
            return false;
        }
        if (et_cvv.getText().toString().equals("")) {
            et_cvv.setError("Dato requerido ");
            et_cvv.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Shows a non-cancellable dialog whose accept button only closes it.
     */
    public void abrirDialogoError(String title, String message) {
        new DialogDefault.Builder(AgregarTarjetaActivity.this)
                .setTitle(title)
                .setMessage(message)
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
     * Starts an asynchronous ThreatMetrix profile tagged with Identificador and "ANDROID". The
     * session id is MerchanId, a space, then SesionId, so both must be set before this runs.
     */
    public void doProfile() {
        List<String> customAttr = new ArrayList<String>();
        customAttr.add(Identificador);
        customAttr.add("ANDROID");

        String sesion = MerchanId + " " + SesionId;
        TMXProfilingOptions options =
                new TMXProfilingOptions()
                        .setCustomAttributes(customAttr);
        options.setSessionID(sesion);

        // The completion notifier ignores the result, so this flow never waits on or checks the
        // profile outcome.
        TMXProfilingHandle handle = TMXProfiling.getInstance().profile(options, new CompletionNotifier());
        Log.v("SESIONID", "" + handle.getSessionID());
    }

    /**
     * Called by the SDK when encryption fails; closes the progress dialog and shows the SDK's
     * message.
     */
    @Override
    public void onErrorReceived(SDKError sdkError) {
        sweetAlertDialog.dismiss();
        abrirDialogoError("onErrorRecived InAppConnectionService", sdkError.getErrorMessage());
    }

    /**
     * Called by the SDK when encryption succeeds; its encrypted payment data becomes the payload
     * for the registration request.
     */
    @Override
    public void onApiConnectionFinished(SDKGatewayResponse sdkGatewayResponse) {
        String signature_generate = sdkGatewayResponse.getEncryptedPaymentData();
        registrarTarjeta(signature_generate);
    }

    //<editor-fold desc="InApp Validation Logic">
    private InAppSDKApiClient getInAPPSDKClientBuildet() {
        // Targets the production environment with MerchanId and a 5000 ms connection timeout, and
        // routes the results back to this activity's callbacks.
        return new InAppSDKApiClient.Builder(this, InAppSDKApiClient.Environment.ENV_PROD, MerchanId)
                .sdkConnectionCallback(this)
                .sdkApiProdEndpoint(InAppConnectionData.PAYMENTS_PROD_URL)
                .sdkConnectionTimeout(5000)
                .build();
    }

    /**
     * Builds an encryption transaction from the card and billing data, referenced by
     * Identificador. It returns null when the card can't be built or the builder throws, after an
     * error dialog has been shown.
     */
    private SDKTransactionObject getTransactionObject() {
        SDKTransactionObject tokenizeTransaction = null;
        SDKCardData card = getCard();
        if (card == null) {
            return null;
        }


        try {
            tokenizeTransaction = SDKTransactionObject.createTransactionObject(
                    SDKTransactionType.SDK_TRANSACTION_ENCRYPTION)
                    .merchantReferenceCode(Identificador)
                    .cardData(card)
                    .billTo(getBillTo())
                    .build();
        } catch (Exception ex) {
            abrirDialogoError("GetTransactionObject error", ex.getMessage());
        }
        return tokenizeTransaction;
    }

    /**
     * Reads the number without spaces, plus the CVV, and combines them with the expiry month and
     * year set earlier by validarTarjeta. On SDKInvalidCardException it shows a dialog and returns
     * null.
     */
    private SDKCardData getCard() {

        String number = et_numero_tarjeta.getText().toString().replace(" ", "");
        String cvv = et_cvv.getText().toString();

        SDKCardData card = null;

        try {

            card = new SDKCardData.Builder(number, ExpireMonthOnline, ExpireYearOnline).cvNumber(cvv).build();

        } catch (SDKInvalidCardException ex) {
            abrirDialogoError("GetCard error", ex.getMessage());
        }
        return card;
    }

    /**
     * Bills to the typed first and last names with an empty postal code; if the builder throws, a
     * dialog is shown and null is passed on into the transaction.
     */
    private SDKBillTo getBillTo() {
        String first = et_nombres.getText().toString();
        String last = et_apellidos.getText().toString();

        SDKBillTo billTo = null;

        try {

            billTo = new SDKBillTo.Builder()
                    .firstName(first)
                    .lastName(last)
                    .postalCode("")
                    .build();

        } catch (Exception e) {
            abrirDialogoError("GetBillTo error", e.getMessage());
        }


        return billTo;
    }

    //</editor-fold>


    private class CompletionNotifier implements TMXEndNotifier {
        /**
         * complete has an empty body, so the profiling result is not acted on.
         */
        @Override
        public void complete(TMXProfilingHandle.Result result) {

        }
    }
}
