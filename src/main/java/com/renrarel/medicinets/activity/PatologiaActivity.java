/*
 * Lists pathologies in a two-column grid that filters as the user types and reloads on a
 * pull-to-refresh. On start, connectivity is checked once. With no network, only a dialog appears.
 * Otherwise the list comes from the static cache PasoParametro.LISTADO_PATOLOGIAS when it is
 * non-empty, or from the verListaPatologias request, which also refills that cache. Every request
 * outcome turns off the refresh spinner, and each error outcome opens a dialog whose title names
 * the branch.
 */
package com.renrarel.medicinets.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.PatologiaAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.PatologiaJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Muestra el listado de patologías con un search principal para buscarlas
 */
public class PatologiaActivity extends AppCompatActivity{
    private TextView toolbar_title;
    /**
     * Application context, used only to build the grid layout manager.
     */
    private Context context;
    /**
     * Holds the same list instance that was last given to the adapter.
     */
    private List<PatologiaJson> mDataSet;
    private RecyclerView rv_especialidades;
    /**
     * Stays null until data arrives, which is why the search listener checks it.
     */
    private PatologiaAdapter mAdapter;

    private SwipeRefreshLayout srl_refrescar;
    private SearchView sv_buscar;
    private Toolbar toolbar;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Submitting returns false so SearchView handles it by default. Each text change, including
     * clearing to an empty string, re-runs the adapter's filter.
     */
    private void search(SearchView searchView){
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing before the first load finishes is ignored, and that text is not applied
                // once the adapter appears.
                if (mAdapter!= null) mAdapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patologia);
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("PATOLOGÍAS");
        context = getApplicationContext();
        iniciar();
    }


    /**
     * The refresh layout must be found before loadData runs, because loadData sets its spinner
     * immediately.
     */
    public void iniciar() {
        sv_buscar = findViewById(R.id.sv_buscar);
        search(sv_buscar);
        srl_refrescar = findViewById(R.id.srl_refrescar_patologias);
        srl_refrescar.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary);
        srl_refrescar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always hits the network, bypassing both the cache and the connectivity
                // check.
                loadData();
            }

        });
        rv_especialidades = findViewById(R.id.rv_especialidades);
        rv_especialidades.setLayoutManager(new GridLayoutManager(context, 2));
        mDataSet = new ArrayList<>();

        // Without a connection nothing loads and the grid stays empty; a later swipe can still
        // retry.
        if (hayInternet()) {
            // The cache is static, so it survives recreating this activity within the same
            // process; an empty cache triggers a fetch.
            if (PasoParametro.LISTADO_PATOLOGIAS.size() > 0) {
                iniciarDatosPatologias(PasoParametro.LISTADO_PATOLOGIAS);
            } else {
                loadData();
            }
        }
    }

    public void loadData() {
        // Turns the spinner on explicitly, because calls from iniciar do not come from a swipe
        // gesture.
        srl_refrescar.setRefreshing(true);
        Cliente.getClient().verListaPatologias()
                .enqueue(new Callback<Respuesta<List<PatologiaJson>>>() {
                    @Override
                    public void onResponse(Call<Respuesta<List<PatologiaJson>>> call, Response<Respuesta<List<PatologiaJson>>> response) {
                        //Si la conexion al servidor es exitosa
                        if (response.isSuccessful()) {
                            try {
                                // A null body makes respuestaExitosa throw, which ends in the
                                // "Exception" dialog with the exception's message.
                                Respuesta<List<PatologiaJson>> respuesta = response.body();

                                if (respuesta.respuestaExitosa()) {
                                    srl_refrescar.setRefreshing(false);
                                    // Storing the response in the cache lets the next visit skip
                                    // the request.
                                    PasoParametro.LISTADO_PATOLOGIAS = respuesta.getData();
                                    iniciarDatosPatologias(respuesta.getData());
                                } else if (!respuesta.respuestaExitosa()) {
                                    srl_refrescar.setRefreshing(false);
                                    // Shows the server's own message, titled "Lo sentimos".
                                    abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                                }
                            } catch (Exception ex) {
                                srl_refrescar.setRefreshing(false);
                                abrirDialogoError("Exception", ex.getMessage());
                            }
                            //Si la conexion al servidor no fue exitosa
                        } else {
                            srl_refrescar.setRefreshing(false);
                            // response.message() is the HTTP status reason phrase, not the
                            // server's payload.
                            abrirDialogoError("Not isSuccessful", response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<Respuesta<List<PatologiaJson>>> call, Throwable t) {
                        // Also runs for timeouts and for a lost connection during the request.
                        srl_refrescar.setRefreshing(false);
                        abrirDialogoError("onFailure", t.getMessage());
                    }
                });
    }

    /**
     * Each call creates a new adapter. Text already in sv_buscar is not reapplied, so the full
     * list shows until the query changes again.
     */
    private void iniciarDatosPatologias(List<PatologiaJson> listadoPatologias) {

        mDataSet = listadoPatologias;
        mAdapter = new PatologiaAdapter(this, listadoPatologias);
        rv_especialidades.setAdapter(mAdapter);
    }

    public void abrirDialogoError(String title, String message) {
        // The dialog is cancellable and its positive button has an empty handler, so it only
        // informs the user.
        new DialogDefault.Builder(this)
                .setTitle(title)
                .setMessage(message)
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

    /**
     * Unlike abrirDialogoError, this dialog shows a no-connection icon and is not cancellable, so
     * the user must press Aceptar.
     */
    private void abrirDialogoInternet(String title, String message) {
        new DialogDefault.Builder(this)
                .setTitle(title)
                .setMessage(message)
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

    private boolean hayInternet() {

        // getActiveNetworkInfo returns null when no network is active, which counts as no internet
        // here.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean internet = networkInfo != null && networkInfo.isConnected();
        // Shows the dialog as a side effect, so every false result also informs the user.
        if (!internet) {
            abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");
        }
        return internet;
    }

}
