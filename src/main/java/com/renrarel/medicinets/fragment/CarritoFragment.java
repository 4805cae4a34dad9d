/*
 * Shows the shared shopping cart and lets the user change item quantities, pick a shipping type, a
 * payment type and a delivery address, and then sends the order to the server. Fields carry the
 * state: idTipoEnvio, idTipoPago, requiere_direccion, the five seleccionadoDireccion strings and
 * precioEnvio are set by the list and address callbacks, then read when totals are redrawn and
 * when a request is built. A send goes through btn_enviar, verificarDatosEnvioPago, the billing
 * bottom sheet, and then SolicitarRegistroProforma or SolicitarRegistroPedido, which pick one of
 * six Retrofit calls by payment id. Every request reuses the same progress dialog.
 */
package com.renrarel.medicinets.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.PagoOnlineActivity;
import com.renrarel.medicinets.activity.PagoQRActivity;
import com.renrarel.medicinets.activity.ProductoActivity;
import com.renrarel.medicinets.activity.SeleccionarDireccionActivity;
import com.renrarel.medicinets.adapters.CarritoAdapter;
import com.renrarel.medicinets.adapters.TiposEnvioAdapter;
import com.renrarel.medicinets.adapters.TiposPagoAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.ActualizarItemCarritoInterface;
import com.renrarel.medicinets.interfaces.CarritoInterface;
import com.renrarel.medicinets.interfaces.SeleccionarDireccionInterface;
import com.renrarel.medicinets.interfaces.TipoEnvioInterface;
import com.renrarel.medicinets.interfaces.TipoPagoInterface;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.ConfKeyPedidoJson;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.json.PagoOnlineJson;
import com.renrarel.medicinets.json.RegistrarPedidoQRJson;
import com.renrarel.medicinets.pojo.ObtenerPrecioPedidoPojo;
import com.renrarel.medicinets.pojo.PacienteIdPojo;
import com.renrarel.medicinets.pojo.RegistrarPedidoEfectivoMarketPlacePojo;
import com.renrarel.medicinets.pojo.RegistrarPedidoPojo;
import com.renrarel.medicinets.pojo.SolicitarPedidoOnlineMarketPlacePojo;
import com.renrarel.medicinets.pojo.SolicitarPedidoQRPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.Comercio;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;
import com.renrarel.medicinets.utilis.ProductoCarrito;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own buttons and the address card through onClick, which switches on the clicked
 * view's id, while the list adapters report back through the interface fields built in iniciar.
 */
public class CarritoFragment extends Fragment implements View.OnClickListener {

    private RecyclerView rv_listado;
    private TextView tv_carrito_vacio, tv_precio, tv_total, tv_nombre, tv_direccion_titulo, tv_direccion_detalle, tv_precio_envio;
    private Button btn_enviar, btn_agregar_item, btn_usar_cupon;
    private Preferencias preferencias;
    private SweetAlertDialog sweetAlertDialog;
    private Context context;
    private CarritoAdapter carritoAdapter;
    private Carrito carrito;
    private LinearLayout ll_carrito, ly_vacio, ly_formas_envio, ly_formas_pago;
    private ActualizarItemCarritoInterface actualizarItemCarritoInterface;
    private SeleccionarDireccionInterface seleccionarDireccionInterface;
    private EditText et_nit, et_razonsocial;
    private CarritoInterface carritoInterface;
    private TipoPagoInterface pagoInterface;
    private TipoEnvioInterface envioInterface;
    private TiposEnvioAdapter envioAdapter;
    private TiposPagoAdapter pagoAdapter;
    /**
     * Both ids are 0 while nothing is chosen. verificarDatosEnvioPago rejects 0, and
     * SolicitarRegistroProforma and SolicitarRegistroPedido route payment ids 1, 2 and 3 to
     * separate requests, showing an error dialog for any other value.
     */
    private int idTipoPago = 0;
    private int idTipoEnvio = 0;
    /**
     * True only while the selected shipping type has getAgregarDireccion equal to "1". In that
     * case verificarDatosEnvioPago demands that all five address strings be non-empty before the
     * billing sheet can open.
     */
    private boolean requiere_direccion = false;
    /**
     * All five start empty and restablecerCardDireccion empties them again. They are filled by
     * seleccionarDireccion or CargarDireccion and copied verbatim into every order request, and
     * latitude and longitude also go into the shipping price request.
     */
    private String seleccionadoDireccionLatitud = "", seleccionadoDireccionLongitud = "",
            seleccionadoDireccionNombre = "", seleccionadoDireccionReferencia = "", seleccionadoDireccionDireccion = "";
    private CircleImageView civ_imagen;
    /**
     * Last address handed back through seleccionarDireccionInterface; seleccionarDireccion copies
     * its fields into the strings above.
     */
    private DireccionesJson direccionSeleccionada;
    private CardView cv_direccion;
    private TextView tv_formas_pago_vacio, tv_formas_envio_vacio;
    private RecyclerView rv_tipo_envio, rv_tipo_pago;
    private ImageView iv_cerrar;
    /**
     * Keeps the inflated root so abrirBottonSheetFacturaDatos can look up the bottom sheet
     * container inside it.
     */
    private View view;
    /**
     * Shipping cost returned by the server. It is 0 while no address is priced or after a price
     * lookup fails, and actualizarPrecioPedido pushes it into the cart on every redraw.
     */
    private double precioEnvio=0;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates menu_vacio for this screen; the host calls this method because onCreateView
        // turns on setHasOptionsMenu.
        inflater.inflate(R.menu.menu_vacio, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The context comes from the inflated view and is later cast to Activity in the dialogs
        // and to FragmentActivity in goFragment, so those casts need it to be the hosting
        // activity.
        view = inflater.inflate(R.layout.fragment_carrito, container, false);
        setHasOptionsMenu(true);
        context = view.getContext();
        // Reads the cart badge listener from the static PasoParametro slot when the view is
        // created. Every quantity change, deletion and confirmed cash order calls actualizar() on
        // it, so the slot must hold a listener before this fragment is shown.
        actualizarItemCarritoInterface = PasoParametro.actualizarItemCarritoInterface;
        iniciar(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The static hook is cleared only if it still holds this fragment's listener, so a
        // listener that another instance registered later is left in place.
        if (PasoParametro.SELECCIONAR_DIRECCION_INTERFACE == seleccionarDireccionInterface) {
            PasoParametro.SELECCIONAR_DIRECCION_INTERFACE = null;
        }
        super.onDestroy();
    }

    private void iniciar(View view) {
        // Shared cart instance: every edit made here goes straight into it, and the badge listener
        // reports it to the host.
        this.carrito = Carrito.getCarrito();
        preferencias = new Preferencias(context);
        // One non-cancellable progress dialog for all network calls. Each call retitles it and
        // shows it, and each response branch dismisses it.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        sweetAlertDialog.setCancelable(false);

        tv_carrito_vacio = view.findViewById(R.id.tv_carrito_vacio);

        btn_enviar = view.findViewById(R.id.btn_enviar);
        btn_enviar.setOnClickListener(this);

        btn_agregar_item = view.findViewById(R.id.btn_agregar_item);
        btn_agregar_item.setOnClickListener(this);

        btn_usar_cupon = view.findViewById(R.id.btn_usar_cupon);
        btn_usar_cupon.setOnClickListener(this);

        tv_precio = view.findViewById(R.id.tv_precio);
        tv_total = view.findViewById(R.id.tv_total);
        tv_precio_envio = view.findViewById(R.id.tv_precio_envio);
        // Holds "0 Bs" only until the actualizarPrecioPedido call at the end of iniciar writes the
        // real values.
        tv_precio_envio.setText("0 Bs");

        rv_listado = view.findViewById(R.id.rv_listado);
        tv_nombre = view.findViewById(R.id.tv_nombre);
        civ_imagen = view.findViewById(R.id.civ_imagen);
        ly_vacio = view.findViewById(R.id.ly_vacio);
        ll_carrito = view.findViewById(R.id.ll_carrito);
        ll_carrito = view.findViewById(R.id.ll_carrito);
        tv_formas_pago_vacio = view.findViewById(R.id.tv_formas_pago_vacio);
        tv_formas_envio_vacio = view.findViewById(R.id.tv_formas_envio_vacio);
        cv_direccion = view.findViewById(R.id.cv_direccion);
        cv_direccion.setOnClickListener(this);
        tv_direccion_titulo = view.findViewById(R.id.tv_direccion_titulo);
        tv_direccion_detalle = view.findViewById(R.id.tv_direccion_detalle);
        ly_formas_envio = view.findViewById(R.id.ly_formas_envio);
        rv_tipo_envio = view.findViewById(R.id.rv_tipo_envio);
        ly_formas_pago = view.findViewById(R.id.ly_formas_pago);
        rv_tipo_pago = view.findViewById(R.id.rv_tipo_pago);

        // Callbacks for the adapter's increase, decrease and delete actions. Each one changes the
        // cart, refreshes the badge, reloads the adapter from the cart list and recomputes totals
        // in that order, so the badge, list and totals all show the same cart.
        carritoInterface = new CarritoInterface() {
            @Override
            public void aumentar(ProductoCarrito productoCarrito) {
                // The increase is allowed only while the current quantity is below
                // cantidad_max_pedido. For example, with a maximum of 3, a line at 2 is increased,
                // while a line at 3 shows the notice dialog and the cart is left unchanged.
                if (productoCarrito.getCantidad() < productoCarrito.getCantidad_max_pedido()) {
                    // Hands the cart a new entry for the same product id carrying quantity 1 and a
                    // subtotal of one unit price, with the remaining fields copied from the tapped
                    // row.
                    carrito.insertarProductoCarrito(new ProductoCarrito(
                            productoCarrito.getId(),
                            productoCarrito.getNombre(),
                            productoCarrito.getPrecio(),
                            1,
                            productoCarrito.getPrecio() * 1,
                            productoCarrito.getImagen(),
                            productoCarrito.getImagen_url(),
                            productoCarrito.getCantidad_max_pedido(),
                            productoCarrito.getRequiere_info_adicional(),
                            productoCarrito.getEdad_min_permitida(),
                            0,
                            productoCarrito.getInfoFormProdList(),
                            productoCarrito.getInfoFormularioList())
                    );
                    actualizarItemCarritoInterface.actualizar();
                    carritoAdapter.addAll(carrito.getListaProductoCarrito());
                    carritoAdapter.notifyDataSetChanged();
                    actualizarPrecioPedido();
                } else abrirDialogoAviso("AVISO", "Ya seleccionó la cantidad máxima para este producto");
            }

            @Override
            public void disminuir(ProductoCarrito productoCarrito) {
                // Same as aumentar but with quantity -1 and subtotal 0. No lower bound is checked
                // here, so what happens at zero depends on insertarProductoCarrito.
                carrito.insertarProductoCarrito(new ProductoCarrito(
                        productoCarrito.getId(),
                        productoCarrito.getNombre(),
                        productoCarrito.getPrecio(),
                        -1,
                        0,
                        productoCarrito.getImagen(),
                        productoCarrito.getImagen_url(),
                        productoCarrito.getCantidad_max_pedido(),
                        productoCarrito.getRequiere_info_adicional(),
                        productoCarrito.getEdad_min_permitida(),
                        0,
                        productoCarrito.getInfoFormProdList(),
                        productoCarrito.getInfoFormularioList())
                );
                actualizarItemCarritoInterface.actualizar();
                carritoAdapter.addAll(carrito.getListaProductoCarrito());
                carritoAdapter.notifyDataSetChanged();
                actualizarPrecioPedido();
            }

            @Override
            public void eliminar(ProductoCarrito productoCarrito) {
                // Removes by product id rather than by list position, then performs the same
                // refresh sequence as the other two callbacks.
                carrito.eliminarProductoCarrito(productoCarrito.getId());
                actualizarItemCarritoInterface.actualizar();
                carritoAdapter.addAll(carrito.getListaProductoCarrito());
                carritoAdapter.notifyDataSetChanged();
                actualizarPrecioPedido();
            }
        };
        // The adapter is fed from the cart list with addAll followed by notifyDataSetChanged, the
        // same pair that runs after each cart change.
        carritoAdapter = new CarritoAdapter(getContext(), carritoInterface);

        rv_listado.setLayoutManager(new LinearLayoutManager(context));
        rv_listado.setAdapter(carritoAdapter);
        carritoAdapter.addAll(carrito.getListaProductoCarrito());
        carritoAdapter.notifyDataSetChanged();

        // Shipping and payment lists are built only when the cart has items. For an empty cart
        // both ids stay 0 and the commerce is not read here.
        if(carrito.getCantidad()>0){
            // Cargar Tipo de Envios
            List<ComercioJson.TipoEnvio> tipoEnvios = carrito.getComercio().getTipoEnvios();
            // Fired by the shipping adapter when the user taps a type, and called directly below
            // when there is only one type.
            envioInterface= new TipoEnvioInterface() {
                @Override
                public void seleccionarTipoEnvio(ComercioJson.TipoEnvio tipoEnvio) {
                    // Tapping the already selected id does nothing, so an address and shipping
                    // price already chosen survive a repeated tap. A new id always clears the
                    // previous address and zeroes the shipping price through
                    // restablecerCardDireccion, in both switch branches. The address card is shown
                    // only for "1". parseInt throws NumberFormatException on a non-numeric id.
                    if (idTipoEnvio != Integer.parseInt(tipoEnvio.getId())) {
                        idTipoEnvio = Integer.parseInt(tipoEnvio.getId());
                        requiere_direccion = false;
                        cv_direccion.setVisibility(View.GONE);
                        // Verificando la necesidad de agregar Direccion
                        switch (tipoEnvio.getAgregarDireccion()) {
                            case "1":
                                requiere_direccion = true;
                                restablecerCardDireccion();
                                cv_direccion.setVisibility(View.VISIBLE);
                                break;
                            default:
                                restablecerCardDireccion();
                                cv_direccion.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            };

            if (tipoEnvios.size() > 0) {
                // With a single shipping type, the item is marked as selected in the list and
                // chosen through seleccionarTipoEnvio, since verificarDatosEnvioPago rejects 0.
                if (tipoEnvios.size() == 1) {
                    tipoEnvios.get(0).setEstado_seleccionado(true);
                    envioInterface.seleccionarTipoEnvio(tipoEnvios.get(0));
                    // When the first cart item carries a nonzero id_direccion, that saved address
                    // is shown and fetched right away, so the user does not need to pick it again.
                    // An id of 0 means there is no saved address and the card keeps the state set
                    // by seleccionarTipoEnvio.
                    if (carrito.getListaProductoCarrito() != null && carrito.getListaProductoCarrito().size() > 0) {
                        int id_direccion = carrito.getListaProductoCarrito().get(0).getId_direccion();
                        if (id_direccion != 0) {
                            cv_direccion.setVisibility(View.VISIBLE);
                            CargarDireccion(id_direccion);
                        }
                    }
                }
                // The adapter receives the same list objects, so an item flagged through
                // setEstado_seleccionado above is drawn as already selected.
                envioAdapter = new TiposEnvioAdapter(getContext(), tipoEnvios, envioInterface);
                rv_tipo_envio.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                rv_tipo_envio.setAdapter(envioAdapter);
            } else {
                // With no shipping types, the list is hidden and the empty message shown;
                // idTipoEnvio stays 0, so verificarDatosEnvioPago blocks sending.
                rv_tipo_envio.setVisibility(View.GONE);
                tv_formas_envio_vacio.setVisibility(View.VISIBLE);
            }

            // Cargar Tipo Pagos
            List<ComercioJson.TipoPago> tipoPagos = carrito.getComercio().getTipoPagos();
            pagoInterface= new TipoPagoInterface() {
                @Override
                public void seleccionarTipoPago(ComercioJson.TipoPago tipoPago) {
                    // Unlike shipping, selecting a payment type only records the id. It has no
                    // effect until the bottom sheet labels its button and
                    // SolicitarRegistroProforma or SolicitarRegistroPedido routes on it.
                    idTipoPago = Integer.parseInt(tipoPago.getId());
                }
            };
            if (tipoPagos.size() > 0) {
                // A lone payment type is flagged and selected automatically, the same way as a
                // lone shipping type.
                if (tipoPagos.size() == 1) {
                    tipoPagos.get(0).setEstado_seleccionado(true);
                    pagoInterface.seleccionarTipoPago(tipoPagos.get(0));
                }
                pagoAdapter = new TiposPagoAdapter(getContext(), tipoPagos, pagoInterface);
                rv_tipo_pago.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                rv_tipo_pago.setAdapter(pagoAdapter);
            } else {
                // With no payment types, idTipoPago stays 0 and verificarDatosEnvioPago stops at
                // the payment check.
                rv_tipo_pago.setVisibility(View.GONE);
                tv_formas_pago_vacio.setVisibility(View.VISIBLE);
            }
        }
        // Runs for both empty and filled carts, so the first display already shows either the
        // empty layout or the cart layout with totals.
        actualizarPrecioPedido();

        // This listener only takes effect once onClick on cv_direccion stores it in PasoParametro
        // for SeleccionarDireccionActivity, which hands the chosen address back through it.
        seleccionarDireccionInterface = new SeleccionarDireccionInterface() {
            @Override
            public void direccionSeleccionada(DireccionesJson direccion) {
                direccionSeleccionada = direccion;
                seleccionarDireccion();
            }
        };
    }

    /**
     * Fetches every address of the patient stored in preferencias and keeps the one whose id
     * matches. If the list is empty, an error dialog appears. If nothing matches, the dialog just
     * closes and the card keeps its placeholder. An unsuccessful response or a network failure
     * only closes the dialog.
     */
    private void CargarDireccion(int id_direccion) {
        sweetAlertDialog.setTitle("Cargando dirección");
        sweetAlertDialog.show();

        Call<Respuesta<List<DireccionesJson>>> call;
        call = Cliente.getClient().obtenerDireccionesPaciente(new PacienteIdPojo(preferencias.getPacienteId()));
        call.enqueue(new Callback<Respuesta<List<DireccionesJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<DireccionesJson>>> call, Response<Respuesta<List<DireccionesJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<DireccionesJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // The dialog is dismissed before a match triggers
                            // obtenerPrecioEnvioPedido, which shows it again under its own title.
                            sweetAlertDialog.dismiss();
                            if (respuesta.getData().size() > 0) {
                                for (int i = 0; i < respuesta.getData().size(); i++) {
                                    // On a match the five address fields are filled, the card
                                    // shows name and street, and the shipping price is requested
                                    // for the stored coordinates.
                                    if(respuesta.getData().get(i).getId() == id_direccion) {
                                        seleccionadoDireccionLatitud = respuesta.getData().get(i).getLatitud();
                                        seleccionadoDireccionLongitud = respuesta.getData().get(i).getLongitud();
                                        seleccionadoDireccionNombre = respuesta.getData().get(i).getNombre();
                                        seleccionadoDireccionReferencia = respuesta.getData().get(i).getReferencia();
                                        seleccionadoDireccionDireccion = respuesta.getData().get(i).getDireccion();
                                        tv_direccion_titulo.setText(seleccionadoDireccionNombre);
                                        tv_direccion_detalle.setText(seleccionadoDireccionDireccion);
                                        tv_direccion_detalle.setVisibility(View.VISIBLE);
                                        obtenerPrecioEnvioPedido();
                                    }
                                }
                            } else
                                abrirDialogoError("Aviso", "La dirección no existe o fue eliminada por el usuario");
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body, only closes
                        // the progress dialog with no message.
                        sweetAlertDialog.dismiss();
                    }
                } else sweetAlertDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Respuesta<List<DireccionesJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Clears the address fields and card text, zeroes the shipping cost and redraws totals.
     * Because seleccionarTipoEnvio calls it on every change of type, the old shipping price never
     * carries over to a new type.
     */
    private void restablecerCardDireccion() {
        seleccionadoDireccionLatitud = "";
        seleccionadoDireccionLongitud = "";
        seleccionadoDireccionNombre = "";
        seleccionadoDireccionReferencia = "";
        seleccionadoDireccionDireccion = "";
        tv_direccion_titulo.setText("Seleccione una dirección");
        tv_direccion_detalle.setText("");
        tv_direccion_detalle.setVisibility(View.GONE);

        precioEnvio=0;
        actualizarPrecioPedido();
    }

    /**
     * Copies the address returned by the selection screen into the fields, shows it, then requests
     * the shipping price for its coordinates. precioEnvio is not reset first, so the totals keep
     * the previous shipping price until the response arrives.
     */
    private void seleccionarDireccion() {
        seleccionadoDireccionLatitud = direccionSeleccionada.getLatitud();
        seleccionadoDireccionLongitud = direccionSeleccionada.getLongitud();
        seleccionadoDireccionNombre = direccionSeleccionada.getNombre();
        seleccionadoDireccionReferencia = direccionSeleccionada.getReferencia();
        seleccionadoDireccionDireccion = direccionSeleccionada.getDireccion();
        tv_direccion_titulo.setText(seleccionadoDireccionNombre);
        tv_direccion_detalle.setText(seleccionadoDireccionDireccion);
        tv_direccion_detalle.setVisibility(View.VISIBLE);
        obtenerPrecioEnvioPedido();
    }

    /**
     * Pushes precioEnvio into the cart, reads back the order and shipping prices, and stores their
     * sum as the cart total. Example: an order of 45.5 with shipping of 10 stores 55.5, and the
     * labels read "45.5 Bs", "10.0 Bs" and "55.50 Bs".
     */
    private void actualizarPrecioPedido() {
        carrito.setPrecioEnvio(precioEnvio);
        double precioPedido = carrito.getPrecioPedido();
        // This local shadows the field and holds the value read back from the cart.
        double precioEnvio = carrito.getPrecioEnvio();

        carrito.setPrecioTotal(precioPedido + precioEnvio);
        double precioTotal = carrito.getPrecioTotal();
        tv_precio.setText(precioPedido + " Bs");
        tv_precio_envio.setText(precioEnvio + " Bs");
        // An exact zero is shown as "0 Bs". Any other total is formatted with two decimals, using
        // the separator of the device's default locale.
        if (precioTotal == 0) tv_total.setText("0 Bs");
        else tv_total.setText(String.format("%.2f", precioTotal) + " Bs");
        // The layout is chosen by cart size, and the commerce name and logo are loaded only for a
        // non-empty cart. Glide builds the logo URL from BaseUrl.URL_ARCHIVOS plus the image path
        // and shows the placeholder while it loads.
        if (carrito.getListaProductoCarrito().size() > 0) {
            ly_vacio.setVisibility(View.GONE);
            ll_carrito.setVisibility(View.VISIBLE);
            tv_nombre.setText(carrito.getComercio().getNombre());
            Glide.with(context).load(BaseUrl.URL_ARCHIVOS + carrito.getComercio().getImagen()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.medicinets_cuadrado).into(civ_imagen);
        } else {
            ly_vacio.setVisibility(View.VISIBLE);
            ll_carrito.setVisibility(View.GONE);
        }
    }

    /**
     * Proforma order with payment id 1. It sends only the first cart item's price and id, together
     * with billing, address, patient, commerce and shipping data. et_nit and et_razonsocial must
     * already be bound by the billing sheet, since they are read here.
     */
    private void registrarPedidoProforma() {
        sweetAlertDialog.setTitle("Enviando pedido");
        sweetAlertDialog.show();

        Call<Respuesta<String>> call;
        List<ProductoCarrito> listaProductoCarrito = carrito.getListaProductoCarrito();
        RegistrarPedidoPojo datosPedido = new RegistrarPedidoPojo(listaProductoCarrito.get(0).getPrecio(),
                et_nit.getText().toString(),
                et_razonsocial.getText().toString(),
                seleccionadoDireccionLatitud,
                seleccionadoDireccionLongitud,
                seleccionadoDireccionNombre,
                seleccionadoDireccionReferencia,
                seleccionadoDireccionDireccion,
                preferencias.getPacienteId(),
                carrito.getComercio().getId(),
                idTipoEnvio,
                listaProductoCarrito.get(0).getId());

        call = Cliente.getClient().registrarPedidoRecetaEfectivo(datosPedido);
        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // The cart is emptied only after the server confirms the order, so
                            // every error branch leaves it intact for a retry.
                            carrito.vaciarCarrito();
                            actualizarItemCarritoInterface.actualizar();
                            abrirDialogoCorrecto("Pedido enviado", respuesta.getMensaje());
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        System.out.println("Error en el envio de los datos " + e.getMessage());
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    System.out.println("Error en el envio de los datos, isNotSuccessful. " + response.message());
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                // A network failure only closes the dialog, with no message to the user.
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Regular order with payment id 1. It builds one Producto per cart line from id, quantity and
     * form data, and trims the billing values, while the proforma requests send them untrimmed.
     * Success handling matches registrarPedidoProforma: empty the cart, refresh the badge, open
     * the success dialog.
     */
    private void registrarPedidoEfectivo() {
        sweetAlertDialog.setTitle("Enviando pedido");
        sweetAlertDialog.show();

        Call<Respuesta<String>> call;
        List<RegistrarPedidoEfectivoMarketPlacePojo.Producto> listaProductos = new
                ArrayList<RegistrarPedidoEfectivoMarketPlacePojo.Producto>();
        List<ProductoCarrito> listaProductoCarrito = carrito.getListaProductoCarrito();
        for (int i = 0; i < listaProductoCarrito.size(); i++) {
            listaProductos.add(new RegistrarPedidoEfectivoMarketPlacePojo.Producto
                    (listaProductoCarrito.get(i).getId(), listaProductoCarrito.get(i).getCantidad(), listaProductoCarrito.get(i).getInfoFormProdList()));
        }
        RegistrarPedidoEfectivoMarketPlacePojo datosPedido = new RegistrarPedidoEfectivoMarketPlacePojo(
                carrito.getComercio().getId(),
                idTipoEnvio,
                preferencias.getPacienteId(),
                seleccionadoDireccionLatitud,
                seleccionadoDireccionLongitud,
                seleccionadoDireccionNombre,
                seleccionadoDireccionReferencia,
                seleccionadoDireccionDireccion,
                et_nit.getText().toString().trim(),
                et_razonsocial.getText().toString().trim(),
                listaProductos);
        // Prints the request built by its toString to standard output before sending.
        System.out.println("DatosPedido " + datosPedido.toString());
        call = Cliente.getClient().registrarPedidoEfectivoMarketPlace(datosPedido);
        call.enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            carrito.vaciarCarrito();
                            actualizarItemCarritoInterface.actualizar();
                            abrirDialogoCorrecto("Pedido enviado", respuesta.getMensaje());
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Cancellable dialog with a single "Aceptar" button whose handler is empty, so pressing it
     * only closes the dialog. The cast needs context to be an Activity.
     */
    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogDefault.Builder((Activity) context)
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agregar_item:
                // Only the first item's name is checked. A cart whose first line is named
                // "Proforma" counts as a proforma and cannot take more products.
                if (carrito.getListaProductoCarrito().get(0).getNombre().equals("Proforma"))
                    abrirDialogoError("Aviso", "Ya tiene una proforma registrada en el carrito");
                else {
                    // Builds a ComercioJson holding only the id and name and passes it through the
                    // static PasoParametro slots, with an empty IDPRODUCTO, before opening
                    // ProductoActivity.
                    Comercio comercio = carrito.getComercio();
                    ComercioJson comercioJson = new ComercioJson();
                    comercioJson.setId(String.valueOf(comercio.getId()));
                    comercioJson.setNombre(comercio.getNombre());
                    PasoParametro.COMERCIO = comercioJson;
                    PasoParametro.IDPRODUCTO = "";

                    Intent intent = new Intent(context, ProductoActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.btn_usar_cupon:
                // The coupon button only shows a toast.
                Toast.makeText(context, "Método no disponible", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cv_direccion:
                // The listener goes into the static slot before the activity starts. The chosen
                // address comes back through direccionSeleccionada and seleccionarDireccion, not
                // through an activity result.
                PasoParametro.SELECCIONAR_DIRECCION_INTERFACE = seleccionarDireccionInterface;
                startActivity(new Intent(context, SeleccionarDireccionActivity.class));
                break;
            case R.id.btn_enviar:
                // The billing sheet opens only after the shipping, payment and address checks
                // pass.
                if (verificarDatosEnvioPago()) {
                    abrirBottonSheetFacturaDatos();
                }
                break;
        }
    }

    /**
     * Returns false at the first failed check after showing a toast, testing shipping, then
     * payment, then address only when requiere_direccion is set. For example, shipping 2 with
     * payment 0 shows the payment toast. An empty referencia alone is enough to block a required
     * address.
     */
    private boolean verificarDatosEnvioPago() {
        if (idTipoEnvio == 0) {
            Toast.makeText(context, "Por favor, seleccione un método de envío", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (idTipoPago == 0) {
            Toast.makeText(context, "Por favor, seleccione un método de pago", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (requiere_direccion) {
            if (seleccionadoDireccionLatitud.isEmpty() || seleccionadoDireccionLongitud.isEmpty()
                    || seleccionadoDireccionNombre.isEmpty() || seleccionadoDireccionReferencia.isEmpty()
                    || seleccionadoDireccionDireccion.isEmpty()) {
                Toast.makeText(context, "Seleccione una dirección para el envío, por favor.", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Proforma order with payment id 3, using the same request body as registrarPedidoProforma.
     * The returned QR data is stored in the static PasoParametro.PEDIDO_QR slot, then
     * PagoQRActivity opens with TipoPago "PEDIDO"; the cart is not emptied here.
     */
    private void SolicitarProformaQR() {
        sweetAlertDialog.setTitle("Enviando pedido");
        sweetAlertDialog.show();

        Call<Respuesta<RegistrarPedidoQRJson>> call;
        List<ProductoCarrito> listaProductoCarrito = carrito.getListaProductoCarrito();
        RegistrarPedidoPojo datosPedido = new RegistrarPedidoPojo(listaProductoCarrito.get(0).getPrecio(),
                et_nit.getText().toString(),
                et_razonsocial.getText().toString(),
                seleccionadoDireccionLatitud,
                seleccionadoDireccionLongitud,
                seleccionadoDireccionNombre,
                seleccionadoDireccionReferencia,
                seleccionadoDireccionDireccion,
                preferencias.getPacienteId(),
                carrito.getComercio().getId(),
                idTipoEnvio,
                listaProductoCarrito.get(0).getId());

        call = Cliente.getClient().solicitarProformaQR(datosPedido);
        call.enqueue(new Callback<Respuesta<RegistrarPedidoQRJson>>() {
            @Override
            public void onResponse(Call<Respuesta<RegistrarPedidoQRJson>> call, Response<Respuesta<RegistrarPedidoQRJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<RegistrarPedidoQRJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            PasoParametro.PEDIDO_QR = respuesta.getData();

                            Intent intent = new Intent(context, PagoQRActivity.class);
                            intent.putExtra("TipoPago", "PEDIDO");
                            startActivity(intent);
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<RegistrarPedidoQRJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Proforma order with payment id 2, using the same request body again. The merchant id, org
     * id, fp server and identifier from the response go as extras to PagoOnlineActivity with
     * TipoPago "Pedido".
     */
    private void SolicitarProformaOnline() {
        sweetAlertDialog.setTitle("Enviando pedido");
        sweetAlertDialog.show();

        Call<Respuesta<PagoOnlineJson>> call;
        List<ProductoCarrito> listaProductoCarrito = carrito.getListaProductoCarrito();
        RegistrarPedidoPojo datosPedido = new RegistrarPedidoPojo(listaProductoCarrito.get(0).getPrecio(),
                et_nit.getText().toString(),
                et_razonsocial.getText().toString(),
                seleccionadoDireccionLatitud,
                seleccionadoDireccionLongitud,
                seleccionadoDireccionNombre,
                seleccionadoDireccionReferencia,
                seleccionadoDireccionDireccion,
                preferencias.getPacienteId(),
                carrito.getComercio().getId(),
                idTipoEnvio,
                listaProductoCarrito.get(0).getId());

        call = Cliente.getClient().solicitarPagoRecetaOnline(datosPedido);
        call.enqueue(new Callback<Respuesta<PagoOnlineJson>>() {
            @Override
            public void onResponse(Call<Respuesta<PagoOnlineJson>> call, Response<Respuesta<PagoOnlineJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<PagoOnlineJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();

                            Intent intent = new Intent(context, PagoOnlineActivity.class);
                            intent.putExtra("MerchanId", respuesta.getData().getMerchanid());
                            intent.putExtra("OrgId", respuesta.getData().getOrgid());
                            intent.putExtra("FpServer", respuesta.getData().getFpserver());
                            intent.putExtra("Identificador", respuesta.getData().getIdentificador());
                            intent.putExtra("TipoPago", "Pedido");
                            startActivity(intent);
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        // In this flow, an exception and an unsuccessful response are only printed
                        // to standard output and the dialog closed, with no error dialog.
                        System.out.println("Error en el envio de los datos " + e.getMessage());
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    System.out.println("Error en el envio de los datos, isNotSuccessful. " + response.message());
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<PagoOnlineJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Regular order with payment id 2. It builds the per-line product list like
     * registrarPedidoEfectivo, and the four values PagoOnlineActivity needs come from the
     * ConfKeyPedidoJson in the response instead of a PagoOnlineJson.
     */
    private void SolicitarPedidoOnline() {
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.show();

        Call<Respuesta<ConfKeyPedidoJson>> call;
        List<SolicitarPedidoOnlineMarketPlacePojo.Producto> listaProductos = new
                ArrayList<SolicitarPedidoOnlineMarketPlacePojo.Producto>();
        List<ProductoCarrito> listaProductoCarrito = carrito.getListaProductoCarrito();
        for (int i = 0; i < listaProductoCarrito.size(); i++) {
            listaProductos.add(new SolicitarPedidoOnlineMarketPlacePojo.Producto
                    (listaProductoCarrito.get(i).getId(), listaProductoCarrito.get(i).getCantidad(),
                            listaProductoCarrito.get(i).getInfoFormProdList()));
        }
        SolicitarPedidoOnlineMarketPlacePojo datosPedido = new SolicitarPedidoOnlineMarketPlacePojo(
                carrito.getComercio().getId(),
                idTipoEnvio,
                preferencias.getPacienteId(),
                seleccionadoDireccionLatitud,
                seleccionadoDireccionLongitud,
                seleccionadoDireccionNombre,
                seleccionadoDireccionReferencia,
                seleccionadoDireccionDireccion,
                et_nit.getText().toString().trim(),
                et_razonsocial.getText().toString().trim(),
                listaProductos);
        System.out.println("DatosPedido: " + datosPedido.toString());
        call = Cliente.getClient().solicitarPedidoOnlineMarketPlace(datosPedido);
        call.enqueue(new Callback<Respuesta<ConfKeyPedidoJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ConfKeyPedidoJson>> call, Response<Respuesta<ConfKeyPedidoJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<ConfKeyPedidoJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();

                            Intent intent = new Intent(context, PagoOnlineActivity.class);
                            intent.putExtra("MerchanId", respuesta.getData().getMerchanid());
                            intent.putExtra("OrgId", respuesta.getData().getOrgid());
                            intent.putExtra("FpServer", respuesta.getData().getFpserver());
                            intent.putExtra("Identificador", respuesta.getData().getIdentificador());
                            intent.putExtra("TipoPago", "Pedido");
                            startActivity(intent);
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ConfKeyPedidoJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Regular order with payment id 3. The result goes into PasoParametro.PEDIDO_QR before
     * PagoQRActivity starts, so that screen takes its data from the static slot instead of from
     * intent extras.
     */
    private void SolicitarPedidoQR() {
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.show();

        Call<Respuesta<RegistrarPedidoQRJson>> call;
        List<SolicitarPedidoQRPojo.Producto> listaProductos = new ArrayList<SolicitarPedidoQRPojo.Producto>();
        List<ProductoCarrito> listaProductoCarrito = carrito.getListaProductoCarrito();
        for (int i = 0; i < listaProductoCarrito.size(); i++) {
            listaProductos.add(new SolicitarPedidoQRPojo.Producto
                    (listaProductoCarrito.get(i).getId(), listaProductoCarrito.get(i).getCantidad(),
                            listaProductoCarrito.get(i).getInfoFormProdList()));
        }
        SolicitarPedidoQRPojo datosPedido = new SolicitarPedidoQRPojo(
                carrito.getComercio().getId(),
                idTipoEnvio,
                preferencias.getPacienteId(),
                seleccionadoDireccionLatitud,
                seleccionadoDireccionLongitud,
                seleccionadoDireccionNombre,
                seleccionadoDireccionReferencia,
                seleccionadoDireccionDireccion,
                et_nit.getText().toString().trim(),
                et_razonsocial.getText().toString().trim(),
                listaProductos);
        System.out.println("DatosPedido: " + datosPedido.toString());
        call = Cliente.getClient().registrarPedidoQR(datosPedido);
        call.enqueue(new Callback<Respuesta<RegistrarPedidoQRJson>>() {
            @Override
            public void onResponse(Call<Respuesta<RegistrarPedidoQRJson>> call, Response<Respuesta<RegistrarPedidoQRJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<RegistrarPedidoQRJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            PasoParametro.PEDIDO_QR = respuesta.getData();
                            Intent intent = new Intent(context, PagoQRActivity.class);
                            intent.putExtra("TipoPago", "PEDIDO");
                            startActivity(intent);
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Ha ocurrido un error", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<RegistrarPedidoQRJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Not cancellable, so the button is the only way out. It clears this fragment's child back
     * stack and replaces the main container with PedidoFragment.
     */
    public void abrirDialogoCorrecto(String titulo, String mensaje) {
        new DialogDefault.Builder((Activity) context)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Ir a mis pedidos")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the child
                        // manager's back stack.
                        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        goFragment(new PedidoFragment());
                    }
                })
                .build();
    }

    /**
     * Replaces fl_menu_fragment in the host activity and adds the transaction to the back stack
     * with an empty name, so Back returns to the screen that was replaced.
     */
    private void goFragment(Fragment fragment) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_menu_fragment, fragment, "fragmento")
                .addToBackStack("")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

    /**
     * Inflates the billing sheet and binds et_nit and et_razonsocial afresh on each open,
     * prefilled with the NIT and razón social stored in preferencias. Every request builder reads
     * these two fields, which is why the requests can only be sent from this sheet.
     */
    public void abrirBottonSheetFacturaDatos() {
        final BottomSheetDialog bsdFactura = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.bottomsheet_factura_datos, (ViewGroup) this.view.findViewById(R.id.bs_contenedor_facturacion));
        et_nit = view.findViewById(R.id.et_nit);
        et_razonsocial = view.findViewById(R.id.et_razonsocial);

        et_nit.setText(preferencias.getPacienteNit());
        et_razonsocial.setText(preferencias.getPacienteRazonSocial());

        iv_cerrar = view.findViewById(R.id.iv_cerrar);
        iv_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsdFactura.dismiss();
            }
        });
        // Captured when the sheet opens; the pay button checks the name of its first item to
        // choose between the proforma and regular routes.
        final List<ProductoCarrito> productosVerificar = carrito.getListaProductoCarrito();
        Button btn_pagar_cita = view.findViewById(R.id.btn_pagar_cita);
        // Only the label depends on the payment id: 1 reads "ENVIAR PEDIDO" and any other id reads
        // "PAGAR".
        if(idTipoPago==1) {
            btn_pagar_cita.setText("ENVIAR PEDIDO");
        }else btn_pagar_cita.setText("PAGAR");
        btn_pagar_cita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // datosEnBlancoRegistro returns true when a field is missing, so the sheet stays
                // open with the error on that field. When both fields are filled, the sheet closes
                // before the request starts.
                if (!datosEnBlancoRegistro()) {
                    bsdFactura.dismiss();
                    if (productosVerificar.get(0).getNombre().equals("Proforma")) SolicitarRegistroProforma();
                    else SolicitarRegistroPedido();
                }
            }
        });

        bsdFactura.setContentView(view);
        bsdFactura.show();
    }

    /**
     * Routes a proforma by payment id: 1 to registrarPedidoProforma, 2 to SolicitarProformaOnline,
     * 3 to SolicitarProformaQR. The 0 case only fires if the id is still unset, which
     * verificarDatosEnvioPago already rejects before the sheet opens.
     */
    private void SolicitarRegistroProforma() {
        switch (idTipoPago) {
            case 0:
                abrirDialogoError("Método de pago", "Por favor, seleccione un método de pago disponible");
                break;
            case 1:
                registrarPedidoProforma();
                break;
            case 2:
                SolicitarProformaOnline();
                break;
            case 3:
                SolicitarProformaQR();
                break;
            default:
                abrirDialogoError("Método de pago no disponible", "Por favor, seleccione otro método de pago");
        }
    }

    /**
     * Same routing for a regular order, to registrarPedidoEfectivo, SolicitarPedidoOnline or
     * SolicitarPedidoQR.
     */
    private void SolicitarRegistroPedido() {
        switch (idTipoPago) {
            case 0:
                abrirDialogoError("Método de pago", "Por favor, seleccione un método de pago disponible");
                break;
            case 1:
                registrarPedidoEfectivo();
                break;
            case 2:
                SolicitarPedidoOnline();
                break;
            case 3:
                SolicitarPedidoQR();
                break;
            default:
                abrirDialogoError("Método de pago no disponible", "Por favor, seleccione otro método de pago");
        }
    }

    /**
     * Clears old errors, then checks NIT before razón social and stops at the first empty one, so
     * only one error shows at a time. Whitespace counts as filled: a NIT of "   " passes here and
     * is sent as an empty string by the regular order requests, which trim it.
     */
    private boolean datosEnBlancoRegistro() {
        et_nit.setError(null);
        et_razonsocial.setError(null);
        if (et_nit.getText().toString().isEmpty()) {
            et_nit.setError("Por favor, introduzca su NIT");
            return true;
        }
        if (et_razonsocial.getText().toString().isEmpty()) {
            et_razonsocial.setError("Por favor, introduzca su Razón Social");
            return true;
        }
        return false;
    }

    /**
     * Asks the server for the shipping cost of this commerce and shipping type at the stored
     * coordinates. Success stores the value and redraws totals. A server error, an unsuccessful
     * response or a network failure goes to mostrarPrecioEnvioIncorrecto.
     */
    private void obtenerPrecioEnvioPedido() {
        sweetAlertDialog.setTitle("Calculando precio de envío");
        sweetAlertDialog.show();

        Call<Respuesta<Double>> call;
        ObtenerPrecioPedidoPojo precioPedidoPojo = new ObtenerPrecioPedidoPojo(carrito.getComercio().getId(),
                idTipoEnvio, seleccionadoDireccionLatitud, seleccionadoDireccionLongitud);

        call = Cliente.getClient().obtenerPrecioPedido(precioPedidoPojo);
        call.enqueue(new Callback<Respuesta<Double>>() {
            @Override
            public void onResponse(Call<Respuesta<Double>> call, Response<Respuesta<Double>> response) {
                if (response.isSuccessful()) {
                    Respuesta<Double> respuesta = response.body();
                    if (respuesta.respuestaExitosa()) {
                        sweetAlertDialog.dismiss();
                        // The server's Double is unboxed into precioEnvio, then
                        // actualizarPrecioPedido writes it into the cart and the labels.
                        precioEnvio = respuesta.getData();
                        actualizarPrecioPedido();
                    } else {
                        sweetAlertDialog.dismiss();
                        mostrarPrecioEnvioIncorrecto(respuesta.getMensaje());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    mostrarPrecioEnvioIncorrecto(response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<Double>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                mostrarPrecioEnvioIncorrecto(t.getMessage());
            }
        });
    }

    /**
     * Shows a fixed message whatever the cause, prints the actual reason to standard output, and
     * zeroes the shipping cost. The address stays selected, so the totals show the order price
     * plus 0.
     */
    private void mostrarPrecioEnvioIncorrecto(String mensaje){
        abrirDialogoError("Error", "No se logró obtener el precio de envío");
        System.out.println("ERROR_PRECIO: "+mensaje);
        precioEnvio=0;
        actualizarPrecioPedido();
    }
    /**
     * Builds a custom notice from the dialog_aviso layout with no title bar and a transparent
     * window background, so only the layout's own drawing shows; its button just closes it.
     */
    private void abrirDialogoAviso(String titulo, String mensaje){
        TextView tv_dialog_titulo, tv_mensaje;
        Button tv_confirmacion;
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_aviso);
        ventana_emergente.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        tv_dialog_titulo = ventana_emergente.findViewById(R.id.dialog_titulo);
        tv_confirmacion = ventana_emergente.findViewById(R.id.btn_confirmar);
        tv_mensaje = ventana_emergente.findViewById(R.id.tv_mensaje);

        tv_dialog_titulo.setText(titulo);
        tv_mensaje.setText(mensaje);

        tv_confirmacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ventana_emergente.dismiss();
            }
        });

        DisplayMetrics medidasPantalla = this.context.getResources().getDisplayMetrics();
        int ancho = medidasPantalla.widthPixels;
        int alto = medidasPantalla.heightPixels;
        // Sizes the window to the full screen width and 98 percent of the height; on a 1080 by
        // 2000 pixel screen that gives 1080 by 1960.
        ventana_emergente.getWindow().setLayout(ancho, (int) (alto * 0.98));
        ventana_emergente.show();
    }
}
