/*
 * Drives the app's home screen: a grid of product categories, an auto-advancing carousel of
 * suggestions, a one-time promotional modal, and three cards that open the doctor, health-centre
 * and pathology screens. Suggestions, the modal image and deep-link arguments all become a string
 * array that mostrarBottonSheetFragment routes by content type to one of three profile requests,
 * and each request opens a bottom sheet or the product screen. Category and suggestion lists are
 * cached in static PasoParametro fields, so a later view reuses them and makes no network call.
 * The chosen commerce, clinic, doctor or product id also travels through PasoParametro rather than
 * through arguments. onCreateView wires the cards first, because the carousel and list setup need
 * the views it finds.
 */
package com.renrarel.medicinets.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.CentroMedicoActivity;
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.activity.PatologiaActivity;
import com.renrarel.medicinets.activity.ProductoActivity;
import com.renrarel.medicinets.adapters.CategoriaAdapter;
import com.renrarel.medicinets.adapters.SugerenciaAdapter;
import com.renrarel.medicinets.bottomDialogFragment.CentroSaludPerfilBottomDialogFragment;
import com.renrarel.medicinets.bottomDialogFragment.ComercioPerfilBottomDialogFragment;
import com.renrarel.medicinets.bottomDialogFragment.MedicoPerfilBottomDialogFragment;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.SugerenciaInterface;
import com.renrarel.medicinets.json.CategoriaMarketPlaceJson;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.ModalJson;
import com.renrarel.medicinets.json.SugerenciaJson;
import com.renrarel.medicinets.pojo.CentroMedicoIdPojo;
import com.renrarel.medicinets.pojo.ComercioIdPojo;
import com.renrarel.medicinets.pojo.MedicoIdPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.DeteccionInternet;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;
import com.synnapps.carouselview.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network callback here follows one pattern: dismiss the progress dialog, then show either
 * the data or an error dialog. A failure shows "server error" when both connectivity checks pass
 * and "no connection" otherwise.
 */
public class PrincipalFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in iniciarListadoProducto and filled either from the static cache or by
     * cargarCategorias.
     */
    private CategoriaAdapter categoriaAdapter;

    private RecyclerView rv_categoria;

    private CardView cv_medicos, cv_centro_salud, cv_patologia;
    private ViewPager vp_sugerencia;
    private CirclePageIndicator cpi_sugerencia;
    private List<SugerenciaJson> listadoSugerencias;
    private SugerenciaAdapter sugerenciaAdapter;
    /**
     * numeroSugerencias is the carousel page count, and numeroActualSugerencia is the next page
     * the auto-advance timer will select. Both start at 0, so an empty list never advances.
     */
    private int numeroSugerencias = 0, numeroActualSugerencia = 0;
    private Context context;
    /**
     * sweetAlertDialog covers the category load, and sweetAlertDialogBottonSheet covers whichever
     * profile request is running. A new profile request replaces the reference.
     */
    private SweetAlertDialog sweetAlertDialog, sweetAlertDialogBottonSheet;
    private SugerenciaInterface sugerenciaInterface;
    private View view;
    private Preferencias preferencias;
    /**
     * Set by iniciarViewPagerSugerencias and cancelled in onDestroyView. A null value means no
     * carousel timer exists.
     */
    private Timer swipeTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A local and a field both hold the inflated view. context comes from the view, so it
        // exists before any setup method uses it.
        View view = inflater.inflate(R.layout.fragment_principal, container, false);
        this.view = view;
        setHasOptionsMenu(true);
        context = view.getContext();
        preferencias = new Preferencias(context);
        // iniciar must run before the carousel setup, because it replaces listadoSugerencias with
        // an empty list that the cached or fetched list then overwrites.
        iniciar(view);
        iniciarModal();
        iniciarCaroselSugerencia(view);
        iniciarListadoProducto(view);
        // Arguments are treated as a deep link under the key "contenidodl". If arguments exist
        // without that key, requireNonNull throws NullPointerException. The array needs at least
        // two elements.
        if (getArguments() != null) {
            String[] contenidoDl = getArguments().getStringArray("contenidodl");
            mostrarBottonSheetFragment(Objects.requireNonNull(contenidoDl));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the background timer from posting further page changes to a ViewPager
        // whose view is being destroyed. Nulling the field marks that no timer is running.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        super.onDestroyView();
    }

    private void iniciarModal() {
        // The modal is shown only if the server returns one whose id differs from the last id
        // stored in Preferencias. This makes each modal appear once per id.
        Cliente.getClient().obtenerModal().enqueue(new Callback<Respuesta<ModalJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ModalJson>> call, Response<Respuesta<ModalJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<ModalJson> respuesta = response.body();
                        if (respuesta.getData() != null) {
                            if (!preferencias.getUltimoModalVistoID().equals(respuesta.getData().getId())) {
                                // The callback can arrive after setup. The context check keeps
                                // mostrarModal from running without one.
                                if (context != null)
                                    mostrarModal(respuesta.getData());
                            }
                        }
                    } catch (Exception e) {
                        // A null body or missing data lands here and is only logged, so a modal
                        // failure never interrupts the user.
                        System.out.println("MODAL Exception: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ModalJson>> call, Throwable t) {
                // Both checks must pass to blame the server. If either the internet check or the
                // network check fails, the no-connection message is shown.
                if (new DeteccionInternet().isInternetDisponible()
                        && new DeteccionInternet().isRedDisponible(getContext())) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu " +
                            "conexión y reintenta de nuevo");
            }
        });
    }

    private void iniciar(View view) {
        // Starts empty, so the field is never null before a cached or fetched list replaces it.
        listadoSugerencias = new ArrayList<>();
        cv_medicos = view.findViewById(R.id.cv_medico);
        cv_medicos.setOnClickListener(this);
        cv_centro_salud = view.findViewById(R.id.cv_centro_salud);
        cv_centro_salud.setOnClickListener(this);
        cv_patologia = view.findViewById(R.id.cv_patologia);
        cv_patologia.setOnClickListener(this);
    }

    public void iniciarCaroselSugerencia(View view) {
        // A tapped suggestion is turned into a two-element array {type, id}, the same shape used
        // by deep links and the modal. It therefore follows the same routing with no product id.
        sugerenciaInterface = new SugerenciaInterface() {
            @Override
            public void enviarDatoSugerencia(SugerenciaJson sugerenciaJson) {
                String tipo_contenido = sugerenciaJson.getIdTipoContenido();
                String id_contenido = sugerenciaJson.getIdContenido();
                String[] contenidoDl = {tipo_contenido, id_contenido};
                mostrarBottonSheetFragment(contenidoDl);
            }
        };
        vp_sugerencia = view.findViewById(R.id.vp_sugerencia);
        cpi_sugerencia = view.findViewById(R.id.cpi_sugerencia);
        // A non-empty static cache is reused directly and no request is made. The field then
        // refers to the same list object as PasoParametro.
        if (PasoParametro.LISTADO_SUGERENCIAS.size() > 0 ) {
            listadoSugerencias = PasoParametro.LISTADO_SUGERENCIAS;
            iniciarViewPagerSugerencias(listadoSugerencias);
        } else {
            obtenerListadoSugerencias();
        }
    }

    private void obtenerListadoSugerencias() {
        Cliente.getClient().obtenerSugerenciasMarketPlace().enqueue(new Callback<Respuesta<List<SugerenciaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<SugerenciaJson>>> call, Response<Respuesta<List<SugerenciaJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<SugerenciaJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // The static cache is filled before the pager is built, so later views
                            // of this fragment skip the request.
                            PasoParametro.LISTADO_SUGERENCIAS = respuesta.getData();
                            listadoSugerencias = respuesta.getData();
                            // getView() is null if the view was destroyed while the request was in
                            // flight. Building the pager then would touch detached views.
                            if (getView() != null)
                                iniciarViewPagerSugerencias(listadoSugerencias);
                        } else if (!respuesta.respuestaExitosa()) {
                            // The server's own message explains a response that arrived but was
                            // marked unsuccessful.
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        // This also catches a null body, which makes respuestaExitosa() throw.
                        abrirDialogoError("Alerta", "Exception: " + e.getMessage());
                    }
                } else {
                    abrirDialogoError("Alerta", "Not isSuccessful: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<SugerenciaJson>>> call, Throwable t) {
                if (new DeteccionInternet().isInternetDisponible()
                        && new DeteccionInternet().isRedDisponible(getContext())) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu " +
                            "conexión y reintenta de nuevo");
            }
        });

    }

    private void iniciarViewPagerSugerencias(List<SugerenciaJson> listadoSugerencias) {
        // The adapter receives sugerenciaInterface, so a tap on a page calls enviarDatoSugerencia
        // defined in iniciarCaroselSugerencia.
        sugerenciaAdapter = new SugerenciaAdapter(context, listadoSugerencias, sugerenciaInterface);
        vp_sugerencia.setAdapter(sugerenciaAdapter);
        cpi_sugerencia.setViewPager(vp_sugerencia);
        // The radius is 5 dp converted to pixels; for example, a density of 2.0 gives a 10 px
        // radius.
        final float density = getResources().getDisplayMetrics().density;
        //Set circle indicator radius
        cpi_sugerencia.setRadius(5 * density);
        // Recorded once, when the pager is built. Update compares against this count rather than
        // the live list.
        numeroSugerencias = listadoSugerencias.size();
        // Auto start of viewpager

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With 3 suggestions, ticks select pages 0, 1 and 2. The index then reaches 3, is
                // reset to 0, and page 0 is selected again.
                if (numeroSugerencias > 0) {
                    if (numeroActualSugerencia == numeroSugerencias) {
                        numeroActualSugerencia = 0;
                    }
                    // Post-increment selects the current index, then moves the counter on.
                    // onPageSelected may overwrite it right after with position + 1.
                    vp_sugerencia.setCurrentItem(numeroActualSugerencia++, true);
                }
            }
        };
        swipeTimer = new Timer();
        // The first advance comes after 3000 ms, and each later one 3000 ms apart. Each call to
        // this method creates a new Timer and stores it in swipeTimer.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        cpi_sugerencia.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int posicion, float desplazadoPositionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A page change, from a swipe or from setCurrentItem, overwrites the auto-advance
                // index. The next tick then advances to the page after the one actually shown.
                numeroActualSugerencia = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Expects {type, id} with an optional third element, a product id. Without the third element,
     * id_producto stays an empty string, which later selects the profile sheet instead of the
     * product screen.
     */
    private void mostrarBottonSheetFragment(String[] contenidoDl) {
        String tipo_contenido = contenidoDl[0];
        String id_contenido = contenidoDl[1];
        String id_producto = "";
        if (contenidoDl.length > 2)
            id_producto = contenidoDl[2];

        // A null type, or a type outside "1" to "4", matches nothing, and the call does nothing.
        if (tipo_contenido != null) {
            switch (tipo_contenido) {
                //"1"=shopping,"2"=centro salud,"3" =medico,"4"=laboratorio de analisis,//
                case "1": //shopping
                // Shopping and analysis laboratories share the commerce profile request. Only this
                // path uses the product id.
                case "4": //laboratorio de analisis
                    obtenerPerfilComercio(id_contenido, id_producto);
                    break;
                case "2": //centro de salud
                    obtenerPerfilCentroSalud(id_contenido);
                    break;
                case "3": //medico
                    obtenerPerfilMedico(id_contenido);
                    break;
            }
        }
    }

    private void iniciarListadoProducto(View view) {
        rv_categoria = view.findViewById(R.id.rv_categoria);
        categoriaAdapter = new CategoriaAdapter(getContext());
        // Categories are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv_categoria.setLayoutManager(gridLayoutManager);
        rv_categoria.setAdapter(categoriaAdapter);

        // A non-empty static cache fills the grid at once. Otherwise cargarCategorias fetches the
        // list and fills the cache.
        if (PasoParametro.LISTADO_CATEGORIAS.size() > 0 ) {
            iniciarCategorias(PasoParametro.LISTADO_CATEGORIAS);
        } else {
            cargarCategorias();
        }

    }

    private void iniciarCategorias(List<CategoriaMarketPlaceJson> listadoCategorias) {
        // The list is handed to the adapter, and notifyDataSetChanged then redraws the grid.
        categoriaAdapter.addAll(listadoCategorias);
        categoriaAdapter.notifyDataSetChanged();
    }

    private void cargarCategorias() {
        // The progress dialog is not cancelable. Every branch of the callback below dismisses it,
        // so the screen cannot stay blocked on it.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        Cliente.getClient().obtenerCategorias().enqueue(new Callback<Respuesta<List<CategoriaMarketPlaceJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<CategoriaMarketPlaceJson>>> call, Response<Respuesta<List<CategoriaMarketPlaceJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<CategoriaMarketPlaceJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // The cache is stored before the grid is filled, so another instance
                            // of the view uses it without a request.
                            PasoParametro.LISTADO_CATEGORIAS = respuesta.getData();
                            iniciarCategorias(respuesta.getData());
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        // This also covers a null body, because respuestaExitosa() on null throws.
                        abrirDialogoError("Alerta", "Exception: " + e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Alerta", "Not isSuccessful: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<CategoriaMarketPlaceJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                if (new DeteccionInternet().isInternetDisponible()
                        && new DeteccionInternet().isRedDisponible(getContext())) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu " +
                            "conexión y reintenta de nuevo");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each card opens its own screen through the fragment's context.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.cv_medico:
                intent = new Intent(context, MedicoActivity.class);
                // The doctor list gets 0 for each of the three filter ids. The other two screens
                // get no extras.
                intent.putExtra("id_patologia", 0);
                intent.putExtra("id_centro_salud", 0);
                intent.putExtra("id_especialidad", 0);
                context.startActivity(intent);
                break;
            case R.id.cv_centro_salud:
                context.startActivity(new Intent(context, CentroMedicoActivity.class));
                break;
            case R.id.cv_patologia:
                context.startActivity(new Intent(context, PatologiaActivity.class));
                break;
        }
    }

    public void abrirDialogoError(String titulo, String mensaje) {
        // The positive-button callback has an empty body, so Aceptar triggers no follow-up action.
        // The dialog is cancellable.
        new DialogDefault.Builder(getActivity())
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

    //-----------OBTENEMOS PERFIL SHOPPING - LABORATORIO ANALISIS-----------------//
    private void obtenerPerfilComercio(String comercioId, String id_producto) {
        // The progress dialog is shown before parsing. comercioId must be a decimal int string, or
        // parseInt throws NumberFormatException before any request is sent.
        sweetAlertDialogBottonSheet = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialogBottonSheet.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        sweetAlertDialogBottonSheet.setTitle("Cargando comercio");
        sweetAlertDialogBottonSheet.setCancelable(false);
        sweetAlertDialogBottonSheet.show();
        Cliente.getClient().verPerfilComercio(new ComercioIdPojo(Integer.parseInt(comercioId))).enqueue(new Callback<Respuesta<ComercioJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ComercioJson>> call, Response<Respuesta<ComercioJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<ComercioJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialogBottonSheet.dismiss();
                            // When the data is null, the progress dialog is already dismissed and
                            // nothing else is shown.
                            if(respuesta.getData() != null){
                                // An empty product id opens the commerce profile sheet. Any other
                                // value opens the product screen for that commerce.
                                if (id_producto.isEmpty()) {
                                    showBottomSheetComercioPerfil(respuesta.getData());
                                } else {
                                    redireccionarComercioProducto(respuesta.getData(), id_producto);
                                }
                            }
                        } else {
                            sweetAlertDialogBottonSheet.dismiss();
                            abrirDialogoError("Error", ""+ respuesta.getMensaje() );
                        }
                    } catch (Exception e) {
                        sweetAlertDialogBottonSheet.dismiss();
                        abrirDialogoError("Error", "Exception: "+ e.getMessage());
                    }
                } else {
                    sweetAlertDialogBottonSheet.dismiss();
                    abrirDialogoError("Error", "isNotSuccessful: "+ response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ComercioJson>> call, Throwable t) {
                sweetAlertDialogBottonSheet.dismiss();
                if (new DeteccionInternet().isInternetDisponible()
                        && new DeteccionInternet().isRedDisponible(getContext())) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu " +
                            "conexión y reintenta de nuevo");
            }
        });
    }

    private void showBottomSheetComercioPerfil(ComercioJson comercioJson) {
        // The bottom sheet reads the commerce from the static field. IDPRODUCTO is reset to empty,
        // which undoes any value left by redireccionarComercioProducto.
        PasoParametro.COMERCIO = comercioJson;
        PasoParametro.IDPRODUCTO = "";
        ComercioPerfilBottomDialogFragment comercioPerfilBottomDialogFragment = ComercioPerfilBottomDialogFragment.newInstance();
        // The fragment manager shows the sheet under its class TAG.
        comercioPerfilBottomDialogFragment.show(getFragmentManager(), ComercioPerfilBottomDialogFragment.TAG);
    }

    //-----------OBTENEMOS PERFIL CENTRO DE SALUD ---------------//
    private void obtenerPerfilCentroSalud(String centroSaludId) {
        sweetAlertDialogBottonSheet = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialogBottonSheet.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        sweetAlertDialogBottonSheet.setTitle("Cargando centro de salud");
        sweetAlertDialogBottonSheet.setCancelable(false);
        sweetAlertDialogBottonSheet.show();
        // Same flow as the commerce request, but with no null check on the data. Whatever the data
        // is, it goes to the bottom sheet.
        Cliente.getClient().verPerfilCentroSalud(new CentroMedicoIdPojo(Integer.parseInt(centroSaludId))).enqueue(new Callback<Respuesta<ClinicaJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ClinicaJson>> call, Response<Respuesta<ClinicaJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<ClinicaJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialogBottonSheet.dismiss();
                            showBottomSheetCentroSaludPerfil(respuesta.getData());
                        } else {
                            sweetAlertDialogBottonSheet.dismiss();
                            abrirDialogoError("Error", "" + respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialogBottonSheet.dismiss();
                        abrirDialogoError("Error", "Exception: " + e.getMessage());
                    }
                } else {
                    sweetAlertDialogBottonSheet.dismiss();
                    abrirDialogoError("Error", "isNotSuccessful: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ClinicaJson>> call, Throwable t) {
                sweetAlertDialogBottonSheet.dismiss();
                if (new DeteccionInternet().isInternetDisponible()
                        && new DeteccionInternet().isRedDisponible(getContext())) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu " +
                            "conexión y reintenta de nuevo");
            }
        });
    }

    private void showBottomSheetCentroSaludPerfil(ClinicaJson centroSalud) {
        // The clinic reaches the bottom sheet through the static field, not through arguments.
        PasoParametro.CLINICA = centroSalud;
        CentroSaludPerfilBottomDialogFragment centroSaludPerfilBottomDialogFragment = CentroSaludPerfilBottomDialogFragment.newInstance();
        centroSaludPerfilBottomDialogFragment.show(getFragmentManager(), CentroSaludPerfilBottomDialogFragment.TAG);
    }

    //-----------OBTENEMOS PERFIL MEDICO ---------------//
    private void obtenerPerfilMedico(String idMedico) {
        sweetAlertDialogBottonSheet = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialogBottonSheet.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        sweetAlertDialogBottonSheet.setTitle("Cargando médico");
        sweetAlertDialogBottonSheet.setCancelable(false);
        sweetAlertDialogBottonSheet.show();
        // centroSaludId and idMedico follow the same rule as comercioId: each must parse as an
        // int.
        Cliente.getClient().verPerfilMedico(new MedicoIdPojo(Integer.parseInt(idMedico))).enqueue(new Callback<Respuesta<MedicoJson>>() {
            @Override
            public void onResponse(Call<Respuesta<MedicoJson>> call, Response<Respuesta<MedicoJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<MedicoJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialogBottonSheet.dismiss();
                            showBottomSheetMedicoPerfil(respuesta.getData());
                        } else {
                            sweetAlertDialogBottonSheet.dismiss();
                            abrirDialogoError("Error", "" + respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialogBottonSheet.dismiss();
                        abrirDialogoError("Error", "Exception: " + e.getMessage());
                    }
                } else {
                    sweetAlertDialogBottonSheet.dismiss();
                    abrirDialogoError("Error", "isNotSuccessful: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<MedicoJson>> call, Throwable t) {
                sweetAlertDialogBottonSheet.dismiss();
                if (new DeteccionInternet().isInternetDisponible()
                        && new DeteccionInternet().isRedDisponible(getContext())) {
                    abrirDialogoInternet("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo");
                } else
                    abrirDialogoInternet("Conexión a internet", "Se perdió la conexión a internet. Comprueba tu " +
                            "conexión y reintenta de nuevo");
            }
        });
    }

    private void showBottomSheetMedicoPerfil(MedicoJson medicoJson) {
        // The doctor is handed over through PasoParametro.MEDICO before the sheet is created.
        PasoParametro.MEDICO = medicoJson;
        MedicoPerfilBottomDialogFragment medicoPerfilBottomDialogFragment = MedicoPerfilBottomDialogFragment.newInstance();
        medicoPerfilBottomDialogFragment.show(getFragmentManager(), MedicoPerfilBottomDialogFragment.TAG);
    }

    private void redireccionarComercioProducto(ComercioJson comercioJson, String id_producto) {
        // The commerce and the product id go through static fields, and ProductoActivity is
        // started with no extras.
        PasoParametro.COMERCIO = comercioJson;
        PasoParametro.IDPRODUCTO = id_producto;
        Intent intent = new Intent(context, ProductoActivity.class);
        context.startActivity(intent);
    }

    public void mostrarModal(ModalJson modalJson) {
        // modal almacenado
        preferencias.setUltimoModalVistoID(modalJson.getId());
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_modal);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ventana_emergente.setCanceledOnTouchOutside(true);

        // The image URL is BaseUrl.URL_ARCHIVOS joined to the modal's image path. The placeholder
        // shows while loading, and RESOURCE caches the decoded result on disk.
        ImageView iv_modal = ventana_emergente.findViewById(R.id.iv_modal);
        //cargamos imagen de la url
        Glide.with(context)
                .load(BaseUrl.URL_ARCHIVOS + modalJson.getImagen())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(iv_modal);

        iv_modal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image routes {type, id} like a suggestion does, then closes the
                // modal.
                String tipo_contenido = modalJson.getIdTipoContenido();
                String id_contenido = modalJson.getIdContenido();
                String[] contenidoDl = {tipo_contenido, id_contenido};
                mostrarBottonSheetFragment(contenidoDl);
                ventana_emergente.dismiss();
            }
        });

        ImageView btnCerrar = ventana_emergente.findViewById(R.id.dialog_cerrar);
        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
            }
        });

        // The close button is set visible only when the stored id equals this modal's id.
        // Otherwise it keeps the visibility from the layout.
        if (preferencias.getUltimoModalVistoID().equals(modalJson.getId())) {
            btnCerrar.setVisibility(View.VISIBLE);
        }

        // Despite the names, these values are pixels, not dp. On a 1080 x 1920 screen the modal is
        // 972 x 1728 px, which is 90% in each direction.
        double ancho_en_DP = getResources().getDisplayMetrics().widthPixels;
        double nuevo_ancho = ancho_en_DP * 0.90;
        double alto_en_DP = getResources().getDisplayMetrics().heightPixels;
        double nuevo_alto = alto_en_DP * 0.90;

        ventana_emergente.getWindow().setLayout((int) nuevo_ancho, (int) nuevo_alto);
        ventana_emergente.show();
    }

    private void abrirDialogoInternet(String titulo, String mensaje) {
        // Unlike abrirDialogoError, this dialog shows the no-connection icon and is built with
        // isCancellable(false). Its positive callback also does nothing.
        new DialogDefault.Builder(getActivity())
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
