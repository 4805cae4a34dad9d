/*
 * Shows a fixed menu of three pathology options (doctors, rapid tests, donations) in a two-column
 * grid with spacing between cells. The items are built in code with an id, label and icon, and are
 * not fetched from the server. The toolbar's up arrow returns to the previous screen.
 */
package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.OpcionPatologiaAdapter;
import com.renrarel.medicinets.auxiliar.OpcionPatologia;
import com.renrarel.medicinets.utilis.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OpcionPatologiaActivity extends AppCompatActivity {
    private TextView toolbar_title;
    private TextView tv_titulo;
    private RecyclerView rv_opcion;
    private OpcionPatologiaAdapter opcionPatologiaAdapter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating menu_vacio and returning true displays the menu; only the home item is handled
        // below.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            // The up arrow behaves like the back button.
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
        setContentView(R.layout.activity_opcion_patologia);
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("PATOLOGÍAS");
        iniciar();
    }

    private void iniciar(){
        tv_titulo = findViewById(R.id.tv_titulo);
        rv_opcion = findViewById(R.id.rv_opcion);
        // spanCount is shared by the decoration and the GridLayoutManager; if they differ, the
        // spacing is computed for the wrong number of columns.
        int spanCount = 2;
        int spacing = 30;
        boolean includeEdge = true;
        // Uses 2 columns, 30 spacing and edge spacing on, plus a fourth flag passed as true.
        rv_opcion.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge, true));
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), spanCount);
        rv_opcion.setLayoutManager(manager);
        // The ids 1 to 3 and their order decide which option appears in which cell, filling left
        // to right and then top to bottom.
        List<OpcionPatologia> list = new ArrayList<>();
        list.add(new OpcionPatologia(1, "Médicos", R.drawable.ic_patologia_medico));
        list.add(new OpcionPatologia(2, "Test Rápidos", R.drawable.ic_patologia_test));
        list.add(new OpcionPatologia(3, "Donaciones", R.drawable.ic_patologia_donacion));
        // The adapter receives the application context rather than the activity.
        opcionPatologiaAdapter = new OpcionPatologiaAdapter(getApplicationContext(), list);
        rv_opcion.setAdapter(opcionPatologiaAdapter);
    }
}
