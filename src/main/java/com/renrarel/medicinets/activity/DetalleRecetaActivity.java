/*
 * Shows the details of one prescribed medicine, read from the shared PasoParametro.ITEM_RECETA
 * entry, which must be set before this activity starts. onCreate sets up the toolbar with a back
 * arrow and then calls iniciar, which copies seven fields of that entry into seven text views.
 * There is no network call and no later update.
 */
package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.RecetaJson;
import com.renrarel.medicinets.utilis.PasoParametro;

public class DetalleRecetaActivity extends AppCompatActivity {

    private TextView toolbar_title;
    private TextView tv_medicamento_nombre,tv_medicamento_dosificacion,tv_medicamento_formato,tv_medicamento_via,tv_medicamento_frecuencia,tv_medicamento_duracion,tv_medicamento_detalle;
    private RecetaJson.Detalle detalle;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only menu_vacio is inflated here, unlike the order screen, which also adds the map menu.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow set in onCreate is routed to the normal back behaviour.
            case android.R.id.home :
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_receta);

        Toolbar toolbar =findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("DETALLE MEDICAMENTO");
        iniciar();

    }


    private void iniciar() {

        // If ITEM_RECETA is null, the first setText below throws and the activity fails to start.
        detalle=PasoParametro.ITEM_RECETA;

        tv_medicamento_nombre = findViewById(R.id.tv_medicamento_nombre);
        tv_medicamento_dosificacion = findViewById(R.id.tv_medicamento_dosificacion);
        tv_medicamento_formato = findViewById(R.id.tv_medicamento_formato);
        tv_medicamento_via = findViewById(R.id.tv_medicamento_via);
        tv_medicamento_frecuencia = findViewById(R.id.tv_medicamento_frecuencia);
        tv_medicamento_duracion = findViewById(R.id.tv_medicamento_duracion);
        tv_medicamento_detalle = findViewById(R.id.tv_medicamento_detalle);

        tv_medicamento_nombre.setText(detalle.getProducto());
        tv_medicamento_dosificacion.setText(detalle.getDosificacion());
        tv_medicamento_formato.setText(detalle.getFormato());
        tv_medicamento_via.setText(detalle.getVia());
        tv_medicamento_frecuencia.setText(detalle.getFrecuencia());
        // The duration is joined to the unit text, so a value of 7 is shown as 7 día(s).
        tv_medicamento_duracion.setText(detalle.getDuracion()+ " día(s)");
        tv_medicamento_detalle.setText(detalle.getDescripcion());
    }
}
