/*
 * Lists the insurance policies of either the logged-in patient or a selected relative, chosen by
 * the shared PasoParametro.TIPOUSUARIO flag, and opens the screen for adding a new one. iniciar
 * takes the user id, title and empty-list text from Preferencias, wires the toolbar, RecyclerView
 * and add button, then calls cargarListadoSeguros, which fetches the list for usuarioId and
 * switches between the list and the empty panel. A reload callback is shared with the add screen
 * through the static PasoParametro.ONCLICKInterface and cleared again in onDestroy.
 */
package com.renrarel.medicinets.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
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
import com.renrarel.medicinets.adapters.SegurosPacienteAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.pojo.PacienteIdPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SegurosActivity extends AppCompatActivity {

    /**
     * Application context, used for Preferencias, the layout manager and the Intent that opens the
     * add screen.
     */
    private Context context;
    private Preferencias preferencias;
    private TextView tv_vacio_mensaje, toolbar_title;
    private Toolbar toolbar;

    private LinearLayout ll_vacio;

    private RecyclerView rv_mis_seguros;
    private Button btn_agregar_seguro;
    /**
     * Created once in iniciar and reused; every load passes its result to addAll on this same
     * instance.
     */
    private SegurosPacienteAdapter seguroAdapter;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Reload hook whose onclick re-runs cargarListadoSeguros; it is given to the adapter and
     * published through PasoParametro when the add screen is opened.
     */
    private OnClickInterface onClickInterface;

    private String mensajeVacio = "";
    private String tituloActividad = "";
    /**
     * Stays 0 until iniciar picks the patient or relative id; every list request sends this value.
     */
    private int usuarioId = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seguros);
        context = getApplicationContext();
        iniciar();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this screen's callback, so one
        // published by another instance is left alone; the anonymous callback holds this activity,
        // so leaving it set would keep the activity reachable after destruction.
        if (PasoParametro.ONCLICKInterface == onClickInterface) {
            PasoParametro.ONCLICKInterface = null;
        }
        super.onDestroy();
    }

    private void iniciar() {
        preferencias = new Preferencias(context);
        // TIPOUSUARIO 0: the patient's own insurances; otherwise those of the selected relative
        if (PasoParametro.TIPOUSUARIO == 0) {
            usuarioId = preferencias.getPacienteId();
            mensajeVacio = "Aún no tienes seguros registrados";
            tituloActividad = "MIS SEGUROS";
        } else {
            usuarioId = preferencias.getFamiliarId();
            // Both the empty-list text and the title embed the relative's full name, the title in
            // upper case.
            mensajeVacio = preferencias.getFamiliarNombreCompleto()+", aún no tiene seguros registrados";
            tituloActividad ="SEGUROS DE "+ preferencias.getFamiliarNombreCompleto().toUpperCase();
        }


        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(tituloActividad);

        rv_mis_seguros = findViewById(R.id.rv_mis_seguros);
        ll_vacio = findViewById(R.id.ll_vacio);
        tv_vacio_mensaje = findViewById(R.id.tv_vacio_mensaje);
        tv_vacio_mensaje.setText(mensajeVacio);
        // Created before the adapter, because the adapter's constructor receives it.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onclick() {
                cargarListadoSeguros();
            }
        };

        // The adapter starts with no data; the list reaches it later through addAll.
        seguroAdapter = new SegurosPacienteAdapter(this, onClickInterface);
        rv_mis_seguros = findViewById(R.id.rv_mis_seguros);
        rv_mis_seguros.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_mis_seguros.setAdapter(seguroAdapter);

        btn_agregar_seguro = findViewById(R.id.btn_agregar_seguro);
        btn_agregar_seguro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the next screen reload this list after a new insurance is added
                PasoParametro.ONCLICKInterface = onClickInterface;
                startActivity(new Intent(context, AgregarSeguroActivity.class));
            }
        });

        cargarListadoSeguros();

    }

    /**
     * Shows a non-cancellable progress dialog, then requests the list for usuarioId; every outcome
     * dismisses the dialog, and the returned count picks the view, so 0 items shows ll_vacio and
     * hides the RecyclerView.
     */
    private void cargarListadoSeguros() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando Seguros");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        PacienteIdPojo pacienteIdPojo = new PacienteIdPojo(usuarioId);
        Call<Respuesta<List<SeguroPacientoJson>>> llamada = Cliente.getClient().listarSegurosPaciente(pacienteIdPojo);
        llamada.enqueue(new Callback<Respuesta<List<SeguroPacientoJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<SeguroPacientoJson>>> call, Response<Respuesta<List<SeguroPacientoJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<SeguroPacientoJson>> respuesta = response.body();
                        // A reply flagged as unsuccessful is shown as an empty list rather than as
                        // an error.
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // A null body or null data list throws by the size check at the
                            // latest, and the catch turns it into the error dialog.
                            seguroAdapter.addAll(respuesta.getData());
                            if (respuesta.getData().size() > 0) {
                                ll_vacio.setVisibility(View.GONE);
                                rv_mis_seguros.setVisibility(View.VISIBLE);
                            } else {
                                ll_vacio.setVisibility(View.VISIBLE);
                                rv_mis_seguros.setVisibility(View.GONE);
                            }
                        } else {
                            sweetAlertDialog.dismiss();
                            rv_mis_seguros.setVisibility(View.GONE);
                            ll_vacio.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Error", "No se pudieron cargar los seguros");
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error", "No se pudieron cargar los seguros");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<SeguroPacientoJson>>> call, Throwable t) {
                // A network failure only closes the progress dialog and shows no message.
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Reports whether an active network says it is connected; when not, it also shows the
     * no-connection dialog before returning false.
     */
    private boolean hayInternet() {

        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        boolean hay = true;
        if (networkInfo == null || !networkInfo.isConnected()) {
            hay = false;
        }
        if (!hay) {
            abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");
        }
        return hay;
    }

    /**
     * Not cancellable and shows the no-connection icon; the positive-button callback does nothing
     * extra.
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

    /**
     * Unlike the connection dialog this one can be cancelled; its positive-button callback does
     * nothing extra.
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

}
