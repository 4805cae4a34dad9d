/*
 * Lists the patient's saved addresses and offers a button that opens the add-address screen. The
 * list is fetched from the server on every onStart, so returning from that screen reloads it. The
 * adapter also gets a callback that calls listarDirecciones again. Every response path of the
 * fetch closes the progress dialog and then shows either the list or a message in the empty view.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.AgregarDireccionActivity;
import com.renrarel.medicinets.adapters.DireccionesAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.pojo.PacienteIdPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DireccionesFragment extends Fragment implements View.OnClickListener {

    private Button btn_agregar_direccion;
    private Context context;
    private DireccionesAdapter direccionesAdapter;
    private Preferencias preferencias;
    private TextView tv_vacio;
    /**
     * Patient id read from preferences once in iniciar and sent with every address request.
     */
    private int usuarioId = 0;
    private LinearLayout ll_vacio, ll_direcciones;
    private RecyclerView rv_direcciones;
    private SweetAlertDialog sweetAlertDialog;
    private OnClickInterface onClickInterface;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vacio, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_direcciones, container, false);
        setHasOptionsMenu(true);
        this.context = view.getContext();
        // preferencias must exist before iniciar runs, because iniciar reads the patient id from
        // it.
        this.preferencias = new Preferencias(context);
        iniciar(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the first one right after onCreateView, so the list is
        // fetched each time the fragment becomes visible.
        listarDirecciones();
    }


    private void iniciar(View view) {
        this.usuarioId = preferencias.getPacienteId();
        this.ll_vacio = view.findViewById(R.id.ll_vacio);
        this.tv_vacio = view.findViewById(R.id.tv_vacio);
        this.ll_direcciones = view.findViewById(R.id.ll_direcciones);
        this.btn_agregar_direccion = view.findViewById(R.id.btn_agregar_direccion);
        this.btn_agregar_direccion.setOnClickListener(this);
        // The adapter calls this to reload the list from the server.
        this.onClickInterface = new OnClickInterface() {
            @Override
            public void onclick() {
                listarDirecciones();
            }
        };
        // The adapter starts without data; listarDirecciones fills it.
        this.direccionesAdapter = new DireccionesAdapter(context,onClickInterface);
        this.rv_direcciones = view.findViewById(R.id.rv_direcciones);
        this.rv_direcciones.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
        this.rv_direcciones.setAdapter(this.direccionesAdapter);

    }

    /**
     * Shows a non-cancellable progress dialog, posts the patient id asynchronously and then fills
     * either the list or the empty view with a message.
     */
    private void listarDirecciones() {
        // A new dialog is made on each call and stored in the field that the callbacks dismiss.
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.setTitle("Cargando direcciones");
        sweetAlertDialog.show();
        MedicinetsService service = Cliente.getClient();
        PacienteIdPojo request = new PacienteIdPojo(this.usuarioId);
        Call<Respuesta<List<DireccionesJson>>> call = service.obtenerDireccionesPaciente(request);
        call.enqueue(new Callback<Respuesta<List<DireccionesJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<DireccionesJson>>> call, Response<Respuesta<List<DireccionesJson>>> response) {
                if(response.isSuccessful()){
                    try {
                        Respuesta<List<DireccionesJson>> r = response.body();
                        if(r.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            // A successful reply with an empty list is shown as empty, with the
                            // server's message.
                            if(r.getData().size()>0){
                                direccionesAdapter.addAll(r.getData());
                                ll_vacio.setVisibility(View.GONE);
                                ll_direcciones.setVisibility(View.VISIBLE);
                            } else {
                                mostrarVacio(r.getMensaje());
                            }
                        }else if(!r.respuestaExitosa()){
                            mostrarVacio(r.getMensaje());
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        // A null body or any error while reading the reply lands here and shows
                        // the exception text.
                        mostrarVacio("Exception\n"+e.getMessage());
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    mostrarVacio("Is not Successful\n"+response.message());
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<DireccionesJson>>> call, Throwable t) {
                // A failed call shows a connection message instead of the list.
                mostrarVacio("Revise su conexión a internet");
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Shows the given text in the empty view and hides the list.
     */
    private void mostrarVacio(String mensaje) {
        this.tv_vacio.setText(mensaje);
        this.ll_vacio.setVisibility(View.VISIBLE);
        this.ll_direcciones.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports any item as handled without acting on it.
        return true;
    }

    /**
     * Casts the context to Activity, so it needs an activity context; the Aceptar callback has an
     * empty body.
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
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the add-address screen; the list reloads in onStart when this fragment starts
            // again.
            case R.id.btn_agregar_direccion :
                context.startActivity(new Intent(context,AgregarDireccionActivity.class));
                break;
        }
    }
}
