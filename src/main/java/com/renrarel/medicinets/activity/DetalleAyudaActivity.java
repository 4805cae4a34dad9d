/*
 * Shows one help query, taken from PasoParametro.CONSULTA_AYUDA, under the name of
 * PasoParametro.CATEGORIA_AYUDA; an earlier screen must set both statics. A tipo of "1" lays out
 * the detail items as a vertical text list; any other tipo shows them as an image pager with a dot
 * indicator that a Timer advances every three seconds. The timer thread only posts to a
 * main-thread Handler, manual swipes update the shared page counter, and onDestroy cancels the
 * timer.
 */
package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.DetalleAyudaImagenAdapter;
import com.renrarel.medicinets.adapters.DetalleAyudaTextoAdapter;
import com.renrarel.medicinets.json.ConsultaAyudaJson;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.synnapps.carouselview.CirclePageIndicator;

import java.util.Timer;
import java.util.TimerTask;

public class DetalleAyudaActivity extends AppCompatActivity {

    private TextView toolbar_title, tv_titulo_consulta;
    private ConsultaAyudaJson consultaAyudaJson;
    private RelativeLayout rl_bloque_imagen, rl_bloque_texto;
    private ViewPager vp_imagen;
    private DetalleAyudaImagenAdapter detalleAyudaImagenAdapter;
    private CirclePageIndicator cpi_imagen;
    private RecyclerView rv_detalle_texto;
    private DetalleAyudaTextoAdapter detalleAyudaTextoAdapter;

    /**
     * numeroPagina is the page count; paginaActual is the page the timer will show next, not the
     * one on screen.
     */
    private int numeroPagina = 0, paginaActual = 0;
    private Timer swipeTimer;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_ayuda);
        iniciar();
    }

    private void iniciar(){
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(PasoParametro.CATEGORIA_AYUDA.getNombre().toUpperCase());
        consultaAyudaJson = PasoParametro.CONSULTA_AYUDA;

        tv_titulo_consulta = findViewById(R.id.tv_titulo_consulta);
        rl_bloque_imagen = findViewById(R.id.rl_bloque_imagen);
        rl_bloque_texto = findViewById(R.id.rl_bloque_texto);
        rv_detalle_texto = findViewById(R.id.rv_detalle_texto);
        vp_imagen = findViewById(R.id.vp_imagen);
        cpi_imagen = findViewById(R.id.cpi_imagen);

        // Created on the main thread during onCreate, so runnables posted to it from the timer
        // thread run where views may be changed.
        final Handler handler = new Handler();

        tv_titulo_consulta.setText(consultaAyudaJson.getNombre());

        // tipo is compared as a string; a null tipo throws here.
        if (consultaAyudaJson.getTipo().equals("1")){

            rl_bloque_imagen.setVisibility(View.GONE);
            rl_bloque_texto.setVisibility(View.VISIBLE);

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            rv_detalle_texto.setLayoutManager(linearLayoutManager);
            detalleAyudaTextoAdapter = new DetalleAyudaTextoAdapter(this,consultaAyudaJson.getDetalle());
            rv_detalle_texto.setAdapter(detalleAyudaTextoAdapter);
            // The list's size does not depend on its contents, which lets RecyclerView skip some
            // layout passes.
            rv_detalle_texto.setHasFixedSize(true);

        }else{

            rl_bloque_imagen.setVisibility(View.VISIBLE);
            rl_bloque_texto.setVisibility(View.GONE);

            detalleAyudaImagenAdapter = new DetalleAyudaImagenAdapter(this,consultaAyudaJson.getDetalle());
            vp_imagen.setAdapter(detalleAyudaImagenAdapter);
            cpi_imagen.setViewPager(vp_imagen);

            final float density = getResources().getDisplayMetrics().density;
            // Dot radius of 5 dp converted to pixels, e.g. 10 px at density 2.
            cpi_imagen.setRadius(5 * density);

            // One page per detail item; this bounds the carousel's wrap-around.
            numeroPagina = consultaAyudaJson.getDetalle().size();

            // Advances the image carousel, wrapping back to the first page
            final Runnable Update = new Runnable() {
                public void run() {
                    // With 3 pages the timer shows 0, 1 and 2, then paginaActual reaches 3 and is
                    // reset, so page 0 follows.
                    if (paginaActual == numeroPagina) {
                        paginaActual = 0;
                    }
                    vp_imagen.setCurrentItem(paginaActual++, true);
                }
            };

            swipeTimer = new Timer();
            // First tick after 3000 ms, then one every 3000 ms; a TimerTask runs on the timer's
            // own thread, so it only posts Update to the handler.
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, 3000, 3000);

            cpi_imagen.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the timer in step after a manual swipe: landing on page 1 makes page 2
                    // the next automatic page; when the timer itself changes the page, this stores
                    // the same value the runnable already set.
                    paginaActual = position + 1;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        if (swipeTimer != null) {
            // Stops further ticks before the views go away; only the image branch creates the
            // timer, hence the null check.
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's home arrow behaves exactly like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
