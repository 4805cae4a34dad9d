package com.renrarel.medicinets.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.EspecialidadAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.EspecialidadJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EspecialidadesActivity extends AppCompatActivity {

    private TextView toolbar_title;
    private Toolbar toolbar;
    private RecyclerView rv_especialidades;
    private List<EspecialidadJson> mDataSet;
    private EspecialidadAdapter mAdapter;
    private Context context;

    private SweetAlertDialog sweetAlertDialog;
    private Call<Respuesta<List<EspecialidadJson>>> callEspecialidades;

    private MenuItem search;

    /**
     * Keeps a reference to the search item so that onOptionsItemSelected can get its SearchView.
     */
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_lupa, menu);
        search = menu.findItem(R.id.search);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item){

        if (item.getItemId() == R.id.search){
            // The query listener is attached when the search item is tapped, not when the menu is
            // created. Each tap replaces the previous listener.
            search((SearchView) MenuItemCompat.getActionView(search));
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void search(SearchView searchView){
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // mAdapter stays null until the first successful load, so text typed before the
                // data arrives, or with no connection, filters nothing.
                if(mAdapter != null){
                    mAdapter.getFilter().filter(s);
                }
                // Returning true marks every keystroke as handled by the adapter filter.
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_especialidades);

        toolbar=findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        //Activo mi flecha para volver
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //le pongo el boton home
        getSupportActionBar().setHomeButtonEnabled(true);
        //pongo la imagen de home
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        //le doy el evento de click
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setText("ESPECIALIDADES");
        context=getApplicationContext();
        iniciar();
    }

    @Override
    protected void onDestroy() {
        if (callEspecialidades != null) {
            callEspecialidades.cancel();
        }
        super.onDestroy();
    }

    /**
     * Iniciar componentes
     */
    public void iniciar(){
        rv_especialidades=findViewById(R.id.rv_especialidades);

        // The 2 here matches the grid's column count below, so change both together.
        rv_especialidades.addItemDecoration(new GridSpacingItemDecoration(2, 30, true, true));

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        rv_especialidades.setLayoutManager(mLayoutManager);

        // This is an empty placeholder until a successful response replaces it in loadData.
        mDataSet = new ArrayList<>();

        // When offline, hayInternet has already shown its dialog, so no request is sent and the
        // grid stays empty with no retry.
        if( hayInternet()){
            loadData();
        }
    }

    /**
     * Cargamos la información
     */
    public void loadData(){

        // The progress dialog cannot be cancelled, so every branch of the callback below, except
        // the cancel that follows the screen's destruction, has to dismiss it or the screen stays
        // blocked.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando especialidades");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        callEspecialidades = Cliente.getClient().obtenerEspecialidades();

        callEspecialidades.enqueue(new Callback<Respuesta<List<EspecialidadJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<EspecialidadJson>>> call,
                                   Response<Respuesta<List<EspecialidadJson>>> response) {


                if(response.isSuccessful()){
                    try{
                        Respuesta<List<EspecialidadJson>> respuesta=response.body();

                        // Success is decided by the body's own flag, not by HTTP status alone. A
                        // missing body throws here and is reported by the catch below.
                        if(respuesta.respuestaExitosa()) {
                            // The list from the server replaces mDataSet rather than being added
                            // to it.
                            mDataSet = respuesta.getData();
                            mAdapter = new EspecialidadAdapter(getApplicationContext(), mDataSet);
                            rv_especialidades.setAdapter(mAdapter);
                            sweetAlertDialog.dismiss();
                        }else if(!respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos",
                                    respuesta.getMensaje());
                        }

                    }catch(Exception e){
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<EspecialidadJson>>> call, Throwable t) {
                // A request cancelled because the screen was destroyed also arrives here, and
                // then there is no screen to show a dialog on.
                if (call.isCanceled()) {
                    return;
                }
                // Network or parsing failures arrive here instead of onResponse, and the dialog
                // still has to be dismissed.
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());}
        });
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
     * Mostramos el mensaje de Internet
     */
    private void abrirDialogoInternet(String titulo, String descripcion){
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(descripcion)
                .setIcon(R.drawable.ic_sin_conexion, Icon.Visible)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                    }
                }).build();
    }

    /**
     * Revisamos si hay conexión a internet
     */
    private boolean hayInternet() {
        // The check uses the application context, so it does not depend on this activity's
        // lifecycle.
        ConnectivityManager cm=
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        boolean conectado= networkInfo!=null && networkInfo.isConnected();

        if(!conectado){
            // Showing the dialog is a side effect of the check. This dialog cannot be dismissed by
            // tapping outside it.
            abrirDialogoInternet("Conexión a internet","Revise su conexión a internet");
        }
        return conectado;
    }

}
