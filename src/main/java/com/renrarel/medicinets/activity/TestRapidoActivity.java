/*
 * Lists the quick tests for the pathology held in PasoParametro.PATOLOGIA. Its id is parsed to an
 * int and sent to verEncuestas. A successful answer replaces mDataSet and installs a new
 * TestRapidoAdapter on the RecyclerView. An unsuccessful answer, a non-2xx response and an
 * exception all go to the callback's own onFailure, which closes the progress dialog and shows a
 * toast. The list is loaded once, from onCreate through iniciar.
 */
package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.TestRapidoAdapter;
import com.renrarel.medicinets.json.TestRapidoJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestRapidoActivity extends AppCompatActivity {

    private TextView toolbar_title;

    private RecyclerView rv_test;
    /**
     * Starts as an empty list and is replaced by the server's list, not merged with it.
     */
    private List<TestRapidoJson> mDataSet;
    private TestRapidoAdapter testRapidoAdapter;
    private SweetAlertDialog sweetAlertDialog;

    private TextView tv_titulo;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_rapido);

        Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("TEST RÁPIDO");

        iniciar();
    }

    private void iniciar(){
        tv_titulo = findViewById(R.id.tv_titulo);
        rv_test = findViewById(R.id.rv_test);
        rv_test.setLayoutManager(new LinearLayoutManager(TestRapidoActivity.this, RecyclerView.VERTICAL, false));
        // The RecyclerView has no adapter until data arrives, so nothing is drawn while loading.
        mDataSet = new ArrayList<>();
        cargandoTest();

    }

    public void cargandoTest(){
        // The success path and a network failure dismiss this dialog. Being cancelable is the only
        // way to close it after an error or an unsuccessful answer.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando lista de test");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        // The pathology id is stored as text. A non-numeric id throws NumberFormatException here,
        // outside the callback's try, so it is not turned into the toast.
        Call<Respuesta<List<TestRapidoJson>>> call = Cliente.getClient().verEncuestas(Integer.parseInt(PasoParametro.PATOLOGIA.getId()));
        call.enqueue(new Callback<Respuesta<List<TestRapidoJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TestRapidoJson>>> call, Response<Respuesta<List<TestRapidoJson>>> response) {
                try{
                    if(response.isSuccessful()){
                        Respuesta<List<TestRapidoJson>> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            // The received list is kept as is, and the adapter below is built on
                            // that same list.
                            mDataSet = respuesta.getData();
                            // Each successful load builds a new adapter instead of updating an
                            // existing one.
                            testRapidoAdapter = new TestRapidoAdapter(TestRapidoActivity.this, mDataSet);
                            rv_test.setAdapter(testRapidoAdapter);
                            sweetAlertDialog.dismiss();

                        }else{
                            if(!respuesta.respuestaExitosa()){
                                // Passing null is enough because onFailure never reads its
                                // throwable.
                                onFailure(call, null);
                            }
                        }
                    }else{
                        // A non-2xx status ends the same way as a failed answer: dialog closed,
                        // toast shown.
                        onFailure(call, null);
                    }
                }catch (Exception ex){
                    // Catches a null body or null data as well, so any parsing problem also ends
                    // in the toast.
                    onFailure(call, ex);
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<TestRapidoJson>>> call, Throwable t) {
                // Shared end for every failure path: it closes the dialog and tells the user the
                // list could not be loaded.
                sweetAlertDialog.dismiss();
                Toast.makeText(TestRapidoActivity.this, "No se pudo cargar la lista de test", Toast.LENGTH_LONG).show();
            }
        });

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
}
