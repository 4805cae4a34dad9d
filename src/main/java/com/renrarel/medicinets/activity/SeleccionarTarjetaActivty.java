/*
 * Lists the current user's saved cards and lets them pick one to hand back to the screen that
 * opened it, or start adding a new card. iniciar picks the user id from Preferencias according to
 * PasoParametro.TIPOUSUARIO. It also builds one progress dialog that both network calls reuse,
 * then loads the cards; onRestart reloads them whenever the screen comes back. Tapping a row only
 * records it through the adapter callback, and the select button forwards that card to the
 * callback read from PasoParametro. The add card first requests a configuration key from the
 * server and passes its four values as extras to AgregarTarjetaActivity.
 */
package com.renrarel.medicinets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.SeleccionarTarjetaAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.SeleccionarTarjetaInterface;
import com.renrarel.medicinets.json.ConfKeyTarjetaJson;
import com.renrarel.medicinets.json.TarjetaJson;
import com.renrarel.medicinets.pojo.ObtenerTarjetaPorClientePojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeleccionarTarjetaActivty extends AppCompatActivity implements View.OnClickListener {

    private CardView cv_agregar;
    private RecyclerView rv_tarjetas;
    private SeleccionarTarjetaAdapter seleccionarTarjetaAdapter;
    /**
     * The caller's callback, taken from PasoParametro in iniciar; it receives the card only when
     * the select button is pressed with a card recorded.
     */
    private SeleccionarTarjetaInterface seleccionarTarjetaInterface;
    /**
     * Given to the adapter; it only stores the tapped card in tarjetaSeleccionada.
     */
    private SeleccionarTarjetaInterface seleccionarTarjetaInterfaceAdapter;
    private Button btn_seleccionar;
    /**
     * Null until a row is tapped; onClick checks it before returning to the caller.
     */
    private TarjetaJson tarjetaSeleccionada;
    private Preferencias preferencias;
    /**
     * Either the patient or the getFamiliarId value, chosen in iniciar; it is the id sent when
     * listing cards.
     */
    private int usuarioId = 0;
    private SweetAlertDialog sweetAlertDialog;
    private TextView tv_vacio;
    private TextView toolbar_title;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccionar_tarjeta);

        iniciar();
    }

    private void iniciar() {

        tarjetaSeleccionada = null;

        // Read once at startup, so the caller has to set this static field before launching the
        // activity.
        seleccionarTarjetaInterface = PasoParametro.SELECCIONAR_TARJETA_INTERFACE;

        Toolbar ts = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(ts);
        // setSupportActionBar must come first so getSupportActionBar returns this toolbar's action
        // bar rather than null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("SELECCIONAR TARJETA");

        preferencias = new Preferencias(this);
        // TIPOUSUARIO 0 selects getPacienteId; any other value, for example 1, selects
        // getFamiliarId, so one screen serves both kinds of account.
        if (PasoParametro.TIPOUSUARIO == 0) {
            usuarioId = preferencias.getPacienteId();
        } else {
            usuarioId = preferencias.getFamiliarId();
        }

        // Created once and shared: listarTarjetas and getConfKey both call show on it. Because it
        // is non-cancellable, each callback branch of both requests calls dismiss.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando tarjetas");
        sweetAlertDialog.setCancelable(false);

        tv_vacio = findViewById(R.id.tv_vacio);

        cv_agregar = findViewById(R.id.cv_agregar);

        cv_agregar.setOnClickListener(this);

        seleccionarTarjetaInterfaceAdapter = new SeleccionarTarjetaInterface() {
            @Override
            public void tarjetaSeleccionada(TarjetaJson tarjetaJson) {
                tarjetaSeleccionada = tarjetaJson;
            }
        };

        // The adapter reports taps through seleccionarTarjetaInterfaceAdapter, not the caller's
        // callback, so a tap alone never closes the screen.
        seleccionarTarjetaAdapter = new SeleccionarTarjetaAdapter(this, seleccionarTarjetaInterfaceAdapter);

        rv_tarjetas = findViewById(R.id.rv_tarjetas);

        rv_tarjetas.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        rv_tarjetas.setAdapter(seleccionarTarjetaAdapter);

        btn_seleccionar = findViewById(R.id.btn_seleccionar);

        btn_seleccionar.setOnClickListener(this);

        listarTarjetas();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity becomes visible again after being stopped, for example after
        // AgregarTarjetaActivity closes, so a newly added card is fetched.
        listarTarjetas();
    }

    private void listarTarjetas() {
        MedicinetsService servicioApi = Cliente.getClient();

        // Only show is called here; the dialog, its title and its settings come from iniciar or
        // from a previous getConfKey call.
        sweetAlertDialog.show();

        servicioApi.listarTarjetasPorCliente(new ObtenerTarjetaPorClientePojo(usuarioId)).enqueue(new Callback<Respuesta<List<TarjetaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TarjetaJson>>> call, Response<Respuesta<List<TarjetaJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<TarjetaJson>> resp = response.body();
                        // A null body throws a NullPointerException here, which the catch turns
                        // into a plain dismiss.
                        if (resp.respuestaExitosa()) {
                            if (resp.getData().size() > 0) {
                                tv_vacio.setVisibility(View.GONE);
                                rv_tarjetas.setVisibility(View.VISIBLE);
                                // Every card is set unchecked before reaching the adapter; with
                                // two cards, both flags become false, so the list starts with no
                                // row marked.
                                for (int i = 0; i < resp.getData().size(); i++) {
                                    resp.getData().get(i).setCheck(false);
                                }
                                seleccionarTarjetaAdapter.addAll(resp.getData());
                            } else {
                                // An empty list hides the RecyclerView and shows the tv_vacio text
                                // instead.
                                tv_vacio.setVisibility(View.VISIBLE);
                                rv_tarjetas.setVisibility(View.GONE);
                            }
                            // On this path the dialog closes only after the views are updated, for
                            // both the empty and the non-empty list.
                            sweetAlertDialog.dismiss();
                        } else if (!resp.respuestaExitosa()) {
                            // An unsuccessful Respuesta, a non-2xx status or an exception only
                            // closes the dialog, without telling the user.
                            sweetAlertDialog.dismiss();
                        }

                    } catch (Exception ex) {
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<TarjetaJson>>> call, Throwable t) {
                // Unlike getConfKey, a failed card request shows no error dialog.
                sweetAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_seleccionar:
                if (tarjetaSeleccionada != null) {
                    seleccionarTarjetaInterface.tarjetaSeleccionada(tarjetaSeleccionada);
                    finish();
                } else {
                    // Here a Toast is used instead of the error dialog that the address screen
                    // shows in the same situation.
                    Toast.makeText(this, "Debe seleccionar una tarjeta.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.cv_agregar:
                // Adding a card does not open AgregarTarjetaActivity directly; it first needs the
                // server key, and the screen opens only from that request's callback.
                getConfKey();
                break;
        }
    }

    public void getConfKey() {
        // Reuses the shared progress dialog with a new title while the key is requested.
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.show();
        Cliente.getClient().generarConfKeyCybersource().enqueue(new Callback<Respuesta<ConfKeyTarjetaJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ConfKeyTarjetaJson>> call, Response<Respuesta<ConfKeyTarjetaJson>> response) {
                try {
                    if (response.isSuccessful()) {
                        Respuesta<ConfKeyTarjetaJson> resp = response.body();

                        if (resp.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            Intent i = new Intent(SeleccionarTarjetaActivty.this, AgregarTarjetaActivity.class);
                            // The four values travel as Intent extras under these exact key
                            // strings, for example "MerchanId", so the receiving activity has to
                            // read the same spellings.
                            i.putExtra("MerchanId", resp.getData().getMerchanid());
                            i.putExtra("OrgId", resp.getData().getOrgid());
                            i.putExtra("FpServer", resp.getData().getFpserver());
                            i.putExtra("Identificador", resp.getData().getIdentificador());
                            startActivity(i);
                        } else {
                            // An unsuccessful Respuesta or a non-2xx status closes the dialog with
                            // no message, unlike the exception and failure paths.
                            sweetAlertDialog.dismiss();
                        }
                    } else {
                        sweetAlertDialog.dismiss();
                    }
                } catch (Exception ex) {
                    sweetAlertDialog.dismiss();
                    // Any exception, such as a NullPointerException from a null body or null data,
                    // has its message shown in the error dialog under the title "Exception".
                    abrirDialogoError("Exception", ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ConfKeyTarjetaJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();

                // Network failures show the Throwable's message under the title "onFailure".
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Builds the dialog with an empty positive-button handler, so "Aceptar" causes no further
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
}
