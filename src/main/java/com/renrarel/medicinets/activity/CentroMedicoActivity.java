package com.renrarel.medicinets.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.CentroMedicoAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CentroMedicoActivity extends AppCompatActivity{

    private Context context;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private SwipeRefreshLayout srl_refrescar;
    private RecyclerView rv_clinicas;
    private List<ClinicaJson> mDataSet;
    private CentroMedicoAdapter mAdapter;
    private SearchView sv_buscar;

    //boton del mapa
    private MenuItem gps;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        getMenuInflater().inflate(R.menu.menu_mapa, menu);

        // The item is looked up after both menu resources are inflated into the same menu, and it
        // shows once a list of centres is held.
        gps = menu.findItem(R.id.search_map);
        gps.setVisible(PasoParametro.LISTADO_CENTROSMEDICOS.size() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // The toolbar's up arrow acts the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.search_map:

                // The map opens only when a list has already been loaded; otherwise the tap is
                // still consumed and nothing happens.
                if (PasoParametro.LISTADO_CENTROSMEDICOS.size() > 0){
                    Intent intent = new Intent(CentroMedicoActivity.this, MapaCentroMedicoListaActivity.class);
                    startActivity(intent);
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centro_medico);
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("CENTROS DE SALUD");

        context = getApplicationContext();
        iniciar();
    }

    public void iniciar() {
        sv_buscar = findViewById(R.id.sv_buscar);
        search(sv_buscar);

        srl_refrescar = findViewById(R.id.srl_refrescar_centros_medicos);
        srl_refrescar.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary);
        srl_refrescar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { @Override
        public void onRefresh() { loadData(); }});

        rv_clinicas = findViewById(R.id.rv_listaclinicas);
        rv_clinicas.setLayoutManager(new LinearLayoutManager(context));

        mDataSet = new ArrayList<>();

        // Without a connection nothing is loaded, even when a cached list exists, and hayInternet
        // has already shown its dialog.
        if (hayInternet()){
            // With a cached list no request is made here, so fresh data comes only from a pull to
            // refresh.
            if (PasoParametro.LISTADO_CENTROSMEDICOS.size() > 0) {
                //Cargando datos del adapter con la lista de la clinica
                iniciarCentroMedicoAdapter(PasoParametro.LISTADO_CENTROSMEDICOS);
            } else {
                //Pedir datos
                loadData();
            }
        }
    }

    public void loadData() {
        // The spinner is turned on before the request, and every response and failure branch below
        // turns it off again.
        srl_refrescar.setRefreshing(true);

        Call<Respuesta<List<ClinicaJson>>> call = Cliente.getClient().verCentrosMedicos();

        call.enqueue(new Callback<Respuesta<List<ClinicaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ClinicaJson>>> call, Response<Respuesta<List<ClinicaJson>>> response) {

                if (response.isSuccessful()) {
                    // Any exception while reading the reply is shown in a dialog titled
                    // "Exception" instead of escaping the callback.
                    try {

                        Respuesta<List<ClinicaJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            srl_refrescar.setRefreshing(false);

                            // The list is kept in the shared PasoParametro field, so reopening
                            // this screen reuses it without a request and the map option can read
                            // it.
                            PasoParametro.LISTADO_CENTROSMEDICOS = respuesta.getData();
                            invalidateOptionsMenu();
                            iniciarCentroMedicoAdapter(respuesta.getData());

                        } else if (respuesta.respuestaExitosa() == false) {
                            //successful false
                            srl_refrescar.setRefreshing(false);
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        //Exception
                        srl_refrescar.setRefreshing(false);
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    //not isSuccessful
                    srl_refrescar.setRefreshing(false);
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<ClinicaJson>>> call, Throwable t) {
                //onFailure
                srl_refrescar.setRefreshing(false);
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * A new adapter is built on each load, so any filter typed earlier is not applied to the new
     * list.
     */
    private void iniciarCentroMedicoAdapter(List<ClinicaJson> listado){
        // mDataSet refers to the given list itself, which after a load is the same list held in
        // PasoParametro.
        mDataSet = listado;
        mAdapter = new CentroMedicoAdapter(CentroMedicoActivity.this, mDataSet);
        rv_clinicas.setAdapter(mAdapter);
    }

    private void search(SearchView searchView) {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each change.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Until the first list arrives there is no adapter, so text typed before then
                // filters nothing.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }
                return true;
            }
        });
    }

    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogDefault.Builder(CentroMedicoActivity.this)
                .setTitle(titulo)
                .setMessage(mensaje)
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
     * Unlike the error dialog, this one cannot be dismissed by cancelling; it closes only through
     * its button.
     */
    private void abrirDialogoInternet(String titulo, String mensaje) {
        new DialogDefault.Builder(CentroMedicoActivity.this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setIcon(R.drawable.ic_sin_conexion, Icon.Visible)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() { }
                }).build();
    }

    private boolean hayInternet(){
        boolean hayConexion = false;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // The active network info is null when no network is active, which counts as no
        // connection.
        if (networkInfo != null && networkInfo.isConnected()){
            hayConexion = true;
        }

        if (hayConexion == false){
            abrirDialogoInternet("Conexión a internet",
                    "Revise su conexión a internet");
        }

        return hayConexion;
    }

}
