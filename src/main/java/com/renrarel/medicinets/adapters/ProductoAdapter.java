/*
 * Shows a store's products in a RecyclerView and lets the user buy from that list. Each row binds
 * its price, name and image from itemsFiltered, and tapping a row opens a full-screen product
 * dialog where the user picks a quantity and adds it to the shared Carrito. Adding takes one of
 * two paths: agregarProductoEnNuevoCarrito when the cart is empty or is being replaced, which also
 * records the store, or agregarProductoEnCarrito when the cart already holds this store's
 * products. addAll fills items, and the Filter rebuilds itemsFiltered from items by matching
 * names. The product dialog and an options dialog also share a deep link, open WhatsApp support
 * and download a brochure PDF, and cart changes are reported through the interface taken from
 * PasoParametro.
 */
package com.renrarel.medicinets.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.ActualizarItemCarritoInterface;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.utilis.AnalyticsFacebook;
import com.renrarel.medicinets.utilis.AnalyticsFirebase;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.Comercio;
import com.renrarel.medicinets.utilis.InfoFormProd;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.ProductoCarrito;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every bind and getItemCount read itemsFiltered. items is read only by the Filter, which rebuilds
 * itemsFiltered from it.
 */
public class ProductoAdapter  extends RecyclerView.Adapter<ProductoAdapter.RevistaViewHolder> implements Filterable {


    /**
     * The dialog builders cast this to Activity, so the adapter must be built with an Activity
     * context or the cast throws ClassCastException.
     */
    private Context context;
    /**
     * Holds every product loaded through addAll and is the source the Filter searches.
     */
    private List<ListadoProductoJson.Listado> items = new ArrayList<>();
    /**
     * Holds the rows currently shown. Row positions passed to onBindViewHolder index into this
     * list.
     */
    private List<ListadoProductoJson.Listado> itemsFiltered = new ArrayList<>();
    /**
     * Used only when a new cart is started, to supply the shipping and payment types for the
     * Comercio stored in the cart.
     */
    private ComercioJson comercio;
    /**
     * The cart that the add paths read and write. It is fetched again in addAll.
     */
    private Carrito carrito;
    /**
     * Read once from a static field at construction time. It is called after every add and when
     * the product dialog closes, so it must already be set when the adapter is created.
     */
    private ActualizarItemCarritoInterface actualizarItemCarritoInterface;
    DecimalFormat df = new DecimalFormat();
    /**
     * Both analytics helpers receive the same show-product and add-to-cart events.
     */
    AnalyticsFirebase firebase;
    AnalyticsFacebook analyticsFacebook;


    /**
     * Only wires dependencies. Rows come later through addAll.
     */
    public ProductoAdapter(Context c, ComercioJson comercio) {
        this.context = c;
        this.comercio = comercio;
        carrito = Carrito.getCarrito();
        actualizarItemCarritoInterface = PasoParametro.actualizarItemCarritoInterface;
        firebase = new AnalyticsFirebase(c);
        analyticsFacebook = new AnalyticsFacebook(c);
        this.notifyDataSetChanged();
    }

    /**
     * Appends the same products to both lists. The new rows therefore show up whether or not a
     * filter text is active, until the next filter run rebuilds itemsFiltered.
     */
    public void addAll(List<ListadoProductoJson.Listado> items) {
        this.items.addAll(items);
        this.itemsFiltered.addAll(items);
        // Refetches the cart so later adds use whatever instance Carrito.getCarrito() returns at
        // load time.
        carrito = Carrito.getCarrito();
        this.notifyDataSetChanged();
    }

    /**
     * Empties both lists so the next addAll starts from nothing.
     */
    public void clear() {
        this.items.clear();
        this.itemsFiltered.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Caches the four views of a card_producto row so binding does no lookups.
     */
    public static class RevistaViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nombre;
        private ImageView iv_imagen;
        private CardView cv_precio;
        private TextView tv_precio;

        public RevistaViewHolder(View v) {
            super(v);
            tv_nombre = v.findViewById(R.id.tv_nombre);
            iv_imagen = v.findViewById(R.id.iv_imagen);
            cv_precio = v.findViewById(R.id.cv_precio);
            tv_precio = v.findViewById(R.id.tv_precio);
        }
    }


    @Override
    public RevistaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_producto, viewGroup, false);
        return new RevistaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RevistaViewHolder viewHolder, final int i) {

        // The price arrives as text. A value that is not numeric throws NumberFormatException here
        // and breaks the bind.
        Double precio_double = Double.parseDouble(itemsFiltered.get(i).getPrecio());
        // Casting truncates toward zero, for example 12.5 becomes 12. The integer part is kept
        // only to test whether the price has decimals.
        int precio = (int) (precio_double + 0);
        // Example: "12.5" leaves 0.5, so the row shows "12.50 Bs", formatted with the default
        // locale. "12.0" leaves 0, so it shows "12 Bs".
        if (precio_double - precio != 0) {
            viewHolder.tv_precio.setText(String.format("%.2f", precio_double) + " Bs");
        } else {
            viewHolder.tv_precio.setText(precio + " Bs");
        }
        viewHolder.cv_precio.setVisibility(View.VISIBLE);
        viewHolder.tv_nombre.setText(itemsFiltered.get(i).getNombre());
        // An empty imagenUrl means the product only has a relative file name, which is appended to
        // BaseUrl.URL_ARCHIVOS. Otherwise imagenUrl is loaded as a full address. Both loads scale
        // to 250x250 and cache the transformed resource on disk.
        if (itemsFiltered.get(i).getImagenUrl().equals("")) {
            Glide.with(context)
                    .load(BaseUrl.URL_ARCHIVOS + itemsFiltered.get(i).getImagen())
                    .centerCrop()
                    .dontAnimate()
                    .override(250, 250)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.logo_medicinet)
                    .dontAnimate()
                    .into(viewHolder.iv_imagen);
        } else {
            Glide.with(context)
                    .load(itemsFiltered.get(i).getImagenUrl())
                    .centerCrop()
                    .dontAnimate()
                    .override(250, 250)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.logo_medicinet)
                    .dontAnimate()
                    .into(viewHolder.iv_imagen);
        }
        System.out.println("urlImagen: " + itemsFiltered.get(i).getImagenUrl());
        // Replaces any listener from an earlier bind. The product is looked up by position in
        // itemsFiltered when the click happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirDialogoProducto(itemsFiltered.get(i));
            }
        });


        // When PasoParametro.IDPRODUCTO is set, binding the row whose id matches it opens that
        // product's dialog without a tap. Every rebind of that row, including the one caused by
        // notifyDataSetChanged, runs this check again.
        if (!PasoParametro.IDPRODUCTO.isEmpty())
            if (PasoParametro.IDPRODUCTO.equals(itemsFiltered.get(i).getId())) {
                abrirDialogoProducto(itemsFiltered.get(i));
            }

    }


    /**
     * Builds the product dialog. The price shown tracks the chosen quantity, which runs from 1 up
     * to cantidadMaximaPorPedido. The add button sends the quantity to the cart after the checks
     * on store and maximum amount.
     */
    private void abrirDialogoProducto(final ListadoProductoJson.Listado productoJson) {
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_agregar_producto);

        // The transparent window background leaves only the layout's own background visible.
        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Array so the click listeners can change the quantity
        final int cantidad[] = {1};

        final ImageView ivImagen = ventana_emergente.findViewById(R.id.iv_imagen);

        final TextView tv_descripcion = ventana_emergente.findViewById(R.id.tv_descripcion);
        tv_descripcion.setText(productoJson.getDescripcion());
        final LinearLayout lyAdd = ventana_emergente.findViewById(R.id.ly_add);
        final LinearLayout lyRest = ventana_emergente.findViewById(R.id.ly_rest);
        final TextView tv_cantidad = ventana_emergente.findViewById(R.id.tv_cantidad);
        tv_cantidad.setText(String.valueOf(cantidad[0]));
        Double precio_double = Double.parseDouble(productoJson.getPrecio());
        int precio = (int) (precio_double + 0);
        TextView tvTituloPrecio =  ventana_emergente.findViewById(R.id.tv_titulo_precio);

        final TextView tv_precio = ventana_emergente.findViewById(R.id.tv_precio);
        if (precio_double - precio != 0) {
            tv_precio.setText(String.format("%.2f", precio_double) + " Bs");
        } else {
            tv_precio.setText(precio + " Bs");
        }

        // Analytics receives the product's price text as given, the same as the add-to-cart event.
        firebase.EventShowProduct(productoJson.getNombre(), productoJson.getPrecio(), productoJson.getNombreComercio());
        analyticsFacebook.EventShowProduct(productoJson.getNombre(), productoJson.getPrecio(), productoJson.getNombreComercio());

        final RelativeLayout rlAgregar = ventana_emergente.findViewById(R.id.rl_agregar);
        final ImageView ivCerrar = ventana_emergente.findViewById(R.id.iv_cerrar);
        final ImageView ivCompartir = ventana_emergente.findViewById(R.id.iv_compartir);
        final ImageView ivCompartirProducto = ventana_emergente.findViewById(R.id.iv_compartir_producto);
        final ImageView ivVerOpciones = ventana_emergente.findViewById(R.id.iv_ver_opciones);

        final ImageView ivAsistencia = ventana_emergente.findViewById(R.id.iv_asistenciaenlinea);
        final ImageView ivDescargarFolleto = ventana_emergente.findViewById(R.id.iv_descargar_folleto);
        // All three optional icons start hidden and are shown below only when the product has the
        // matching data.
        ivAsistencia.setVisibility(View.GONE);
        ivDescargarFolleto.setVisibility(View.GONE);
        ivCompartirProducto.setVisibility(View.GONE);
        boolean descargarFolleto = false;
        boolean whatsappAsistencia = false;
        // The null check comes first because isEmpty would throw on a null brochure link.
        if (productoJson.getUrlDescargaBrochure() != null) {
            if (!productoJson.getUrlDescargaBrochure().isEmpty()) {
                ivDescargarFolleto.setVisibility(View.VISIBLE);
                descargarFolleto = true;
            }
        }
        if (productoJson.getContactoSoporte() != null) {
            if (!productoJson.getContactoSoporte().isEmpty()) {
                ivAsistencia.setVisibility(View.VISIBLE);
                whatsappAsistencia = true;
            }
        }
        // When a brochure or support contact exists, the generic share icon is swapped for the
        // product share icon. Both icons run compartirDeepLink with the same link.
        if (descargarFolleto || whatsappAsistencia) {
            ivCompartir.setVisibility(View.GONE);
            ivCompartirProducto.setVisibility(View.VISIBLE);
        }

        // Same image choice as in the row bind: an empty imagenUrl falls back to
        // BaseUrl.URL_ARCHIVOS plus the file name.
        if (productoJson.getImagenUrl().equals("")) {
            Glide.with(context)
                    .load(BaseUrl.URL_ARCHIVOS + productoJson.getImagen())
                    .centerCrop()
                    .dontAnimate()
                    .override(250, 250)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.logo_medicinet)
                    .into(ivImagen);
        } else {
            Glide.with(context)
                    .load(productoJson.getImagenUrl())
                    .centerCrop()
                    .dontAnimate()
                    .override(250, 250)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.logo_medicinet)
                    .into(ivImagen);
        }

        lyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recomputes the integer price and the decimal remainder on every click, so the
                // format choice matches the one used in the row.
                Double precio_double = Double.parseDouble(productoJson.getPrecio());
                int precio = (int) (precio_double + 0);
                Double dif = precio_double - precio;
                // The maximum is parsed from text on each click. Once the quantity equals it, the
                // click shows a warning instead of increasing the quantity.
                if (cantidad[0] < Integer.parseInt(productoJson.getCantidadMaximaPorPedido())) {

                    cantidad[0] += 1;
                    tv_cantidad.setText(String.valueOf(cantidad[0]));
                    if (dif != 0) {
                        // Example: price "12.5" with quantity 3 shows "37.50 Bs". Price "12" takes
                        // the integer branch and shows "36 Bs".
                        tv_precio.setText(String.format("%.2f", cantidad[0] * Double.parseDouble(productoJson.getPrecio())) + " Bs");
                    } else {
                        tv_precio.setText(cantidad[0] * precio + " Bs");
                    }

                } else {
                    abrirDialogoAviso("AVISO", "La cantidad máxima para este producto es " + productoJson.getCantidadMaximaPorPedido());
                }

            }
        });

        lyRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Double precio_double = Double.parseDouble(productoJson.getPrecio());
                int precio = (int) (precio_double + 0);
                Double dif = precio_double - precio;

                // The quantity never drops below 1. At 1 the click does nothing.
                if (cantidad[0] > 1) {
                    cantidad[0] -= 1;
                    tv_cantidad.setText(String.valueOf(cantidad[0]));
                    if (dif != 0) {
                        tv_precio.setText(String.format("%.2f", cantidad[0] * Double.parseDouble(productoJson.getPrecio())) + " Bs");
                    } else {
                        tv_precio.setText(cantidad[0] * precio + " Bs");
                    }
                }

            }
        });

        rlAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The add-to-cart events are sent before the cart checks, so they are recorded
                // even when the add is refused below.
                firebase.EventAddCart(productoJson.getNombre(), cantidad[0], productoJson.getPrecio(), productoJson.getNombreComercio());
                analyticsFacebook.EventAddCart(productoJson.getNombre(), cantidad[0], productoJson.getPrecio(), productoJson.getNombreComercio());
                // An empty cart takes the new-cart path, which also stores this product's store as
                // the cart's store.
                if (carrito.getListaProductoCarrito().size() == 0) {
                    agregarProductoEnNuevoCarrito(productoJson, cantidad[0]);
                    ventana_emergente.dismiss();
                } else {
                    // When the cart has products but no store set, neither branch runs and the
                    // dialog stays open.
                    if (carrito.getComercio() != null) {

                        // A product joins the current cart only when its store id, parsed from
                        // text, equals the id of the store already in the cart.
                        if (carrito.getComercio().getId() == Integer.parseInt(productoJson.getIdMpComercio())) {
                            // A result above -1 is treated as the quantity of this product already
                            // in the cart. -1 means the product is not in the cart yet.
                            int cantSiexisteProducto = carrito.cantSiexisteProductoCarrito(Integer.parseInt(productoJson.getId()));
                            if (cantSiexisteProducto > -1) {
                                // Example: 4 already in the cart plus 3 chosen, against a maximum
                                // of 5, gives 7 > 5, so the warning shows and nothing is added.
                                if ((cantSiexisteProducto + cantidad[0]) > Integer.parseInt(productoJson.getCantidadMaximaPorPedido())) {
                                    abrirDialogoAviso("AVISO", "La cantidad ingresada supera a la cantidad máxima para este producto.");
                                } else {
                                    agregarProductoEnCarrito(productoJson, cantidad[0]);
                                }
                            } else
                                agregarProductoEnCarrito(productoJson, cantidad[0]);
                            // Dismisses in every same-store case, including the one where the
                            // warning was shown.
                            ventana_emergente.dismiss();
                        } else {
                            // A product from a different store cannot share the cart. The
                            // confirmation dialog is not cancellable, so the user has to choose
                            // empty or cancel.
                            new DialogDefault.Builder((android.app.Activity) context)
                                    .setTitle("Carrito")
                                    .setMessage("Tiene productos de otro comercio agregado en su carrito, ¿Esta seguro de vaciar su carrito?")
                                    .setIcon(R.drawable.ic_alerta, Icon.Visible)
                                    .setPositiveBtnText("Vaciar carrito")
                                    .setNegativeBtnText("Cancelar")
                                    .setAnimation(Animacion.POP)
                                    .isCancellable(false)
                                    .OnPositiveClicked(new DialogDefaultInterface() {
                                        @Override
                                        public void OnClick() {
                                            // The cart is emptied before the new-cart path runs,
                                            // so the cart ends up holding only this product and
                                            // its store.
                                            carrito.vaciarCarrito();
                                            agregarProductoEnNuevoCarrito(productoJson, cantidad[0]);

                                            ventana_emergente.dismiss();
                                        }
                                    })
                                    .OnNegativeClicked(new DialogDefaultInterface() {
                                        @Override
                                        public void OnClick() {
                                            // Cancelling leaves the cart untouched and only closes
                                            // the product dialog.
                                            ventana_emergente.dismiss();
                                        }
                                    })
                                    .build();
                        }
                    }



                }
            }
        });

        ivCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartirDeepLink(productoJson.getDblinkCompartir());
            }
        });

        ivCompartirProducto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartirDeepLink(productoJson.getDblinkCompartir());
            }
        });

        ivAsistencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsapp(productoJson.getContactoSoporte());
            }
        });

        ivDescargarFolleto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descargarPDF(productoJson.getNombre(), productoJson.getUrlDescargaBrochure());
            }
        });

        // Opens the second dialog, which lists share, brochure and support only when the product
        // has them.
        ivVerOpciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDialogoMenuOpciones(productoJson);
            }
        });

        ivCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the cart display through the shared interface before closing, even if
                // nothing was added.
                actualizarItemCarritoInterface.actualizar();
                ventana_emergente.dismiss();
            }
        });


        int ancho = context.getResources().getDisplayMetrics().widthPixels;
        int alto = context.getResources().getDisplayMetrics().heightPixels;

        // Full screen width and 98% of the screen height, in raw pixels from the display metrics.
        ventana_emergente.getWindow().setLayout(ancho, (int) (alto * 0.98));
        ventana_emergente.show();

    }

    /**
     * Used when the cart already holds products of the same store. Unlike the new-cart path it
     * always passes an empty form list and leaves the cart's store unchanged.
     */
    private void agregarProductoEnCarrito(ListadoProductoJson.Listado item, int cantidad) {
        List<InfoFormProd> infoFormulario = new ArrayList<>();

        // The subtotal is quantity times unit price, for example 3 x 12.5 = 37.5. Id, maximum and
        // minimum age are parsed from text, so text that is not numeric throws here.
        ProductoCarrito productoCarrito = new ProductoCarrito(
                Integer.parseInt(item.getId()),
                item.getNombre(),
                Double.parseDouble(item.getPrecio()),
                cantidad,
                cantidad * Double.parseDouble(item.getPrecio()),
                item.getImagen(),
                item.getImagenUrl(),
                Integer.parseInt(item.getCantidadMaximaPorPedido()),
                item.getRequiereInfoAdicional(),
                Integer.parseInt(item.getEdadMinPermitida()),
                0,
                infoFormulario,
                item.getInfoFormulario());

        // The interface is called after the insert so the refresh sees the new product.
        carrito.insertarProductoCarrito(productoCarrito);
        actualizarItemCarritoInterface.actualizar();
        Toast.makeText(this.context, "Producto agregado al carrito.", Toast.LENGTH_LONG).show();


    }

    /**
     * Used for an empty cart and after the cart is emptied for a product of another store. It also
     * stores a Comercio built from this product.
     */
    private void agregarProductoEnNuevoCarrito(ListadoProductoJson.Listado item, int cantidad) {

        List<InfoFormProd> infoFormulario = new ArrayList<>();
        // Only a flag value of exactly "1" creates form entries, one per unit, through
        // generarListaEnFormulario.
        if (item.getRequiereInfoAdicional().equals("1")) {
            infoFormulario = generarListaEnFormulario(item, cantidad);
        }
        ProductoCarrito productoCarrito = new ProductoCarrito(
                Integer.parseInt(item.getId()),
                item.getNombre(),
                Double.parseDouble(item.getPrecio()),
                cantidad,
                cantidad * Double.parseDouble(item.getPrecio()),
                item.getImagen(),
                item.getImagenUrl(),
                Integer.parseInt(item.getCantidadMaximaPorPedido()),
                item.getRequiereInfoAdicional(),
                Integer.parseInt(item.getEdadMinPermitida()),
                0,
                infoFormulario,
                item.getInfoFormulario());

        carrito.insertarProductoCarrito(productoCarrito);
        // Store name, id, logo and rating come from the product, while shipping and payment types
        // come from the adapter's comercio, so comercio must be non-null on this path.
        carrito.setComercio(new Comercio(item.getNombreComercio(),
                Integer.parseInt(item.getIdMpComercio()),
                item.getLogoComercio(),
                Double.parseDouble(item.getPromedioComercio()),
                comercio.getTipoEnvios(),
                comercio.getTipoPagos()));

        actualizarItemCarritoInterface.actualizar();
        Toast.makeText(this.context, "Producto agregado al carrito.", Toast.LENGTH_LONG).show();


    }

    /**
     * Builds one blank form entry per unit. Each entry carries the product id, a running index,
     * empty text fields and the product's minimum age.
     */
    private List<InfoFormProd> generarListaEnFormulario(ListadoProductoJson.Listado item, int numeroProductoTotal) {
        List<InfoFormProd> infoFormProdList = new ArrayList<>();

        // When the product is already in the cart, new indexes continue after the number of form
        // entries it holds. Otherwise they start at 0.
        int listaPosicion = carrito.existeProductoCarrito(Integer.parseInt(item.getId()));
        if (listaPosicion > -1) {
            int numeroProductoEnCarrito = carrito.getListaProductoCarrito().get(listaPosicion).getInfoFormProdList().size();
            // Example: 2 entries already in the cart and 3 new units give indexes 2, 3 and 4.
            for (int j = 0; j < numeroProductoTotal; j++) {
                InfoFormProd infoFormProd = new InfoFormProd(
                        Integer.parseInt(item.getId()),
                        numeroProductoEnCarrito + j,
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, "", 0, "", Integer.parseInt(item.getEdadMinPermitida())
                );
                infoFormProdList.add(infoFormProd);
            }
        } else {
            // Example: a product not yet in the cart with 3 units gets indexes 0, 1 and 2.
            for (int j = 0; j < numeroProductoTotal; j++) {
                InfoFormProd infoFormProd = new InfoFormProd(
                        Integer.parseInt(item.getId()),
                        j,
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, "", 0, "", Integer.parseInt(item.getEdadMinPermitida())
                );
                infoFormProdList.add(infoFormProd);
            }
        }
        return infoFormProdList;
    }

    /**
     * Builds a menu showing only the actions that the product has data for. Each action calls the
     * same helper as the matching icon in the product dialog.
     */
    private void abrirDialogoMenuOpciones(final ListadoProductoJson.Listado productoJson) {
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_menu_producto_opciones);

        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ImageView ivCerrar = ventana_emergente.findViewById(R.id.iv_cerrar);
        final LinearLayout llCompartir = ventana_emergente.findViewById(R.id.ll_compartir);
        final LinearLayout llBrochure = ventana_emergente.findViewById(R.id.ll_brochure);
        final LinearLayout llCallcenter = ventana_emergente.findViewById(R.id.ll_callcenter);

        // All three options start hidden and are shown only when their data is present.
        llCompartir.setVisibility(View.GONE);
        llBrochure.setVisibility(View.GONE);
        llCallcenter.setVisibility(View.GONE);

        // The share link is checked only for being empty, with no null check before isEmpty,
        // unlike the two fields below.
        if (!productoJson.getDblinkCompartir().isEmpty()) {
            llCompartir.setVisibility(View.VISIBLE);
        }

        if (productoJson.getUrlDescargaBrochure() != null) {
            if (!productoJson.getUrlDescargaBrochure().isEmpty()) {
                llBrochure.setVisibility(View.VISIBLE);
            }

        }

        if (productoJson.getContactoSoporte() != null) {
            if (!productoJson.getContactoSoporte().isEmpty()) {
                llCallcenter.setVisibility(View.VISIBLE);
            }

        }

        llCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartirDeepLink(productoJson.getDblinkCompartir());
            }
        });

        llCallcenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsapp(productoJson.getContactoSoporte());
            }
        });

        llBrochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descargarPDF(productoJson.getNombre(), productoJson.getUrlDescargaBrochure());
            }
        });

        ivCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding every row also runs the IDPRODUCTO check in onBindViewHolder again.
                notifyDataSetChanged();
                ventana_emergente.dismiss();
            }
        });
        int ancho = context.getResources().getDisplayMetrics().widthPixels;
        int alto = context.getResources().getDisplayMetrics().heightPixels;
        // 98% of both screen width and height, so a margin of the screen stays visible around the
        // menu.
        ventana_emergente.getWindow().setLayout((int) (ancho * 0.98), (int) (alto * 0.98));
        ventana_emergente.show();

    }


    /**
     * Sends the link as plain text through the system chooser. Any failure to start it is shown as
     * a toast with the exception message.
     */
    private void compartirDeepLink(String dblinkCompartir) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Medicinets");
            sendIntent.putExtra(Intent.EXTRA_TEXT, dblinkCompartir);
            context.startActivity(Intent.createChooser(sendIntent, "Compartir vía"));
        } catch (Exception e) {
            Toast.makeText(this.context, "Se ha producido una Exception:  " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null or empty number shows a short toast and opens nothing. Otherwise the number is
     * appended unchanged to the WhatsApp send link.
     */
    private void whatsapp(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            try {
                String url = "https://api.whatsapp.com/send?phone=" + phone;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Needs an app that can handle the link. If none can, startActivity throws and the
                // catch shows the toast below.
                context.startActivity(i);

            } catch (Exception e) {
                Toast.makeText(this.context, "Función no disponible o versión de Android incompatible", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.context, "Número no disponible", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queues the brochure in the system DownloadManager, which shows a notification during the
     * download and after it completes.
     */
    private void descargarPDF(String nombreProducto, String urlDescargaBrochure) {
        // The brochure value is treated as a path relative to BaseUrl.URL_ARCHIVOS. The emptiness
        // check below tests the combined string.
        String url = BaseUrl.URL_ARCHIVOS + urlDescargaBrochure;
        System.out.println("URL DESCARGA: " + url);
        if (!url.trim().isEmpty()) {
            try {
                DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                final DownloadManager.Request request1;
                request1 = new DownloadManager.Request(Uri.parse(url));
                request1.setTitle("Descargando " + nombreProducto);
                request1.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Saves to Downloads/Medicinets/brochures/<product name>.pdf, using the product
                // name unchanged as the file name.
                request1.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Medicinets/brochures/" + nombreProducto + ".pdf");
                mDownloadManager.enqueue(request1);
                Toast.makeText(this.context, "Descargando " + nombreProducto + " en la carpeta de Descargas/Medicinets/brochures", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Errors from the download setup, for example a URL that cannot be parsed, are
                // shown in the error dialog instead of thrown.
                abrirDialogoError("Exception", e.getMessage());
            }

        } else {
            abrirDialogoError("Mensaje", "Documento no disponible, intente luego");
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when itemsFiltered is null.
        return itemsFiltered != null ? itemsFiltered.size() : 0;
    }

    @Override
    public Filter getFilter() {

        // Android runs performFiltering on a worker thread and publishResults on the main thread,
        // so itemsFiltered is replaced only on the main thread.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<ListadoProductoJson.Listado> resultado;
                // Empty text restores every product as a new copy of items, so later changes to
                // the shown list do not touch items.
                if (charString.isEmpty()) {
                    resultado = new ArrayList<>(items);
                } else {
                    List<ListadoProductoJson.Listado> filteredList = new ArrayList<>();
                    for (ListadoProductoJson.Listado row : items) {
                        // A case-insensitive substring match on the name only. For example "ibu"
                        // matches "Ibuprofeno 400".
                        if (row.getNombre().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultado = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultado;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the list instead of mutating it, so the result lists built in
                // performFiltering are never shared with items.
                itemsFiltered =(ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;

    }

    /**
     * Shows a cancellable message dialog with a single accept button, used for download errors.
     */
    public void abrirDialogoError(String titulo, String mensaje) {

        // The cast requires the adapter's context to be an Activity.
        new DialogDefault.Builder((android.app.Activity) context)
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
     * Shows a plain warning with a title, a message and one button that only closes it, used for
     * the quantity limits.
     */
    private void abrirDialogoAviso(String titulo, final String mensaje) {
        final Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_aviso);

        ventana_emergente.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView tvTitulo = ventana_emergente.findViewById(R.id.dialog_titulo);
        final Button btnConfirmar = ventana_emergente.findViewById(R.id.btn_confirmar);
        final TextView tvMensaje = ventana_emergente.findViewById(R.id.tv_mensaje);

        tvTitulo.setText(titulo);
        tvMensaje.setText(mensaje);

        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
            }
        });
        int ancho = context.getResources().getDisplayMetrics().widthPixels;
        int alto = context.getResources().getDisplayMetrics().heightPixels;
        // Same sizing as the product dialog: full width and 98% of the screen height.
        ventana_emergente.getWindow().setLayout(ancho, (int) (alto * 0.98));
        ventana_emergente.show();
    }


}
