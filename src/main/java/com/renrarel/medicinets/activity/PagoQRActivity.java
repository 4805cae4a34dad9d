/*
 * Shows a payment QR code for either an order ("PEDIDO") or a medical appointment ("CITA"), and
 * lets the user share it, ask the server whether it has been paid, or cancel it. onCreate reads
 * the payment type from the intent extras. Iniciar then wires the views and listeners, and
 * ObtenerQR copies the id, Base64 QR image, total and expiry from the payload held in
 * PasoParametro into fields and views. Later actions read those fields, chiefly TipoPago and
 * id_qr: the validate button, the back key and the toolbar arrow all branch on TipoPago, and every
 * Retrofit request sends id_qr parsed as an int. One progress dialog is shown before each request
 * and dismissed in the callbacks before any result dialog or toast appears.
 */
package com.renrarel.medicinets.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.DialogNormal;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.CancelarPagoCitaQR;
import com.renrarel.medicinets.json.CancelarPagoQRJson;
import com.renrarel.medicinets.json.PagoQRJson;
import com.renrarel.medicinets.json.RegistrarPedidoQRJson;
import com.renrarel.medicinets.json.ValidarPagoQRJson;
import com.renrarel.medicinets.pojo.IdQRPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.DeteccionInternet;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.io.ByteArrayOutputStream;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PagoQRActivity extends AppCompatActivity {

    private TextView toolbar_title;

    private TextView mensaje_qr;
    private TextView tv_total_qr;
    private TextView tv_vencimiento_qr;
    private ImageView iv_compartir_qr;
    private ImageView iv_descargar_qr;
    private ImageView iv_qr;
    private Button btn_validar_pago_qr;

    /**
     * Starts as the "idQR" extra, but ObtenerQR overwrites it from the payload; it must hold a
     * decimal integer because every validate and cancel request runs Integer.parseInt on it.
     */
    public String id_qr="";
    /**
     * Base64 text of the QR image; the share button does nothing while it is still empty.
     */
    public String qr="";
    /**
     * Expiry text from the payload, shown after the "Vencimiento: " prefix.
     */
    public String fecha_expiracion ="";
    public String urlDescarga ="";
    public String total = "";
    /**
     * Either "PEDIDO" or "CITA"; any other value, including the empty default, leaves the views
     * unfilled and makes the validate button, toolbar arrow and back key do nothing.
     */
    public String TipoPago = "";
    /**
     * Filled only on the order path; the appointment path writes total directly as text.
     */
    public double totalP = 0;
    int idPedido = 0;
    int idCita = 0;
    /**
     * Both set by CompartitQR: path is the string MediaStore returns for the inserted image, and
     * imageUri is that string parsed for the share intent.
     */
    Uri imageUri;
    String path;

    /**
     * A single non-cancellable progress dialog reused by all four requests; each request sets its
     * own title before showing it.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Shared cart instance, emptied once the server reports a payment as done.
     */
    private Carrito carrito;

    /**
     * Payloads handed over through static fields on PasoParametro; only the one matching TipoPago
     * is read, and it must be non-null or ObtenerQR throws a NullPointerException.
     */
    RegistrarPedidoQRJson pedidoQR;
    PagoQRJson pagoCitaQR;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_qr_activity);

        // Extras are optional; without them, id_qr, qr and TipoPago keep their empty-string
        // defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id_qr = extras.getString("idQR","");
            qr = extras.getString("QR","");
            TipoPago = extras.getString("TipoPago","");
        }
        // Iniciar runs after setContentView because it looks up views from this layout.
        Iniciar();
    }

    private void Iniciar() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // The progress bar is tinted with the app's primary color; setCancelable(false) keeps the
        // user from dismissing it while a request is pending.
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setCancelable(false);
        carrito = Carrito.getCarrito();
        // The static payloads are read here, before ObtenerQR dereferences them at the end of
        // Iniciar.
        pedidoQR = PasoParametro.PEDIDO_QR;
        pagoCitaQR = PasoParametro.PAGO_CITA_QR;
        Toolbar myToolbarL = findViewById(R.id.tool_bar_lugaresss);
        // setSupportActionBar must come before getSupportActionBar, which returns the action bar
        // built from this toolbar.
        setSupportActionBar(myToolbarL);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The home-as-up arrow does not navigate by itself; its click arrives in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("PAGO QR");

        mensaje_qr = findViewById(R.id.mensaje_qr);
        tv_total_qr = findViewById(R.id.tv_total_qr);
        tv_vencimiento_qr = findViewById(R.id.tv_vencimiento_qr);
        iv_compartir_qr = findViewById(R.id.iv_compartir_qr);
        iv_descargar_qr = findViewById(R.id.iv_descargar_qr);
        iv_qr = findViewById(R.id.iv_qr);
        btn_validar_pago_qr = findViewById(R.id.btn_validar_pago_qr);

        iv_compartir_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qr is filled by ObtenerQR within the same onCreate, so by the time the user can
                // tap, it is set whenever the payload held an image string.
                if (!qr.equals("")){
                    CompartitQR();
                }
            }
        });

        iv_descargar_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!qr.equals("")){

                }
            }
        });

        // The same button serves both flows; TipoPago picks the order or appointment validation.
        btn_validar_pago_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TipoPago.equals("PEDIDO")){
                    ValidarPagoQR();
                }else if (TipoPago.equals("CITA")){
                    ValidarPagoCitaQR();
                }

            }
        });
        // Runs last because it writes into the views looked up above.
        ObtenerQR();
    }

    /**
     * Takes the values from whichever payload matches TipoPago, stores the QR id and image for
     * later requests, decodes the image into iv_qr and fills in the total, expiry and payment
     * instructions.
     */
    public void ObtenerQR(){
        if (TipoPago.equals("PEDIDO")){
            // The order payload's id goes through toString(), while the appointment path at the
            // CITA branch reads getId() as a String directly.
            id_qr = pedidoQR.getDatosBNB().getId().toString();
            // Integer.parseInt throws NumberFormatException if the payload's order id is not a
            // plain decimal integer.
            idPedido = Integer.parseInt(pedidoQR.getIdPedido());
            qr = pedidoQR.getDatosBNB().getQr();
            // The order total passes through a double before becoming text, so an integer total of
            // 30 is shown as "30.0" and 25.5 as "25.5".
            totalP = pedidoQR.getDatosPedido().getTotal().doubleValue();
            total = String.valueOf(totalP);
            fecha_expiracion = pedidoQR.getDatosPedido().getFechaExpiracion();
            // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input;
            // BitmapFactory.decodeByteArray returns null if the bytes are not a supported image.
            byte[] decodedString = Base64.decode(qr, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // Glide is bound to the application context, so its request follows the application
            // lifecycle rather than this activity's; the placeholder shows until the bitmap loads.
            Glide.with(getApplicationContext())
                    .load(decodedByte)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.medicinets_cuadrado)
                    .into(iv_qr);
            tv_total_qr.setText(total);
            tv_vencimiento_qr.setText("Vencimiento: "+fecha_expiracion);
            // The two-argument Html.fromHtml exists only from API 24 (N); older devices use the
            // one-argument form with the same markup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mensaje_qr.setText(Html.fromHtml("<h5><font color='#1D4F90'>Para continuar, realiza los siguientes pasos:</font></h5> \n" +
                        "    <h5><font color='#1D4F90'>1. Ingresa al menú de tu banca móvil</font></h5> \n" +
                        "    <h5><font color='#1D4F90'>2. Accede a la función<font color='#ED6D7E'> \"Pago simple\"</font><font color='#1D4F90'> y escanea el </font><font color='#ED6D7E'>código QR</font></h5>\n" +
                        "    <h5><font color='#1D4F90'>3. Mantén abierto el pedido de la App de MEDICINETS y valida tu pago</font></h5>", Html.FROM_HTML_MODE_COMPACT));
            } else {
                mensaje_qr.setText(Html.fromHtml("<h5><font color='#1D4F90'>Para continuar, realiza los siguientes pasos:</font></h5> \n" +
                        "    <h5><font color='#1D4F90'>1. Ingresa al menú de tu banca móvil</font></h5> \n" +
                        "    <h5><font color='#1D4F90'>2. Accede a la función<font color='#ED6D7E'> \"Pago simple\"</font><font color='#1D4F90'> y escanea el </font><font color='#ED6D7E'>código QR</font></h5>\n" +
                        "    <h5><font color='#1D4F90'>3. Mantén abierto el pedido de la App de MEDICINETS y valida tu pago</font></h5>"));
            }
        }else if(TipoPago.equals("CITA")){
            // Mirrors the order branch, except the id is read as a String and the appointment id
            // comes from getIdSaludCitaMedica().
            id_qr = pagoCitaQR.getDatosBNB().getId();
            idCita = Integer.parseInt(pagoCitaQR.getIdSaludCitaMedica());
            qr = pagoCitaQR.getDatosBNB().getQr();
            // Unlike the order path, the total is rendered with its own toString(), so an Integer
            // total of 30 shows as "30" rather than "30.0".
            total = pagoCitaQR.getDatosPedido().getTotal().toString();
            fecha_expiracion = pagoCitaQR.getDatosPedido().getFechaExpiracion();
            // Same decoding as the order branch; the failure cases are the same as well.
            byte[] decodedString = Base64.decode(qr, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            Glide.with(getApplicationContext())
                    .load(decodedByte)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.medicinets_cuadrado)
                    .into(iv_qr);
            tv_total_qr.setText(total);
            tv_vencimiento_qr.setText("Vencimiento: "+fecha_expiracion);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mensaje_qr.setText(Html.fromHtml("<h5><font color='#1D4F90'>Para continuar, realiza los siguientes pasos:</font></h5> \n" +
                        "    <h5><font color='#1D4F90'>1. Ingresa al menú de tu banca móvil</font></h5> \n" +
                        "    <h5><font color='#1D4F90'>2. Accede a la función<font color='#ED6D7E'> \"Pago simple\"</font><font color='#1D4F90'> y escanea el </font><font color='#ED6D7E'>código QR</font></h5>\n" +
                        "    <h5><font color='#1D4F90'>3. Mantén abierto el pedido de la App de MEDICINETS y valida tu pago</font></h5>", Html.FROM_HTML_MODE_COMPACT));
            } else {
                mensaje_qr.setText(Html.fromHtml("<h5><font color='#1D4F90'>Para continuar, realiza los siguientes pasos:</font></h5> \n" +
                        "    <h5><font color='#1D4F90'>1. Ingresa al menú de tu banca móvil</font></h5> \n" +
                        "    <h5><font color='#1D4F90'>2. Accede a la función<font color='#ED6D7E'> \"Pago simple\"</font><font color='#1D4F90'> y escanea el </font><font color='#ED6D7E'>código QR</font></h5>\n" +
                        "    <h5><font color='#1D4F90'>3. Mantén abierto el pedido de la App de MEDICINETS y valida tu pago</font></h5>"));
            }
        }
    }

    /**
     * Renders what iv_qr currently shows, not the Base64 source, into a bitmap, saves it to the
     * device's shared image store, and offers it to other apps through a chooser.
     */
    public void CompartitQR(){
        if (TipoPago.equals("PEDIDO")){
            // The drawing cache reflects the view's laid-out content, so it holds the QR only
            // after Glide has placed the decoded bitmap.
            iv_qr.buildDrawingCache();
            Bitmap bitmap= iv_qr.getDrawingCache();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage writes a copy to the shared MediaStore under the title "Title" and
            // returns its content URI as a string.
            path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, "Title", null);
            imageUri = Uri.parse(path);
            // EXTRA_STREAM carries the content URI, and the receiving app reads the image through
            // it, matching the image/jpeg type set above.
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Selecione una app para compartir"));
        }else if (TipoPago.equals("CITA")){
            iv_qr.buildDrawingCache();
            Bitmap bitmap= iv_qr.getDrawingCache();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, "Title", null);
            imageUri = Uri.parse(path);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Selecione una app para compartir"));
        }
    }

    /**
     * Asks the server whether the order's QR has been paid and handles the status code in the
     * first returned element: "1" not yet paid, "2" paid, "3" expired, "4" payment error.
     */
    public void ValidarPagoQR(){
        sweetAlertDialog.setTitle("Enviando pedido");
        sweetAlertDialog.show();
        // id_qr is wrapped in an IdQRPojo; a non-numeric id throws here, before the request is
        // sent.
        IdQRPojo idQRPojo = new IdQRPojo(Integer.parseInt(id_qr));
        Call<Respuesta<List<ValidarPagoQRJson>>> call = Cliente.getClient().validarPagoQR(idQRPojo);
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so they can touch views and dialogs directly.
        call.enqueue(new Callback<Respuesta<List<ValidarPagoQRJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ValidarPagoQRJson>>> call, Response<Respuesta<List<ValidarPagoQRJson>>> response) {
                if (response.isSuccessful()) {
                    Respuesta<List<ValidarPagoQRJson>> respuesta = response.body();
                    if (respuesta.respuestaExitosa()) {
                        sweetAlertDialog.dismiss();
                        // get(0) reads only the first element; a status outside "1" to "4" closes
                        // the progress dialog and shows nothing else.
                        switch (respuesta.getData().get(0).getFuePagado())
                        {
                            case "1":
                                sweetAlertDialog.dismiss();
                                // Only a toast and no finish, so the user stays on the QR screen
                                // and can pay and validate again.
                                Toast.makeText(getApplicationContext(), "Se debe realizar el pago antes de continuar", Toast.LENGTH_SHORT).show();
                                break;
                            case "2":
                                sweetAlertDialog.dismiss();
                                // The cart is emptied before the dialog, so it is already clear by
                                // the time goPedidos leaves this screen.
                                carrito.vaciarCarrito();
                                // The server message becomes the dialog title and the fixed text
                                // becomes the body, matching the ShowAlertPedidoPagado(titulo, mensaje)
                                // parameter order.
                                ShowAlertPedidoPagado(respuesta.getMensaje(),  "¡El pago fue realizado!");
                                break;
                            case "3":
                                sweetAlertDialog.dismiss();
                                // The server message becomes the title and the fixed text becomes
                                // the body; Aceptar then closes the screen because the QR can no
                                // longer be paid.
                                ShowAlertErrorPedidoQR(respuesta.getMensaje(),  "El QR ha expirado");
                                break;
                            case "4":
                                sweetAlertDialog.dismiss();
                                ShowAlertErrorPedidoQR(respuesta.getMensaje(),  "Ha ocurrido un error con el pago, por favor comunicarse con Call Center");
                                break;
                        }
                    }else {
                        sweetAlertDialog.dismiss();
                        // The HTTP call succeeded but the server's own result flag reported
                        // failure; its message is shown and the screen stays open.
                        abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    // For a non-2xx HTTP status, response.message() is the HTTP reason phrase.
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<List<ValidarPagoQRJson>>> call, Throwable t) {
                // onFailure covers transport failures such as no connection or an unparsable
                // response, not server-reported errors.
                sweetAlertDialog.dismiss();
                DeteccionInternet deteccionInternet = new DeteccionInternet();
                boolean conexionInternet = deteccionInternet.isInternetDisponible();
                // Short-circuit: the network check runs only if the internet check passed, and
                // both must pass before the failure is blamed on the server.
                boolean redDisponible = conexionInternet && deteccionInternet.isRedDisponible(PagoQRActivity.this);
                if (conexionInternet && redDisponible) {
                    //Tengo internet -> Error en el servidor a nivel de código
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                }else {
                    //No tengo internet
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    /**
     * Uses the same validarPagoQR endpoint and status codes as the order flow, but a paid
     * appointment ends with a success dialog that only finishes this screen, and codes "3" and "4"
     * use the appointment error dialog.
     */
    public void ValidarPagoCitaQR(){
        sweetAlertDialog.setTitle("Enviando pedido");
        sweetAlertDialog.show();
        IdQRPojo idQRPojo = new IdQRPojo(Integer.parseInt(id_qr));
        Call<Respuesta<List<ValidarPagoQRJson>>> call = Cliente.getClient().validarPagoQR(idQRPojo);
        call.enqueue(new Callback<Respuesta<List<ValidarPagoQRJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ValidarPagoQRJson>>> call, Response<Respuesta<List<ValidarPagoQRJson>>> response) {
                if (response.isSuccessful()) {
                    Respuesta<List<ValidarPagoQRJson>> respuesta = response.body();
                    if (respuesta.respuestaExitosa()) {
                        sweetAlertDialog.dismiss();
                        switch (respuesta.getData().get(0).getFuePagado())
                        {
                            case "1":
                                sweetAlertDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Se debe realizar el pago antes de continuar", Toast.LENGTH_SHORT).show();
                                break;
                            case "2":
                                sweetAlertDialog.dismiss();
                                // The cart is emptied on the appointment path as well, the same as
                                // on the order path.
                                carrito.vaciarCarrito();
                               abrirDialogoPagoQRCitaCorrecto(respuesta.getMensaje(), "¡El pago de la cita fue realizado!");
                                break;
                            case "3":
                                sweetAlertDialog.dismiss();
                                ShowAlertErrorCitaQR(respuesta.getMensaje(),  "El QR ha expirado");
                                break;
                            case "4":
                                sweetAlertDialog.dismiss();
                                // The code "4" text here differs from the order flow's, which
                                // points the user to a call center.
                                ShowAlertErrorCitaQR(respuesta.getMensaje(),  "Ha ocurrido un error con el pago con QR");
                                break;
                        }
                    }else {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<List<ValidarPagoQRJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                DeteccionInternet deteccionInternet = new DeteccionInternet();
                boolean conexionInternet = deteccionInternet.isInternetDisponible();
                boolean redDisponible = conexionInternet && deteccionInternet.isRedDisponible(PagoQRActivity.this);
                if (conexionInternet && redDisponible) {
                    //Tengo internet -> Error en el servidor a nivel de código
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                }else {
                    //No tengo internet
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    /**
     * Asks the server to cancel the order's QR; only a successful server result finishes this
     * screen, and any failure leaves the QR shown so the user can retry or validate.
     */
    public void CancelarPagoQR(){
        sweetAlertDialog.setTitle("Cancelando Pago...");
        sweetAlertDialog.show();
        IdQRPojo idQRPojo = new IdQRPojo(Integer.parseInt(id_qr));
        Call<Respuesta<CancelarPagoQRJson>> call = Cliente.getClient().cancelarPagoQR(idQRPojo);
        call.enqueue(new Callback<Respuesta<CancelarPagoQRJson>>() {
            @Override
            public void onResponse(Call<Respuesta<CancelarPagoQRJson>> call, Response<Respuesta<CancelarPagoQRJson>> response) {
                if (response.isSuccessful()) {
                    // The try block also catches a null body or any exception from reading it, and
                    // shows the exception's message in an error dialog instead of crashing the
                    // callback.
                    try {
                        Respuesta<CancelarPagoQRJson> cancelarPagoQRJsonRespuesta = response.body();
                        if (cancelarPagoQRJsonRespuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // finish() returns to the previous screen rather than the orders list
                            // used after a confirmed payment.
                            finish();
                        }else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error",
                                    cancelarPagoQRJsonRespuesta.getMensaje());
                        }
                    }catch(Exception ex){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<CancelarPagoQRJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                DeteccionInternet deteccionInternet = new DeteccionInternet();
                boolean conexionInternet = deteccionInternet.isInternetDisponible();
                boolean redDisponible = conexionInternet && deteccionInternet.isRedDisponible(PagoQRActivity.this);
                if (conexionInternet && redDisponible) {
                    //Tengo internet -> Error en el servidor a nivel de código
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                }else {
                    //No tengo internet
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    /**
     * Same handling as CancelarPagoQR but against the appointment endpoint cancelarPagoCitaQR,
     * with its own response type.
     */
    public void CancelarPagoCitaQR(){
        sweetAlertDialog.setTitle("Cancelando Pago...");
        sweetAlertDialog.show();
        IdQRPojo idQRPojo = new IdQRPojo(Integer.parseInt(id_qr));
        Call<Respuesta<CancelarPagoCitaQR>> call = Cliente.getClient().cancelarPagoCitaQR(idQRPojo);
        call.enqueue(new Callback<Respuesta<CancelarPagoCitaQR>>() {
            @Override
            public void onResponse(Call<Respuesta<CancelarPagoCitaQR>> call, Response<Respuesta<CancelarPagoCitaQR>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<CancelarPagoCitaQR> cancelarPagoQRJsonRespuesta = response.body();
                        if (cancelarPagoQRJsonRespuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error",
                                    cancelarPagoQRJsonRespuesta.getMensaje());
                        }
                    }catch(Exception ex){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<CancelarPagoCitaQR>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                DeteccionInternet deteccionInternet = new DeteccionInternet();
                boolean conexionInternet = deteccionInternet.isInternetDisponible();
                boolean redDisponible = conexionInternet && deteccionInternet.isRedDisponible(PagoQRActivity.this);
                if (conexionInternet && redDisponible) {
                    //Tengo internet -> Error en el servidor a nivel de código
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                }else {
                    //No tengo internet
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar arrow is treated like the back key: it asks for confirmation to cancel the
        // payment instead of navigating up.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                if (TipoPago.equals("PEDIDO")){
                    mostrarDialogoCancelarPagoPedidoQR();
                }else if (TipoPago.equals("CITA")){
                    mostrarDialogoCancelarPagoCitaQR();
                }
                // Returns true even when TipoPago matches neither type, so the click is consumed
                // without any action.
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * PasoParametro.FRAGMENT is set to "PEDIDOS" before the menu activity starts. This screen is
     * finished afterwards, so it does not stay in the back stack.
     */
    public void goPedidos (){
        Intent intent = new Intent( PagoQRActivity.this, MenuPrincipalActivity.class);
        PasoParametro.FRAGMENT = "PEDIDOS";
        startActivity(intent);
        finish();
    }

    /**
     * Generic dismissible error dialog; its positive button has no action beyond closing, so the
     * user stays on the QR screen.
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
                })
                .build();
    }

    /**
     * Only "Sí, cancelar" starts the server cancellation; "No" leaves the QR screen as it was.
     */
    public void mostrarDialogoCancelarPagoPedidoQR() {
        new DialogDefault.Builder(this)
                .setTitle("Pago con QR")
                .setMessage("¿Está seguro que desea cancelar el pago y volver atras?")
                .setPositiveBtnText("Sí, cancelar")
                .setNegativeBtnText("No")
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        CancelarPagoQR();
                    }
                })
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }

    /**
     * Same confirmation as the order version, with appointment wording, leading to
     * CancelarPagoCitaQR.
     */
    public void mostrarDialogoCancelarPagoCitaQR() {
        new DialogDefault.Builder(this)
                .setTitle("Pago con QR")
                .setMessage("¿Está seguro que desea cancelar el pago de la cita y volver atras?")
                .setPositiveBtnText("Sí, cancelar")
                .setNegativeBtnText("No")
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        CancelarPagoCitaQR();
                    }
                })
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }

    /**
     * Aceptar finishes the screen because the QR has expired or failed and cannot be validated
     * again.
     */
    public void ShowAlertErrorPedidoQR (String titulo, String mensaje){
        new DialogNormal.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        finish();
                    }
                })
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .build();
    }

    /**
     * Appointment counterpart of ShowAlertErrorPedidoQR; Aceptar closes this screen in the same
     * way.
     */
    public void ShowAlertErrorCitaQR (String titulo, String mensaje){
        new DialogNormal.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        finish();
                    }
                })
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .build();
    }

    /**
     * Set as non-cancellable, so this dialog is closed through Aceptar, which runs goPedidos and
     * opens the orders list.
     */
    public void ShowAlertPedidoPagado (String titulo, String mensaje){
        new DialogNormal.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        goPedidos();
                    }
                })
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .build();
    }

    /**
     * Non-cancellable success dialog for appointments; Aceptar only finishes this screen, with no
     * jump to another section.
     */
    public void abrirDialogoPagoQRCitaCorrecto(String titulo, String mensaje) {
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
                })
                .build();
    }

    @Override
    public void onBackPressed() {
        if (TipoPago.equals("PEDIDO")){
            mostrarDialogoCancelarPagoPedidoQR();
        }else if (TipoPago.equals("CITA")){
            mostrarDialogoCancelarPagoCitaQR();
        }
    }

    /**
     * Shown for transport failures; Aceptar only closes it, with no retry, so the user has to
     * repeat the action.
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
                })
                .build();
    }
}
