/*
 * Fetches a list through the verDonantes request and shows it in a three-column grid, with a
 * button that opens RegistrarDonacionActivity. onCreate sets up the toolbar, then iniciar wires
 * the views and calls loadData. loadData shows a cancelable progress dialog, enqueues the request
 * and, on success, builds the adapter from the response data. The pending call is kept in a field
 * so onDestroy can cancel it, and the toolbar's home item goes back.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.QuieroDonarAdapter;
import com.renrarel.medicinets.json.DonanteJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuieroDonarActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView toolbar_title;
    private QuieroDonarAdapter mAdapter;
    private RecyclerView rv_quiero_donar;
    private Button btn_soy_donante;
    private Preferencias preferencias;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Null until loadData runs; afterwards it holds the latest request so onDestroy can cancel it.
     */
    private Call<Respuesta<List<DonanteJson>>> callDonantes;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiero_donar);

        Toolbar mToolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(mToolbar);
        // The up indicator set here is reported as android.R.id.home, which onOptionsItemSelected
        // handles as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("QUIERO DONAR");
        // iniciar must run after setContentView because it looks up views from that layout.
        iniciar();
    }

    @Override
    protected void onDestroy() {
        if (callDonantes != null) {
            // Cancelling makes Retrofit call onFailure with isCanceled true, which returns early
            // instead of dismissing a dialog of a destroyed activity.
            callDonantes.cancel();
        }
        super.onDestroy();
    }

    private void iniciar() {
        preferencias = new Preferencias(this);

        rv_quiero_donar = findViewById(R.id.rv_quiero_donar);
        btn_soy_donante = findViewById(R.id.btn_soy_donante);
        btn_soy_donante.setOnClickListener(this);

        // Items are laid out three per row, filling each row left to right.
        rv_quiero_donar.setLayoutManager(new GridLayoutManager(this, 3));
        loadData();
    }

    public void loadData() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando");
        // Being cancelable, the user can close the dialog with Back while the request keeps
        // running.
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        // The request runs asynchronously and Retrofit delivers both callbacks on the main thread,
        // so views can be updated directly. Every path in both callbacks dismisses the progress
        // dialog, except the failure that follows cancelling the request when the activity is destroyed.
        Call<Respuesta<List<DonanteJson>>> call = Cliente.getClient().verDonantes(1);
        // Overwrites any earlier reference, so onDestroy cancels only the most recent request.
        callDonantes = call;
        call.enqueue(new Callback<Respuesta<List<DonanteJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<DonanteJson>>> call, Response<Respuesta<List<DonanteJson>>> response) {
                if (response.isSuccessful()) {
                    // The try also covers a null body, since calling respuestaExitosa on it would
                    // throw and land in the catch.
                    try {
                        Respuesta<List<DonanteJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // Only a successful Respuesta gets an adapter; on every other path the
                            // grid is left without one and shows nothing.
                            mAdapter = new QuieroDonarAdapter(QuieroDonarActivity.this, respuesta.getData());
                            rv_quiero_donar.setAdapter(mAdapter);
                            sweetAlertDialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();

                        }
                    } catch (Exception ex) {
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    // A non-2xx HTTP status just closes the dialog, with no message to the user.
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<DonanteJson>>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // Network or conversion errors likewise only close the dialog.
                sweetAlertDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up behaves exactly like the system Back button here.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_soy_donante uses this listener, registered in iniciar; other ids fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.btn_soy_donante:
                // This activity stays underneath. loadData runs only from onCreate, so returning
                // here does not refresh the grid.
                startActivity(new Intent(QuieroDonarActivity.this, RegistrarDonacionActivity.class));
                break;
        }
    }
}
