/*
 * Shows one clinical history record, fetched from the server by the id in
 * PasoParametro.IDHISTORIAC, with actions to download or share its PDF. onCreate sets up the
 * toolbar, and iniciar binds the views, hides the content and calls cargarHistoriaClinica, which
 * shows a blocking progress dialog and enqueues the request. On success with a doctor name, the
 * record replaces historiaJson, cargarDatosHistoriaClinica fills the header and reveals the
 * content, and a HistoriaClinicaNombreAdapter lists its detalle entries. Every other outcome shows
 * the empty panel, with a dialog in the onFailure case. The download and share listeners are
 * attached only in cargarDatosHistoriaClinica, so those rows do nothing until a record loads.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.HistoriaClinicaNombreAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.json.HistorialClinicoJson;
import com.renrarel.medicinets.pojo.HistoriaClinicaIdPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoriaClinicaActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView toolbar_title;
    private RecyclerView rv_hc_nombre;
    private TextView tv_citaDetalle_nombreDoctora, tv_nombrepaciente, tv_fecha;
    private LinearLayout ll_dhc_general, ll_dhc_antecedentes, ll_dhc_diagnostico,
            ll_dhc_temperatura, ll_dhc_tratamientos;
    private LinearLayout ll_descargar_receta, ll_compartir_receta, ll_pdf;

    private Context context;
    /**
     * Begins as PasoParametro.HISTORIA_CLINICA and is replaced by the server record; descargarPDF
     * and compartirPDF read the id and PDF path from it.
     */
    private HistorialClinicoJson historiaJson;
    private HistoriaClinicaNombreAdapter adapter;

    private SweetAlertDialog sweetAlertDialog;
    private LinearLayout ll_vacio;
    private TextView tv_vacio_mensaje;
    private ScrollView scv_historiaclinica;

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historia_clinica);

        // No navigation click listener is set here; the home arrow reaches onOptionsItemSelected
        // as android.R.id.home.
        Toolbar toolbar=findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        //Activo mi flecha para volver
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //le pongo el boton home
        getSupportActionBar().setHomeButtonEnabled(true);
        //pongo la imagen de home
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setText("HISTORIA CLÍNICA");
        context=getApplicationContext();
        iniciar();
    }

    /**
     * Iniciar componentes
     */
    private void iniciar(){
        ll_vacio=findViewById(R.id.ll_vacio);
        tv_vacio_mensaje=findViewById(R.id.tv_vacio_mensaje);

        historiaJson= PasoParametro.HISTORIA_CLINICA;

        tv_citaDetalle_nombreDoctora=findViewById(R.id.tv_citaDetalle_nombreDoctora);
        tv_nombrepaciente=findViewById(R.id.tv_nombrepaciente);
        tv_fecha=findViewById(R.id.tv_citaDetalle_fecha);

        ll_descargar_receta=findViewById(R.id.ll_descargar);
        ll_compartir_receta=findViewById(R.id.ll_compartir);

        ll_pdf=findViewById(R.id.ll_pdf);

        rv_hc_nombre=findViewById(R.id.rv_hc_nombre);

        scv_historiaclinica=findViewById(R.id.scv_historiaclinica);
        // Kept hidden until data arrives, so a half-filled layout is never shown while loading.
        scv_historiaclinica.setVisibility(View.GONE);

        rv_hc_nombre.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));

        // Tells the RecyclerView that changes to the adapter's content will not change the list's
        // own size.
        rv_hc_nombre.setHasFixedSize(true);

        cargarHistoriaClinica();
    }

    private void cargarHistoriaClinica(){
        sweetAlertDialog = new SweetAlertDialog(HistoriaClinicaActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando historia clínica");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        MedicinetsService service = Cliente.getClient();
        // The request is built from IDHISTORIAC; the IDCITA value is only written to standard
        // output.
        int medico = PasoParametro.IDCITA;
        int idHC = PasoParametro.IDHISTORIAC;
        System.out.println(medico + "");
        Call<Respuesta<HistorialClinicoJson>> call=
                service.obtenerHistoriaClinica(new HistoriaClinicaIdPojo(idHC));

        call.enqueue(new Callback<Respuesta<HistorialClinicoJson>>() {
            @Override
            public void onResponse(Call<Respuesta<HistorialClinicoJson>> call, Response<Respuesta<HistorialClinicoJson>> response) {
                if(response.isSuccessful()){
                    try{
                        Respuesta<HistorialClinicoJson> respuesta= response.body();

                        if(respuesta.respuestaExitosa()){

                            // A successful response without a doctor name is treated as
                            // unavailable; if getData() is null this throws, and the catch shows
                            // the exception message on the empty panel.
                            if(respuesta.getData().getMedicoNombre()!=null){
                                historiaJson=respuesta.getData();

                                // Runs after historiaJson is assigned, because it reads every
                                // header field from it.
                                cargarDatosHistoriaClinica();

                                adapter = new HistoriaClinicaNombreAdapter(getApplicationContext(),
                                        historiaJson.getDetalle(), historiaJson);
                                rv_hc_nombre.setAdapter(adapter);
                            }else{
                                mostrarPantallaVacia("La historia clínica solicitada no se encuentra disponible.");
                            }

                            // Dismissed after both branches of the doctor-name check.
                            sweetAlertDialog.dismiss();
                        }else if(!respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            mostrarPantallaVacia(respuesta.getMensaje());
                        }

                    }catch (Exception e){
                        sweetAlertDialog.dismiss();
                        mostrarPantallaVacia(e.getMessage());
                    }
                }else{
                    sweetAlertDialog.dismiss();
                    mostrarPantallaVacia(response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<HistorialClinicoJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                // Unlike the other failure paths, no message is written to tv_vacio_mensaje; the
                // error text goes to a dialog, and the scroll view is still hidden from iniciar.
                ll_vacio.setVisibility(View.VISIBLE);
                abrirDialogoError("AVISO", t.getMessage());
            }
        });
    }

    private void mostrarPantallaVacia(String mensaje){
        scv_historiaclinica.setVisibility(View.GONE);
        tv_vacio_mensaje.setText(mensaje);
        ll_vacio.setVisibility(View.VISIBLE);
    }

    private void cargarDatosHistoriaClinica(){

        String nom_doctora=historiaJson.getMedicoNombre()+" "+historiaJson.getMedicoApellidos();
        String nom_paciente=historiaJson.getNombrePaciente();
        String fecha=obtenerFechaLiteral(historiaJson.getFecha());

        tv_citaDetalle_nombreDoctora.setText(nom_doctora);
        tv_nombrepaciente.setText(nom_paciente);
        tv_fecha.setText(fecha);

        ll_descargar_receta.setOnClickListener(this);
        ll_compartir_receta.setOnClickListener(this);

        // The PDF row is visible only for a non-null path that is not blank after trimming; a path
        // of "  " trims to "" and hides it.
        if (historiaJson.getUrlHistoriaClinicaDescarga()!=null){
            if (!historiaJson.getUrlHistoriaClinicaDescarga().trim().equals("")){
                ll_pdf.setVisibility(View.VISIBLE);
            }else{
                ll_pdf.setVisibility(View.GONE);
            }
        }else{
            ll_pdf.setVisibility(View.GONE);
        }

        ll_vacio.setVisibility(View.GONE);
        scv_historiaclinica.setVisibility(View.VISIBLE);
    }

    /**
     * Converts a "yyyy-MM-dd" string to the Spanish long form built below; a null or unparsable
     * input is caught and yields the empty string.
     */
    public String obtenerFechaLiteral(String fecha){

        SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd",
                new Locale("es", "ES"));
        String fechaFormateada="";

        try {

            // parse reads from the start of the string, so trailing text after the date, such as a
            // time part, is ignored.
            Date startDate = formatoDelTexto.parse(fecha);

            // This format uses the Spanish locale, so the month name is always in Spanish. The
            // result is two-digit day, "de", full month name, "del", four-digit year.
            SimpleDateFormat newFormat = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", new Locale("es", "ES"));
            fechaFormateada = newFormat.format(startDate);

        }catch (Exception ex){

        }

        return fechaFormateada;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in cargarDatosHistoriaClinica reach this method; any other
        // id is ignored.
        switch (v.getId()){
            case R.id.ll_descargar:
                descargarPDF();
                break;

            case R.id.ll_compartir:
                compartirPDF();
                break;
        }
    }

    /**
     * Mostramos el mensaje de Error
     */
    public void abrirDialogoError(String titulo, String descripcion){
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(descripcion)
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
     * Descargamos el PDF
     */
    public void descargarPDF(){
        String nombre_receta="HistoriaClinica_nro"+historiaJson.getId();
        // The stored path is appended to BaseUrl.URL_ARCHIVOS, and the emptiness check below
        // applies to this combined string.
        String url_descarga= BaseUrl.URL_ARCHIVOS+historiaJson.getUrlHistoriaClinicaDescarga();

        if(!url_descarga.trim().isEmpty()){
            try{
                DownloadManager downloadManager = (DownloadManager) getApplicationContext()
                        .getSystemService(DOWNLOAD_SERVICE);

                Uri uri = Uri.parse(url_descarga);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("Descargando " + nombre_receta);

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // The file is saved under the public Downloads folder, e.g. a record with id 12
                // becomes Medicinets/HistoriasClinicas/HistoriaClinica_nro12.pdf, matching the
                // folder named in the toast.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        "Medicinets/HistoriasClinicas/" + nombre_receta+".pdf");
                // enqueue returns at once; the system DownloadManager performs the transfer and
                // shows a notification while running and on completion.
                downloadManager.enqueue(request);

                Toast.makeText(getApplicationContext(),
                        "Descargando " + nombre_receta+" en la carpeta de" +
                        " Descargas/Medicinets/HistoriasClinicas", Toast.LENGTH_LONG).show();

            }catch (Exception e){
                // This also catches the IllegalArgumentException that DownloadManager.Request
                // throws for a URI whose scheme is not http or https.
                abrirDialogoError("Exception", e.getMessage());
            }
        }else{
            abrirDialogoError("Mensaje", "Documento no disponible, intente luego");
        }
    }

    /**
     * Compartimos El PDF
     */
    public void compartirPDF(){
        String nombre_receta="HistoriaClinica_nro"+historiaJson.getId();
        String url_descarga= BaseUrl.URL_ARCHIVOS+historiaJson.getUrlHistoriaClinicaDescarga();

        try{
            // Shares the link as plain text rather than the file itself, and has no availability
            // check like the one in descargarPDF.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBodyText = "Descarga de la Historia Clínica desde el siguiente enlace: "+ url_descarga;
            intent.putExtra(Intent.EXTRA_SUBJECT, nombre_receta);
            intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            // createChooser shows the app picker every time instead of using a default share
            // target.
            startActivity(Intent.createChooser(intent, "Compartir vía"));
        }catch (Exception e){
            abrirDialogoError("Exception", e.getMessage());
        }
    }
}
