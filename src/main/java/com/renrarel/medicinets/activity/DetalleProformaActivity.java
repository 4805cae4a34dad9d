/*
 * Shows the proforma held in PasoParametro.PROFORMA and lets the user accept or reject it,
 * download or share its PDF, delete an expired request, or add an accepted one to the cart.
 * onCreate sets up the toolbar and calls iniciar, which binds the views and registers the address
 * callback; cargarDetalleProforma then fills the texts and chooses which buttons to show from the
 * proforma state. Accepting or rejecting posts a Retrofit request through AceptarRechazarProforma
 * with code 0 or 1. Adding to the cart first loads the merchant profile in cargarDatosPedido,
 * stores it in comercioJson, and only then EnviarAlCarrito builds the cart item and opens
 * MenuPrincipalActivity.
 */
package com.renrarel.medicinets.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.DetalleRecetaAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.DialogNormal;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.ActualizarItemCarritoInterface;
import com.renrarel.medicinets.interfaces.SeleccionarCategoriaInterface;
import com.renrarel.medicinets.interfaces.SeleccionarDireccionInterface;
import com.renrarel.medicinets.json.AceptarRechazarJson;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.pojo.CancelarAceptarProformaPojo;
import com.renrarel.medicinets.pojo.ComercioIdPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.Comercio;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;
import com.renrarel.medicinets.utilis.ProductoCarrito;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetalleProformaActivity extends AppCompatActivity {



    /**
     * Static, so every instance of this activity shares it; iniciar overwrites it from
     * Preferencias each time a screen opens.
     */
    private static int PACIENTEID;

    /**
     *  ELEMENTOS - XML
     */
    private TextView toolbar_title;
    private TextView tv_comentario, tv_nombre_empresa, tv_fecha, tv_total_proforma, tv_estado_proforma,tv_vacio_mensaje;
    private LinearLayout ll_pdf, ll_opciones, ll_aceptar_receta, ll_rechazar_receta, ll_pdf_descargar, ll_pdf_compartir,ll_agregar_al_carrito,ll_eliminar_solcitud,ll_pedido_receta;
    private EditText et_comercio,et_cita_direccion;
    private Spinner sp_tipo_de_envio,sp_tipo_de_pago;
    ArrayAdapter<String> adapterTipoEnvios,adapterTipoPago;
    private ScrollView scv_receta;
    private LinearLayout ll_vacio;
    private TextView tv_agregar_direccion;
    private TextView tv_cantidad,tv_frecuencia;
    private TextView tv_medicamento;
    private RecyclerView rv_detalle_receta;
    private LinearLayout ll_descargar,ll_compartir,ll_comprar_receta,ll_ver_proforma;
    private MenuItem gps;
    /**
     *  DIALOG
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Progress dialog for the merchant-profile lookup in cargarDatosPedido, dismissed by that
     * call's callbacks.
     */
    private SweetAlertDialog sweetAlertDialogBottonSheet;

    /**
     * Preferencias
     */

    private Preferencias preferencias;
    private String NOMBRE_DIRECTORIO = "MisPDFs";
    private String NOMBRE_DOCUMENTO = "MiPDF.pdf";
    private Context context;
    private DetalleRecetaAdapter detalleRecetaAdapter;
    /**
     * Holds the data returned when an accept (code 0) succeeds.
     */
    private AceptarRechazarJson aceptarRecetaJson;
    /**
     *  Objetos
     */


    private SeleccionarCategoriaInterface categoriaInterface;
    /**
     * Address last returned by the address picker through seleccionarDireccionInterface.
     */
    private DireccionesJson direccionSeleccionada;
    /**
     * Merchant profile, set only when cargarDatosPedido gets a successful response with data;
     * agregarProductoEnNuevoCarrito and rellenarDatos read it and need it to be set first.
     */
    private ComercioJson comercioJson;
    /**
     * Paired lists: the name at index i is shown in the spinner and the id at the same index is
     * what a selection stores, so both must always be filled together.
     */
    List<String> ListadosTiposDeEnvios = new ArrayList<>();
    List<String> ListadosTiposDeEnviosID = new ArrayList<>();
    /**
     * Id of the chosen shipping type; stays empty until the spinner reports a selection.
     */
    public String seleccionadoTipoDeEnvio="";

    /**
     * Same pairing as the shipping lists: names shown, ids stored by spinner position.
     */
    List<String> ListadosTiposDePago= new ArrayList<>();
    List<String> ListadosTiposDePagoID= new ArrayList<>();
    public String seleccionadoTipoDePago="";
    /**
     * Copies of the selected address fields, filled by seleccionarDireccion.
     */
    private String seleccionadoDireccionLatitud="",seleccionadoDireccionLongitud="",seleccionadoDireccionNombre="",seleccionadoDireccionReferencia="",seleccionadoDireccionDireccion="";

    /**
     * Inflates two menu resources into the same menu; the map item is found and hidden, so this
     * screen shows no map action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        getMenuInflater().inflate(R.menu.menu_mapa, menu);
        gps = menu.findItem(R.id.search_map);
        gps.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow (android.R.id.home) behaves like the back button; other items go
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_proforma);
        Toolbar toolbarToolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("DETALLE PROFORMA");
        // Application context, used later for Toasts that may be shown from network callbacks.
        context=getApplicationContext();
        iniciar();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared address callback only if it still points at this screen's callback, so
        // one registered by another screen is left alone.
        if (PasoParametro.SELECCIONAR_DIRECCION_INTERFACE == seleccionarDireccionInterface) {
            PasoParametro.SELECCIONAR_DIRECCION_INTERFACE = null;
        }
        super.onDestroy();
    }
    private Carrito carrito;
    private ActualizarItemCarritoInterface actualizarItemCarritoInterface;
    /**
     * Views must be bound before cargarDetalleProforma runs, because it writes to them and
     * attaches their listeners.
     */
    private void iniciar() {
        preferencias = new Preferencias(this);
        PACIENTEID=preferencias.getPacienteId();
        carrito = Carrito.getCarrito();
        // Captured once when the screen opens; agregarProductoEnNuevoCarrito calls it after adding
        // to the cart, so a callback registered later is not seen.
        actualizarItemCarritoInterface = PasoParametro.actualizarItemCarritoInterface;
        tv_comentario = findViewById(R.id.tv_comentario);
        tv_nombre_empresa = findViewById(R.id.tv_nombre_empresa);
        tv_fecha = findViewById(R.id.tv_fecha);
        tv_total_proforma = findViewById(R.id.tv_total_proforma);
        tv_estado_proforma = findViewById(R.id.tv_estado_proforma);
        ll_pdf = findViewById(R.id.ll_pdf);
        ll_opciones = findViewById(R.id.ll_opciones);
        ll_aceptar_receta = findViewById(R.id.ll_aceptar_receta);
        ll_rechazar_receta = findViewById(R.id.ll_rechazar_receta);
        ll_pdf_descargar = findViewById(R.id.ll_pdf_descargar);
        ll_pdf_compartir = findViewById(R.id.ll_pdf_compartir);
        ll_agregar_al_carrito=findViewById(R.id.ll_agregar_al_carrito);
        ll_eliminar_solcitud=findViewById(R.id.ll_eliminar_solcitud);
        ll_pedido_receta = findViewById(R.id.ll_pedido_receta);
        et_comercio=findViewById(R.id.et_comercio);
        // The order section starts hidden on every opening of the screen.
        ll_pedido_receta.setVisibility(View.GONE);

        sp_tipo_de_envio =findViewById(R.id.sp_tipo_de_envio);
        sp_tipo_de_pago =findViewById(R.id.sp_tipo_de_pago);
        et_cita_direccion = findViewById(R.id.et_cita_direccion);

        tv_agregar_direccion = findViewById(R.id.tv_agregar_direccion);


        cargarDetalleProforma();

        tv_agregar_direccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishes this screen's callback through the static field before starting the
                // picker. The field is read at click time, so the assignment below, made later in
                // iniciar, is already in place when the user can tap.
                PasoParametro.SELECCIONAR_DIRECCION_INTERFACE=seleccionarDireccionInterface;
               startActivity(new Intent(DetalleProformaActivity.this, SeleccionarDireccionActivity.class));
            }
        });



        // On a pick, stores the address and copies its fields into the text box via
        // seleccionarDireccion.
        seleccionarDireccionInterface=new SeleccionarDireccionInterface() {
            @Override
            public void direccionSeleccionada(DireccionesJson direccionSeleccionado) {
                direccionSeleccionada=direccionSeleccionado;
                seleccionarDireccion();
            }
        };

    }

    private SeleccionarDireccionInterface seleccionarDireccionInterface;
    /**
     * Copies the picked address into the selection fields and shows name and address together,
     * e.g. name "Casa" and address "Av. 1 123" give "Casa ( Av. 1 123 )".
     */
    private void seleccionarDireccion() {
        seleccionadoDireccionLatitud=direccionSeleccionada.getLatitud();
        seleccionadoDireccionLongitud=direccionSeleccionada.getLongitud();

        seleccionadoDireccionNombre=direccionSeleccionada.getNombre();
        seleccionadoDireccionReferencia=direccionSeleccionada.getReferencia();
        seleccionadoDireccionDireccion=direccionSeleccionada.getDireccion();

        et_cita_direccion.setText(seleccionadoDireccionNombre+" ( "+seleccionadoDireccionDireccion +" )");
    }

    /**
     * Fills the header from the shared proforma, then sets button visibility by state. "ACEPTADO"
     * shows only the add-to-cart button. Any other state shows the accept/reject options. A
     * following check for "EXPIRADO" overrides that: options and cart are hidden, the delete
     * button appears, and a warning that keeps the screen open is shown. getEstado() must not be
     * null, since equals is called on it.
     */
    private void cargarDetalleProforma() {

        tv_nombre_empresa.setText(PasoParametro.PROFORMA.getEmpresa());
        tv_fecha.setText(PasoParametro.PROFORMA.getFechaRegistro());
        // Total followed by the currency, e.g. total "45.50" plus the currency code.
        tv_total_proforma.setText(PasoParametro.PROFORMA.getTotalPrecio()+" "+PasoParametro.PROFORMA.getMoneda());
        tv_estado_proforma.setText(PasoParametro.PROFORMA.getEstado());
        tv_comentario.setText("NRO. PROFORMA "+PasoParametro.PROFORMA.getIdProforma());


        if (PasoParametro.PROFORMA.getEstado().equals("ACEPTADO")){
            ll_opciones.setVisibility(View.GONE);
            ll_agregar_al_carrito.setVisibility(View.VISIBLE);
        }else{
            ll_opciones.setVisibility(View.VISIBLE);
            ll_agregar_al_carrito.setVisibility(View.GONE);
        }
        if (PasoParametro.PROFORMA.getEstado().equals("EXPIRADO")){
            ll_opciones.setVisibility(View.GONE);
            ll_agregar_al_carrito.setVisibility(View.GONE);
            ll_eliminar_solcitud.setVisibility(View.VISIBLE);
            abrirDialogoErrorSinSalir("Aviso","Proforma expirada, las proformas tiene una validez de 24 horas, elimine su solicitud");
        }
        ll_aceptar_receta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 0 means accept for AceptarRechazarProforma; nothing is sent until the user
                // confirms in the dialog.
                abrirDialogoAceptarProforma("¿Aceptar proforma?",0);
            }
        });
        ll_rechazar_receta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 means reject; the same code is used by the delete button below.
                abrirDialogoRechazarProforma("¿Rechazar proforma?",1);
            }
        });

        ll_pdf_descargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               descargarPDF();
            }
        });

        ll_pdf_compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartirPDF();
            }
        });
        ll_agregar_al_carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a merchant id there is no profile to load, so the error dialog is shown,
                // and its Aceptar button closes this screen.
                if (PasoParametro.PROFORMA.getId_comercio() != null ){
                    cargarDatosPedido();
                }else {
                    abrirDialogoError("aviso","El comercio no esta habilitado");
                }

            }
        });
        ll_eliminar_solcitud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting an expired request sends the reject code 1 at once, with no
                // confirmation dialog; on success abrirDialogoCargarDatos closes the screen.
                AceptarRechazarProforma(1);
            }
        });
    }

    /**
     * Shares the download link as plain text, not the file itself. The URL is BaseUrl.URL_ARCHIVOS
     * followed by the proforma's PDF path, and the subject is "Receta_proforma" plus the id, e.g.
     * "Receta_proforma12" for id "12". Any exception while starting the chooser ends in the error
     * dialog that closes the screen.
     */
    public void compartirPDF() {

        String titulo = "Receta_proforma" + PasoParametro.PROFORMA.getIdProforma();
        String PDF_URL = BaseUrl.URL_ARCHIVOS + PasoParametro.PROFORMA.getPdfLink();
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String titleText = "Descarga de la Receta desde el siguiente enlace: " + PDF_URL;
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, titulo);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, titleText);
            startActivity(Intent.createChooser(sharingIntent, "Compartir vía"));
        } catch (Exception e) {
            abrirDialogoError("Exception", e.getMessage());
        }
    }

    /**
     * Queues the PDF with the system DownloadManager so it downloads in the background and shows a
     * notification that stays after it completes. For id "12" the file is saved as
     * Downloads/Medicinets/Recetas/Receta_proforma12.pdf.
     */
    public void descargarPDF() {



        String titulo = "Receta_proforma" + PasoParametro.PROFORMA.getIdProforma();
        String PDF_URL = BaseUrl.URL_ARCHIVOS + PasoParametro.PROFORMA.getPdfLink();

        // The download is queued only if the combined URL is non-blank and contains ".pdf";
        // otherwise a "not available" dialog is shown, and its Aceptar button closes the screen.
        if (!PDF_URL.trim().isEmpty() && PDF_URL.contains(".pdf")) {
            try {
                DownloadManager dm = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(PDF_URL));
                request.setTitle("Descargando " + titulo);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Medicinets/Recetas/" + titulo + ".pdf");
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "Descargando " + titulo + " en la carpeta de Descargas/Medicinets/Recetas", Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                abrirDialogoError("Exception", e.getMessage());
            }
        } else {
            abrirDialogoError("Mensaje","Documento no disponible, intente luego");
        }

    }


    /**
     * The "No" label sits on the positive button and "Si" on the negative one, so only a negative
     * click sends the request. The dialog cannot be cancelled, so the user has to pick one of the
     * two.
     */
    public void abrirDialogoAceptarProforma(String mensaje,int num) {
        DialogDefault dialogDefault = new DialogDefault.Builder(this)
                .setTitle("Aviso")
                .setMessage(mensaje)
                .setPositiveBtnText("No")
                .setNegativeBtnText("Si")
                .setIcon(R.drawable.ic_interrogacion_rosa, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                })
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        AceptarRechazarProforma(num);
                    }
                })
                .build();

    }

    /**
     * Built the same way as the accept dialog; only the caller's message and code differ, and "Si"
     * (the negative button) sends the request.
     */
    public void abrirDialogoRechazarProforma(String mensaje,int num) {
        DialogDefault dialogDefault = new DialogDefault.Builder(this)
                .setTitle("Aviso")
                .setMessage(mensaje)
                .setPositiveBtnText("No")
                .setNegativeBtnText("Si")
                .setIcon(R.drawable.ic_interrogacion_rosa, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                })
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        AceptarRechazarProforma(num);
                    }
                })
                .build();

    }



    /**
     * Shows a progress dialog that cannot be cancelled, then posts the code and the proforma id
     * (parsed as int) asynchronously. On success, code 1 shows a dialog whose Aceptar closes the
     * screen. Code 0 swaps the options for the cart button, keeps the returned data and stays on
     * screen. Any other code only dismisses the progress dialog. A response that reports failure
     * shows the error dialog that closes the screen.
     */
    private void AceptarRechazarProforma(final int num) {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Procesando Solicitud");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        Call<Respuesta<AceptarRechazarJson>> call = Cliente.getClient().rechazarOaceptarProforma(new CancelarAceptarProformaPojo(num,Integer.parseInt(PasoParametro.PROFORMA.getIdProforma())));
        call.enqueue(new Callback<Respuesta<AceptarRechazarJson>>() {
            @Override
            public void onResponse(Call<Respuesta<AceptarRechazarJson>> call, Response<Respuesta<AceptarRechazarJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<AceptarRechazarJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {


                            // Dismissed before the result dialogs so they do not stack on top of
                            // the progress spinner.
                            sweetAlertDialog.dismiss();
                            if (num == 1) {
                                abrirDialogoCargarDatos("Aviso", respuesta.getMensaje());
                            } else if (num == 0) {
                                // Makes the screen match what cargarDetalleProforma shows for an
                                // "ACEPTADO" proforma, without reloading it.
                                ll_opciones.setVisibility(View.GONE);
                                ll_agregar_al_carrito.setVisibility(View.VISIBLE);
                                aceptarRecetaJson = respuesta.getData();
                                abrirDialogoCorrecto("Aviso",respuesta.getMensaje());

                            }
                        } else if (!respuesta.respuestaExitosa()) {
                            abrirDialogoError("Aviso", respuesta.getMensaje());
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // HTTP errors, exceptions and onFailure dismiss the progress dialog and
                        // show an error that keeps the screen open.
                        System.out.println("Error en el envio de los datos " + e.getMessage());
                        sweetAlertDialog.dismiss();
                        abrirDialogoErrorSinSalir("Error", "Exception: " + e.getMessage());
                    }
                } else {
                    System.out.println("Error en el envio de los datos, isNotSuccessful. " + response.message());
                    sweetAlertDialog.dismiss();
                    abrirDialogoErrorSinSalir("Error", "isNotSuccessful: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<AceptarRechazarJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoErrorSinSalir("Error", "onFailure: " + t.getMessage());
            }
        });
    }
    /**
     * Confirmation dialog that stays on this screen; its Aceptar does nothing else.
     */
    private void abrirDialogoCorrecto(String titulo, String mensaje) {
        DialogNormal dialogNormal = new DialogNormal.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check_rosa, Icon.Visible)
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
     * Confirmation dialog whose Aceptar closes the screen, used after a reject or delete succeeds.
     */
    private void abrirDialogoCargarDatos(String titulo, String mensaje) {
        DialogNormal dialogNormal = new DialogNormal.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check_rosa, Icon.Visible)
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

    /**
     * A proforma is added only when the cart is empty. If it already holds anything, a Toast is
     * shown and the cart and screen stay as they are. The quantity sent is always 1.
     */
    private void EnviarAlCarrito() {
        if (carrito.getListaProductoCarrito().size() == 0) {
            ll_opciones.setVisibility(View.GONE);
            agregarProductoEnNuevoCarrito(PasoParametro.PROFORMA,1);
        } else {

            Toast.makeText(context, "Ya cuentas con un producto en tu carrito", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Builds one cart item from the proforma: the id parsed as int, the unit price from the total,
     * and the subtotal as quantity times price. For example, 1 × 45.5 gives 45.5. A non-numeric
     * id, total or address id throws while parsing.
     */
    private void agregarProductoEnNuevoCarrito(RecetaJson.Proforma proformaJson,int cantidad) {

        if (""=="") {
            ProductoCarrito productoAgregado = new ProductoCarrito(Integer.parseInt(proformaJson.getIdProforma()),
                    "Proforma", Double.parseDouble(proformaJson.getTotalPrecio()), cantidad, cantidad * Double.parseDouble(proformaJson.getTotalPrecio()),
                    "", proformaJson.getPdfLink(), Integer.parseInt("1"), "",
                    Integer.parseInt("100"),Integer.parseInt(proformaJson.getIdDireccion()),null,null);
            carrito.insertarProductoCarrito(productoAgregado);
        }else {
            ProductoCarrito productoAgregado = new ProductoCarrito(Integer.parseInt(proformaJson.getIdProforma()),
                    "Proforma", Double.parseDouble(proformaJson.getTotalPrecio()), cantidad, cantidad * Double.parseDouble(proformaJson.getTotalPrecio()),
                    "", proformaJson.getPdfLink(), Integer.parseInt("1"), "",
                    Integer.parseInt("100"),Integer.parseInt(proformaJson.getIdDireccion()),null,null);
            carrito.insertarProductoCarrito(productoAgregado);
        }
        // Sets the cart's merchant from comercioJson, which cargarDatosPedido must already have
        // filled. Its id and average rating are parsed to int and double.
        carrito.setComercio(new Comercio(comercioJson.getNombre(),Integer.parseInt(comercioJson.getId()),comercioJson.getLogo(),
                Double.parseDouble(comercioJson.getPromedio()),comercioJson.getTipoEnvios(),comercioJson.getTipoPagos()));

        // Notifies the listener captured in iniciar so the cart count can refresh, then shows a
        // Toast and goes to the cart.
        actualizarItemCarritoInterface.actualizar();
        Toast.makeText(context,"Producto agregado al carrito.",Toast.LENGTH_LONG).show();
        goCarrito();
    }

    /**
     * Opens MenuPrincipalActivity with extras tipo 777 and idContenido 0. FLAG_ACTIVITY_CLEAR_TOP
     * removes activities above an existing MenuPrincipalActivity in the task, so this screen is
     * closed if one is already there.
     */
    private void goCarrito() {
        Intent menuPrincipalActivityIntent = new Intent(DetalleProformaActivity.this,MenuPrincipalActivity.class);
        menuPrincipalActivityIntent.putExtra("tipo",777);
        menuPrincipalActivityIntent.putExtra("idContenido",0);
        menuPrincipalActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(menuPrincipalActivityIntent);
    }
    /**
     * Loads the merchant profile by the proforma's merchant id before anything goes into the cart.
     * On success with data, it stores comercioJson and calls EnviarAlCarrito. On success with null
     * data, it only dismisses the progress dialog. Every failure path ends in the error dialog
     * that closes the screen.
     */
    private void cargarDatosPedido() {
        sweetAlertDialogBottonSheet = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialogBottonSheet.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        sweetAlertDialogBottonSheet.setTitle("Verificando datos comercio");
        sweetAlertDialogBottonSheet.setCancelable(false);
        sweetAlertDialogBottonSheet.show();

        Call<Respuesta<ComercioJson>> call = Cliente.getClient().verPerfilComercio(new ComercioIdPojo(Integer.parseInt(PasoParametro.PROFORMA.getId_comercio())));
        call.enqueue(new Callback<Respuesta<ComercioJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ComercioJson>> call, Response<Respuesta<ComercioJson>> response) {
                if (response.isSuccessful()) {
                    // EnviarAlCarrito runs inside this try, so a parse error while building the
                    // cart item also reaches the catch below and its error dialog.
                    try {
                        Respuesta<ComercioJson> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialogBottonSheet.dismiss();
                            if (respuesta.getData() != null) {
                                comercioJson = respuesta.getData();

                                ll_opciones.setVisibility(View.GONE);
                                EnviarAlCarrito();

                            }

                        } else {
                            sweetAlertDialogBottonSheet.dismiss();
                            abrirDialogoError("Error", "" + respuesta.getMensaje());
                        }

                    } catch (Exception e) {
                        sweetAlertDialogBottonSheet.dismiss();
                        abrirDialogoError("Error", "Exception: " + e.getMessage());
                    }
                } else {
                    sweetAlertDialogBottonSheet.dismiss();
                    abrirDialogoError("Error", "isNotSuccessful: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ComercioJson>> call, Throwable t) {
                sweetAlertDialogBottonSheet.dismiss();
                abrirDialogoError("Error", "onFailure: " + t.getMessage());
            }
        });
    }
    /**
     * Fills the merchant name and both spinners from comercioJson, so that field must already be
     * set.
     */
    private void rellenarDatos() {
        et_comercio.setText(comercioJson.getNombre());
        cargarSpinerTiposDeEnvios();
        cargarSpinerTipoDePago();
    }
    /**
     * Rebuilds both payment lists from scratch, so calling it again does not duplicate entries.
     * With an empty merchant list, a single placeholder with id "0" is added, so the spinner is
     * never empty. For example, methods [{id "3", name "A"}] give ids ["3"] and names ["A"], and
     * selecting position 0 stores "3".
     */
    private void cargarSpinerTipoDePago() {
        ListadosTiposDePagoID.clear();
        ListadosTiposDePago.clear();

        int tamano = comercioJson.getTipoPagos().size();
        if (tamano > 0) {
            for (int i = 0; i < tamano; i++) {
                ListadosTiposDePagoID.add(comercioJson.getTipoPagos().get(i).getId());
                ListadosTiposDePago.add(comercioJson.getTipoPagos().get(i).getNombre());
            }
        }else {
            ListadosTiposDePagoID.add("0");
            ListadosTiposDePago.add("Sin tipos de pago disponibles");
        }

        adapterTipoPago = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ListadosTiposDePago);
        sp_tipo_de_pago.setAdapter(adapterTipoPago);
        sp_tipo_de_pago.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int posicion, long id) {
                seleccionadoTipoDePago=ListadosTiposDePagoID.get(posicion);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Rebuilds the shipping lists the same way, with a placeholder id "0" when the merchant has
     * none.
     */
    private void cargarSpinerTiposDeEnvios() {

        ListadosTiposDeEnviosID.clear();
        ListadosTiposDeEnvios.clear();

        int tamano = comercioJson.getTipoEnvios().size();
        if (tamano > 0) {
            for (int i = 0; i < tamano; i++) {
                ListadosTiposDeEnviosID.add(comercioJson.getTipoEnvios().get(i).getId());
                ListadosTiposDeEnvios.add(comercioJson.getTipoEnvios().get(i).getNombre());
            }
        }else {
            ListadosTiposDeEnviosID.add("0");
            ListadosTiposDeEnvios.add("Sin tipos de Envio disponibles");
        }

        adapterTipoEnvios = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ListadosTiposDeEnvios);
        sp_tipo_de_envio.setAdapter(adapterTipoEnvios);
        sp_tipo_de_envio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int posicion, long id) {
                // Every selection, including the one Spinner reports after its adapter is set,
                // clears the address text, so an address chosen earlier has to be picked again.
                et_cita_direccion.setText("");
                seleccionadoTipoDeEnvio=ListadosTiposDeEnviosID.get(posicion);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Error dialog whose Aceptar button closes this activity; used where the screen cannot go on,
     * such as a failed merchant lookup or a missing PDF.
     */
    public void abrirDialogoError(String titulo, String mensaje) {

        DialogNormal dialogNormal = new DialogNormal.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        finish();
                    }
                })
                .build();
    }
    /**
     * Same look as abrirDialogoError, but Aceptar does nothing, so the user stays on the screen
     * and can try again.
     */
    public void abrirDialogoErrorSinSalir(String titulo, String mensaje) {

        DialogNormal dialogNormal = new DialogNormal.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }



}
