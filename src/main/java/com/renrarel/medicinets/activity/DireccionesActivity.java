/*
 * Lists the patient's saved addresses and lets the user add a new one. iniciar reads the patient
 * id from Preferencias, wires a RecyclerView to DireccionesAdapter and calls listarDirecciones.
 * That method requests the addresses over Retrofit behind a progress dialog and then shows either
 * the list panel or the empty panel. One OnClickInterface callback, which reruns
 * listarDirecciones, is given to the adapter and is also published in the static
 * PasoParametro.ONCLICKInterface before the add screen opens, so either can trigger a reload.
 * onDestroy withdraws it from that static slot.
 */
package com.renrarel.medicinets.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.DireccionesAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.pojo.PacienteIdPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DireccionesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The reload callback. Its identity is compared in onDestroy, so it must be the same object
     * that is handed to the adapter and to PasoParametro.
     */
    private OnClickInterface onClickInterface;
    private TextView toolbar_title,tv_vacio;
    /**
     * Zero until iniciar copies the stored patient id; it is the only value sent in the address
     * request.
     */
    private int usuarioId=0;
    private Preferencias preferencias;
    private Context context;
    private Button btn_agregar_direccion;
    private RecyclerView rv_direcciones;
    private DireccionesAdapter direccionesAdapter;
    private SweetAlertDialog sweetAlertDialog;
    private LinearLayout ll_vacio,ll_direcciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direcciones);
        Toolbar toolbar =findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("MIS DIRECCIONES");
        // This is the activity itself rather than the application context, because
        // abrirDialogoError casts it to Activity and onClick starts the next screen from it.
        context = this;
        preferencias = new Preferencias(this);
        iniciar();

    }

    @Override
    protected void onDestroy() {
        // The slot is cleared only when it still holds this instance's callback, so a newer
        // instance that has already stored its own is left untouched.
        if (PasoParametro.ONCLICKInterface == onClickInterface) {
            PasoParametro.ONCLICKInterface = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home :
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void iniciar(){

        usuarioId=preferencias.getPacienteId();
        ll_vacio=findViewById(R.id.ll_vacio);
        tv_vacio=findViewById(R.id.tv_vacio);
        ll_direcciones=findViewById(R.id.ll_direcciones);
        btn_agregar_direccion=findViewById(R.id.btn_agregar_direccion);
        btn_agregar_direccion.setOnClickListener(this);


        // Each call of this callback sends a fresh request, so every trigger shows a new progress
        // dialog and refreshes the panels.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onclick() {
                listarDirecciones();
            }
        };



        // The adapter receives the same callback, so it can ask this screen for a reload.
        direccionesAdapter=new DireccionesAdapter(context, onClickInterface);
        rv_direcciones = findViewById(R.id.rv_direcciones);
        rv_direcciones.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_direcciones.setAdapter(direccionesAdapter);

        listarDirecciones();
    }


    private void listarDirecciones(){

        sweetAlertDialog=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Not cancelable, so the screen stays blocked until one of the callbacks below dismisses
        // it.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setTitle("Cargando direcciones");
        sweetAlertDialog.show();

        // The request body holds only the patient id; the response wraps a list of addresses in
        // Respuesta.
        Cliente.getClient().obtenerDireccionesPaciente(new PacienteIdPojo(usuarioId)).enqueue(new Callback<Respuesta<List<DireccionesJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<DireccionesJson>>> call, Response<Respuesta<List<DireccionesJson>>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<List<DireccionesJson>>respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                                                        sweetAlertDialog.dismiss();
                            // A successful but empty list shows the empty panel without an alert,
                            // unlike the failure paths, which go through mostrarVacio.
                            if (respuesta.getData().size() > 0){

                                direccionesAdapter.addAll(respuesta.getData());
                                ll_vacio.setVisibility(View.GONE);
                                ll_direcciones.setVisibility(View.VISIBLE);
                            } else {

                                ll_vacio.setVisibility(View.VISIBLE);
                                ll_direcciones.setVisibility(View.GONE);
                            }
                        } else if (!respuesta.respuestaExitosa()){
                                                        sweetAlertDialog.dismiss();
                            mostrarVacio(respuesta.getMensaje());
                        }
                    } catch (Exception e){
                        sweetAlertDialog.dismiss();
                        mostrarVacio("Exception\n"+e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    // An HTTP error status shows its reason phrase after the Is not Successful
                    // prefix.
                    mostrarVacio("Is not Successful\n"+response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<DireccionesJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                // Every transport failure gets the same fixed message, whatever the Throwable
                // holds.
                mostrarVacio("Revise su conexión a internet");
            }
        });

    }

    /**
     * Each error path ends here: the list panel is hidden, the empty panel is shown, and an alert
     * opens with the given text.
     */
    private void mostrarVacio(String Mensaje){

        ll_vacio.setVisibility(View.VISIBLE);
        ll_direcciones.setVisibility(View.GONE);
        abrirDialogoError("Error",Mensaje);
    }

    public void abrirDialogoError(String Titulo, String Mensaje){

        // The cast holds because context was set to this activity in onCreate. Unlike the order
        // screen's alert, this one uses DialogDefault and sets no icon.
        new DialogDefault.Builder((Activity) context)
                .setTitle(Titulo)
                .setMessage(Mensaje)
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.btn_agregar_direccion:
                // The callback is published before the add screen starts, so that screen can reach
                // it through PasoParametro and reload this list; onDestroy withdraws it again.
                PasoParametro.ONCLICKInterface= onClickInterface;
                // Started from the activity context, so no new-task flag is needed.
                context.startActivity(new Intent(context, AgregarDireccionActivity.class));
                break;
        }
    }
}
