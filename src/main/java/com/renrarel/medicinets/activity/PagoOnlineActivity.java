/*
 * Runs a card payment screen for either a marketplace order or a medical appointment, chosen by
 * the TipoPago extra. On first creation it starts device profiling with a random session id; the
 * user then types card data or picks a saved card through SeleccionarTarjetaActivty. For a typed
 * card the confirm path is: field checks, a 500 ms delayed card and expiry check, a backend
 * request for a signature, then encryption through the in-app payment SDK, whose callback sends
 * the encrypted data to the backend registration call that matches TipoPago. A saved card skips
 * encryption and registers with an empty encrypted value and the card id. Shared fields carry
 * state between these asynchronous steps, and one progress dialog is shown at the start of each
 * step and dismissed when a step fails or the flow ends.
 */
package com.renrarel.medicinets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.renrarel.medicinets.interfaces.SeleccionarTarjetaInterface;
import com.renrarel.medicinets.json.TarjetaJson;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.pojo.CancelarPagoCitaOnlinePojo;
import com.renrarel.medicinets.pojo.CancelarPagoPedidoMarketPlaceOnlinePojo;
import com.renrarel.medicinets.pojo.GenerarBluePrintPojo;
import com.renrarel.medicinets.pojo.RegistrarPagoCitaOnlinePojo;
import com.renrarel.medicinets.pojo.RegistrarPagoPedidoOnlineMarketPlacePojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.DeteccionInternet;
import com.renrarel.medicinets.utilis.PasoParametro;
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
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the confirm and saved-cards buttons and as the callback for the
 * SDK encryption request, so the results of performApi arrive in onApiConnectionFinished or
 * onErrorReceived.
 */
public class PagoOnlineActivity extends AppCompatActivity implements View.OnClickListener, SDKApiConnectionCallback {

    /**
     * One progress dialog reused for loading, encrypting and cancelling; its title is changed
     * before each show, and the user cannot dismiss it.
     */
    private SweetAlertDialog sweetAlertDialog;

    private EditText et_numero_tarjeta, et_expiracion, et_nombres, et_cvv, et_apellidos, et_correo;
    private Button btn_confirmar;

    /**
     * Values read from the launching intent plus state handed between steps: ExpireMonthOnline and
     * ExpireYearOnline are filled by validarTarjeta and read by getCard, and Signature holds the
     * latest value from GenerarBluePrint for performApi.
     */
    private String MerchanId, Identificador, Signature, ExpireMonthOnline, ExpireYearOnline, OrgId, FpServer, SesionId, TipoPago;
    private CheckBox cb_guardar_tarjeta;

    private TextView toolbar_title;

    private TextView tv_correo, tv_nombres, tv_apellidos, tv_numero_tarjeta, tv_expiracion, tv_cvv;

    private Carrito carrito;

    private TextView tv_titulo, tv_titulo_datos, tv_titulo_total, tv_total;
    /**
     * Session id reported by the profiling library when profiling completes; it is set
     * asynchronously by CompletionNotifier.
     */
    private String m_sessionID;

    private TextView tv_titulo_guardar_tarjeta;

    /**
     * Sent as "1" or "0" in both registrations; it follows the checkbox and is forced to false
     * when a saved card is picked or cleared or when the saved-cards screen is opened.
     */
    private boolean guardarTarjeta;
    private Preferencias preferencias;

    /**
     * Both are replaced from Preferencias in iniciar and are passed to each registration call.
     */
    private int pacienteId = 0;
    private String numeroCelular = "0";

    /**
     * Handed to SeleccionarTarjetaActivty through the static PasoParametro field so the chosen
     * card comes back to this instance.
     */
    private SeleccionarTarjetaInterface seleccionarTarjetaInterface;
    private Button btn_mis_tajetas;

    /**
     * Null while the user types a card; a non-null value switches the confirm button to the
     * saved-card path that skips encryption.
     */
    private TarjetaJson tarjetaSeleccionada;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves SesionId so a recreated activity keeps the id already sent to profiling instead of
        // drawing a new one.
        super.onSaveInstanceState(outState);
        outState.putString("SesionId", SesionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_online);

        // Starts empty so the comparison in GenerarBluePrint has a non-null value on the first
        // request.
        Signature = "";

        // Any missing key falls back to an empty string.
        Bundle datos = getIntent().getExtras();
        if (datos != null) {
            MerchanId = datos.getString("MerchanId", "");
            OrgId = datos.getString("OrgId", "");
            FpServer = datos.getString("FpServer", "");
            Identificador = datos.getString("Identificador", "");
            // Expected to be "Pedido" or "Cita"; it selects the displayed total, the cancel dialog
            // and which registration endpoint is called.
            TipoPago = datos.getString("TipoPago", "");
            // A new random id is generated on first creation and kept across recreation. It becomes
            // part of the device-profiling session id in doProfile and is also sent as-is in both
            // payment registrations.
            SesionId = savedInstanceState != null ? savedInstanceState.getString("SesionId", UUID.randomUUID().toString()) : UUID.randomUUID().toString();
            Log.v("SESIONID3", SesionId);
            // The appointment to pay is taken from a static hand-off field rather than from the
            // intent; iniciar reads its price when TipoPago is "Cita".
            citaAPagar = PasoParametro.CITA;
        }

        // Profiling is set up and started only on first creation; after recreation the earlier
        // profiling session and the saved SesionId are kept.
        if (savedInstanceState == null) {
            // Each profiling connection waits up to 10 seconds and is retried up to 3 times,
            // within a 20 second overall profile timeout.
            final TMXProfilingConnections connections = new TMXProfilingConnections()
                    .setConnectionTimeout(10, TimeUnit.SECONDS)
                    .setRetryTimes(3);

            final TMXConfig config = new TMXConfig()
                    .setOrgId(OrgId)
                    .setContext(this)
                    .setFPServer(FpServer)
                    .setProfilingConnections(connections)
                    .setProfileTimeout(20, TimeUnit.SECONDS)
                    .setRegisterForLocationServices(true);


            // init must run before doProfile, which calls profile on the same singleton instance.
            TMXProfiling.getInstance().init(config);
            doProfile();
        }

        // Runs on every creation to rebuild the views and reset the selected card and the save
        // flag.
        iniciar();
    }


    /**
     * Appointment being paid, set in onCreate; in this class it only supplies the displayed price.
     */
    private VerCitasJson.Listado citaAPagar = null;

    /**
     * Binds views and listeners and resets per-screen state; it calls equals on TipoPago, so
     * TipoPago must be non-null here.
     */
    private void iniciar() {

        tarjetaSeleccionada = null;

        // Shared cart singleton; it is emptied after a successful registration.
        carrito = Carrito.getCarrito();

        guardarTarjeta = false;

        preferencias = new Preferencias(this);

        pacienteId = preferencias.getPacienteId();

        numeroCelular = preferencias.getPacienteCelular();

        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar_lugaresss));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("PAGO ONLINE");

        ll_bloque_guardar_tarjeta = findViewById(R.id.ll_bloque_guardar_tarjeta);

        tv_titulo = findViewById(R.id.tv_titulo);
        tv_titulo_datos = findViewById(R.id.tv_titulo_datos);
        tv_titulo_total = findViewById(R.id.tv_titulo_total);
        tv_total = findViewById(R.id.tv_total);
        // The total comes from the cart for an order or from the appointment price for an
        // appointment, e.g. a price of 150 shows "150 Bs"; any other TipoPago leaves the layout
        // text.
        if (TipoPago.equals("Pedido")) {
            tv_total.setText(Carrito.getPrecioTotal() + " Bs");
        } else if (TipoPago.equals("Cita")) {
            tv_total.setText(citaAPagar.getPrecio() + " Bs");
        }

        tv_titulo_guardar_tarjeta = findViewById(R.id.tv_titulo_guardar_tarjeta);

        cb_guardar_tarjeta = findViewById(R.id.cb_guardar_tarjeta);
        cb_guardar_tarjeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the checkbox state into guardarTarjeta on each click.
                if (cb_guardar_tarjeta.isChecked()) {
                    guardarTarjeta = true;
                } else {
                    guardarTarjeta = false;
                }

                Log.v("guardarTarjeta", guardarTarjeta + "");
            }
        });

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
        // Formats the number into groups of four as it is typed.
        et_numero_tarjeta.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before counts the replaced characters, so any nonzero value marks a deletion for
                // afterTextChanged.
                if (before != 0) {
                    isDeleteNumber = true;
                } else {
                    isDeleteNumber = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String numParse = s.toString();
                int numLength = numParse.length();

                StringBuilder numericBuilder = new StringBuilder();
                numericBuilder.append(numParse);

                /* Validate text length to add blank space */
                if (numLength == 4 || numLength == 9 || numLength == 14) {
                    // Example: typing the fourth digit gives "1234" and a space is appended,
                    // giving "1234 "; backspacing that space leaves "1234" with the delete flag
                    // set, so the digit before it is removed too, giving "123". Lengths 9 and 14
                    // act the same for the second and third groups, so 16 digits end as "1234 5678
                    // 9012 3456".
                    if (isDeleteNumber) {
                        numericBuilder.deleteCharAt(numLength - 1);
                    } else {
                        numericBuilder.insert(numLength, " ");
                    }
                    // setText re-enters this watcher, but the new length is one more or one less
                    // than a trigger length, so the nested call changes nothing.
                    et_numero_tarjeta.setText(numericBuilder);
                    /* Move cursor to last position */
                    et_numero_tarjeta.setSelection(et_numero_tarjeta.getText().toString().length());
                }
            }
        });

        et_expiracion = findViewById(R.id.et_expiracion);
        // Inserts the slash after the month so the value reads MM/YY.
        et_expiracion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same deletion test as the number field, kept in a separate flag.
                if (before != 0) {
                    isDelete = true;
                } else {
                    isDelete = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String edtParse = s.toString();
                int edtLength = edtParse.length();

                StringBuilder edtBuilder = new StringBuilder();
                edtBuilder.append(edtParse);

                /* Validate text length to add separator */
                if (edtLength == 2) {
                    // Example: typing "12" becomes "12/"; backspacing the slash leaves "12" with
                    // the delete flag set, so the second month digit is removed too, giving "1".
                    if (isDelete) {
                        edtBuilder.deleteCharAt(edtLength - 1);
                    } else {
                        edtBuilder.insert(edtLength, "/");
                    }
                    et_expiracion.setText(edtBuilder);
                    /* Move cursor to last position */
                    et_expiracion.setSelection(et_expiracion.getText().toString().length());
                }
            }
        });

        et_cvv = findViewById(R.id.et_cvv);

        btn_confirmar = findViewById(R.id.btn_confirmar);
        btn_confirmar.setOnClickListener(this);

        // Created once here; each flow sets its title before showing it.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setCancelable(false);

        btn_mis_tajetas = findViewById(R.id.btn_mis_tajetas);
        btn_mis_tajetas.setOnClickListener(this);

        // Called by the saved-card screen with the chosen card; it is stored before
        // seleccionarTarjeta runs because that method reads every field from it.
        seleccionarTarjetaInterface = new SeleccionarTarjetaInterface() {
            @Override
            public void tarjetaSeleccionada(TarjetaJson tarjetaJson) {
                tarjetaSeleccionada = tarjetaJson;
                seleccionarTarjeta();
            }
        };
    }

    /**
     * Fills the form from the saved card and locks every field except CVV, and hides the save-card
     * option. Only the stored suffix is shown, e.g. suffix 4242 gives "**** **** **** 4242", and a
     * year of "2027" is cut to "27" by substring(2, 4), so getExpYear needs at least four
     * characters.
     */
    private void seleccionarTarjeta() {
        guardarTarjeta = false;
        ll_bloque_guardar_tarjeta.setVisibility(View.GONE);
        btn_mis_tajetas.setText("QUITAR TARJETA SELECCIONADA");
        et_correo.setText(tarjetaSeleccionada.getCorreo());
        et_nombres.setText(tarjetaSeleccionada.getNombres());
        et_apellidos.setText(tarjetaSeleccionada.getApellidos());
        et_numero_tarjeta.setText("**** **** **** " + tarjetaSeleccionada.getNroTarjetaSufijo());
        et_expiracion.setText(tarjetaSeleccionada.getExpMes() + "/" + tarjetaSeleccionada.getExpYear().substring(2, 4));
        // The CVV is cleared, so a new one has to be typed for the saved card.
        et_cvv.setText("");
        et_correo.setEnabled(false);
        et_nombres.setEnabled(false);
        et_apellidos.setEnabled(false);
        et_numero_tarjeta.setEnabled(false);
        et_expiracion.setEnabled(false);
        // Only the CVV stays editable; it takes focus and the keyboard opens on it.
        et_cvv.setFocusable(true);
        et_cvv.setFocusableInTouchMode(true);
        showSoftKeyboard(et_cvv);
    }

    /**
     * Focus is requested first because showSoftInput acts on the view that has focus.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow asks to cancel: "Cita" opens the appointment dialog and any other
        // TipoPago opens the order dialog, unlike onBackPressed, which only reacts to the two
        // known values.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (TipoPago.equals("Cita")) {
                    mostrarDialogoCancelarPagoCitaOnline();
                } else {
                    mostrarDialogoCancelarPagoPedidoOnline();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Confirming calls cancelarPedidoOnline; declining only closes the dialog and keeps the user
     * on the payment screen.
     */
    private void mostrarDialogoCancelarPagoPedidoOnline() {
        new DialogDefault.Builder(this)
                .setTitle("Pago online")
                .setMessage("¿Está seguro de cancelar el pago del pedido?")
                .setPositiveBtnText("Sí, cancelar")
                .setNegativeBtnText("No")
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        cancelarPedidoOnline();
                    }
                })
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                }).build();
    }

    /**
     * Same dialog as for orders, but confirming calls cancelarCitaOnline.
     */
    private void mostrarDialogoCancelarPagoCitaOnline() {
        new DialogDefault.Builder(this)
                .setTitle("Pago online")
                .setMessage("¿Está seguro de cancelar el pago de la cita?")
                .setPositiveBtnText("Sí, cancelar")
                .setNegativeBtnText("No")
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        cancelarCitaOnline();
                    }
                })
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                }).build();
    }

    /**
     * Tells the backend that this order's payment, keyed by Identificador, is abandoned, and
     * closes the screen only when the backend reports success; any other outcome keeps the user
     * here with an error dialog.
     */
    private void cancelarPedidoOnline() {
        sweetAlertDialog.setTitle("Cancelando pago online");
        sweetAlertDialog.show();

        CancelarPagoPedidoMarketPlaceOnlinePojo datosCancelacionPago = new CancelarPagoPedidoMarketPlaceOnlinePojo(Identificador);

        Call<Respuesta<String>> llamada;
        llamada = Cliente.getClient().cancelarPagoPedidoMarketPlaceOnline(datosCancelacionPago);
        llamada.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> registrarPagoJsonRespuesta = response.body();
                        // A null body throws here, and the catch reports it as an exception
                        // dialog.
                        if (registrarPagoJsonRespuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            finish();
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", registrarPagoJsonRespuesta.getMensaje());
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
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                // On network failure the message depends on connectivity: with internet and a
                // network present the server is blamed, otherwise the connection.
                if (new DeteccionInternet().isInternetDisponible() && new DeteccionInternet().isRedDisponible(PagoOnlineActivity.this)) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else {
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    /**
     * Same flow as cancelarPedidoOnline, but with the appointment cancel endpoint.
     */
    private void cancelarCitaOnline() {
        sweetAlertDialog.setTitle("Cancelando pago online");
        sweetAlertDialog.show();

        CancelarPagoCitaOnlinePojo datosCancelacionPago = new CancelarPagoCitaOnlinePojo(Identificador);

        Call<Respuesta<String>> llamada;
        llamada = Cliente.getClient().cancelarPagoCitaOnline(datosCancelacionPago);
        llamada.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> registrarPagoJsonRespuesta = response.body();
                        if (registrarPagoJsonRespuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            finish();
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", registrarPagoJsonRespuesta.getMensaje());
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
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                if (new DeteccionInternet().isInternetDisponible() && new DeteccionInternet().isRedDisponible(PagoOnlineActivity.this)) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else {
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Confirm has two paths: with no saved card the form is checked and the typed card goes
        // through validation and encryption; with a saved card registration starts at once with an
        // empty encrypted value.
        switch (v.getId()) {
            case R.id.btn_confirmar:
                if (sinTarjetaSelecionada()) {
                    if (VerificarCamposVacios()) {
                        sweetAlertDialog.setTitle("Cargando");
                        sweetAlertDialog.show();
                        // The progress dialog shown here stays up through validation, the
                        // signature request and encryption until a failure or the registration
                        // call replaces it.
                        validarTarjeta();
                    }
                } else {
                    if (TipoPago.equals("Pedido")) {
                        PagarPedidoOnline("");
                    } else {
                        PagarCitaOnline("");
                    }
                }
                break;
            // The button toggles: it opens the saved-card list when none is chosen and clears the
            // chosen card otherwise.
            case R.id.btn_mis_tajetas:
                if (sinTarjetaSelecionada()) {
                    guardarTarjeta = false;
                    cb_guardar_tarjeta.setChecked(false);
                    // The interface is published through the static field before the list activity
                    // starts.
                    PasoParametro.SELECCIONAR_TARJETA_INTERFACE = seleccionarTarjetaInterface;
                    startActivity(new Intent(PagoOnlineActivity.this, SeleccionarTarjetaActivty.class));
                } else {
                    deseleccionarTarjeta();
                }
                break;
        }
    }

    /**
     * Undoes seleccionarTarjeta: clears every field, re-enables input and shows the save-card
     * option again.
     */
    private void deseleccionarTarjeta() {
        guardarTarjeta = false;
        tarjetaSeleccionada = null;
        ll_bloque_guardar_tarjeta.setVisibility(View.VISIBLE);
        btn_mis_tajetas.setText("MIS TARJETAS");
        et_correo.setText("");
        et_nombres.setText("");
        et_apellidos.setText("");
        et_numero_tarjeta.setText("");
        et_expiracion.setText("");
        et_cvv.setText("");
        et_correo.setEnabled(true);
        et_nombres.setEnabled(true);
        et_apellidos.setEnabled(true);
        et_numero_tarjeta.setEnabled(true);
        et_expiracion.setEnabled(true);
        et_cvv.setEnabled(true);
    }

    /**
     * True while the user is typing a card; the confirm button, the saved-card button and both
     * registrations branch on it.
     */
    private boolean sinTarjetaSelecionada() {
        return tarjetaSeleccionada == null;
    }

    private void validarTarjeta() {
        final ValidacionesTarjetaDeCredito cardValidation = new ValidacionesTarjetaDeCredito();

        /* Delay validation to show dialogue progress */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] expirationDateParse;
                // Splits MM/YY on the slash: "08/27" gives month "08" and year "27", widened to
                // "2027" below, while "08/" or "0827" gives fewer than two parts and is rejected.
                expirationDateParse = et_expiracion.getText().toString().split("\\/");
                if (expirationDateParse.length < 2) {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error", "Proporciona una fecha válida de expiración por favor");
                    return;
                }
                ExpireMonthOnline = expirationDateParse[0];
                ExpireYearOnline = expirationDateParse[1];
                // Only a two-digit year gets the "20" prefix; a four-digit year is kept as typed.
                if (ExpireYearOnline.length() == 2) {
                    ExpireYearOnline = "20" + expirationDateParse[1];
                }
                // The spaces added by the formatter are removed before the number check.
                String et_numero_tarjetaString = et_numero_tarjeta.getText().toString().replace(" ", "");

                // The number is checked before the date; only when both pass does the flow go on
                // to the signature request.
                if (cardValidation.isValidateCard(et_numero_tarjetaString)) {
                    if (cardValidation.isValidDate(ExpireMonthOnline, ExpireYearOnline)) {
                        GenerarBluePrint();
                    } else {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Error", "Proporciona una fecha válida de expiración por favor");
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error", "Proporciona un número de tarjeta válido por favor");
                }
            }
        }, 500);
    }

    /**
     * Asks the backend for a signature for this Identificador, then builds the encryption request
     * and starts performApi. The result comes back asynchronously in onApiConnectionFinished or
     * onErrorReceived, so the progress dialog is left open on success.
     */
    private void GenerarBluePrint() {
        GenerarBluePrintPojo identificador = new GenerarBluePrintPojo(Identificador);
        Call<Respuesta<String>> generacionBluePrint;
        generacionBluePrint = Cliente.getClient().generarBluePrintCybersource(identificador);
        generacionBluePrint.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    // Raw Respuesta, so getData is cast to String when stored.
                    Respuesta respuesta = response.body();
                    if (respuesta.respuestaExitosa()) {
                        // After this step Signature holds the value just received.
                        if (!Signature.equals(respuesta.getData())) {
                            Signature = (String) respuesta.getData();
                        }
                        try {
                            final SDKTransactionObject sdkTransactionObject = getTransactionObject();
                            // getCard has already shown its own error dialog in this case, so only
                            // the progress dialog is closed.
                            if (sdkTransactionObject == null) {
                                sweetAlertDialog.dismiss();
                                return;
                            }
                            InAppSDKApiClient sdkApiClient = getInAPPSDKClientBuildet();
                            // Passes the signature with the transaction; the SDK encrypts the card
                            // data and answers through this activity's callback methods.
                            sdkApiClient.performApi(InAppSDKApiClient.Api.API_ENCRYPTION, sdkTransactionObject, Signature);
                        } catch (Exception e) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Exception", "BluePrint " + e.getMessage());
                        }
                    } else {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Mensaje", "BluePrint " + respuesta.getMensaje());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful", "BluePrint " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", "BluePrint " + t.getMessage());
                System.out.println("mAAAAL");
            }
        });
    }

    /**
     * Checks the fields from top to bottom and stops at the first problem, marking and focusing
     * that field; the email check only requires an "@", so "a@" passes.
     */
    public boolean VerificarCamposVacios() {
        if (et_correo.getText().toString().equals("")) {
            et_correo.setError("Dato requerido ");
            et_correo.requestFocus();
            return false;
        } else if (!et_correo.getText().toString().contains("@")) {
            et_correo.setError("Correo inválido");
            et_correo.requestFocus();
            return false;
        } else if (et_nombres.getText().toString().equals("")) {
            et_nombres.setError("Dato requerido ");
            et_nombres.requestFocus();
            return false;
        } else if (et_apellidos.getText().toString().equals("")) {
            et_apellidos.setError("Dato requerido ");
            et_apellidos.requestFocus();
            return false;
        } else if (et_numero_tarjeta.getText().toString().equals("")) {
            et_numero_tarjeta.setError("Dato requerido ");
            et_numero_tarjeta.requestFocus();
            return false;
        } else if (et_expiracion.getText().toString().equals("")) {
            et_expiracion.setError("Dato requerido ");
            et_expiracion.requestFocus();
            return false;
        } else if (et_cvv.getText().toString().equals("")) {
            et_cvv.setError("Dato requerido ");
            et_cvv.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Generic one-button dialog used for errors; its button does nothing beyond closing it.
     */
    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                }).build();
    }

    /**
     * Receives the profiling result on completion and records its session id.
     */
    private class CompletionNotifier implements TMXEndNotifier {
        @Override
        public void complete(final TMXProfilingHandle.Result result) {
            m_sessionID = result.getSessionID();
            Log.v("SESIONID2", m_sessionID);
        }
    }

    /**
     * Starts profiling with two custom attributes, Identificador and "ANDROID", under a session id
     * made of MerchanId, a space and SesionId, e.g. "m1 abc" for MerchanId "m1" and SesionId
     * "abc". The call returns at once, and completion is reported through CompletionNotifier.
     */
    public void doProfile() {
        final List<String> customAttrs = new ArrayList<>();

        customAttrs.add(Identificador);
        customAttrs.add("ANDROID");
        String SESIONID = MerchanId + " " + SesionId;
        final TMXProfilingOptions options = new TMXProfilingOptions()
                .setCustomAttributes(customAttrs);
        options.setSessionID(SESIONID);

        TMXProfilingHandle handle = TMXProfiling.getInstance().profile(options, new CompletionNotifier());

        Log.v("SESIONID", handle.getSessionID());
    }


    /**
     * SDK failure during encryption: closes the progress dialog and shows the SDK's message.
     */
    @Override
    public void onErrorReceived(SDKError sdkError) {
        sweetAlertDialog.dismiss();
        abrirDialogoError("onErrorRecived", sdkError.getErrorMessage());
    }

    /**
     * The encrypted payment data from the SDK replaces the raw card in the registration request;
     * the branch on TipoPago matches the one on the confirm button, with anything other than
     * "Pedido" treated as an appointment.
     */
    @Override
    public void onApiConnectionFinished(SDKGatewayResponse sdkGatewayResponse) {
        String signature_generate = sdkGatewayResponse.getEncryptedPaymentData();
        Log.v("signature_generate", "recibido");
        if (TipoPago.equals("Pedido")) {
            PagarPedidoOnline(signature_generate);
        } else {
            PagarCitaOnline(signature_generate);
        }
    }

    /**
     * Registers the order payment with the backend; signature_generate is the encrypted data for a
     * typed card or empty for a saved one, and a card id is sent only when a saved card is chosen.
     */
    private void PagarPedidoOnline(String signature_generate) {
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.show();

        RegistrarPagoPedidoOnlineMarketPlacePojo datosRegistroPago = new RegistrarPagoPedidoOnlineMarketPlacePojo(
                pacienteId,
                signature_generate,
                Identificador,
                sinTarjetaSelecionada() ? "" : tarjetaSeleccionada.getId(),
                guardarTarjeta ? "1" : "0",
                SesionId,
                et_nombres.getText().toString(),
                et_apellidos.getText().toString(),
                numeroCelular,
                et_correo.getText().toString()
        );
        System.out.println("DatosRegistroPago " + datosRegistroPago.toString());
        Call<Respuesta<String>> llamada;
        llamada = Cliente.getClient().registrarPagoPedidoOnlineMarketPlace(datosRegistroPago);
        llamada.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> registrarPagoJsonRespuesta = response.body();
                        if (registrarPagoJsonRespuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // The cart is emptied before the non-cancellable success dialog is
                            // shown.
                            carrito.vaciarCarrito();
                            abrirDialogoPagoPedidoCorrecto("Pago exitoso", registrarPagoJsonRespuesta.getMensaje());
                        } else {
                            sweetAlertDialog.dismiss();
                            // Here the backend message becomes the dialog title and the data field
                            // its text.
                            abrirDialogoError(registrarPagoJsonRespuesta.getMensaje(), registrarPagoJsonRespuesta.getData());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("registrar_pago_mp_pedido_online-Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("registrar_pago_mp_pedido_online - Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                if (new DeteccionInternet().isInternetDisponible() && new DeteccionInternet().isRedDisponible(PagoOnlineActivity.this)) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else {
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    /**
     * Same request as PagarPedidoOnline, sent to the appointment endpoint; on success it also
     * empties the cart and shows a fixed message.
     */
    private void PagarCitaOnline(String signature_generate) {
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.show();

        RegistrarPagoCitaOnlinePojo datosRegistroPago = new RegistrarPagoCitaOnlinePojo(
                pacienteId,
                signature_generate,
                Identificador,
                sinTarjetaSelecionada() ? "" : tarjetaSeleccionada.getId(),
                guardarTarjeta ? "1" : "0",
                SesionId,
                et_nombres.getText().toString(),
                et_apellidos.getText().toString(),
                numeroCelular,
                et_correo.getText().toString()
        );

        Call<Respuesta<String>> llamada;
        llamada = Cliente.getClient().registrarPagoCitaOnline(datosRegistroPago);
        llamada.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> registrarPagoJsonRespuesta = response.body();
                        if (registrarPagoJsonRespuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            carrito.vaciarCarrito();
                            abrirDialogoPagoCitaCorrecto("Pago exitoso", "El pago de la cita fue exitosa.");
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", registrarPagoJsonRespuesta.getMensaje());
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
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                if (new DeteccionInternet().isInternetDisponible() && new DeteccionInternet().isRedDisponible(PagoOnlineActivity.this)) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else {
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    /**
     * Builds a production-environment SDK client for MerchanId that reports to this activity and
     * uses a 5000 ms connection timeout.
     */
    private InAppSDKApiClient getInAPPSDKClientBuildet() {
        return new InAppSDKApiClient.Builder(this, InAppSDKApiClient.Environment.ENV_PROD, MerchanId)
                .sdkConnectionCallback(this)
                .sdkApiProdEndpoint(InAppConnectionData.PAYMENTS_PROD_URL)
                .sdkConnectionTimeout(5000)
                .build();
    }

    /**
     * Returns null when the card data cannot be built; otherwise it returns an encryption-only
     * transaction tagged with Identificador as the merchant reference and carrying the card and
     * billing names.
     */
    private SDKTransactionObject getTransactionObject() {
        SDKCardData card = getCard();
        if (card == null) {
            return null;
        }
        return SDKTransactionObject.createTransactionObject(SDKTransactionType.SDK_TRANSACTION_ENCRYPTION)
                .merchantReferenceCode(Identificador)
                .cardData(card)
                .billTo(getBillTo()).build();
    }

    /**
     * The billing data uses only the typed names and an empty postal code.
     */
    private SDKBillTo getBillTo() {
        String nombres = et_nombres.getText().toString();
        String apellidos = et_apellidos.getText().toString();

        return new SDKBillTo.Builder()
                .firstName(nombres)
                .lastName(apellidos)
                .postalCode("").build();
    }

    /**
     * Uses the expiry parts left by validarTarjeta, so it must run after that method; an invalid
     * card makes the builder throw, an error dialog is shown and null is returned.
     */
    private SDKCardData getCard() {
        String numeroTarjeta = et_numero_tarjeta.getText().toString().replace(" ", "");
        String cvv = et_cvv.getText().toString();

        SDKCardData sdkCardData = null;
        try {
            sdkCardData = new SDKCardData.Builder(numeroTarjeta, ExpireMonthOnline, ExpireYearOnline).cvNumber(cvv).build();
        } catch (SDKInvalidCardException e) {
            abrirDialogoError("getCard", e.getMessage());
        }
        return sdkCardData;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Pause location services while the window has no focus
        TMXProfiling.getInstance().pauseLocationServices(!hasFocus);
    }

    /**
     * Non-cancellable, so the user has to go on: the button sets PasoParametro.FRAGMENT to
     * "PEDIDOS", opens MenuPrincipalActivity and closes this screen.
     */
    public void abrirDialogoPagoPedidoCorrecto(String titulo, String mensaje) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Ir a mis pedidos")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        Intent i = new Intent(PagoOnlineActivity.this, MenuPrincipalActivity.class);
                        PasoParametro.FRAGMENT = "PEDIDOS";
                        startActivity(i);
                        finish();
                    }
                })
                .build();
    }

    /**
     * Non-cancellable; its only button closes this screen.
     */
    public void abrirDialogoPagoCitaCorrecto(String titulo, String mensaje) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        finish();
                    }
                }).build();
    }

    /**
     * Connection dialog with the no-connection icon; it must be acknowledged and leaves the user
     * on this screen to retry.
     */
    private void abrirDialogoInternet(String titulo, String mensaje) {
        new DialogDefault.Builder(this)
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
     * Block holding the save-card checkbox; it is hidden while a saved card is selected.
     */
    private LinearLayout ll_bloque_guardar_tarjeta;
    /**
     * Each flag is set in onTextChanged of its watcher and read in that watcher's afterTextChanged
     * to tell deleting from typing.
     */
    private boolean isDelete = false;
    private boolean isDeleteNumber = false;

    /**
     * Back asks to cancel the pending payment instead of closing the screen; super is not called.
     */
    @Override
    public void onBackPressed() {
        if (TipoPago.equals("Pedido")) {
            mostrarDialogoCancelarPagoPedidoOnline();
        } else if (TipoPago.equals("Cita")) {
            mostrarDialogoCancelarPagoCitaOnline();
        }
    }
}
