/*
 * Shows the list of businesses returned by the service's verComercioComprasReceta call, lets the
 * user filter it from the search box and pick an address. onCreate sets up the toolbar and calls
 * iniciar, which finds the views, starts the asynchronous load and builds the address callback.
 * The loaded list goes both into the adapter and into the static
 * PasoParametro.LISTADO_COMERCIOS_DISPONIBLES, and the chosen address id goes into
 * PasoParametro.IDDIRECCION, so other screens can read them. The callback reaches
 * SeleccionarDireccionActivity through the static PasoParametro.SELECCIONAR_DIRECCION_INTERFACE,
 * which is set on each card tap and cleared in onDestroy.
 */
package com.renrarel.medicinets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.ComercioRecetaAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.DialogNormal;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.SeleccionarDireccionInterface;
import com.renrarel.medicinets.json.ClinicasDisponiblesJson;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComercioRecetaActivity extends AppCompatActivity {

    private Context context;
    private TextView toolbar_title;
    private MenuItem gps;
    private SweetAlertDialog sweetAlertDialog;

    private LinearLayout ll_vacio;
    private ImageView iv_vacio_imagen;
    private TextView tv_vacio_mensaje;
    private SearchView sv_buscar;

    private RecyclerView rv_listado_comercio_receta;
    private ComercioRecetaAdapter comercioRecetaAdapter;

    private TextView tv_direccion_titulo, tv_direccion_detalle;
    private CardView cv_direccion;

    private DireccionesJson direccionSeleccionada;
    /**
     * Copies of the chosen address fields; they start as empty strings and only
     * seleccionarDireccion fills them.
     */
    private String seleccionadoDireccionLatitud = "", seleccionadoDireccionLongitud = "", seleccionadoDireccionNombre = "", seleccionadoDireccionReferencia = "", seleccionadoDireccionDireccion = "";
    /**
     * Handed to the address picker through a static slot; it is created at the end of iniciar.
     */
    private SeleccionarDireccionInterface seleccionarDireccionInterface;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        getMenuInflater().inflate(R.menu.menu_mapa, menu);
        gps = menu.findItem(R.id.search_map);
        // The map item is inflated but hidden, so the toolbar shows only the menu_vacio items and
        // the home arrow.
        gps.setVisible(false);
        return true;
    }

    public static void Finalizar() {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comercio_receta);
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("SUCURSALES");

        // The application context is used for the list's layout manager, while the dialogs below
        // are built with the activity itself.
        context = getApplicationContext();
        iniciar();
    }

    @Override
    protected void onDestroy() {
        // Clears the static slot only if it still holds this screen's callback, so a newer
        // instance that replaced it keeps its own; the anonymous callback holds a reference to
        // this activity, so leaving it in a static would keep the destroyed screen reachable.
        if (PasoParametro.SELECCIONAR_DIRECCION_INTERFACE == seleccionarDireccionInterface) {
            PasoParametro.SELECCIONAR_DIRECCION_INTERFACE = null;
        }
        super.onDestroy();
    }

    private void iniciar() {

        sv_buscar = findViewById(R.id.sv_buscar);
        search(sv_buscar);
        // Resets the shared address id to 0 so an address from an earlier visit does not carry
        // over before the user picks one.
        PasoParametro.IDDIRECCION = 0;
        ll_vacio = findViewById(R.id.ll_vacio);
        iv_vacio_imagen = findViewById(R.id.iv_vacio_imagen);
        tv_vacio_mensaje = findViewById(R.id.tv_vacio_mensaje);

        rv_listado_comercio_receta = findViewById(R.id.rv_listado_comercio_receta);
        comercioRecetaAdapter = new ComercioRecetaAdapter(this);

        rv_listado_comercio_receta.setLayoutManager(new LinearLayoutManager(context));
        rv_listado_comercio_receta.setAdapter(comercioRecetaAdapter);

        tv_direccion_titulo = findViewById(R.id.tv_direccion_titulo);
        tv_direccion_detalle = findViewById(R.id.tv_direccion_detalle);
        cv_direccion = findViewById(R.id.cv_direccion);

        // The request is asynchronous and its callback arrives after iniciar returns, so the
        // adapter and every view the callback touches are already assigned.
        cargarDatosComerciosDisponibles();

        cv_direccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so it gets the callback assigned further down even
                // though this listener is registered first.
                PasoParametro.SELECCIONAR_DIRECCION_INTERFACE = seleccionarDireccionInterface;
                Intent intent = new Intent(ComercioRecetaActivity.this, SeleccionarDireccionActivity.class);
                startActivity(intent);
            }
        });

        seleccionarDireccionInterface = new SeleccionarDireccionInterface() {
            @Override
            public void direccionSeleccionada(DireccionesJson iddireccion) {
                // Runs when the picker reports a choice; the object is kept and its fields are
                // copied onto this screen.
                direccionSeleccionada = iddireccion;
                seleccionarDireccion();
            }
        };
    }

    /**
     * Copies the chosen address into the fields, makes the detail line visible, publishes the id
     * through PasoParametro.IDDIRECCION and shows name and street; direccionSeleccionada must be
     * non-null or the first getter throws.
     */
    private void seleccionarDireccion(){
        seleccionadoDireccionLatitud = direccionSeleccionada.getLatitud();
        seleccionadoDireccionLongitud = direccionSeleccionada.getLongitud();
        seleccionadoDireccionNombre = direccionSeleccionada.getNombre();
        seleccionadoDireccionReferencia = direccionSeleccionada.getReferencia();
        seleccionadoDireccionDireccion = direccionSeleccionada.getDireccion();
        tv_direccion_detalle.setVisibility(View.VISIBLE);
        PasoParametro.IDDIRECCION = direccionSeleccionada.getId();
        tv_direccion_titulo.setText(seleccionadoDireccionNombre);
        tv_direccion_detalle.setText(seleccionadoDireccionDireccion);
    }

    private void cargarDatosComerciosDisponibles() {

        MedicinetsService medicinetsService = Cliente.getClient();
        // Non-cancelable progress dialog that blocks the screen until the callback ends; every
        // outcome path below, including the catch and onFailure, calls dismiss.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando comercios");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        Call<Respuesta<List<ClinicasDisponiblesJson>>> respuestaCall = medicinetsService.verComercioComprasReceta();

        respuestaCall.enqueue(new Callback<Respuesta<List<ClinicasDisponiblesJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ClinicasDisponiblesJson>>> call, Response<Respuesta<List<ClinicasDisponiblesJson>>> response) {

                if (response.isSuccessful()) {
                    try {
                        // A successful HTTP status with an empty body yields null here; the next
                        // call then throws and the catch block reports it.
                        Respuesta<List<ClinicasDisponiblesJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa() == true) {

                            List<ClinicasDisponiblesJson> comerciosDisponibles = new ArrayList<>();
                            // Copies the items one by one into a new list, so the static and the
                            // adapter receive a list separate from the response object.
                            for (int i = 0; i < respuesta.getData().size(); i++) {

                                comerciosDisponibles.add(respuesta.getData().get(i));
                            }

                            PasoParametro.LISTADO_COMERCIOS_DISPONIBLES = comerciosDisponibles;
                            comercioRecetaAdapter.addAll(comerciosDisponibles);
                            comercioRecetaAdapter.notifyDataSetChanged();
                            System.out.println("--------------------------------------------------LISTA COMERCIOS");
                            sweetAlertDialog.dismiss();
                            // An empty result, e.g. getData() of size 0, hides the list and shows
                            // the empty panel with its message; any other size does the opposite.
                            if(comerciosDisponibles.size() == 0){
                                rv_listado_comercio_receta.setVisibility(View.GONE);
                                tv_vacio_mensaje.setText("No se encontraron comercios.");
                                ll_vacio.setVisibility(View.VISIBLE);
                            }else{
                                rv_listado_comercio_receta.setVisibility(View.VISIBLE);
                                ll_vacio.setVisibility(View.GONE);
                            }

                        } else if (respuesta.respuestaExitosa() == false){
                            System.out.println("--------------------------------------------------MALISIMO");
                            rv_listado_comercio_receta.setVisibility(View.GONE);
                            ll_vacio.setVisibility(View.VISIBLE);
                            sweetAlertDialog.dismiss();
                            // The service answered but marked the request as failed; its own
                            // message is shown to the user.
                            abrirDialogoError("Lo sentimos",respuesta.getMensaje());
                        }
                    } catch (Exception ex) {
                        System.out.println("--------------------------------------------------catch");
                        rv_listado_comercio_receta.setVisibility(View.GONE);
                        ll_vacio.setVisibility(View.VISIBLE);
                        sweetAlertDialog.dismiss();
                        // Any runtime error while reading the response, such as the null body
                        // case, ends here and its message becomes the dialog text.
                        abrirDialogoError("Exception",ex.getMessage() );
                    }
                } else {
                    System.out.println("--------------------------------------------------MAL");
                    rv_listado_comercio_receta.setVisibility(View.GONE);
                    ll_vacio.setVisibility(View.VISIBLE);
                    sweetAlertDialog.dismiss();
                    // Non-2xx HTTP status; the status message is shown.
                    abrirDialogoError("Not isSuccessful",response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<ClinicasDisponiblesJson>>> call, Throwable t) {
                // No usable response at all, such as a network error; the list is hidden and the
                // throwable's message is shown.
                rv_listado_comercio_receta.setVisibility(View.GONE);
                ll_vacio.setVisibility(View.VISIBLE);
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure",t.getMessage());
            }
        });
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // search is wired in iniciar before the adapter is created, hence the null check.
                if (comercioRecetaAdapter != null) {
                    // Filters on every keystroke; returning true marks the change as handled.
                    comercioRecetaAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    /**
     * Builds a cancellable pop-up alert with a warning icon and one Aceptar button whose click
     * handler has no action of its own; callers pass the title and message, e.g. "Lo sentimos"
     * with the server's message.
     */
    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogNormal
                .Builder(ComercioRecetaActivity.this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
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
