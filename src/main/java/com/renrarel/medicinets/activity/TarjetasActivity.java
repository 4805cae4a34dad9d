/*
 * Shows the signed-in user's saved cards in a vertical list and starts the flow for adding a new
 * one. The user id comes from stored preferences: the patient id or the family-member id, chosen
 * by PasoParametro.TIPOUSUARIO. listarTarjetas sends that id to the server, fills TarjetaAdapter
 * with the answer, and switches between the list and an empty-state layout. The list is requested
 * from iniciar, again from each onStart, and whenever the adapter fires the OnClickInterface
 * callback. The add button fetches a configuration from generarConfKeyCybersource and passes four
 * of its values as extras to AgregarTarjetaActivity. Both requests share one non-cancelable
 * progress dialog, which each callback branch dismisses.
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
import com.renrarel.medicinets.adapters.TarjetaAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.ConfKeyTarjetaJson;
import com.renrarel.medicinets.json.TarjetaJson;
import com.renrarel.medicinets.pojo.ObtenerTarjetaPorClientePojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TarjetasActivity extends AppCompatActivity implements View.OnClickListener {
    /*Tool bar*/
    private TextView toolbar_title;

    private Button btn_agregar_tarjeta;

    private TarjetaAdapter tarjetaAdapter;
    private OnClickInterface onClickInterface;

    private Preferencias preferencias;
    /**
     * Stays 0 until iniciar reads the stored id, so every request must start after iniciar has
     * run.
     */
    private int usuarioId = 0;
    /**
     * One progress dialog is shared by listarTarjetas and getConfKey; each call only changes its
     * title and shows it again.
     */
    private SweetAlertDialog sweetAlertDialog;

    private RecyclerView rv_tarjetas;
    /**
     * Set to this activity in onCreate, so the anonymous callbacks can use it and
     * abrirDialogoError can cast it to Activity.
     */
    private Context context;
    /**
     * Empty-state layout. It is visible from iniciar until a non-empty answer arrives.
     */
    private LinearLayout ll_vacio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarjetas);

        Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("MIS TARJETAS");

        // Must be assigned before iniciar, which builds the dialog, the adapter and the layout
        // manager with it.
        context = this;
        preferencias = new Preferencias(this);
        iniciar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void iniciar() {
        // Creates a second Preferencias, replacing the one made in onCreate.
        preferencias = new Preferencias(context);
        // A TIPOUSUARIO of 0 selects the patient id; any other value selects the family-member id.
        if (PasoParametro.TIPOUSUARIO == 0) {
            usuarioId = preferencias.getPacienteId();
        } else {
            usuarioId = preferencias.getFamiliarId();
        }

        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Not cancelable, so the user cannot close it with back; only the request callbacks
        // dismiss it.
        sweetAlertDialog.setCancelable(false);

        btn_agregar_tarjeta = findViewById(R.id.btn_agregar_tarjeta); btn_agregar_tarjeta.setOnClickListener(this);
        ll_vacio = findViewById(R.id.ll_vacio);ll_vacio.setVisibility(View.VISIBLE);

        // The adapter calls this to request a fresh list after something changes inside it.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onclick() {
                listarTarjetas();
            }
        };

        tarjetaAdapter = new TarjetaAdapter(context, onClickInterface);
        rv_tarjetas = findViewById(R.id.rv_tarjetas);
        rv_tarjetas.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_tarjetas.setAdapter(tarjetaAdapter);
        listarTarjetas();
    }

    /**
     * Shows the dialog and enqueues the request. Retrofit on Android delivers the callbacks on the
     * main thread, so the views below are changed directly.
     */
    private void listarTarjetas() {
        sweetAlertDialog.setTitle("Cargando tarjetas");
        sweetAlertDialog.show();

        Call<Respuesta<List<TarjetaJson>>> tarjetaCall = Cliente.getClient().listarTarjetasPorCliente(new ObtenerTarjetaPorClientePojo(usuarioId));
        tarjetaCall.enqueue(new Callback<Respuesta<List<TarjetaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TarjetaJson>>> call, Response<Respuesta<List<TarjetaJson>>> response) {
                if (response.isSuccessful()) {
                    try{
                        // A null body or null data throws inside this try and ends in the catch,
                        // which only closes the dialog.
                        Respuesta<List<TarjetaJson>> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            // The received cards are handed to the adapter before the visibility
                            // switch below.
                            tarjetaAdapter.addAll(respuesta.getData());
                            System.out.println("--------------------------------------------------LISTA CITAS PENDIENTES");
                            sweetAlertDialog.dismiss();
                            // With 0 cards the empty-state layout stays and the list is hidden;
                            // with 3 cards the list is shown and the empty layout is removed.
                            if(respuesta.getData().size()>0){
                               ll_vacio.setVisibility(View.GONE);
                               rv_tarjetas.setVisibility(View.VISIBLE);
                            }else{
                                ll_vacio.setVisibility(View.VISIBLE);
                                rv_tarjetas.setVisibility(View.GONE);
                            }

                        }else{
                            // A failed answer only closes the dialog, leaving the list and empty
                            // state as they were.
                            if(!respuesta.respuestaExitosa()){
                                System.out.println("--------------------------------------------------MALISIMO");
                                sweetAlertDialog.dismiss();

                            }
                        }
                    }catch(Exception ex){
                        System.out.println("--------------------------------------------------catch");
                        sweetAlertDialog.dismiss();


                    }
                } else {
                    // A non-2xx status is handled the same way: the dialog closes and no message
                    // is shown.
                    System.out.println("--------------------------------------------------MAL");
                    sweetAlertDialog.dismiss();


                }

            }

            @Override
            public void onFailure(Call<Respuesta<List<TarjetaJson>>> call, Throwable t) {
                // A network failure also closes the dialog silently.
                sweetAlertDialog.dismiss();

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        listarTarjetas();
    }


    @Override
    public void onClick(View v) {
        // The add button is the only view that registers this listener.
        switch (v.getId()) {
            case R.id.btn_agregar_tarjeta:
                getConfKey();
                break;
        }

    }

    /**
     * Fetches the settings the add-card screen needs, then opens it. Unlike listarTarjetas,
     * exceptions and network failures here show an error dialog.
     */
    public void getConfKey(){
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.show();
        Call<Respuesta<ConfKeyTarjetaJson>> call = Cliente.getClient().generarConfKeyCybersource();
        call.enqueue(new Callback<Respuesta<ConfKeyTarjetaJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ConfKeyTarjetaJson>> call, Response<Respuesta<ConfKeyTarjetaJson>> response) {

                try{
                    if(response.isSuccessful()){
                        Respuesta<ConfKeyTarjetaJson> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            // The dialog is closed before the next screen starts, so it is not
                            // left on this activity.
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent(context, AgregarTarjetaActivity.class);
                            // These extra keys are passed exactly as spelled here; the receiving
                            // screen has to read the same strings.
                            intent.putExtra("MerchanId", respuesta.getData().getMerchanid());
                            intent.putExtra("OrgId", respuesta.getData().getOrgid());
                            intent.putExtra("FpServer", respuesta.getData().getFpserver());
                            intent.putExtra("Identificador", respuesta.getData().getIdentificador());
                            startActivity(intent);
                        }else{
                            sweetAlertDialog.dismiss();
                        }

                    }else{
                        // An unsuccessful HTTP status closes the dialog without a message.
                        sweetAlertDialog.dismiss();
                    }

                }catch (Exception ex){
                    sweetAlertDialog.dismiss();
                    // Reached for example when the body or its data is null; the exception message
                    // becomes the dialog text.
                    abrirDialogoError("Exception", ex.getMessage());

                }
            }

            @Override
            public void onFailure(Call<Respuesta<ConfKeyTarjetaJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Builds an error dialog with a single "Aceptar" button and a pop animation. The cast to
     * Activity holds because context is this activity.
     */
    public void abrirDialogoError(String titulo, String mensaje){

        new DialogDefault.Builder((Activity) context)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    // The button handler does nothing, so closing is left to the dialog itself.
                    @Override
                    public void OnClick() {

                    }

                })
                .build();
    }

}
