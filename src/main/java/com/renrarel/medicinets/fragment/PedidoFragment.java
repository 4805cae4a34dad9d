/*
 * Shows a patient's orders in three tabs (in process, completed, rejected) and fetches one tab's
 * list at a time from the remote service. iniciar wires the three tab labels, the three
 * RecyclerViews with their adapters and the swipe-to-refresh, then starts the first load. loadData
 * sends the patient id, the current estadoId and the page number; on success the callback hands
 * the returned list to the adapter matching estadoId and calls that tab's update method to recolor
 * the labels and pick between the list and the empty panel. Tab taps set estadoId before
 * reloading, and every callback outcome closes the progress dialog and stops the refresh spinner.
 */
package com.renrarel.medicinets.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.PedidoCompletadoAdapter;
import com.renrarel.medicinets.adapters.PedidoProcesoAdapter;
import com.renrarel.medicinets.adapters.PedidoRechazadoAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.json.PedidoMarketPlaceJson;
import com.renrarel.medicinets.pojo.ObtenerPedidoPorClientePojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Preferencias;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PedidoFragment extends Fragment implements  View.OnClickListener{


    private TextView tv_completado;
    private TextView tv_proceso;
    private TextView tv_rechazado;

    private RecyclerView rv_proceso;
    private RecyclerView rv_completado;
    private RecyclerView rv_rechazado;

    private Context context;

    private PedidoProcesoAdapter pedidoProcesoAdapter;
    private PedidoCompletadoAdapter pedidoCompletadoAdapter;
    private PedidoRechazadoAdapter pedidoRechazadoAdapter;

    /**
     * Selects which tab the request asks for and which adapter gets the result: 1 in process, 2
     * completed, 3 rejected. Starting at 1 makes the first load fill the in-process tab.
     */
    private int estadoId = 1;
    /**
     * Sent with every request; nothing in this class changes it, so each load asks for page 1.
     */
    private int pagina = 1;

    /**
     * Holds the progress dialog of the latest loadData call so the asynchronous callback can
     * dismiss it.
     */
    private SweetAlertDialog sweetAlertDialog;

    private Preferencias preferencias;

    /**
     * Static, so it is shared by all instances; iniciar overwrites it from the stored preferences
     * each time a view is created.
     */
    private static int PACIENTEID;

    private RelativeLayout ll_vacio;
    private TextView tv_mensaje_vacio;

    private SwipeRefreshLayout srl_refrescar;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates an empty menu; onOptionsItemSelected below consumes every selection.
        inflater.inflate(R.menu.menu_vacio, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view    = inflater.inflate(R.layout.fragment_pedido, container,false);

        // Without this call the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);

        // Taken from the inflated view so the preferences, adapters and dialogs below all share
        // one context.
        context = view.getContext();

        iniciar(view);

        return view;
    }

    public void iniciar(View view){
        preferencias = new Preferencias(context);
        // Must be read before loadData, because the request carries this id.
        PACIENTEID = preferencias.getPacienteId();

        ll_vacio          = view.findViewById(R.id.ll_vacio);
        tv_mensaje_vacio  = view.findViewById(R.id.tv_mensaje_vacio);

        tv_completado     = view.findViewById(R.id.tv_completado);
        tv_proceso        = view.findViewById(R.id.tv_proceso);
        tv_rechazado      = view.findViewById(R.id.tv_rechazado);

        tv_completado.setOnClickListener(this);
        tv_proceso.setOnClickListener(this);
        tv_rechazado.setOnClickListener(this);

        rv_proceso        = view.findViewById(R.id.rv_proceso);
        rv_proceso.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        pedidoProcesoAdapter = new PedidoProcesoAdapter(context);
        rv_proceso.setAdapter(pedidoProcesoAdapter);

        rv_completado        = view.findViewById(R.id.rv_completado);
        rv_completado.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        pedidoCompletadoAdapter   = new PedidoCompletadoAdapter(context);
        rv_completado.setAdapter(pedidoCompletadoAdapter);

        rv_rechazado        = view.findViewById(R.id.rv_rechazado);
        rv_rechazado.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        pedidoRechazadoAdapter   = new PedidoRechazadoAdapter(context);
        rv_rechazado.setAdapter(pedidoRechazadoAdapter);

        System.out.println(PACIENTEID);

        // The request is enqueued, so its callback runs later; srl_refrescar, assigned just below,
        // is set by the time the callback uses it.
        loadData();


        srl_refrescar             = view.findViewById(R.id.srl_refrescar);
        srl_refrescar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    public void loadData(){

        MedicinetsService medicinetsService = Cliente.getClient();

        // A fresh non-cancelable progress dialog is built on every call, so the user cannot
        // interact until a callback dismisses it.
        sweetAlertDialog = new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando pedidos");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        medicinetsService.obtenerPedidosPorCliente(new ObtenerPedidoPorClientePojo(PACIENTEID,estadoId,pagina)).enqueue(new Callback<Respuesta<PedidoMarketPlaceJson>>() {
            @Override
            public void onResponse(Call<Respuesta<PedidoMarketPlaceJson>> call, Response<Respuesta<PedidoMarketPlaceJson>> response) {
                // isSuccessful covers the HTTP status only; respuestaExitosa below is the
                // service's own success flag inside the body.
                if(response.isSuccessful()){
                    // A null body or null data throws inside this block, and the catch turns it
                    // into an error dialog with the exception message.
                    try{
                        Respuesta<PedidoMarketPlaceJson> respuesta = response.body();
                        if(respuesta.respuestaExitosa()){
                            srl_refrescar.setRefreshing(false);

                            // estadoId is read when the response arrives, not when the request was
                            // sent. For example, a tap on the completed tab sets 2, so the list
                            // goes to pedidoCompletadoAdapter and actualizarCompletado runs. Any
                            // value other than 1, 2 or 3 updates no list.
                            if(estadoId==1){
                                pedidoProcesoAdapter.addAll(respuesta.getData().getListado());
                                actualizarEnProceso();
                            }else if(estadoId==2){
                                pedidoCompletadoAdapter.addAll(respuesta.getData().getListado());
                                actualizarCompletado();
                            }else if(estadoId==3){
                                pedidoRechazadoAdapter.addAll(respuesta.getData().getListado());
                                actualizadoRechazado();
                            }

                            System.out.println("--------------------------------------------------LISTA CITAS PENDIENTES");
                            sweetAlertDialog.dismiss();
                        }else if(!respuesta.respuestaExitosa()){
                            System.out.println("--------------------------------------------------MALISIMO");
                            srl_refrescar.setRefreshing(false);
                            sweetAlertDialog.dismiss();
                            // Shows the service's own message when it reports failure despite an
                            // HTTP success status.
                            abrirDialogoError("Lo sentimos",respuesta.getMensaje());
                        }
                    }catch (Exception e){
                        System.out.println("--------------------------------------------------catch");
                        srl_refrescar.setRefreshing(false);
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception",e.getMessage());
                    }
                }else{
                    System.out.println("--------------------------------------------------MAL");
                    srl_refrescar.setRefreshing(false);
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful",response.message());
                }
            }

            // Called on network or conversion errors; only the throwable's message reaches the
            // user.
            @Override
            public void onFailure(Call<Respuesta<PedidoMarketPlaceJson>> call, Throwable t) {
                srl_refrescar.setRefreshing(false);
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure",t.getMessage());
            }
        });

    }
    @Override
    public void onClick(View v) {
        // Each branch sets estadoId before loadData because the request and its callback both read
        // it. Taps with no matching id do nothing.
        switch (v.getId()){
            case R.id.tv_proceso:
                estadoId = 1;
                loadData();
                break;
            case R.id.tv_completado:
                estadoId = 2;
                loadData();
                break;
            case R.id.tv_rechazado:
                estadoId = 3;
                loadData();
                break;
        }
    }

    /**
     * Highlights the rejected label in the primary color, grays the other two, and hides the other
     * lists. If the adapter holds items its list is shown; otherwise the empty panel appears with
     * the rejected-specific message.
     */
    private void actualizadoRechazado() {
        tv_completado.setTextColor(getResources().getColor(R.color.colorPlomo));
        tv_proceso.setTextColor(getResources().getColor(R.color.colorPlomo));
        tv_rechazado.setTextColor(getResources().getColor(R.color.colorPrimary));

        rv_proceso.setVisibility(View.GONE);
        rv_completado.setVisibility(View.GONE);
        if(pedidoRechazadoAdapter.getItemCount()>0){
            ll_vacio.setVisibility(View.GONE);
            rv_rechazado.setVisibility(View.VISIBLE);
        }else {
            rv_rechazado.setVisibility(View.GONE);

            tv_mensaje_vacio.setText("No tienes pedidos rechazados");
            ll_vacio.setVisibility(View.VISIBLE);
        }
        estadoId = 3;
    }

    /**
     * Same layout switch as the rejected case, but for the completed tab and its adapter and
     * message.
     */
    private void actualizarCompletado() {
        tv_completado.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_proceso.setTextColor(getResources().getColor(R.color.colorPlomo));
        tv_rechazado.setTextColor(getResources().getColor(R.color.colorPlomo));

        rv_proceso.setVisibility(View.GONE);
        rv_rechazado.setVisibility(View.GONE);
        if(pedidoCompletadoAdapter.getItemCount()>0){
            ll_vacio.setVisibility(View.GONE);
            rv_completado.setVisibility(View.VISIBLE);
        }else {
            rv_completado.setVisibility(View.GONE);

            tv_mensaje_vacio.setText("Aún no tienes pedidos completados");
            ll_vacio.setVisibility(View.VISIBLE);
        }
        estadoId = 2;
    }

    /**
     * Same layout switch for the in-process tab, which is also the one shown after the first load.
     */
    private void actualizarEnProceso() {
        tv_completado.setTextColor(getResources().getColor(R.color.colorPlomo));
        tv_proceso.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_rechazado.setTextColor(getResources().getColor(R.color.colorPlomo));

        rv_rechazado.setVisibility(View.GONE);
        rv_completado.setVisibility(View.GONE);
        if(pedidoProcesoAdapter.getItemCount()>0){
            ll_vacio.setVisibility(View.GONE);
            rv_proceso.setVisibility(View.VISIBLE);
        }else {
            rv_proceso.setVisibility(View.GONE);

            tv_mensaje_vacio.setText("Aún no tienes pedidos en proceso");
            ll_vacio.setVisibility(View.VISIBLE);
        }
        estadoId = 1;
    }

    /**
     * Builds the shared error dialog from the activity, so it needs the fragment to be attached.
     * The positive handler is empty, so Aceptar triggers no extra action here.
     */
    public void abrirDialogoError(String titulo,String mensaje){
        new DialogDefault.Builder(getActivity())
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {}
                })
                .build();
    }

    /**
     * Returns true for every item, marking each menu selection as handled without acting on it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {return true;}
}
