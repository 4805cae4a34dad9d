/*
 * Shows one clinical history record in two vertical lists. The first list holds every detail of
 * the record passed through the static PasoParametro.HISTORIA_CLINICA. The second holds the
 * children of the one detail picked by the intent's "posicion" extra. onCreate sets up the toolbar
 * and then calls iniciar, which builds both lists. The static must already hold a record before
 * this screen starts, because iniciar dereferences it at once. Both the toolbar navigation icon
 * and the home menu item go back through onBackPressed.
 */
package com.renrarel.medicinets.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.HistoriaClinicaDetalleAdapter;
import com.renrarel.medicinets.adapters.HistoriaClinicaHijoAdapter;
import com.renrarel.medicinets.json.HistorialClinicoJson;
import com.renrarel.medicinets.utilis.PasoParametro;

public class DetalleHistoriaClinicaActivity extends AppCompatActivity {

    /**
     * Holds the same record as historialClinicoJson, since both are read from
     * PasoParametro.HISTORIA_CLINICA.
     */
    HistorialClinicoJson historia_clinica  ;

    private Context context;


    private LinearLayout ll_detalle_historia;

    private LinearLayout ll_vacio;

    private RecyclerView rv_detalle_historia_clinica;

    private RecyclerView rv_hc_nombre;

    private TextView toolbar_title;

    private HistoriaClinicaDetalleAdapter detalleAdapter;

    private HistoriaClinicaHijoAdapter adapter;

    private HistorialClinicoJson historialClinicoJson;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu_vacio resource, and returning true lets the menu be displayed.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detalle_historia_clinica);

        historia_clinica = PasoParametro.HISTORIA_CLINICA;

        context = getApplicationContext();

        Toolbar toolbar = findViewById(R.id.toolbar_detalle_historia_clinica);
        setSupportActionBar(toolbar);
        // Turns on the up button and hides the default title, because the title is written into
        // the custom toolbar_title view further down.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        // Sets the navigation icon on the toolbar after the action-bar indicator, and its click
        // handler calls onBackPressed directly.
        toolbar.setNavigationIcon(R.drawable.ic_flecha_izquierda);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar_title = findViewById(R.id.toolbar_title);

        toolbar_title.setText("Detalle Historia");

        iniciar();
    }

    private void iniciar() {

        historialClinicoJson = PasoParametro.HISTORIA_CLINICA;

        ll_detalle_historia = findViewById(R.id.ll_detalle_historia);
        ll_vacio = findViewById(R.id.ll_vacio);


        rv_detalle_historia_clinica = findViewById(R.id.rv_detalle_historia_clinica);
        rv_hc_nombre = findViewById(R.id.rv_hc_nombre);

        // Both lists stack rows vertically in normal order, and setHasFixedSize tells RecyclerView
        // that changes to the items do not resize the list itself.
        rv_detalle_historia_clinica.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        rv_detalle_historia_clinica.setHasFixedSize(true);
        // The detail adapter gets every detail of the record, not a filtered subset.
        detalleAdapter = new HistoriaClinicaDetalleAdapter(getApplicationContext(),historialClinicoJson.getDetalle());
        rv_detalle_historia_clinica.setAdapter(detalleAdapter);

        // If the intent has no "posicion" extra, getIntExtra falls back to 0, so the children of
        // the first detail are listed.
        rv_hc_nombre.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        rv_hc_nombre.setHasFixedSize(true);
        // Only the children of the detail tapped in HistoriaClinicaActivity are listed here.
        adapter = new HistoriaClinicaHijoAdapter(getApplicationContext(), historialClinicoJson.getDetalle().get(getIntent().getIntExtra("posicion", 0)).getHijos(), historialClinicoJson);
        rv_hc_nombre.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the id the action bar gives the up button. It is treated as a back
        // press and consumed by returning true, while every other item goes to the default
        // handling.
        if (id == android.R.id.home) {

            onBackPressed();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
