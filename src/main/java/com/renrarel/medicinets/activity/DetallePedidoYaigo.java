/*
 * Shows the delivery status of the current order. It takes the order and branch ids from the
 * shared PasoParametro.PEDIDO, sends them in one Retrofit request, and fills four text views with
 * the driver's name and phone and the delivery address and reference. A progress dialog stays up
 * from the moment the request is queued until a response or failure arrives. The pending call and
 * the dialog are kept in fields so onDestroy can cancel the one and dismiss the other, and both
 * callbacks return early on a cancelled call, so no view is touched after the screen is gone.
 */
package com.renrarel.medicinets.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.DialogNormal;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.EstadoYaigoJSON;
import com.renrarel.medicinets.pojo.YaigoEstadoPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetallePedidoYaigo extends AppCompatActivity {

    private TextView toolbar_title,tv_nombre_conductor,tv_numero_conductor,tv_direccion,tv_direccion_referencia;
    private Context context;
    /**
     * Static, so these two values are shared by every instance of this activity and keep the last
     * order's ids until iniciar overwrites them.
     */
    private static String CodigoTransaccion="";
    private static String SucursalId="";
    private MenuItem gps;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Held so onDestroy can cancel the request in flight; it stays null until cargarDatosYaigo
     * runs.
     */
    private Call<Respuesta<EstadoYaigoJSON>> llamada;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        // Both menus are inflated into the same Menu, so the items of menu_mapa come after those
        // of menu_vacio.
        getMenuInflater().inflate(R.menu.menu_mapa, menu);
        this.gps= menu.findItem(R.id.search_map);
        // The map item is inflated but starts hidden, and a reference to it is kept in gps.
        this.gps.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()){
            // The toolbar's up arrow, enabled in onCreate, acts like the system back button.
            case android.R.id.home :
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_yaigo);

        Toolbar toolbar =findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's action bar here only because
        // setSupportActionBar was called on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("MEDICINETS");

        context = getApplicationContext();
        iniciar();

    }


    private void iniciar(){
        // PasoParametro.PEDIDO must be set before this activity starts; these two ids become the
        // request body in cargarDatosYaigo.
        CodigoTransaccion= PasoParametro.PEDIDO.getId();
        SucursalId=PasoParametro.PEDIDO.getIdMpComercio();

        tv_nombre_conductor=findViewById(R.id.tv_nombre_conductor);
        tv_numero_conductor=findViewById(R.id.tv_numero_conductor);
        tv_direccion=findViewById(R.id.tv_direccion);
        tv_direccion_referencia=findViewById(R.id.tv_direccion_referencia);

        // The views are looked up before the request is sent so that the callback can write into
        // them.
        cargarDatosYaigo();

    }

    private void cargarDatosYaigo(){
        sweetAlertDialog=new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando datos");
        // The user may dismiss this dialog while the request keeps running; the callback still
        // calls dismiss on it later.
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        // The body takes the branch id first and the transaction code second, in that constructor
        // order.
        llamada = Cliente.getClient().SolicitudEstadoYaigo(new YaigoEstadoPojo(SucursalId,CodigoTransaccion));
        llamada.enqueue(new Callback<Respuesta<EstadoYaigoJSON>>() {
            @Override
            public void onResponse(Call<Respuesta<EstadoYaigoJSON>> call, Response<Respuesta<EstadoYaigoJSON>> response) {
                // A call cancelled by onDestroy may still report back here; returning keeps it
                // from writing into the views of a destroyed activity.
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        // If the body is null, the next line throws and the catch block below
                        // closes the progress dialog instead.
                        Respuesta<EstadoYaigoJSON> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                           // Each text comes from the nested conductor or ubicacion object of the
                           // data; a null anywhere along the chain ends in the catch block.
                           tv_nombre_conductor.setText(respuesta.getData().getConductor().getsNombre());
                            tv_numero_conductor.setText(respuesta.getData().getConductor().getsTelefono());
                            tv_direccion.setText(respuesta.getData().getUbicacion().getsDireccion());
                            tv_direccion_referencia.setText(respuesta.getData().getUbicacion().getsReferencia());

                        } else if (!respuesta.respuestaExitosa()){
                            // The server's own message is shown in an alert, and then the progress
                            // dialog is closed.
                            abrirDialogoError("Aviso",respuesta.getMensaje());
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {

                        // Parse or null errors are only printed; the fields keep their layout text
                        // and no alert is opened.
                        System.out.println( "Error en el envio de los datos "+e.getMessage());
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    // For an HTTP error status the reason phrase is printed and the progress
                    // dialog closed, with no alert to the user.
                    System.out.println("Error en el envio de los datos, isNotSuccessful. "+response.message());
                    sweetAlertDialog.dismiss();

                }
            }

            @Override
            public void onFailure(Call<Respuesta<EstadoYaigoJSON>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // On a network failure the progress dialog closes and a message is shown.
                sweetAlertDialog.dismiss();
                abrirDialogoError("Aviso", "No se pudo conectar con el servidor");

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes both callbacks stop at their isCanceled checks instead of updating the
        // views.
        if (llamada != null) {
            llamada.cancel();
        }
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    public void abrirDialogoError(String Titulo, String Mensaje){

        // Builds an alert with the warning icon and a pop animation; the positive-button callback
        // has an empty body, so pressing Aceptar runs no extra code here.
        new DialogNormal.Builder(this)
                .setTitle(Titulo)
                .setMessage(Mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_alerta, Icon.Visible)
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
