/*
 * Shows, in a vertical RecyclerView, the list returned by getHijos() on the
 * HistorialClinicoJson.Detalle.Hijo object that another screen left in the static
 * PasoParametro.AUX_HC, rendered by HistoriaClinicaDetalleHijoAdapter. onCreate reads the shared
 * data and extras, sets up a toolbar with a back arrow and a custom title, then calls iniciar to
 * build the list. Both the toolbar arrow and the action-bar home item leave through onBackPressed.
 */
package com.renrarel.medicinets.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.HistoriaClinicaDetalleHijoAdapter;
import com.renrarel.medicinets.json.HistorialClinicoJson;
import com.renrarel.medicinets.utilis.PasoParametro;

public class HistoriaClinicaHijoActivity extends AppCompatActivity {

    private RecyclerView rv_detalle_historia_clinica;
    private HistoriaClinicaDetalleHijoAdapter adapter;
    private HistorialClinicoJson.Detalle.Hijo historialClinicoJson;
    private LinearLayout ll_detalle_historia, ll_vacio;
    private Context context;
    private TextView tv_nombre_hijo, tv_datos_escritos;
    HistorialClinicoJson historia_clinica;
    private TextView toolbar_title;

    int id_hijo=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historia_clinica_hijo);

        historia_clinica = PasoParametro.HISTORIA_CLINICA;
        context = getApplicationContext();

        Bundle extras = getIntent().getExtras();

        // When the screen is started without extras, id_hijo keeps its default of 0.
        if (extras != null) {
            id_hijo = extras.getInt("id_hijo ");

        }

        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_detalle_historia_clinica);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The action bar's own title is hidden because the custom toolbar_title TextView shows the
        // text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        // Set after the action-bar indicator, so this is the icon the toolbar ends up showing.
        toolbar.setNavigationIcon(R.drawable.ic_flecha_izquierda);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("DETALLE HISTORIA");
        // Must run after setContentView, since iniciar looks up its views by id.
        iniciar();
    }

    private void iniciar(){
        // Precondition: PasoParametro.AUX_HC must already be set by the caller, otherwise the
        // getHijos() call below throws a NullPointerException.
        historialClinicoJson = PasoParametro.AUX_HC;
        ll_detalle_historia= findViewById(R.id.ll_detalle_historia);
        ll_vacio= findViewById(R.id.ll_vacio);

        rv_detalle_historia_clinica = findViewById(R.id.rv_detalle_historia_clinica);
        rv_detalle_historia_clinica.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // The RecyclerView's own size does not depend on its items, so it can skip re-measuring
        // itself when they change.
        rv_detalle_historia_clinica.setHasFixedSize(true);

        adapter = new HistoriaClinicaDetalleHijoAdapter(getApplicationContext(), historialClinicoJson.getHijos());
        rv_detalle_historia_clinica.setAdapter(adapter);


    }

    //callBack de flecha atras
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true consumes the home item so the superclass does not handle it again.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
