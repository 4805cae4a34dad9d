/*
 * Shows a vertical list of donation requests fetched from the server and offers a button that
 * opens the form for registering a new request. onCreate sets up the toolbar, then iniciar wires
 * the button and list and starts loadData. The pending Retrofit call is kept in a field so
 * onDestroy can cancel it. The progress dialog field is shared between loadData and its
 * asynchronous callback.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.NecesitoDonanteAdapter;
import com.renrarel.medicinets.json.DonanteJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NecesitoDonanteActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView toolbar_title;
    private RecyclerView rv_necesito_donacion;
    private Button btn_necesito_donante;
    private Preferencias preferencias;
    private NecesitoDonanteAdapter mAdapter;
    /**
     * Reassigned on every loadData so that onDestroy always cancels the most recent request.
     */
    private Call<Respuesta<List<DonanteJson>>> callDonantes;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_vacio; returning true makes the options menu show, and only the home item
        // is handled below.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            // The toolbar's up arrow acts exactly like the system back button.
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
        setContentView(R.layout.activity_necesito_donante);
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called just above;
        // these calls show the up arrow with the ic_volver drawable.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("NECESITO TU DONACIÓN");
        iniciar();
    }

    private void iniciar(){
        preferencias = new Preferencias(this);
        btn_necesito_donante = findViewById(R.id.btn_necesito_donante);
        btn_necesito_donante.setOnClickListener(this);
        rv_necesito_donacion = findViewById(R.id.rv_necesito_donacion);
        // Vertical, not reversed, so items appear top to bottom in the order the server returns
        // them.
        rv_necesito_donacion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the callback from updating views of a destroyed activity; the resulting
        // onFailure sees isCanceled and returns early.
        if (callDonantes != null) {
            callDonantes.cancel();
        }
        super.onDestroy();
    }

    /**
     * Every branch of the callback dismisses the progress dialog: success, unsuccessful result,
     * exception and network failure, except the failure that follows cancelling the request when
     * the activity is destroyed. A new branch must dismiss it too, or the spinner stays on
     * screen.
     */
    public void loadData(){
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando");
        // The user can dismiss the spinner with back while the request keeps running; the callback
        // still calls dismiss later.
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        // The list is loaded only here, from onCreate, so returning from the registration screen
        // does not refresh it.
        callDonantes = Cliente.getClient().verDonantes(0);
        callDonantes.enqueue(new Callback<Respuesta<List<DonanteJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<DonanteJson>>> call, Response<Respuesta<List<DonanteJson>>> response) {
                //Si la conexion al servidor es exitosa
                if (response.isSuccessful()) {
                    try {
                        // A successful HTTP response can still have a null body; respuestaExitosa
                        // then throws a NullPointerException, which the catch below handles by
                        // dismissing.
                        Respuesta<List<DonanteJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            // A new adapter replaces any previous one, so the list always shows
                            // exactly the data of this response.
                            mAdapter = new NecesitoDonanteAdapter(NecesitoDonanteActivity.this, respuesta.getData());
                            rv_necesito_donacion.setAdapter(mAdapter);
                            sweetAlertDialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        sweetAlertDialog.dismiss();
                    }
                    //Si la conexion al servidor no fue exitosa
                } else {
                    sweetAlertDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<Respuesta<List<DonanteJson>>> call, Throwable t) {
                // Reached after onDestroy cancels the call; returning here avoids touching the
                // dialog of a destroyed activity.
                if (call.isCanceled()) {
                    return;
                }
                sweetAlertDialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only this button registers the activity as its click listener, so it is the only id
            // handled.
            case R.id.btn_necesito_donante :{
                startActivity(new Intent(this, RegistrarNecesitoDonacionActivity.class));
                break;
            }
        }
    }
}
