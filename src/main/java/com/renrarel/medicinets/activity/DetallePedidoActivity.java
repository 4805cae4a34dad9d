/*
 * Shows one marketplace order fetched from the server by the id stored in PasoParametro.IDPEDIDO.
 * onCreate sets up the toolbar and title, then iniciar binds the views, wires the share, download
 * and delivery-detail clicks, and calls cargarDetallePedido. That method shows a blocking progress
 * dialog while a Retrofit call runs, then fills the totals, shop, payment, dates, state, logo and
 * item list from the response. The response also stores the order in detallePedidoJson and, when a
 * proforma exists, its id and PDF path in idProforma and idlinkPDF. The click handlers read these
 * fields, so they carry data only after the response has arrived.
 */
package com.renrarel.medicinets.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.DetallePedidoAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.json.DetallePedidoJson;
import com.renrarel.medicinets.pojo.ObtenerDetallePedidoPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetallePedidoActivity extends AppCompatActivity {

    private Context context;


    private CircleImageView civ_imagen;
    private LinearLayout ll_yaigo_detalle;
    private TextView tv_detalle_pedido_yaigo;

    private TextView toolbar_title;

    private DetallePedidoAdapter detallePedidoAdapter;
    private TextView tv_estado;
    /**
     * Set from the response and handed to the delivery detail screen through PasoParametro.PEDIDO.
     */
    private DetallePedidoJson.Pedido detallePedidoJson;

    private TextView tv_precio;
    private TextView tv_total;
    private TextView tv_precio_envio;
    private TextView tv_nombre;
    private TextView tv_tipo_envio;
    private TextView tv_tipo_pago;
    private TextView tv_fecha;
    private TextView tv_hora;
    private TextView tv_nit;
    private TextView tv_razon_social;
    private LinearLayout ll_proforma;
    private TextView tv_nombre_proforma;
    private TextView tv_precio_proforma;

    /**
     * Read from PasoParametro.IDPEDIDO in iniciar and sent to the server as text.
     */
    private int pedidoId = 0;
    private RecyclerView rv_listado;
    /**
     * Progress dialog for the detail request, and each path through the callbacks below dismisses
     * it.
     */
    private SweetAlertDialog sweetAlertDialog;
    private LinearLayout ll_compartir;
    private LinearLayout ll_pdf;
    /**
     * Filled only when the order has a proforma, and used in the shared subject and the download
     * file name.
     */
    private String idProforma;
    /**
     * Path of the proforma PDF, relative to BaseUrl.URL_ARCHIVOS.
     */
    private String idlinkPDF;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_vacio. There is no onOptionsItemSelected here, so back navigation relies
        // on the toolbar's navigation click listener.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_pedido);
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar.setNavigationIcon(R.drawable.ic_flecha_izquierda);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        context = getApplicationContext();

        toolbar_title = findViewById(R.id.toolbar_title);
        // The title reads the static id directly, before iniciar copies it into pedidoId, so for
        // id 57 it shows "PEDIDO NRO. 57".
        toolbar_title.setText("PEDIDO NRO. " + PasoParametro.IDPEDIDO);
        iniciar();
    }

    private void iniciar(){

        pedidoId = PasoParametro.IDPEDIDO;

        System.out.println("" + pedidoId);

        tv_precio = findViewById(R.id.tv_precio);
        tv_total = findViewById(R.id.tv_total);
        tv_precio_envio = findViewById(R.id.tv_precio_envio);
        tv_nombre = findViewById(R.id.tv_nombre);
        tv_tipo_envio = findViewById(R.id.tv_tipo_envio);
        tv_tipo_pago = findViewById(R.id.tv_tipo_pago);

        civ_imagen = findViewById(R.id.civ_imagen);

        rv_listado = findViewById(R.id.rv_listado);

        tv_fecha = findViewById(R.id.tv_fecha);
        tv_hora = findViewById(R.id.tv_hora);
        tv_nit = findViewById(R.id.tv_nit);
        tv_razon_social = findViewById(R.id.tv_razon_social);
        tv_estado = findViewById(R.id.tv_estado);
        ll_yaigo_detalle = findViewById(R.id.ll_yaigo_detalle);
        tv_detalle_pedido_yaigo = findViewById(R.id.tv_detalle_pedido_yaigo);

        tv_nombre_proforma = findViewById(R.id.tv_nombre_proforma);
        tv_precio_proforma = findViewById(R.id.tv_precio_proforma);
        ll_proforma = findViewById(R.id.ll_proforma);
        ll_compartir = findViewById(R.id.ll_compartir);
        ll_pdf = findViewById(R.id.ll_pdf);

        ll_compartir.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                compartirPDF();
            }
        });

        ll_pdf.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                descargarPDF();
            }
        });


        tv_detalle_pedido_yaigo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // The order is passed through a static field rather than the intent, and until a
                // successful response arrives detallePedidoJson is still null.
                PasoParametro.PEDIDO = detallePedidoJson;

                startActivity(new Intent(DetallePedidoActivity.this, DetallePedidoYaigo.class));
            }
        });

        // The adapter starts empty and is filled with addAll once the response arrives.
        detallePedidoAdapter = new DetallePedidoAdapter(DetallePedidoActivity.this);
        rv_listado.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_listado.setAdapter(detallePedidoAdapter);

        cargarDetallePedido();
    }

    public void cargarDetallePedido() {

        final MedicinetsService service = Cliente.getClient();

        // setCancelable(false) keeps the user from closing the dialog, so it stays up until one of
        // the callbacks dismisses it.
        sweetAlertDialog = new SweetAlertDialog(this ,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando detalle del pedido");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        System.out.println("pedidoid: " + pedidoId);

        // The id is sent as a string, so pedidoId 57 becomes "57".
        final Call<Respuesta<DetallePedidoJson>> respuestaCall = service.obtenerDetallePedidoMarketPlace(new ObtenerDetallePedidoPojo(pedidoId + ""));

        // enqueue runs the request asynchronously, and Retrofit on Android delivers these
        // callbacks on the main thread, which is why they can update views directly.
        respuestaCall.enqueue(new Callback<Respuesta<DetallePedidoJson>>() {
            @Override
            public void onResponse(Call<Respuesta<DetallePedidoJson>> call, Response<Respuesta<DetallePedidoJson>> response) {
                if (response.isSuccessful()){

                    try {

                        // Respuesta is used as a raw type, so getData() returns an untyped value
                        // that is cast to DetallePedidoJson at each use.
                        Respuesta respuesta = response.body();

                        // respuestaExitosa decides whether the payload is used. A false result
                        // only closes the progress dialog, with no message shown.
                        if (respuesta.respuestaExitosa()){

                            detallePedidoJson = ((DetallePedidoJson) respuesta.getData()).getPedido();

                            // Amounts are shown as returned with " Bs" appended, so a total of
                            // "50" shows as "50 Bs".
                            tv_precio.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getTotalPedido() + " Bs");
                            tv_precio_envio.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getTotalEnvio() + " Bs");
                            tv_total.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getTotalNeto() + " Bs");

                            tv_nombre.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getNombreComercio());
                            tv_tipo_envio.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getNombreTipoEnvio());
                            tv_tipo_pago.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getNombreTipoPago());

                            tv_fecha.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getFecha());
                            tv_hora.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getHora());

                            // An empty NIT or business name is replaced by placeholder text. A
                            // null value would throw on equals and end in the catch block below.
                            if(((DetallePedidoJson) respuesta.getData()).getPedido().getNit().equals("")){
                                tv_nit.setText("Sin nit");
                            }else{
                                tv_nit.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getNit());
                            }

                            if(((DetallePedidoJson) respuesta.getData()).getPedido().getRazonSocial().equals("")){
                                tv_razon_social.setText("Sin raz\u00f3n social");
                            }else{
                                tv_razon_social.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getRazonSocial());
                            }

                            tv_estado.setText(((DetallePedidoJson) respuesta.getData()).getPedido().getNombreEstado());


                            // The logo URL is URL_ARCHIVOS plus the path from the response. The
                            // application context ties this Glide request to the app rather than
                            // to this activity's lifecycle, and RESOURCE caching keeps only the
                            // processed image on disk.
                            Glide
                                    .with(context)
                                    .load(BaseUrl.URL_ARCHIVOS + ((DetallePedidoJson) respuesta.getData()).getPedido().getLogoComercio())
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(R.drawable.logo_medicinet)
                                    .into(civ_imagen);


                            // The proforma row and the share and download data are set only when
                            // tiene_proforma is exactly "1", and otherwise idProforma and
                            // idlinkPDF stay null.
                            if(((DetallePedidoJson) respuesta.getData()).getPedido().getTiene_proforma().equals("1")){
                                ll_proforma.setVisibility(View.VISIBLE);
                                tv_nombre_proforma.setText("Proforma");
                                // A total of "120" with currency "Bs" displays as "120 Bs".
                                String precioProforma = ((DetallePedidoJson) respuesta.getData()).getProforma().getTotalPrecio()+ " " + ((DetallePedidoJson) respuesta.getData()).getProforma().getMoneda();
                                tv_precio_proforma.setText(precioProforma);
                                idProforma = ((DetallePedidoJson) respuesta.getData()).getProforma().getId();
                                idlinkPDF = ((DetallePedidoJson) respuesta.getData()).getProforma().getPdfLink();
                            }

                            // parseInt throws on a non-numeric state id, which sends control to
                            // the catch block and its error dialog.
                            int estado_pedido = Integer.parseInt(((DetallePedidoJson) respuesta.getData()).getPedido().getIdMpEstadoPedido());

                            // The delivery-detail block is shown only for shipping type "3" in
                            // state 3 or 4. Type "3" with state 4 shows it, while type "3" with
                            // state 2, or any other type, leaves its visibility unchanged.
                            if(((DetallePedidoJson) respuesta.getData()).getPedido().getIdTipoEnvio().equals("3")){
                                if(estado_pedido == 3 || estado_pedido == 4){
                                    ll_yaigo_detalle.setVisibility(View.VISIBLE);
                                }
                            }

                            // Items are appended to the adapter, and then a full refresh is
                            // requested.
                            detallePedidoAdapter.addAll(((DetallePedidoJson) respuesta.getData()).getDetalle());
                            detallePedidoAdapter.notifyDataSetChanged();
                            System.out.println("--------------------------------------------------LISTA CITAS PENDIENTES");
                            sweetAlertDialog.dismiss();
                        } else {
                            if(!respuesta.respuestaExitosa()){
                                System.out.println("--------------------------------------------------MALISIMO");
                                sweetAlertDialog.dismiss();
                            }
                        }
                    } catch (Exception e){
                        // Any exception while reading the body or filling the views lands here,
                        // and this is the only path that shows the user an error dialog.
                        System.out.println("--------------------------------------------------catch");
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Mensaje", "No se pudo cargar el detalle del pedido, intente luego");
                    }
                } else {
                    // A response with a non-2xx HTTP status only closes the progress dialog.
                    System.out.println("--------------------------------------------------MAL");
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<DetallePedidoJson>> call, Throwable t) {
                // Network or conversion failures also just close the dialog, with no message
                // shown.
                sweetAlertDialog.dismiss();
            }
        });


    }

    public void abrirDialogoError(String titulo, String mensaje){
        // Builds a one-button dialog with DialogDefault.Builder. The positive callback is empty,
        // so pressing Aceptar triggers no further action.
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

    public void compartirPDF(){
        // Before a proforma has been loaded both ids are null, and string concatenation turns each
        // one into the text "null".
        String asunto = "Receta_proforma" + idProforma;
        String enlace = BaseUrl.URL_ARCHIVOS + idlinkPDF;

        try {
            // ACTION_SEND with text/plain shares only the link inside the message body, not the
            // file itself, and the chooser lets the user pick the target app.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String cuerpo = "Descarga de la Receta desde el siguiente enlace: " + enlace;
            intent.putExtra(Intent.EXTRA_SUBJECT, asunto);
            intent.putExtra(Intent.EXTRA_TEXT, cuerpo);
            startActivity(Intent.createChooser(intent, "Compartir v\u00eda"));
        } catch (Exception ex) {
            abrirDialogoError("Exception", ex.getMessage());
        }
    }

    public void descargarPDF(){

        String nombrePdf = "Receta_proforma" + idProforma;
        String urlPdf = BaseUrl.URL_ARCHIVOS + idlinkPDF;
        // The download is attempted only if the URL contains ".pdf", and otherwise a not-available
        // dialog is shown.
        if(urlPdf.trim().isEmpty() || !urlPdf.contains(".pdf")){

            abrirDialogoError("Mensaje", "Documento no disponible, intente luego");

        }
        else{
            try {
                Context context = getApplicationContext();
                // DownloadManager runs the transfer in a system service, so the download continues
                // independently of this activity.
                DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(urlPdf);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("Descargando " + nombrePdf);
                // The notification shows while downloading and stays after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // For idProforma "12" the file is saved at
                // Downloads/Medicinets/Recetas/Receta_proforma12.pdf in public external storage.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"Medicinets/Recetas/" + nombrePdf + ".pdf");
                downloadmanager.enqueue(request);
                // The toast only confirms that the request was queued, and it does not report
                // whether the download succeeds.
                Toast.makeText(getApplicationContext(), "Descargando " + nombrePdf + " en la carpeta de Descargas/Medicinets/Recetas", Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                // An exception thrown while building or queuing the request, for example for a URI
                // that is not http or https, is shown with its message.
                abrirDialogoError("Exception", ex.getMessage());
            }
        }
    }


}
