/*
 * Shows the user's saved cards and starts the flow for adding a card. When the view is created,
 * iniciar picks the user id, wires up the list, the empty-state panel and the add button, and
 * calls listarTarjetas, which runs again on every onStart. listarTarjetas and getConfKey share one
 * progress dialog that cannot be cancelled: each shows it before its request and dismisses it on
 * every outcome. The add button calls getConfKey, which passes the returned key fields to
 * AgregarTarjetaActivity as intent extras. Error dialogs appear only on that path.
 */
package com.renrarel.medicinets.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.AgregarTarjetaActivity;
import com.renrarel.medicinets.adapters.TarjetaAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.ConfKeyTarjetaJson;
import com.renrarel.medicinets.json.TarjetaJson;
import com.renrarel.medicinets.pojo.ObtenerTarjetaPorClientePojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TarjetaFragment extends Fragment implements View.OnClickListener {
    private RecyclerView rv_tarjetas;
    private TarjetaAdapter tarjetaAdapter;
    private OnClickInterface onClickInterface;
    private Preferencias preferencias;
    /**
     * Set in iniciar to either the paciente id or the familiar id, and sent as the client id when
     * listing cards.
     */
    private int usuarioId = 0;
    private MenuItem search;
    private SweetAlertDialog sweetAlertDialog;
    private Button btn_agregar_tarjeta;
    /**
     * The constructor sets this, then onCreateView replaces it with the inflated view's context.
     * abrirDialogoError casts it to Activity.
     */
    private Context context;
    /**
     * Empty-state panel, shown instead of rv_tarjetas when the response holds no cards.
     */
    private LinearLayout ll_vacio;

    public TarjetaFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vacio, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_tarjeta, container, false);
        // Needed so that onCreateOptionsMenu is called and menu_vacio gets inflated.
        setHasOptionsMenu(true);
        // Must run before iniciar, because the preferences, dialog, adapter and layout manager
        // below are all built from this context.
        context=v.getContext();
        iniciar(v);
        return v;
    }

    private void iniciar(View view){
        preferencias = new Preferencias(context);

        // A TIPOUSUARIO of 0 selects the patient id; any other value selects the familiar id.
        if (PasoParametro.TIPOUSUARIO == 0){
            usuarioId=preferencias.getPacienteId();
        } else {
            usuarioId=preferencias.getFamiliarId();
        }

        // Both requests use this one dialog. Since it cannot be cancelled, only the dismiss calls
        // in the callbacks close it.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        sweetAlertDialog.setCancelable(false);

        btn_agregar_tarjeta = view.findViewById(R.id.btn_agregar_tarjeta);
        btn_agregar_tarjeta.setOnClickListener(this);

        ll_vacio = view.findViewById(R.id.ll_vacio);
        // Stays visible until a successful response decides between this panel and the list.
        ll_vacio.setVisibility(View.VISIBLE);

        // When the adapter calls this, the whole card list is fetched from the server again.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onclick() {
                listarTarjetas();
            }
        };

        tarjetaAdapter = new TarjetaAdapter(context, onClickInterface);

        rv_tarjetas = view.findViewById(R.id.rv_tarjetas);
        rv_tarjetas.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_tarjetas.setAdapter(tarjetaAdapter);

        listarTarjetas();
    }

    /**
     * Posts the user id. On a successful body it hands the data to the adapter and switches views
     * by list size: for example, three cards hide ll_vacio and show the list, while zero cards do
     * the reverse.
     */
    private void listarTarjetas(){
        sweetAlertDialog.setTitle("Cargando tarjetas");
        sweetAlertDialog.show();

        Cliente.getClient().listarTarjetasPorCliente(new ObtenerTarjetaPorClientePojo(usuarioId)).enqueue(new Callback<Respuesta<List<TarjetaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TarjetaJson>>> call, Response<Respuesta<List<TarjetaJson>>> response) {
                // An HTTP error, a failed respuesta, a null body or null data (caught below), or a
                // network failure only closes the dialog. The list and its visibility stay as they
                // were.
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<TarjetaJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            tarjetaAdapter.addAll(respuesta.getData());

                            System.out.println("--------------------------------------------------LISTA CITAS PENDIENTES");

                            sweetAlertDialog.dismiss();

                            if (respuesta.getData().size() > 0){
                                ll_vacio.setVisibility(View.GONE);
                                rv_tarjetas.setVisibility(View.VISIBLE);
                            } else {
                                ll_vacio.setVisibility(View.VISIBLE);
                                rv_tarjetas.setVisibility(View.GONE);
                            }
                        } else {
                            if (!respuesta.respuestaExitosa()) {
                                System.out.println("--------------------------------------------------MALISIMO");
                                sweetAlertDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("--------------------------------------------------catch");
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    System.out.println("--------------------------------------------------MAL");
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<TarjetaJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refetches every time the fragment starts, for example when coming back from
        // AgregarTarjetaActivity. At creation this is a second request, after the one in iniciar.
        listarTarjetas();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_agregar_tarjeta){
            getConfKey();
        }
    }

    /**
     * Fetches the key configuration and forwards its four fields to the add-card screen under the
     * extra keys MerchanId, OrgId, FpServer and Identificador. A non-successful response only
     * closes the dialog; exceptions and network failures also show an error dialog with their
     * message.
     */
    public void getConfKey() {
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.show();

        Cliente.getClient().generarConfKeyCybersource().enqueue(new Callback<Respuesta<ConfKeyTarjetaJson>>() {
            @Override
            public void onResponse(Call<Respuesta<ConfKeyTarjetaJson>> call, Response<Respuesta<ConfKeyTarjetaJson>> response) {
                try {
                    if (response.isSuccessful()) {
                        Respuesta<ConfKeyTarjetaJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // Closed before the activity starts, so the progress dialog is not
                            // left open behind the new screen.
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent(context, AgregarTarjetaActivity.class);
                            intent.putExtra("MerchanId", respuesta.getData().getMerchanid());
                            intent.putExtra("OrgId", respuesta.getData().getOrgid());
                            intent.putExtra("FpServer", respuesta.getData().getFpserver());
                            intent.putExtra("Identificador", respuesta.getData().getIdentificador());
                            startActivity(intent);
                        } else {
                            sweetAlertDialog.dismiss();
                        }
                    } else {
                        sweetAlertDialog.dismiss();
                    }
                } catch (Exception e) {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<ConfKeyTarjetaJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * The cast requires context to be an Activity. The positive-button listener has an empty body.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true for every item marks each selection as handled here.
        return true;
    }
}
