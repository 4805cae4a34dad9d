/*
 * Lists the help queries of one category, which an earlier screen passes in through the static
 * PasoParametro.CATEGORIA_AYUDA. iniciar sets the toolbar title to the category name, starts the
 * asynchronous listarConsultaPorCategoria request, then attaches the adapter that the callback
 * fills. Every outcome closes the progress dialog, but only a response the service marks as
 * successful adds rows; the other paths leave the list empty without a message.
 */
package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.ConsultaAyudaAdapter;
import com.renrarel.medicinets.json.CategoriaAyudaJson;
import com.renrarel.medicinets.json.ConsultaAyudaJson;
import com.renrarel.medicinets.pojo.ObtenerConsultaAyudaPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsultaAyudaActivity extends AppCompatActivity {

    private TextView toolbar_title;
    private CategoriaAyudaJson categoriaAyudaJson;
    private SweetAlertDialog sweetAlertDialog;
    private RecyclerView rv_consultas;
    private ConsultaAyudaAdapter consultasAyudaAdapter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta_ayuda);
        iniciar();
    }

    private void iniciar() {
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        // PasoParametro.CATEGORIA_AYUDA must be set before this screen opens; a null category or
        // null name throws here.
        toolbar_title.setText(PasoParametro.CATEGORIA_AYUDA.getNombre().toUpperCase());
        categoriaAyudaJson = PasoParametro.CATEGORIA_AYUDA;

        rv_consultas = findViewById(R.id.rv_consultas);
        rv_consultas.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        // The adapter is assigned on the next lines, before the enqueued callback can run on the
        // main thread, so the callback finds it set.
        listarConsultasAyudaPorCategoria();
        consultasAyudaAdapter = new ConsultaAyudaAdapter(this);
        rv_consultas.setAdapter(consultasAyudaAdapter);
    }

    private void listarConsultasAyudaPorCategoria(){
        MedicinetsService medicinetsService = Cliente.getClient();
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando consultas");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // The category id is held as a string and parsed to an int here; a non-numeric id throws
        // NumberFormatException before any request is sent.
        Call<Respuesta<List<ConsultaAyudaJson>>> respuestaCall = medicinetsService.listarConsultaPorCategoria(new ObtenerConsultaAyudaPojo(Integer.parseInt(categoriaAyudaJson.getId())));

        respuestaCall.enqueue(new Callback<Respuesta<List<ConsultaAyudaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ConsultaAyudaJson>>> call, Response<Respuesta<List<ConsultaAyudaJson>>> response) {

                if(response.isSuccessful()){
                    try{
                        Respuesta<List<ConsultaAyudaJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa() == true){
                            consultasAyudaAdapter.addAll(respuesta.getData());
                            consultasAyudaAdapter.notifyDataSetChanged();
                            sweetAlertDialog.dismiss();
                        }else if (respuesta.respuestaExitosa() == false){

                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception ex){

                        sweetAlertDialog.dismiss();
                    }
                }
                else{

                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<ConsultaAyudaJson>>> call, Throwable t) {

                // Network or conversion failure: the dialog closes and the list stays as it was.
                sweetAlertDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
    protected void onStart() {
        super.onStart();
        // Redraws the current rows each time the screen starts; the adapter is already assigned
        // because iniciar runs in onCreate, before onStart.
        consultasAyudaAdapter.notifyDataSetChanged();
    }
}
