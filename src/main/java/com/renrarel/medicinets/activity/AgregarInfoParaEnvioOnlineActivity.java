package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.InfoSegurosAdapter;
import com.renrarel.medicinets.interfaces.RegistrarInfoSeguroInterface;
import com.renrarel.medicinets.json.ListadoProductoJson;
import com.renrarel.medicinets.utilis.Carrito;
import com.renrarel.medicinets.utilis.InfoFormProd;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;
import com.renrarel.medicinets.utilis.ProductoCarrito;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that collects the data for each form of one cart product and stores it in that product's
 * cart entries.
 */
public class AgregarInfoParaEnvioOnlineActivity extends AppCompatActivity {

    private int idProducto = 0;
    private InfoSegurosAdapter infoSegurosAdapter;
    private Preferencias preferencias;
    private Carrito carrito;
    private RegistrarInfoSeguroInterface registrarInfoSeguroInterface;

    private Toolbar toolbar;
    private TextView toolbar_title;

    private Button btn_guardar;
    private RecyclerView rv_info_seguro;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cargue el menú; esto agrega elementos a la barra de acción, si está presente.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        // Returning true makes the empty menu show, leaving the toolbar with only its navigation
        // icon.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_info_para_envio_online);

        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back button and closes this screen.
                onBackPressed();
            }
        });

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("DATOS NECESARIOS");

        // Inicias todos los elementos
        iniciar();
    }

    /**
     * The registration callback is built before the adapter because the adapter's constructor
     * takes it.
     */
    private void iniciar() {
        preferencias = new Preferencias(this);
        rv_info_seguro = findViewById(R.id.rv_info_seguro);
        // The product id is read from a static field, so the calling screen must set it before
        // opening this one.
        idProducto = PasoParametro.IDPRODUCTO_INFO_SEGURO;

        // Obtenemos el carrito de compras
        carrito = Carrito.getCarrito();

        // Obtengo la posicion donde esta el producto
        final int posicion_lista = carrito.existeProductoCarrito(idProducto);
        // After a process restart the cart is empty and the product is not found: nothing to fill.
        if (posicion_lista < 0) {
            finish();
            return;
        }

        // Carga de los formularios del producto
        List<ListadoProductoJson.InfoFormulario> infoFormularioList = new ArrayList<>();
        // These are the product's form definitions; the user's answers are kept separately in its
        // InfoFormProdList.
        infoFormularioList = carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormularioList();

        // Guarda en el carrito los datos ingresados para cada formulario
        this.registrarInfoSeguroInterface = new RegistrarInfoSeguroInterface() {
            // Called by the adapter when a form is saved; posicion is that form's index in the
            // product's InfoFormProdList.
            @Override
            public void enviarRegistro(String nombre, String ap_paterno, String ap_materno, String ci, String fecha_nacimiento, String correo, int ciudad_id, String ciudad_nombre, int clinica_id, String clinica_nombre, int posicion, String ci_ext, String genero, String est_civil, String celular, String ocu, String fac_nombre, String fac_nit, String dir_particular) {

                // Fields are written only when the product's position in the cart is zero or more.
                if (posicion_lista > -1) {
                    // Each setter changes the cart's own entry, so the answers outlive this screen
                    // for as long as that cart object is kept.
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_nombre(nombre);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_appaterno(ap_paterno);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_apmaterno(ap_materno);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_ci(ci);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_fecha_nacimiento(fecha_nacimiento);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_correo(correo);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_id_ciudad(ciudad_id);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_ciudad(ciudad_nombre);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_id_clinica(clinica_id);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_clinica(clinica_nombre);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_ci_ext(ci_ext);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_genero(genero);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_estado_civil(est_civil);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_celular(celular);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_ocupacion(ocu);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_factura_nombre(fac_nombre);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_factura_nit(fac_nit);
                    carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList().get(posicion).setInfo_dir_particular(dir_particular);
                }
                // After every save, the adapter is emptied and refilled from the cart so the rows
                // show what the cart now holds.
                infoSegurosAdapter.clear();
                infoSegurosAdapter.addAll(carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList());
            }
        };

        // Setup RecyclerView para mostrar los formularios
        infoSegurosAdapter = new InfoSegurosAdapter(this, this.registrarInfoSeguroInterface, infoFormularioList);
        // Gestor de diseño para RecyclerView
        rv_info_seguro.setLayoutManager(new LinearLayoutManager(this));
        rv_info_seguro.setAdapter(infoSegurosAdapter);
        // The first rows come from answers already in the cart, so reopening the screen shows
        // earlier entries.
        infoSegurosAdapter.addAll(carrito.getListaProductoCarrito().get(posicion_lista).getInfoFormProdList());
    }
}
