/*
 * Shows the patient's saved addresses and lets the user pick one to hand back to the screen that
 * opened it. iniciar reads the patient id from Preferencias and the result callback from
 * PasoParametro. It then gives the adapter a second callback that records the tapped address, and
 * requests the list from the server. onRestart repeats the request, so an address added in
 * AgregarDireccionActivity shows up on return. The select button passes the recorded address to
 * the PasoParametro callback and finishes, or shows an error dialog if no row was tapped.
 */
package com.renrarel.medicinets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.SeleccionarDireccionAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.SeleccionarDireccionInterface;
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

public class SeleccionarDireccionActivity extends AppCompatActivity implements View.OnClickListener {

    private CardView cv_agregar;

    private RecyclerView rv_direcciones;

    private SeleccionarDireccionAdapter direccionAdapter;

    /**
     * The caller's callback, taken from PasoParametro in iniciar; it only ever receives an address
     * the user confirmed with the select button.
     */
    private SeleccionarDireccionInterface direccionInterface;

    private SeleccionarDireccionInterface direccionInterfaceEnAdapter;

    private Button btn_seleccionar;

    /**
     * Stays null until a row is tapped; onClick uses null to choose between returning the address
     * and showing the error dialog.
     */
    private DireccionesJson direccionSeleccionada;

    /**
     * Patient id sent with the address request; it is 0 until iniciar reads it from Preferencias.
     */
    private int usuarioId = 0;

    private Preferencias preferencias;

    private TextView toolbar_title;

    private TextView tv_vacio;

    private SweetAlertDialog sweetAlertDialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button behaves like the back button.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccionar_direccion);

        Toolbar ts = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(ts);
        // setSupportActionBar has to run first so getSupportActionBar returns the action bar built
        // from this toolbar instead of null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("MIS DIRECCIONES");

        iniciar();
    }

    private void iniciar() {

        direccionSeleccionada = null;

        // Read only once here, so the caller has to store its callback in this static field before
        // starting the activity.
        direccionInterface = PasoParametro.SELECCIONAR_DIRECCION_INTERFACE;

        preferencias = new Preferencias(this);

        usuarioId = preferencias.getPacienteId();

        tv_vacio = findViewById(R.id.tv_vacio);

        cv_agregar = findViewById(R.id.cv_agregar);

        cv_agregar.setOnClickListener(this);

        // Tapping a row only stores the address here; nothing goes back to the caller until
        // btn_seleccionar is pressed.
        direccionInterfaceEnAdapter = new SeleccionarDireccionInterface() {
            @Override
            public void direccionSeleccionada(DireccionesJson direccionesJson) {
                direccionSeleccionada = direccionesJson;
            }
        };

        direccionAdapter = new SeleccionarDireccionAdapter(this, direccionInterfaceEnAdapter);

        rv_direcciones = findViewById(R.id.rv_direcciones);

        rv_direcciones.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        rv_direcciones.setAdapter(direccionAdapter);

        btn_seleccionar = findViewById(R.id.btn_seleccionar);

        btn_seleccionar.setOnClickListener(this);

        listarDirecciones();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns after being stopped, for example after
        // AgregarDireccionActivity closes, so the list is fetched again to include a new address.
        listarDirecciones();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_seleccionar:
                if (direccionSeleccionada != null) {
                    direccionInterface.direccionSeleccionada(direccionSeleccionada);
                    finish();
                }
                else
                {
                    abrirDialogoError("Dirección no seleccionada", "Debe seleccionar una dirección, por favor.");
                }
                break;
            case R.id.cv_agregar:
                startActivity(new Intent(this, AgregarDireccionActivity.class));
                break;
        }
    }

    /**
     * Builds the dialog with an empty positive-button handler, so "Aceptar" triggers no follow-up
     * action in this activity.
     */
    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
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

    private void listarDirecciones() {
        // A new non-cancellable progress dialog is made on each load, and each branch of the
        // callback below calls dismiss on it.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setTitle("Cargando direcciones");
        sweetAlertDialog.show();

        Cliente.getClient().obtenerDireccionesPaciente(new PacienteIdPojo(usuarioId)).enqueue(new Callback<Respuesta<List<DireccionesJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<DireccionesJson>>> call, Response<Respuesta<List<DireccionesJson>>> response) {
                if (response.isSuccessful()) {
                    try
                    {
                        Respuesta<List<DireccionesJson>> resp = response.body();
                        // A null body makes this call throw a NullPointerException, which the
                        // catch handles by only dismissing the dialog.
                        if (resp.respuestaExitosa())
                        {
                            sweetAlertDialog.dismiss();
                            if (resp.getData().size() > 0) {
                                tv_vacio.setVisibility(View.GONE);
                                rv_direcciones.setVisibility(View.VISIBLE);
                                // Each address is set unchecked before it reaches the adapter;
                                // with three addresses, all three flags become false, so the list
                                // starts with no row marked.
                                for (int i = 0; i < resp.getData().size(); i++) {
                                    resp.getData().get(i).setChecked(false);
                                }
                                direccionAdapter.addAll(resp.getData());
                            }
                            else
                            {
                                // An empty list hides the RecyclerView and shows the tv_vacio
                                // message in its place.
                                tv_vacio.setVisibility(View.VISIBLE);
                                rv_direcciones.setVisibility(View.GONE);
                            }
                        }
                        else if (!resp.respuestaExitosa())
                        {
                            // An unsuccessful Respuesta, like a non-2xx status or an exception
                            // below, only closes the dialog; the user gets no message.
                            sweetAlertDialog.dismiss();
                        }
                    }
                    catch (Exception ex)
                    {
                        sweetAlertDialog.dismiss();
                    }
                }
                else
                {
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<DireccionesJson>>> call, Throwable t) {
                // Network failures are silent as well, apart from closing the dialog.
                sweetAlertDialog.dismiss();
            }
        });
    }
}
