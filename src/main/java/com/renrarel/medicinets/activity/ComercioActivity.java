package com.renrarel.medicinets.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.ComercioAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.FiltroComercioInterface;
import com.renrarel.medicinets.json.CategoriaMarketPlaceJson;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.TiposEnvioJson;
import com.renrarel.medicinets.pojo.ObtenerComercioPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the comercios of the category held in PasoParametro.categoria and lets the user filter
 * them by payment and shipping type. Filters are sent to the server with each request rather than
 * applied locally; the search box filters only what the adapter already holds.
 */
public class ComercioActivity extends AppCompatActivity {

    private TextView toolbar_title;

    private SweetAlertDialog sweetAlertDialog,sweetAlertDialogTiposEnvio;
    private Context context;

    private CategoriaMarketPlaceJson categoria;

    private Button btn_limpiar_filtro,btn_aplicar_filtro;
    private Spinner sp_modalidad_pago,sp_modalidad_envio;
    private ImageView dialog_iv_volver;
    private Dialog dialog_filtro;

    private RecyclerView rv_listado;
    private SearchView sv_buscar;
    private ComercioAdapter comercioAdapter;

    private LinearLayout ll_vacio;
    private ImageView iv_vacio_imagen;
    private TextView tv_vacio_mensaje;

    private int id_tipo_pago=0;
    private int id_tipo_envio=0;
    private String ordenar_por="nombre";

    private MenuItem gps;

    private FiltroComercioInterface filtroInterface;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        getMenuInflater().inflate(R.menu.menu_medico_flitro, menu);
        gps = menu.findItem(R.id.search_map);
        gps.setVisible(PasoParametro.LISTADO_COMERCIOS.size() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ComercioActivity.this.onBackPressed();
                return true;
            case R.id.filtro_doctores:
                iniciarDatosFiltros();
                return true;
            case R.id.search_map:
                // The map only opens when the last load kept at least one visible comercio, since
                // the map activity reads the same shared list.
                if (PasoParametro.LISTADO_COMERCIOS.size() > 0) {
                    startActivity(new Intent(this, MapaComercioListaActivity.class));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void search(SearchView searchView){
         searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
             @Override
             public boolean onQueryTextSubmit(String query) {
                 // Returning false leaves submit to the SearchView's default handling; filtering
                 // already happens on every text change.
                 return false;
             }
 
             @Override
             public boolean onQueryTextChange(String newText) {
                 // search() is called in iniciar() before the adapter is created, so the listener
                 // can exist while comercioAdapter is still null.
                 if(comercioAdapter != null){
                     comercioAdapter.getFilter().filter(newText);
                 }
                 return true;
             }
         });
     }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comercio);

        Toolbar toolbar=findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title=findViewById(R.id.toolbar_title);
        // PasoParametro.categoria must be set before this activity starts; a null category or name
        // throws here.
        toolbar_title.setText(PasoParametro.categoria.getNombre().toUpperCase());

        // The application context is only used for the layout manager. Dialogs below use the
        // activity, because they need its window.
        context=getApplicationContext();

        iniciar();
    }

    private void iniciar(){
        categoria= PasoParametro.categoria;
        sv_buscar=findViewById(R.id.sv_buscar);
        search(sv_buscar);
        ll_vacio=findViewById(R.id.ll_vacio);
        iv_vacio_imagen=findViewById(R.id.iv_vacio_imagen);
        tv_vacio_mensaje=findViewById(R.id.tv_vacio_mensaje);
        rv_listado=findViewById(R.id.rv_listado);
        comercioAdapter=new ComercioAdapter(ComercioActivity.this);
        rv_listado.setLayoutManager(new LinearLayoutManager(context));
        rv_listado.setAdapter(comercioAdapter);
        cargarDatosConsultaComercio();

        filtroInterface=new FiltroComercioInterface() {
            @Override
            public void enviarDatosFiltro(int id_tpago,int id_tenvio) {
                // This also stores the ids the filter dialog already wrote, so the next load uses
                // them with the same ordering ("nombre").
                id_tipo_pago=id_tpago;
                id_tipo_envio=id_tenvio;
                cargarDatosConsultaComercio();
            }
        };
    }

    ///////////////////////////creando consulta/////////
    private void cargarDatosConsultaComercio(){
        // The category id arrives as a String. A non-numeric id throws NumberFormatException here,
        // before any progress dialog is shown.
        ObtenerComercioPojo comercioPojo=new ObtenerComercioPojo(Integer.parseInt(categoria.getId()),id_tipo_pago,id_tipo_envio,ordenar_por);
        System.out.println("DatosConsultaComercio: "+comercioPojo.toString());
        cargarComercioPorCategoria(comercioPojo);
    }
    ///////////////////////cargado disponibles en las categorias//////////////
    private void cargarComercioPorCategoria(ObtenerComercioPojo comercioPojo){

        MedicinetsService service= Cliente.getClient();

        // The progress dialog cannot be cancelled, so every branch of both callbacks below has to
        // dismiss it or the screen stays blocked.
        sweetAlertDialog=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando comercios");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        Call<Respuesta<List<ComercioJson>>> call= service.obtenerComercioPorCategoria(comercioPojo);
        call.enqueue(new Callback<Respuesta<List<ComercioJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ComercioJson>>> call, Response<Respuesta<List<ComercioJson>>> response) {
                // Non-2xx responses land in the else branch. A null body or null data on a 2xx
                // response throws inside the try and ends in the catch.
                if (response.isSuccessful()){
                    try {
                        Respuesta<List<ComercioJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            List<ComercioJson> comercios = new ArrayList<>();

                            //obtener los datos visibles
                            int size = respuesta.getData().size();
                            for (int i = 0; i < size; i++) {
                                // Only entries whose visible flag is exactly "1" are kept. A null
                                // flag throws NullPointerException, which sends the whole load to
                                // the catch.
                                if ((respuesta.getData().get(i).getVisible().equals("1"))) {
                                    comercios.add(respuesta.getData().get(i));
                                }
                            }
                            //datos globales
                            PasoParametro.LISTADO_COMERCIOS = comercios;
                            invalidateOptionsMenu();
                            comercioAdapter.addAll(comercios);
                            comercioAdapter.notifyDataSetChanged();
                            System.out.println("--------------------------------------------------LISTA COMERCIOS");
                            sweetAlertDialog.dismiss();

                            // Empty here means nothing visible remained after that check, not that
                            // the request failed. Failure paths show the empty layout without
                            // setting this message.
                            if (comercios.size() == 0) {
                                rv_listado.setVisibility(View.GONE);
                                tv_vacio_mensaje.setText("No se encontraron comercios.");
                                ll_vacio.setVisibility(View.VISIBLE);
                            } else {
                                rv_listado.setVisibility(View.VISIBLE);
                                ll_vacio.setVisibility(View.GONE);
                            }
                        }else if (!respuesta.respuestaExitosa()) {
                            System.out.println("--------------------------------------------------MALISIMO");
                            rv_listado.setVisibility(View.GONE);
                            ll_vacio.setVisibility(View.VISIBLE);
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    }catch (Exception e){
                        System.out.println("--------------------------------------------------catch");
                        rv_listado.setVisibility(View.GONE);
                        ll_vacio.setVisibility(View.VISIBLE);
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                }else{
                    System.out.println("--------------------------------------------------MAL");
                    rv_listado.setVisibility(View.GONE);
                    ll_vacio.setVisibility(View.VISIBLE);
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<ComercioJson>>> call, Throwable t) {
                rv_listado.setVisibility(View.GONE);
                ll_vacio.setVisibility(View.VISIBLE);
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    public void abrirDialogoError(String titulo,String mensaje){
        new DialogDefault.Builder(ComercioActivity.this)
                .setTitle(titulo)
                .setMessage(mensaje)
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

    /////////////////////////////////////////filtros//////////////////////////////
    List<String> listadoModalidadPagoID=new ArrayList<>();
    List<String> listadoModalidadPagoNombre=new ArrayList<>();
    private void iniciarDatosFiltros(){
        // This field is reused for the filter load, and iniciarDatosTiposEnvio() sets its title
        // and dismisses it. It must therefore be shown before that method runs.
        sweetAlertDialog=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // Payment types are fixed in code and built once. Shipping types come from the server and
        // are fetched again only while their list is empty. After a failed fetch the placeholder
        // entry keeps the size at 1, so later opens skip the request.
        if (listadoModalidadPagoNombre.size()==0){
            iniciarDatosTiposPago();
        }else{
            if (listadoModalidadEnvioNombre.size()==0){
                iniciarDatosTiposEnvio();
            }else{
                sweetAlertDialog.dismiss();
                abrirDialogFiltroComercio();
            }
        }
    }
    private void iniciarDatosTiposPago(){
        sweetAlertDialog.setTitle("Cargando tipos de pago");
        listadoModalidadPagoID.clear();
        listadoModalidadPagoNombre.clear();
        // ID and name lists are parallel: the spinner position indexes both. Entry 0 has id "0",
        // which is sent as "no filter".
        listadoModalidadPagoID.add("0");
        listadoModalidadPagoNombre.add("Seleccionar medio de pago");
        listadoModalidadPagoID.add("1");
        listadoModalidadPagoNombre.add("Efectivo");
        listadoModalidadPagoID.add("2");
        listadoModalidadPagoNombre.add("Pago online");
        iniciarDatosTiposEnvio();
    }
    private void iniciarDatosTiposPagoVACIO(){
        listadoModalidadPagoID.clear();
        listadoModalidadPagoNombre.clear();
        listadoModalidadPagoID.add("0");
        listadoModalidadPagoNombre.add("Sin medios de pago disponibles");
        iniciarDatosTiposEnvio();
    }

    List<String> listadoModalidadEnvioID=new ArrayList<>();
    List<String> listadoModalidadEnvioNombre=new ArrayList<>();
    private void iniciarDatosTiposEnvio2(){
        sweetAlertDialog.setTitle("Cargando tipos de envío");
        listadoModalidadEnvioID.clear();
        listadoModalidadEnvioNombre.clear();
        listadoModalidadEnvioID.add("0");
        listadoModalidadEnvioNombre.add("Seleccionar método de envío");
        listadoModalidadEnvioID.add("1");
        listadoModalidadEnvioNombre.add("Pickup");
        listadoModalidadEnvioID.add("2");
        listadoModalidadEnvioNombre.add("Yaigo delivery");
        listadoModalidadEnvioID.add("3");
        listadoModalidadEnvioNombre.add("Envío propio");
        sweetAlertDialog.dismiss();
        abrirDialogFiltroComercio();
    }
    private void iniciarDatosTiposEnvioVACIO(){
        listadoModalidadEnvioID.clear();
        listadoModalidadEnvioNombre.clear();
        listadoModalidadEnvioID.add("0");
        listadoModalidadEnvioNombre.add("Sin métodos de envío disponibles");
        sweetAlertDialog.dismiss();
        abrirDialogFiltroComercio();
    }
    private int id_tipo_pago_aux=0;
    private int id_tipo_envio_aux=0;
    ArrayAdapter<String> adapterModalidadPago,adapterModalidadEnvio;
    private void abrirDialogFiltroComercio(){

        // Each opening starts from no selection. The spinners also start at position 0, so an
        // unchanged dialog applies 0/0.
        id_tipo_pago_aux=0;
        id_tipo_envio_aux=0;
        dialog_filtro=new Dialog(ComercioActivity.this);
        dialog_filtro.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_filtro.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back arrow, apply or clear are the only ways to close it.
        dialog_filtro.setCancelable(false);
        dialog_filtro.setContentView(R.layout.dialog_filtro_comercios);

        btn_limpiar_filtro=dialog_filtro.findViewById(R.id.btn_limpiar_filtro);
        btn_aplicar_filtro=dialog_filtro.findViewById(R.id.btn_aplicar_filtro);
        dialog_iv_volver=dialog_filtro.findViewById(R.id.dialog_iv_volver);
        sp_modalidad_pago=dialog_filtro.findViewById(R.id.sp_modalidad_pago);
        sp_modalidad_envio=dialog_filtro.findViewById(R.id.sp_modalidad_envio);

        //asignando tipo de pago//////////////////////////////////////////////////////////////////////////
        adapterModalidadPago=new ArrayAdapter<String>(ComercioActivity.this, android.R.layout.simple_list_item_1,listadoModalidadPagoNombre);
        sp_modalidad_pago.setAdapter(adapterModalidadPago);
        //asignando tipo de envio/////////////////////////////////////////////////////////////////////
        adapterModalidadEnvio=new ArrayAdapter<String>(ComercioActivity.this, android.R.layout.simple_list_item_1,listadoModalidadEnvioNombre);
        sp_modalidad_envio.setAdapter(adapterModalidadEnvio);

        sp_modalidad_pago.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the ID list matching the name list in length and order. A non-numeric
                // id throws here when selected.
                id_tipo_pago_aux=Integer.parseInt(listadoModalidadPagoID.get(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_modalidad_envio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_tipo_envio_aux=Integer.parseInt(listadoModalidadEnvioID.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_aplicar_filtro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same values are stored again by enviarDatosFiltro(), which also reloads the
                // list.
                id_tipo_pago=id_tipo_pago_aux;
                id_tipo_envio=id_tipo_envio_aux;
                filtroInterface.enviarDatosFiltro(id_tipo_pago_aux,id_tipo_envio_aux);
                dialog_filtro.dismiss();
            }
        });

        btn_limpiar_filtro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing reloads with both filters at 0 even if nothing was applied before.
                id_tipo_pago_aux=0;
                id_tipo_envio_aux=0;
                filtroInterface.enviarDatosFiltro(id_tipo_pago_aux,id_tipo_envio_aux);
                dialog_filtro.dismiss();
            }
        });

        dialog_iv_volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way keeps the filters already in use and does not reload.
                dialog_filtro.dismiss();
            }
        });

        // Makes the filter dialog fill the whole screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        dialog_filtro.getWindow().setLayout(width, height);

        dialog_filtro.show();
    }

    // PARA VER TIPOS DE ENVIOS

    public void iniciarDatosTiposEnvio(){
        // Expects sweetAlertDialog to be showing, as set by iniciarDatosFiltros(). Every path
        // below ends in a dismiss, directly or through iniciarDatosTiposEnvioVACIO().
        sweetAlertDialog.setTitle("Cargando tipos de envío");

        MedicinetsService service= Cliente.getClient();

        Call<Respuesta<List<TiposEnvioJson>>> call= service.verListaTiposEnvio();
        call.enqueue(new Callback<Respuesta<List<TiposEnvioJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TiposEnvioJson>>> call, Response<Respuesta<List<TiposEnvioJson>>> response) {
                if (response.isSuccessful()){
                    try{
                        Respuesta<List<TiposEnvioJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().size()>0) {
                                listadoModalidadEnvioID.clear();
                                listadoModalidadEnvioNombre.clear();
                                // Server entries follow the "0" entry, so server item i ends up at
                                // spinner position i + 1. For example, three server types give a
                                // list of 4 entries.
                                listadoModalidadEnvioID.add("0");
                                listadoModalidadEnvioNombre.add("Seleccionar método de envío");
                                for (int i=0;i<respuesta.getData().size();i++){
                                    listadoModalidadEnvioID.add(respuesta.getData().get(i).getId());
                                    listadoModalidadEnvioNombre.add(respuesta.getData().get(i).getNombre());
                                }
                                sweetAlertDialog.dismiss();
                                abrirDialogFiltroComercio();
                            }else{
                                // A successful response with no types still opens the dialog, with
                                // a single "no methods" entry.
                                iniciarDatosTiposEnvioVACIO();
                            }
                        }else if (!respuesta.respuestaExitosa()){
                            // The filter dialog opens first, and the error dialog is then shown on
                            // top of it.
                            iniciarDatosTiposEnvioVACIO();
                            abrirDialogoError("Mensaje",respuesta.getMensaje());
                        }
                    }catch (Exception e){
                        iniciarDatosTiposEnvioVACIO();
                        abrirDialogoError("Aviso","Exception: "+e.getMessage());
                    }
                }else{
                    iniciarDatosTiposEnvioVACIO();
                    abrirDialogoError("Aviso","isNotSuccessful: "+response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<TiposEnvioJson>>> call, Throwable t) {
                iniciarDatosTiposEnvioVACIO();
                abrirDialogoError("Aviso","onFailure: "+t.getMessage());
            }
        });
    }
}
