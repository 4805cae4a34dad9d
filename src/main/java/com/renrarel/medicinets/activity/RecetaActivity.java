/*
 * Loads one receta from the server and shows it, along with the actions that can be taken on it.
 * onCreate calls iniciar, which binds the views and calls cargarReceta. Its asynchronous callback
 * stores the result in recetaJson and then either fills the screen through cargarDatosReceta or
 * shows the empty panel. The click handlers are attached only in cargarDatosReceta, and each of
 * them reads recetaJson. Download and share use its file URL, viewing a quote hands its first
 * proforma to DetalleProformaActivity, and buying first checks for an existing quote request and
 * offers to cancel it before moving to ComercioRecetaActivity. primeraVez is cleared before each
 * of those screens is launched, so onResume reloads the receta on return; a separate path,
 * guardar, writes a plain PDF of the receta into the public Downloads folder.
 */
package com.renrarel.medicinets.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.DetalleRecetaAdapter;
import com.renrarel.medicinets.adapters.ImagenesDetalleAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.DialogNormal;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.json.VerSolicitudProformaJson;
import com.renrarel.medicinets.pojo.CancelarSolicitudProforma;
import com.renrarel.medicinets.pojo.IdSolicitudRecetaPojo;
import com.renrarel.medicinets.pojo.RecetaIdPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecetaActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static, so it is shared by every instance of this activity; iniciar refreshes it from
     * Preferencias each time the screen is created.
     */
    private static int PACIENTEID;

    private Preferencias preferencias;
    private TextView tv_comentario, tv_estado_paciente, tv_fecha, tv_nombre_paciente, tv_nombre_doctor, tv_medicamento, tv_cantidad, tv_frecuencia, toolbar_title, tv_vacio_mensaje;
    private LinearLayout ll_descargar_receta, ll_comprar_receta, ll_ver_proforma, ll_detalles_receta, ll_compartir_receta, ll_vacio;
    private RecetaJson recetaJson;
    private SweetAlertDialog sweetAlertDialog;
    private DetalleRecetaAdapter detalleRecetaAdapter;
    private ImagenesDetalleAdapter imagenesDetalleAdapter;
    private ScrollView scv_receta;
    private RecyclerView rv_detalle_receta, rv_detalle_imagenes;
    private LinearLayout ll_pdf;
    /**
     * Used by getRuta and crearPDF, so the generated PDF always lands at
     * Downloads/MisPDFs/MiPDF.pdf. Opening it with a new FileOutputStream truncates any earlier
     * copy.
     */
    private String NOMBRE_DIRECTORIO = "MisPDFs", NOMBRE_DOCUMENTO = "MiPDF.pdf";
    /**
     * Stays true until this screen launches another activity. The first onResume after onCreate
     * then does not request the receta a second time, because iniciar has already done that.
     */
    private Boolean primeraVez = true;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates an otherwise empty menu; returning true keeps the toolbar's options menu
        // enabled.
        getMenuInflater().inflate(R.menu.menu_vacio,menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receta);
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("RECETA");
        iniciar();
    }

    @Override
    protected void onResume() {
        // Reloads only when returning from a screen this activity opened, since the data there
        // (proforma, request state) may have changed.
        if(!primeraVez){
            cargarReceta();
        }
        super.onResume();
    }

    private void iniciar() {
        preferencias = new Preferencias(this);
        PACIENTEID = preferencias.getPacienteId();
        tv_comentario =  findViewById(R.id.tv_comentario);
        tv_nombre_doctor =  findViewById(R.id.tv_nombre_doctor);
        tv_fecha =  findViewById(R.id.tv_fecha);
        tv_nombre_paciente =  findViewById(R.id.tv_nombre_paciente);
        tv_estado_paciente =  findViewById(R.id.tv_estado_paciente);
        tv_medicamento =  findViewById(R.id.tv_medicamento);
        tv_cantidad =  findViewById(R.id.tv_cantidad);
        tv_frecuencia =  findViewById(R.id.tv_frecuencia);
        ll_descargar_receta =  findViewById(R.id.ll_descargar);
        ll_comprar_receta =  findViewById(R.id.ll_comprar_receta);
        ll_detalles_receta =  findViewById(R.id.ll_detalles_receta);
        ll_ver_proforma =  findViewById(R.id.ll_ver_proforma);
        ll_compartir_receta =  findViewById(R.id.ll_compartir);
        ll_pdf =  findViewById(R.id.ll_pdf);

        ll_vacio = findViewById(R.id.ll_vacio);
        tv_vacio_mensaje = findViewById(R.id.tv_vacio_mensaje);

        scv_receta = findViewById(R.id.scv_receta);
        rv_detalle_receta =  findViewById(R.id.rv_detalle_receta);
        rv_detalle_imagenes = findViewById(R.id.rv_detalle_imagenes);
        // Both the content and the empty panel start hidden, so nothing is shown until the
        // response decides which one to display.
        scv_receta.setVisibility(View.GONE);
        ll_vacio.setVisibility(View.GONE);

        cargarReceta();
    }

    private void cargarReceta() {
        // The dialog is cancelable, so the user can close it early while the request keeps
        // running; every callback branch dismisses it again.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando receta");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        MedicinetsService apiService = Cliente.getClient();
        // The id comes from the static PasoParametro holder, so it must already contain the target
        // receta id before this screen loads.
        Call<Respuesta<RecetaJson>> call = apiService.obtenerReceta(new RecetaIdPojo(PasoParametro.IDRECETA));

        call.enqueue(new Callback<Respuesta<RecetaJson>>() {
            @Override
            public void onResponse(Call<Respuesta<RecetaJson>> call, Response<Respuesta<RecetaJson>> response) {
                 // Outcome table: HTTP success, API success and data present fill the screen. API
                 // success with null data shows a fixed empty message, and API failure shows the
                 // server's message. HTTP errors show response.message(). A null body makes
                 // respuestaExitosa throw, so that case lands in the catch below.
                 if(response.isSuccessful()){
                     try {
                         Respuesta<RecetaJson> respuesta = response.body();
                         if(respuesta.respuestaExitosa()){
                             if(respuesta.getData()!=null){
                                 recetaJson = respuesta.getData();
                                 // Runs inside the try, so an exception thrown while filling the
                                 // views (for example a null date) also ends on the empty panel
                                 // with the exception message.
                                 cargarDatosReceta();
                             }else{

                                 mostrarPantallaVacia("La receta solicitada no se encuentra disponible.");
                             }
                             sweetAlertDialog.dismiss();
                         }else if(!respuesta.respuestaExitosa()){
                             sweetAlertDialog.dismiss();
                             mostrarPantallaVacia(respuesta.getMensaje());
                         }

                     }catch (Exception e){
                         // Covers any runtime failure in parsing or in binding; the exception text
                         // becomes the empty-panel message.
                         sweetAlertDialog.dismiss();
                         mostrarPantallaVacia(e.getMessage());
                     }
                 }else {
                     sweetAlertDialog.dismiss();
                     mostrarPantallaVacia(response.message());
                 }
            }

            @Override
            public void onFailure(Call<Respuesta<RecetaJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                // Network failures show a dialog instead of the empty panel, so on a first load
                // both panels remain hidden behind it.
                abrirDialogoError("CONEXIÓN A INTERNET", t.getMessage());
            }
        });
    }

    /**
     * Shared by every failure path except the network one: it hides the receta content and shows
     * the given text.
     */
    private void mostrarPantallaVacia(String s) {
        scv_receta.setVisibility(View.GONE);
        tv_vacio_mensaje.setText(s);
        ll_vacio.setVisibility(View.VISIBLE);
    }


    /**
     * The click listeners are attached only here, which guarantees recetaJson is non-null whenever
     * onClick runs.
     */
    private void cargarDatosReceta() {
        tv_comentario.setText("Comentario: "+recetaJson.getComentario());
        toolbar_title.setText("RECETA NRO. "+recetaJson.getId());
        tv_nombre_doctor.setText("Médico: Dr. "+recetaJson.getMedicoNombre() + " "+recetaJson.getMedicoApellidos());
        // The raw date is trimmed before parsing; obtenerFechaLiteral returns an empty string when
        // the text does not match yyyy-MM-dd.
        String fecha_literal = obtenerFechaLiteral(recetaJson.getFechaElaboracion().trim());
        tv_fecha.setText("Fecha elaboración: "+fecha_literal);
        tv_nombre_paciente.setText("Paciente: "+recetaJson.getNombrePaciente());
        tv_estado_paciente.setText("");

        ll_descargar_receta.setOnClickListener(this);
        ll_compartir_receta.setOnClickListener(this);
        ll_comprar_receta.setOnClickListener(this);
        ll_ver_proforma.setOnClickListener(this);

        // An empty detail list hides the whole details section; the adapter below still receives
        // the empty list.
        if(recetaJson.getDetalle().isEmpty()){
            ll_detalles_receta.setVisibility(View.GONE);
        }
        // Download and share are shown only for a non-blank URL. Within that case, a null proforma
        // list shows the buy button and hides the quote viewer, and any non-null list does the
        // reverse. With no URL, the buy and view buttons keep whatever visibility they already
        // had.
        if(recetaJson.getUrlRecetaDescarga() != null) {
            if(!recetaJson.getUrlRecetaDescarga().trim().equals("")){
                ll_descargar_receta.setVisibility(View.VISIBLE);
                ll_compartir_receta.setVisibility(View.VISIBLE);
                // AbrirProforma reads element 0. This branch therefore relies on a
                // non-null proforma list having at least one entry.
                if(recetaJson.getProforma() == null){
                    ll_comprar_receta.setVisibility(View.VISIBLE);
                    ll_ver_proforma.setVisibility(View.GONE);
                } else{
                    ll_comprar_receta.setVisibility(View.GONE);
                    ll_ver_proforma.setVisibility(View.VISIBLE);
                }
            } else{
                ll_descargar_receta.setVisibility(View.GONE);
                ll_compartir_receta.setVisibility(View.GONE);
            }
        } else{
            ll_descargar_receta.setVisibility(View.GONE);
            ll_compartir_receta.setVisibility(View.GONE);
        }

        // Fresh adapters are built on every load, so a reload from onResume replaces the lists
        // instead of appending to them.
        detalleRecetaAdapter = new DetalleRecetaAdapter(this);
        detalleRecetaAdapter.addAll(recetaJson.getDetalle());
        rv_detalle_receta.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        rv_detalle_receta.setAdapter(detalleRecetaAdapter);

        imagenesDetalleAdapter = new ImagenesDetalleAdapter(this);
        imagenesDetalleAdapter.addAll(recetaJson.getImagen_recetas());
        // Attached images are shown in a two-column grid.
        rv_detalle_imagenes.setLayoutManager(new GridLayoutManager(this, 2));
        rv_detalle_imagenes.setAdapter(imagenesDetalleAdapter);

        // The panels are swapped last, so content appears only after every view has been filled.
        ll_vacio.setVisibility(View.GONE);
        scv_receta.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The toolbar's up arrow behaves exactly like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Parses the date with pattern yyyy-MM-dd in the Spanish locale, then reformats it as the
     * two-digit day, "de", the Spanish month name, "del" and the four-digit year.
     * DateFormat.parse(String) stops once the pattern is satisfied, so trailing text such as a
     * time part is ignored. When parsing fails, the message is printed and an empty string is
     * returned.
     */
    public String obtenerFechaLiteral (String fecha_mysql) {
        String fecha_literal = "";
        Locale spanish = new Locale("es", "ES");
        SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd", spanish);

        Date fecha = null;

        try {
            fecha = formatoDelTexto.parse(fecha_mysql);
            formatoDelTexto = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", spanish);
            fecha_literal = formatoDelTexto.format(fecha);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return fecha_literal;
    }
    /**
     * Writes the PDF first, then shows a toast built from a custom layout, then opens a
     * file-browser chooser.
     */
    public void guardar() {
        crearPDF();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_cita_creada,null);

        TextView sms = layout.findViewById(R.id.sms);
        sms.setText("PDF creado.... Revise /DOWNLOAD/MisPdfs\n");

        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centers the custom toast, with the given x and y offsets applied from that gravity.
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER,17,17);
        toast.show();

        openFolder();

    }
    /**
     * Sends a generic view intent with a wildcard MIME type through a chooser, so the user picks
     * which app opens the location.
     */
    public void openFolder() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath()+"/"+" Mnt / sdcard / DOWNLOAD / MisPDFs ");

        intent.setDataAndType(uri,"*/*");
        startActivity(Intent.createChooser(intent, "Seleccione su Explorador De archivos "));
    }

    /**
     * Builds the document with the com.lowagie PDF library: a title, the doctor's first name, a
     * header row and one text row per detail entry. DocumentException and IOException are caught
     * without any action, and the finally block closes the document in every case.
     */
    public void crearPDF(){

        Document documento = new Document();
        try {//Creamos el archivo en una ruta accesible para el usuario
            File file = crearFichero(NOMBRE_DOCUMENTO);//Obtenemos el fichero
            PdfWriter.getInstance(documento,new FileOutputStream(file.getAbsolutePath()));//Asignamos el pdf al documento digital
            documento.open();//Abrimos el archivo para comenzar a trabajar sobre el
            documento.add(new Paragraph("RECETA PACIENTE "+"\n\n"));//Añadimos el título
            documento.add(new Paragraph("Doctor/a: "+recetaJson.getMedicoNombre()+"\n\n"));//Añadimos el nombre del médico
            documento.add(new Paragraph(" || MEDICAMENTO || CANTIDAD || FRECUENCIA || "+ "\n\n"));//Añadimos la cabecera de la tabla
            // Each detail row repeats the " || " separators from the header line, so the columns
            // line up only as plain text.
            for (int i = 0; i < recetaJson.getDetalle().size(); i++) {
                String producto = recetaJson.getDetalle().get(i).getProducto();
                String dosificacion = recetaJson.getDetalle().get(i).getDosificacion();
                String frecuencia = recetaJson.getDetalle().get(i).getFrecuencia();
                documento.add(new Paragraph(" || "+producto+" || "+dosificacion+" || "+frecuencia+" || " +"\n\n"));//Añadimos una fila por medicamento
            }
        } catch (DocumentException | IOException e) {
        }finally {
            documento.close();
        }
    }

    /**
     * Returns null whenever getRuta returns null, that is, when no usable storage directory
     * exists.
     */
    public File crearFichero(String nombreFichero) {
        File ruta = getRuta();
        File fichero = null;
        if (ruta != null)
            fichero = new File(ruta, nombreFichero);
        return fichero;
    }


    public File getRuta() {
        // El fichero será almacenado en un directorio dentro del directorio
        // Descargas
        File ruta = null;
        // Works only when external storage is mounted. mkdirs returns false both on failure and
        // when the directory already exists, so exists() separates the two cases, and null is
        // returned only if the directory is truly missing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ruta = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), NOMBRE_DIRECTORIO);
            if (ruta != null) {
                if (!ruta.mkdirs()) {
                    if (!ruta.exists()) {
                        return null;
                    }
                }
            }
        }

        return ruta;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked layout, and each id maps to one action.
        switch (v.getId()){
            case R.id.ll_descargar:
                descargarPDF();
                break;
            case R.id.ll_compartir:
                compartirPDF();
                break;
            case R.id.ll_comprar_receta:
                String cadena =recetaJson.getUrlRecetaDescarga().trim();
                System.out.println("ID RECETA= "+recetaJson.getId());
                // The warning appears only when all three sources are empty: no detail rows, no
                // images and a blank URL. Any one of them is enough to go on and check for an
                // existing quote request.
                if(recetaJson.getDetalle().size() == 0 && recetaJson.getImagen_recetas().size() == 0 && cadena.equals("")) {
                    abrirDialogoError("Aviso","No tiene ninguna receta añadida");
                } else{
                    VerificarSiTieneSolicitudProforma();
                }
                break;
            case R.id.ll_ver_proforma:
                System.out.println("ID RECETA= "+PasoParametro.IDRECETA);
                // Opens the first proforma of the receta, relying on the list that made this
                // button visible.
                AbrirProforma();
                break;
        }
    }

    public void AbrirProforma() {
        // DetalleProformaActivity receives the proforma through the static PasoParametro holder
        // rather than through intent extras.
        PasoParametro.PROFORMA = recetaJson.getProforma().get(0);
        primeraVez = false;
        Intent menuprincipal = new Intent(RecetaActivity.this, DetalleProformaActivity.class);
        startActivity(menuprincipal);
    }
    public void VerificarSiTieneSolicitudProforma() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Verificando");
        // Not cancelable, so the user cannot act again until the check finishes.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        MedicinetsService apiService = Cliente.getClient();
        Call<Respuesta<VerSolicitudProformaJson>> call = apiService.verSolicitudProforma(new IdSolicitudRecetaPojo(PasoParametro.IDRECETA));

        call.enqueue(new Callback<Respuesta<VerSolicitudProformaJson>>() {
            @Override
            public void onResponse(Call<Respuesta<VerSolicitudProformaJson>> call, Response<Respuesta<VerSolicitudProformaJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<VerSolicitudProformaJson> respuesta = response.body();
                        // A successful response with data means a request already exists, and the
                        // user is asked whether to cancel it. Any non-success response is treated
                        // as having no request and goes straight to choosing a commerce.
                        if (respuesta.respuestaExitosa()) {
                            if(respuesta.getData() != null) {
                                sweetAlertDialog.dismiss();
                                abrirDialogo(respuesta.getData().getEmpresa(), respuesta.getData().getIdComercio());
                            }
                            // Reached with or without data, so a successful response with null
                            // data only closes the progress dialog.
                            sweetAlertDialog.dismiss();
                        } else if(!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            primeraVez = false;
                            Intent menuprincipal = new Intent(RecetaActivity.this, ComercioRecetaActivity.class);
                            startActivity(menuprincipal);
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("error", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("error", response.message());
                }
            }
            @Override
            public void onFailure(Call<Respuesta<VerSolicitudProformaJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("CONEXIÓN A INTERNET", t.getMessage());
            }
        });
    }
    /**
     * The labels are swapped relative to the callbacks. The positive button, labeled "Rechazar",
     * does nothing. The negative button, labeled "Aceptar", deletes the request for id_comercio.
     * The dialog is not cancellable, so one of the two buttons must be chosen.
     */
    public void abrirDialogo(String msj, String id_comercio) {
        new DialogDefault.Builder(RecetaActivity.this)
                .setTitle("Ésta receta ya cuenta con una solicitud en "+msj+",¿Desea eliminar la solicitud?")
                .setPositiveBtnText("Rechazar")
                .setIcon(R.drawable.ic_alerta, Icon.Visible).setNegativeBtnText("Aceptar")
                .setAnimation(Animacion.POP).isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .OnNegativeClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        EliminarSolicitudProforma(id_comercio);
                    }
                })
                .build();
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric commerce id; that happens
     * after the progress dialog is shown and before the request is sent.
     */
    private void EliminarSolicitudProforma(String id_comercio){
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Eliminando Solicitud");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

       Cliente.getClient()
                .cancelarSolicitudProforma(new CancelarSolicitudProforma(Integer.parseInt(id_comercio),PasoParametro.IDRECETA)).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if(response.isSuccessful()){
                    try {
                        Respuesta<String> respuesta = response.body();
                        // This endpoint returns its human-readable result in the data field, which
                        // is shown as the dialog body for both success and failure.
                        if(respuesta.respuestaExitosa()){
                            abrirDialogoCorrecto("Aviso", respuesta.getData());
                            sweetAlertDialog.dismiss();
                        }else if(!respuesta.respuestaExitosa()){
                            abrirDialogoError("Aviso", respuesta.getData());
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        // Parse errors, HTTP errors and network failures close the progress
                        // dialog and show an error message to the user.
                        System.out.println("Error en el envio de los datos "+e.getMessage());
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("error", e.getMessage());
                    }
                }else {
                    System.out.println("Error en el envio de los datos, isNotSuccessful. "+response.message());
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("error", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("CONEXIÓN A INTERNET", t.getMessage());
            }
        });
    }

    /**
     * Accepting moves on to choosing a commerce, and coming back reloads the receta.
     */
    private void abrirDialogoCorrecto(String titulo, String mensaje) {
        // Not cancellable, so the only way out is the Aceptar button and its navigation.
        new DialogNormal.Builder(this).setTitle(titulo).setMessage(mensaje)
                .setPositiveBtnText("Aceptar").setIcon(R.drawable.ic_correcto_check_rosa, Icon.Visible)
                .setAnimation(Animacion.POP).isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        primeraVez = false;
                        Intent menuprincipal = new Intent(RecetaActivity.this, ComercioRecetaActivity.class);
                        startActivity(menuprincipal);
                    }
                }).build();
    }

    /**
     * Generic error dialog used by every failure path. It is cancellable, and its button handler
     * is empty.
     */
    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogNormal.Builder(this).setTitle(titulo).setMessage(mensaje)
                .setPositiveBtnText("Aceptar").setIcon(R.drawable.ic_alerta, Icon.Visible)
                .setAnimation(Animacion.POP).isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {}
                }).build();
    }




    /**
     * Joins BaseUrl.URL_ARCHIVOS with the relative path. A null path concatenates as "null", which
     * lacks ".pdf" and therefore triggers the unavailable-document message. For an id of 42, the
     * file is saved as Downloads/Medicinets/Recetas/Receta_nro42.pdf.
     */
    public void descargarPDF() {
        String nombreReceta = "Receta_nro"+recetaJson.getId();
        String urlCompleta = BaseUrl.URL_ARCHIVOS+recetaJson.getUrlRecetaDescarga();
        if(urlCompleta.trim().isEmpty() || (!urlCompleta.contains(".pdf"))) {
            abrirDialogoError("Mensaje", "Documento no disponible, intente luego");
        } else {
            try {
                DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(urlCompleta);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("Descargando "+nombreReceta);
                // The system notification stays visible while downloading and after completion, so
                // the user can open the file from it.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Medicinets/"+"Recetas"+"/"+nombreReceta+".pdf");
                // The download id returned by enqueue is not kept, so this screen does not track
                // progress or completion.
                downloadManager.enqueue(request);
                Toast toast1 = Toast.makeText(getApplicationContext(), "Descargando " + nombreReceta +" en la carpeta de Descargas/Medicinets/Recetas", Toast.LENGTH_LONG);
                toast1.show();
            } catch (Exception e) {
                abrirDialogoError("Exception",e.getMessage());
            }
        }
    }

    /**
     * Shares only the download link as plain text, not the file itself; the subject carries the
     * receta name, for example Receta_nro42.
     */
    public void compartirPDF() {
        String nombreReceta = "Receta_nro"+recetaJson.getId();
        String urlCompleta = BaseUrl.URL_ARCHIVOS+recetaJson.getUrlRecetaDescarga();
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String message = "Descarga de la "+"Receta desde el siguiente enlace: "+urlCompleta;
            share.putExtra(Intent.EXTRA_SUBJECT,nombreReceta);
            share.putExtra(Intent.EXTRA_TEXT,message);
            // The chooser lets the user pick the target app. Any exception raised while launching
            // it is shown in the error dialog.
            startActivity(Intent.createChooser(share,"Compartir vía"));
        } catch (Exception e) {
            abrirDialogoError("Exception",e.getMessage());
        }
    }

}
