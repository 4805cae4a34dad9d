/*
 * Shows the products of one store, taken from PasoParametro.COMERCIO, in a two-column grid with a
 * horizontal category strip, a search box, pull-to-refresh and page-by-page loading on scroll.
 * Startup loads the categories first, and only a non-empty category reply triggers the first
 * product request. Category taps, searches and refreshes all reset paging to 1 and call
 * cargarProductosPorComercio, which replaces the grid for page 1 and appends for later pages. The
 * fields CategoriaId, buscar, paginacion and aptoParaRecargar hold the current query and paging
 * state shared by all of these paths. A cart badge is kept current through a callback stored in
 * PasoParametro, and onStart warns when the cart holds items from a different store.
 */
package com.renrarel.medicinets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.CategoriasPorComercioAdapter;
import com.renrarel.medicinets.adapters.ProductoAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.ActualizarItemCarritoInterface;
import com.renrarel.medicinets.interfaces.SeleccionarCategoriaInterface;
import com.renrarel.medicinets.json.CategoriasByComercioJson;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.pojo.ObtenerCategoriasPorComercioPojo;
import com.renrarel.medicinets.pojo.ObtenerProductoPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.DeteccionInternet;
import com.renrarel.medicinets.utilis.GridSpacingItemDecoration;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductoActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ProductoAdapter productoAdapter;
    private RecyclerView rv_listado,rv_categorias;
    private LinearLayoutManager layoutManager;
    private SweetAlertDialog sweetAlertDialog;
    private Context context;
    private ComercioJson comercio;
    private SearchView sv_buscar;
    private int CategoriaId =0;
    private int idComercio =0;
    /**
     * Current search text; an empty string is what every reload sends when the search box has been
     * cleared.
     */
    public String  buscar="";
    /**
     * Page most recently requested: reset to 1 for a new query, incremented by the scroll
     * listener, moved back one step when a later page fails, and set to 0 when a page comes back
     * empty.
     */
    int paginacion = 1;
    /**
     * Gate that lets only one scroll-triggered load run at a time; the scroll listener closes it,
     * and it reopens when a non-empty page arrives or when a page above 1 fails.
     */
    Boolean aptoParaRecargar = true;
    /**
     * Set once in iniciar from the shared selected-category value, which iniciar first resets to
     * "0".
     */
    int idCategoria=0;
    private SeleccionarCategoriaInterface categoriaInterface;
    private List<CategoriasByComercioJson> categoriasList;
    private CategoriasPorComercioAdapter categoriasPorComercioAdapter;
    private RelativeLayout btn_carrito;
    private TextView tv_cantidad;
    private Carrito carrito;
    private ActualizarItemCarritoInterface actualizarItemCarritoInterface;
    /**
     * Pull-to-refresh container; its spinner is stopped in every response and failure path of the
     * product load.
     */
    SwipeRefreshLayout sw_producto_refresh;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the share action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_compartir, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.share:
                // Sharing needs a loaded store; without one the tap is still consumed and nothing
                // happens.
                if(comercio!=null){
                    compartirDeepLink(comercio.getDblinkCompartir());
                }
                return true;
            // The toolbar's up arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Both listeners restart the product list at page 1 and keep the currently selected category,
     * so a search always applies on top of the category filter.
     */
    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // search is wired in iniciar before productoAdapter is created, so this check
                // ignores any submit that arrives before the grid exists.
                if (productoAdapter != null) {
                    buscar = s;
                    paginacion = 1;

                    // The store id is stored as a String; a non-numeric id would throw
                    // NumberFormatException here.
                    int idComercio = Integer.parseInt(comercio.getId());
                    cargarProductosPorComercio(idComercio,CategoriaId,buscar,1);

                    System.out.println("COMERCIO: "+idComercio+" CATEGORIA: "+CategoriaId+" BUSQUEDA: "+s+" PAG: "+paginacion);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only clearing the box reloads, so typing does not query on each keystroke;
                // clearing restores the list with no text filter.
                if (productoAdapter != null && s.isEmpty()) {
                    buscar = "";
                    paginacion = 1;
                    int idComercio = Integer.parseInt(comercio.getId());
                    cargarProductosPorComercio(idComercio,CategoriaId,buscar,1);

                    System.out.println("COMERCIO: "+idComercio+" CATEGORIA: "+CategoriaId+" BUSQUEDA: "+s+" PAG: "+paginacion);
                }
                return true;
            }
        });
    }
    /**
     * Builds the toolbar and then runs iniciar; PasoParametro.COMERCIO must be set before this
     * activity starts, because its name is read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_producto);
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        // requireNonNull throws if the layout's toolbar did not yield an action bar, instead of
        // failing later on a null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(PasoParametro.COMERCIO.getNombre().toUpperCase());
        // The application context is the one handed to the category adapter and its layout manager
        // below.
        context = getApplicationContext();
        iniciar();
    }

    /**
     * Order matters: comercio is read by almost every later step, and the progress dialog must
     * exist before cargarCategoriasDelComercio shows it.
     */
    private void iniciar(){
        comercio = PasoParametro.COMERCIO;
        PasoParametro.CATEGORIA_ID_SELECCIONADA_PARA_CATEGORIA = "0";
        idCategoria = Integer.parseInt(PasoParametro.CATEGORIA_ID_SELECCIONADA_PARA_CATEGORIA);

        sv_buscar = findViewById(R.id.sv_buscar);
        search(sv_buscar);

        // One progress dialog is shared by both loaders; each load sets its own title and shows it
        // again.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        CategoriaId =0;

        // The cart comes from Carrito.getCarrito(); its item count feeds the badge and its store
        // is compared in comprobarCarritoExistenteOtroComercio.
        carrito = Carrito.getCarrito();
        tv_cantidad = findViewById(R.id.tv_cantidad);
        btn_carrito = findViewById(R.id.btn_carrito);
        actualizarCantidadCarrito();

        actualizarItemCarritoInterface = new ActualizarItemCarritoInterface() {
            @Override
            public void actualizar() {
                actualizarCantidadCarrito();
            }
        };
        // Stored in a static field so any code holding
        // PasoParametro.actualizarItemCarritoInterface can refresh this screen's badge.
        PasoParametro.actualizarItemCarritoInterface = actualizarItemCarritoInterface;

        // On a category tap, keeps the current search text and loads page 1 of that category.
        categoriaInterface = new SeleccionarCategoriaInterface() {
            @Override
            public void enviarCategoriaProducto(CategoriasByComercioJson CategoriaSeleccionado) {
                int idComercio = Integer.parseInt(comercio.getId());
                CategoriaId = Integer.parseInt(CategoriaSeleccionado.getId());
                paginacion = 1;
                System.out.println("CATEGORIA INTERFACE");
                System.out.println("COMERCIO: "+idComercio+" CATEGORIA: "+CategoriaId+" BUSQUEDA: "+buscar+" PAG: "+paginacion);
                cargarProductosPorComercio(idComercio,CategoriaId,buscar,1);
            }
        };
        // The strip starts empty and is filled by cargarCategoriasDelComercio once the server
        // answers.
        categoriasList = new ArrayList<>();
        rv_categorias = findViewById(R.id.rv_categorias);
        categoriasPorComercioAdapter = new CategoriasPorComercioAdapter(context,categoriasList,categoriaInterface);
        rv_categorias.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_categorias.setAdapter(categoriasPorComercioAdapter);
        // The first product load starts from inside this call's success path, so a store with no
        // categories gets no product request at all.
        cargarCategoriasDelComercio();

        sw_producto_refresh = findViewById(R.id.sw_producto_refresh);
        sw_producto_refresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        sw_producto_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh keeps both the category and the search text and reloads only page 1.
                paginacion = 1;
                int idComercio = Integer.parseInt(comercio.getId());

                cargarProductosPorComercio(idComercio,CategoriaId,buscar,1);

                System.out.print(CategoriaId+"ID CATEOGORIA");

            }
        });

        rv_listado = findViewById(R.id.rv_listado);
        // The adapter gets the activity, not the application context, together with the current
        // store.
        productoAdapter = new ProductoAdapter(ProductoActivity.this, comercio);
        rv_listado.addItemDecoration(new GridSpacingItemDecoration(2, 30, true, true));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_listado.setLayoutManager(gridLayoutManager);
        rv_listado.setAdapter(productoAdapter);
        rv_listado.setHasFixedSize(true);

        // Al llegar al final de la lista se carga la siguiente pagina
        rv_listado.addOnScrollListener(new RecyclerView.OnScrollListener() {
           @Override
           public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
               super.onScrollStateChanged(recyclerView, newState);
           }

           @Override
           public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
               super.onScrolled(recyclerView, dx, dy);
               // Only downward scrolling can start a load; scrolling up never does.
               if (dy > 0) {
                   int totalItemCount = gridLayoutManager.getItemCount();
                   // Estimates the position just past the last visible item as first visible
                   // position plus attached children; for example first 10 and 6 children give 16,
                   // and with 16 items in total the load starts.
                   int lastVisibleItem = gridLayoutManager.getChildCount()+gridLayoutManager.findFirstVisibleItemPosition();

                   if (aptoParaRecargar) {
                       if (lastVisibleItem >= totalItemCount) {
                           // The gate closes before the delayed load, so further scroll events
                           // during the one-second delay do not add more pages.
                           aptoParaRecargar = false;
                           paginacion++;
                           aptoParaPaginar();
                           System.out.print(" SUMA "+lastVisibleItem+" TOTAL"+totalItemCount);
                       }
                   }
               }
           }
       });
        btn_carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pv) {
                // The badge button leaves this screen for the cart shown by the main menu
                // activity.
                goCarrito();
            }
        });
        // Tras una pulsacion larga el boton del carrito se puede arrastrar
        btn_carrito.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getActionMasked()) {
                            case MotionEvent.ACTION_MOVE:
                                // Places the button at the finger's raw screen coordinates minus
                                // fixed offsets while it is dragged.
                                view.setX(motionEvent.getRawX() - 120f);
                                view.setY(motionEvent.getRawY() - 425f);
                                break;
                            case MotionEvent.ACTION_UP:
                                // Removing the listener on release ends the drag, so another long
                                // press is needed to move the button again.
                                view.setOnTouchListener(null);
                                break;
                        }

                        // Consuming every touch event keeps the drag gestures from reaching other
                        // handlers while the listener is installed.
                        return true;
                    }
                });
                return true;
            }
        });
    }

    /**
     * Waits one second before requesting the page; paginacion is read when the Runnable runs, not
     * when it is posted.
     */
    private void aptoParaPaginar(){
        // The no-argument Handler binds to the calling thread's looper, here the main thread that
        // runs the scroll listener.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try{

                    int idComercio = Integer.parseInt(comercio.getId());
                    cargarProductosPorComercio(idComercio,CategoriaId,buscar,paginacion);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, 1000);
    }

    private void goCarrito() {
        Intent intent = new Intent(ProductoActivity.this, MenuPrincipalActivity.class);
        // Writes the store back to the shared parameter before leaving, so it is still set for
        // whatever screen reads it next.
        PasoParametro.COMERCIO = comercio;
        intent.putExtra("tipo", 777);
        intent.putExtra("idContenido", 0);
        // With CLEAR_TOP, if MenuPrincipalActivity is already in the task, the activities above
        // it, including this one, are finished and it is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void actualizarCantidadCarrito() {
        int cantidadItems = carrito.getCantidadItems();
        // A zero count hides the badge entirely instead of showing "0".
        if (cantidadItems == 0) {
            tv_cantidad.setVisibility(View.GONE);
        } else {
            tv_cantidad.setVisibility(View.VISIBLE);
            tv_cantidad.setText(String.valueOf(cantidadItems));
        }
    }

    /**
     * Requests the store's categories; on success it fills the strip and hands over to the product
     * load, leaving the progress dialog open for it.
     */
    private void cargarCategoriasDelComercio(){
        sweetAlertDialog.setTitle("Cargando categorías");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        int idComercio = Integer.parseInt(comercio.getId());
        final ObtenerCategoriasPorComercioPojo obtenerCategoriasPorComercioPojo = new ObtenerCategoriasPorComercioPojo(idComercio);
        MedicinetsService cliente = Cliente.getClient();
        final Call<Respuesta<List<CategoriasByComercioJson>>> call = cliente.obtenerCategoriasPorComercio(obtenerCategoriasPorComercioPojo);
        call.enqueue(new Callback<Respuesta<List<CategoriasByComercioJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<CategoriasByComercioJson>>> call, Response<Respuesta<List<CategoriasByComercioJson>>> response) {

                if (response.isSuccessful()) {
                    //DOY POR HECHO DE QUE LA RESPUESTA NO VIENE NULA, DEVUELVE UN DATA VACIO
                    try {
                        Respuesta<List<CategoriasByComercioJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().size()>0) {
                                CategoriasByComercioJson categoriasByComercioJson = new CategoriasByComercioJson();
                                categoriasByComercioJson.setId("0");
                                categoriasByComercioJson.setNombre("Todos");
                                categoriasByComercioJson.setVisible("1");
                                final List<CategoriasByComercioJson> lista = new ArrayList<>();
                                lista.add(categoriasByComercioJson);
                                for (int i =0; i< respuesta.getData().size(); i++){
                                    lista.add(respuesta.getData().get(i));
                                }
                                categoriasPorComercioAdapter.addAll(lista);
                                // The dialog stays visible and is retitled by the product load,
                                // which dismisses it when it ends.
                                cargarProductosPorComercio(Integer.parseInt(comercio.getId()),CategoriaId,buscar,paginacion);
                            } else {
                                sweetAlertDialog.dismiss();
                                Toast.makeText(ProductoActivity.this, "No se encontraron categorías", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }

                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                    // HAY ERRORES EN EL SERVIDOR
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<CategoriasByComercioJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                // Both checks passing means the network is up, so the failure is reported as a
                // server problem; otherwise it is reported as a lost connection.
                if (new DeteccionInternet().isInternetDisponible() && new DeteccionInternet().isRedDisponible(ProductoActivity.this)) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else {
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so inside the callbacks paginacion is
     * the page that was requested and ProductoActivity.this.paginacion is the shared counter.
     */
    private void cargarProductosPorComercio(int idComercio,int CategoriaId,String buscar,int paginacion) {
        MedicinetsService cliente = Cliente.getClient();
        sweetAlertDialog.setTitle("Cargando productos");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        final ObtenerProductoPojo obtenerProductoPojo = new ObtenerProductoPojo(idComercio,CategoriaId,buscar,paginacion);

        final Call<Respuesta<ListadoProductoJson>> call = cliente.obtenerProductosPorComercio(obtenerProductoPojo);
        call.enqueue(new Callback<Respuesta<ListadoProductoJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ListadoProductoJson>> call, Response<Respuesta<ListadoProductoJson>> response) {

                if (response.isSuccessful()) {
                    //DOY POR HECHO DE QUE LA RESPUESTA NO VIENE NULA, DEVUELVE UN DATA VACIO
                    try {
                        // Stops the pull-to-refresh spinner as soon as any successful HTTP reply
                        // arrives.
                        sw_producto_refresh.setRefreshing(false);
                        Respuesta<ListadoProductoJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {

                            if (respuesta.getData().getListado().size() > 0) {
                                // The toolbar title is replaced by the store name carried on the
                                // first product of the page.
                                toolbar_title.setText(respuesta.getData().getListado().get(0).getNombreComercio().toUpperCase());
                                aptoParaRecargar = true;
                                // Page 1 replaces the grid contents; any later page is appended
                                // below the items already shown.
                                if(paginacion ==1){
                                    productoAdapter.clear();
                                    productoAdapter.addAll(respuesta.getData().getListado());
                                }else{
                                    productoAdapter.addAll(respuesta.getData().getListado());

                                }
                            } else {
                                // An empty page 1 clears the grid and shows a toast, while an
                                // empty later page leaves what is already shown.
                                if(paginacion ==1){

                                    Toast.makeText(ProductoActivity.this,"No se encontraron productos en esta categoria.",Toast.LENGTH_SHORT).show();
                                    productoAdapter.clear();
                                    productoAdapter.addAll(respuesta.getData().getListado());
                                }
                                // The gate is not reopened here, so after an empty page reached by
                                // scrolling no scroll load starts until a later non-empty page
                                // reopens it.
                                ProductoActivity.this.paginacion =0;
                            }
                            sweetAlertDialog.dismiss();
                        } else if (! respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // Moves the counter back so the next scroll asks for the same page
                            // again; for example a failed page 3 sets the counter to 2 and the
                            // next scroll requests 3.
                            if (paginacion > 1) {
                                aptoParaRecargar = true;
                                ProductoActivity.this.paginacion = paginacion - 1;
                            }
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        if (paginacion > 1) {
                            aptoParaRecargar = true;
                            ProductoActivity.this.paginacion = paginacion - 1;
                        }
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    // HAY ERRORES EN EL SERVIDOR
                    if (paginacion > 1) {
                        aptoParaRecargar = true;
                        ProductoActivity.this.paginacion = paginacion - 1;
                    }
                    abrirDialogoError("Not isSuccessful", response.message());
                }
                // Runs after every branch, so the spinner and dialog are cleared even when a
                // branch above already did so.
                sw_producto_refresh.setRefreshing(false);
                sweetAlertDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<ListadoProductoJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                sw_producto_refresh.setRefreshing(false);
                // Same rollback as in onResponse, because the network failure means the requested
                // page was never received.
                if (paginacion > 1) {
                    aptoParaRecargar = true;
                    ProductoActivity.this.paginacion = paginacion - 1;
                }
                if (new DeteccionInternet().isInternetDisponible() && new DeteccionInternet().isRedDisponible(ProductoActivity.this)) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else {
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu conexión y reintenta de nuevo");
                }
            }
        });
    }

    /**
     * Builds a cancellable dialog with the given title and message and one "Aceptar" button whose
     * handler does nothing.
     */
    public void abrirDialogoError(String titulo, String mensaje) {
        DialogDefault dialogDefault = new DialogDefault.Builder(ProductoActivity.this)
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

    /**
     * The cart can change while this screen is hidden, so the badge and the other-store check are
     * repeated each time it becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        actualizarCantidadCarrito();
        comprobarCarritoExistenteOtroComercio();
    }

    /**
     * Offers the link as plain text through the system chooser; if starting the chooser throws,
     * the message appears in an error dialog.
     */
    public void compartirDeepLink(String deepLink) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Medicinets");
            intent.putExtra(Intent.EXTRA_TEXT, deepLink);
            startActivity(Intent.createChooser(intent, "Compartir vía"));
        } catch (Exception e) {
            abrirDialogoError("Exception", e.getMessage());
        }
    }

    private void comprobarCarritoExistenteOtroComercio() {
        // The check applies only when the cart holds items and records a store; the cart's store
        // id is an int, while this screen's id is a String parsed for the comparison.
        if (carrito.getListaProductoCarrito().size() > 0 && carrito.getComercio() != null) {
            if (carrito.getComercio().getId() != Integer.parseInt(comercio.getId())) {
                // Not cancellable, so the user must pick "Vaciar", which empties the cart and
                // refreshes the badge, or "Mantener", which leaves the cart as it is.
                DialogDefault dialogDefault = new DialogDefault.Builder(ProductoActivity.this)
                        .setTitle("Carrito")
                        .setMessage("Actualmente tiene productos de otro comercio agregado en su carrito, ¿Desea vaciar su carrito para agregar productos de este comercio?")
                        .setIcon(R.drawable.ic_alerta, Icon.Visible)
                        .setPositiveBtnText("Vaciar")
                        .setNegativeBtnText("Mantener")
                        .setAnimation(Animacion.POP)
                        .isCancellable(false)
                        .OnPositiveClicked(new DialogDefaultInterface() {
                            @Override
                            public void OnClick() {
                                carrito.vaciarCarrito();
                                actualizarItemCarritoInterface.actualizar();
                                Toast.makeText(ProductoActivity.this, "Carrito libre", Toast.LENGTH_LONG).show();
                            }
                        })
                        .OnNegativeClicked(new DialogDefaultInterface() {
                            @Override
                            public void OnClick() {

                            }
                        }).build();
            }
        }
    }

    /**
     * Builds a non-cancellable dialog with the no-connection icon and a single "Aceptar" button
     * whose handler does nothing.
     */
    private void abrirDialogoInternet(String titulo, String mensaje) {
        DialogDefault dialogDefault = new DialogDefault.Builder(ProductoActivity.this)
                .setTitle(titulo)
                .setMessage(mensaje)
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

}
