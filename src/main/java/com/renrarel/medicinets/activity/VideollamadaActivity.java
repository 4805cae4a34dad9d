/*
 * Shows the video-call entries of the appointment held in PasoParametro.CITA. The header shows the
 * doctor's name, a spelled-out date and the patient's name, and VideollamadaAdapter lists the
 * entries. When the appointment has no entries, only the empty-state layout is shown. The data is
 * read once in iniciar, and the toolbar's navigation icon returns through onBackPressed.
 */
package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.VideollamadaAdapter;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideollamadaActivity extends AppCompatActivity {
    private TextView toolbar_title;

    private RecyclerView rv_detalle_receta;
    private VideollamadaAdapter videollamadaAdapter;
    private LinearLayout ll_vacio;
    /**
     * Taken from the static PasoParametro.CITA, which must be set before this activity starts; if
     * it is null, iniciar throws at the size check.
     */
    private VerCitasJson.Listado citaJson;
    private TextView tv_nombre_doctor, tv_fecha, tv_nombre_paciente;
    private ScrollView scv_videollamada;



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videollamada);

        Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Hides the action bar's own title so that only the centered toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        // Navigation clicks are handled here directly, so this activity has no
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("VIDEOLLAMADA");
        iniciar();
    }


    private void iniciar(){
        citaJson = PasoParametro.CITA;
        scv_videollamada = findViewById(R.id.scv_videollamada);
        ll_vacio =findViewById(R.id.ll_vacio);
        tv_nombre_doctor = findViewById(R.id.tv_nombre_doctor);
        tv_fecha = findViewById(R.id.tv_fecha);
        tv_nombre_paciente = findViewById(R.id.tv_nombre_paciente);
        rv_detalle_receta =findViewById(R.id.rv_detalle_receta);
        // A list with one or more entries fills the header and the list; an empty list shows only
        // the empty state. A null list would throw here.
        if (citaJson.getVideollamada().size() > 0){
            tv_nombre_doctor.setText("Dr. " + citaJson.getMedicoNombre() + " " + citaJson.getMedicoApellidos());
            tv_fecha.setText(obtenerFechaLiteral(citaJson.getFecha()));
            tv_nombre_paciente.setText("Paciente: " + citaJson.getNombrePaciente());

            videollamadaAdapter = new VideollamadaAdapter(VideollamadaActivity.this, citaJson.getVideollamada());
            rv_detalle_receta.setLayoutManager(new LinearLayoutManager(VideollamadaActivity.this, RecyclerView.VERTICAL, false));
            rv_detalle_receta.setAdapter(videollamadaAdapter);
            ll_vacio.setVisibility(View.GONE);
            scv_videollamada.setVisibility(View.VISIBLE);
        }else{
            scv_videollamada.setVisibility(View.GONE);
            ll_vacio.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Turns a yyyy-MM-dd value into the day, "de", the full month name, "del" and the four-digit
     * year. It returns an empty string when parsing fails, including for a null value.
     */
    public String obtenerFechaLiteral(String fecha){
        String fechaLiteral = "";
        // parse reads a leading yyyy-MM-dd and ignores any text after it, so a value that carries
        // a time part still parses.
        SimpleDateFormat formatoOriginal = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));
        Date date;
        try {
            date = formatoOriginal.parse(fecha);
            // This format uses the Spanish locale as well, so the month name is always in
            // Spanish. The Spanish locale above only affects parsing, which is numeric.
            SimpleDateFormat formatoLiteral = new SimpleDateFormat("dd 'de' MMMM 'del' yyyy", new Locale("es", "ES"));
            fechaLiteral = formatoLiteral.format(date);
        } catch (Exception e) {
           // Only the message is printed; the caller then gets the empty string, so the date field
           // is left blank.
           System.out.println(e.getMessage());
        }

        return fechaLiteral;
    }

}
