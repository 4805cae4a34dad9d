package com.renrarel.medicinets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.renrarel.medicinets.R;

/**
 * Donaciones de la patología de PasoParametro.PATOLOGIA: lleva a los donantes (quiero donar) o a
 * quienes necesitan un donante.
 */
public class DonacionActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView toolbar_title;
    private CardView cv_quiero_donar, cv_necesito_donante;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donacion);

        Toolbar mToolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("DONACIONES");

        cv_quiero_donar = findViewById(R.id.cv_quiero_donar);
        cv_necesito_donante = findViewById(R.id.cv_necesito_donante);
        cv_quiero_donar.setOnClickListener(this);
        cv_necesito_donante.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cv_quiero_donar) {
            startActivity(new Intent(this, QuieroDonarActivity.class));
        } else if (v.getId() == R.id.cv_necesito_donante) {
            startActivity(new Intent(this, NecesitoDonanteActivity.class));
        }
    }
}
