/*
 * Lists the family members of the patient whose id is stored in Preferencias and keeps a local
 * copy of them in T_Miembro. Each onStart checks connectivity and, when online, fetches the
 * members from the server. The result fills the adapter, then either replaces the T_Miembro rows
 * or clears them, and updates the has-members preference. The same fetch runs when the adapter
 * fires its click callback. The add button opens AgregarMiembroActivity, and onStart reloads the
 * list when this screen becomes visible again.
 */
package com.renrarel.medicinets.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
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
import com.renrarel.medicinets.adapters.FamiliaresAdapter;
import com.renrarel.medicinets.database.T_Miembro;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.FamiliarJson;
import com.renrarel.medicinets.pojo.PacienteIdPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiembrosActivity extends AppCompatActivity {

    private Context context;
    private Preferencias preferencias;
    private OnClickInterface onClickInterface;

    private RecyclerView rv_mis_miembros;
    private FamiliaresAdapter familiaresAdapter;
    private Button btn_agregar_miembro;
    private List<FamiliarJson> list;

    private LinearLayout ll_vacio;

    private Toolbar toolbar;

    private TextView toolbar_title;

    private SweetAlertDialog sweetAlertDialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miembros);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("MIS MIEMBROS");
        context = getApplicationContext();
        iniciar();
    }

    /**
     * Wires the toolbar back arrow to onBackPressed, then sets up the add button and the recycler.
     * Both the list and the empty-state view start hidden until the first fetch decides which one
     * to show.
     */
    private void iniciar() {
        preferencias = new Preferencias(context);
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_agregar_miembro = findViewById(R.id.btn_agregar_miembro);
        btn_agregar_miembro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AgregarMiembroActivity.class));
            }
        });

        rv_mis_miembros = findViewById(R.id.rv_mis_miembros);
        rv_mis_miembros.setVisibility(View.GONE);

        ll_vacio = findViewById(R.id.ll_vacio);
        ll_vacio.setVisibility(View.GONE);

        // The adapter calls this to reload the whole list from the server.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onclick() {
                listarFamiliares();
            }
        };

        familiaresAdapter = new FamiliaresAdapter(this, onClickInterface);
        rv_mis_miembros.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_mis_miembros.setAdapter(familiaresAdapter);
    }

    /**
     * Runs on first display and on every return to this screen, so members added elsewhere show
     * up. When offline, hayInternet builds the connection dialog and no fetch is made, so both
     * views stay hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (hayInternet()) {
            listarFamiliares();
        }
    }

    /**
     * The progress dialog cannot be cancelled, so every callback path below has to dismiss it.
     */
    private void listarFamiliares() {

        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        sweetAlertDialog.setTitle("Cargando miembros familia");
        sweetAlertDialog.setCancelable(false);

        sweetAlertDialog.show();

        Cliente.getClient().listarMiembrosFamilia(new PacienteIdPojo(preferencias.getPacienteId()))
                .enqueue(new Callback<Respuesta<List<FamiliarJson>>>() {
                    @Override
                    public void onResponse(Call<Respuesta<List<FamiliarJson>>> call, Response<Respuesta<List<FamiliarJson>>> response) {
                        if (response.isSuccessful()) {
                            try {
                                Respuesta<List<FamiliarJson>> respuesta = response.body();

                                // On an HTTP error or a network failure, the dialog is only
                                // dismissed. The recycler view and the empty-state view both
                                // stay hidden.
                                if (respuesta.respuestaExitosa()) {
                                    // The adapter receives the data even when the list is empty.
                                    familiaresAdapter.addAll(respuesta.getData());
                                    sweetAlertDialog.dismiss();
                                    if (respuesta.getData().size() > 0) {
                                        // Non-empty results replace the local table and set the
                                        // has-members flag. An empty result clears the flag and
                                        // the T_Miembro rows.
                                        registrarMiembrosEnDB(respuesta.getData());
                                        ll_vacio.setVisibility(View.GONE);
                                        rv_mis_miembros.setVisibility(View.VISIBLE);
                                    } else {
                                        new T_Miembro(MiembrosActivity.this).deleteAllMiembros();
                                        preferencias.setPacienteTieneMiembros(false);
                                        ll_vacio.setVisibility(View.VISIBLE);
                                        rv_mis_miembros.setVisibility(View.GONE);
                                    }
                                } else {
                                    sweetAlertDialog.dismiss();
                                    abrirDialogoError("Error", "Lo sentimos se ha producido un error");
                                }
                            } catch (Exception e) {
                                sweetAlertDialog.dismiss();
                                abrirDialogoError("Error", "Lo sentimos se ha producido un error");

                            }
                        } else {
                            sweetAlertDialog.dismiss();

                        }
                    }

                    @Override
                    public void onFailure(Call<Respuesta<List<FamiliarJson>>> call, Throwable t) {
                        sweetAlertDialog.dismiss();

                    }
                });
    }

    /**
     * Replaces the whole T_Miembro table: it deletes every row, inserts one row per member, then
     * sets the has-members flag. The id goes through a string so that Integer.valueOf can parse
     * it, so id 42 becomes "42" and then 42. A non-integer id throws NumberFormatException.
     */
    private void registrarMiembrosEnDB(List<FamiliarJson> familiares) {
        T_Miembro miembro = new T_Miembro(getApplicationContext());
        miembro.deleteAllMiembros();
        for (int i = 0; i < familiares.size(); i++) {
            FamiliarJson f = familiares.get(i);
            miembro.addMiembro(Integer.valueOf("" + f.getId()), f.getNombre(), f.getCelular(), f.getCorreo(),
                    f.getIdCiudad(), f.getRazonSocial(), f.getNIT(), f.getGenero(),
                    f.getImagen(), f.getImagenRedSocial(), f.getNombreCiudad(),
                    f.getParentesco(), f.getFechaCumple());
        }

        preferencias.setPacienteTieneMiembros(true);
    }

    /**
     * Reports connected only when an active network exists and says it is connected. Otherwise the
     * connection dialog is built before returning false.
     */
    private boolean hayInternet() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (!isConnected) abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");
        return isConnected;
    }

    /**
     * Non-cancellable dialog with the no-connection icon, built through DialogDefault.Builder. Its
     * positive callback is empty.
     */
    private void abrirDialogoInternet(String title, String msg) {
        DialogDefault dailogo = new DialogDefault.Builder(this)
                .setTitle(title)
                .setMessage(msg)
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

    /**
     * Cancellable error dialog with no icon. Its positive callback is empty.
     */
    public void abrirDialogoError(String title, String msg) {
        DialogDefault dailogo = new DialogDefault.Builder(MiembrosActivity.this)
                .setTitle(title)
                .setMessage(msg)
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
}
