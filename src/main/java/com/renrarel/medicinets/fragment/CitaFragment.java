/*
 * Shows the patient's appointments in three tabs (pending, attended and cancelled), fed by one
 * server query per load. Each load starts in loadData or the filter callback and ends in
 * cargarCitas. cargarCitas builds an ObtenerCitasPojo from the stored filter fields, calls
 * listarCitas asynchronously and sorts the returned list into three adapters by each item's estado
 * value. The tab labels set estadoId, the tab index that decides the empty view, together with
 * estadoCitas, the status sent to the server, so the two move as a pair. Filter fields persist
 * between loads, so refreshes and tab switches reuse the last filter.
 */
package com.renrarel.medicinets.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.CitaFiltrarActivity;
import com.renrarel.medicinets.activity.MedicoActivity;
import com.renrarel.medicinets.adapters.CitasAdapter;
import com.renrarel.medicinets.interfaces.FiltroCitaInterface;
import com.renrarel.medicinets.json.VerCitasJson;
import com.renrarel.medicinets.pojo.ObtenerCitasPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on the three tab labels and the draggable doctor-list button through one onClick
 * switch.
 */
public class CitaFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout btn_go_lista_medicos;
    private TextView tv_citas_pendientes;
    private TextView tv_citas_atendidas;
    private TextView tv_citas_canceladas;
    private TextView tv_vacio;
    private RecyclerView rv_citas_pendientes;
    private RecyclerView rv_citas_atendidas;
    private RecyclerView rv_citas_canceladas;
    private LinearLayout ly_vacio;
    private SwipeRefreshLayout srl_refrescar;
    private Context context;
    private Typeface typefaceMedium;
    /**
     * estadoId is the selected tab index (0 pending, 1 attended, 2 cancelled), and estadoCitas is
     * the status requested from the server for that tab (1, 2, 3), so the starting pair 0 and 1
     * means the pending tab.
     */
    private int estadoId = 0, estadoCitas = 1;

    /**
     * The default range covers any date from 2000 to 2099; loadData and the filter callback
     * overwrite it, and every later load reuses the overwritten range.
     */
    private String fecha_inicio = "2000-01-01", fecha_fin = "2099-12-31";
    /**
     * Filter ids start at 0 and keep whatever the filter screen last sent; loadData passes them
     * unchanged into each request.
     */
    private int idMiembro = 0, idCentroSalud = 0, idMedico = 0, idEspecialidad = 0;
    private String tipoOrden = "";
    private LinearLayout ly_listado;
    private String fechaInicio = "2000-01-01", fechaFin = "2099-12-31";
    boolean booleanCalendar;
    /**
     * Static, so one patient id is shared by every instance of this fragment; iniciar reloads it
     * from preferences, and the filter callback may replace it with the id the filter screen
     * sends.
     */
    private static int PACIENTEID;
    private Preferencias preferencias;
    private SweetAlertDialog sweetAlertDialog;
    private CardView cardView;

    /**
     * iniciar reads the patient id from preferencias, and only this constructor creates it, so
     * iniciar depends on the fragment being built through this constructor.
     */
    public CitaFragment(Context context) {
        this.context = context;
        preferencias = new Preferencias(context);
    }

    public CitaFragment() {
    }

    /**
     * Callback passed to the filter screen through PasoParametro; it is created in iniciar.
     */
    private FiltroCitaInterface filtroCitaInterface;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cita_filtro, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_cita, container, false);
        // Needed so the filter item inflated in onCreateOptionsMenu appears in the toolbar.
        setHasOptionsMenu(true);
        // Replaces any context given to the constructor with the inflated view's context before
        // iniciar uses it for fonts, lists and dialogs.
        context = view.getContext();
        iniciar(view);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case R.id.item_menu_cita_filtro :
                // Puts this fragment's callback back into the shared static slot just before the
                // filter screen opens, so results sent from that screen reach this instance.
                PasoParametro.FILTRO_CITA_INTERFACE = filtroCitaInterface;
                context.startActivity(new Intent(context, CitaFiltrarActivity.class));
                break;
        }

        // Reports every item as handled, including ids not matched above.
        return true;
    }

    /**
     * Binds the views, applies the font, sets up three vertical lists, starts the first load and
     * wires refresh, filtering and dragging; it runs once per onCreateView.
     */
    public void iniciar(View view) {
        // Resets the tab index to pending; estadoCitas is not reset here, so a recreated view on
        // the same instance keeps the last requested status.
        estadoId = 0;
        PACIENTEID = preferencias.getPacienteId();
        ly_vacio = view.findViewById(R.id.ly_vacio);
        ly_listado = view.findViewById(R.id.ly_listado);
        btn_go_lista_medicos = view.findViewById(R.id.btn_go_lista_medicos);
        typefaceMedium =
                Typeface.createFromAsset(context.getAssets(),
                        "fonts/Quicksand-Medium.ttf");
        booleanCalendar = false;
        tv_vacio = view.findViewById(R.id.tv_vacio);
        tv_vacio.setTypeface(typefaceMedium);
        tv_citas_pendientes = view.findViewById(R.id.tv_citas_pendientes);
        tv_citas_pendientes.setTypeface(typefaceMedium);

        tv_citas_atendidas = view.findViewById(R.id.tv_citas_atendidas);
        tv_citas_atendidas.setTypeface(typefaceMedium);

        tv_citas_canceladas = view.findViewById(R.id.tv_citas_canceladas);
        tv_citas_canceladas.setTypeface(typefaceMedium);

        tv_citas_pendientes.setOnClickListener(this);
        tv_citas_atendidas.setOnClickListener(this);
        tv_citas_canceladas.setOnClickListener(this);
        btn_go_lista_medicos.setOnClickListener(this);

        cardView = view.findViewById(R.id.card_ordenar_por);


        rv_citas_atendidas = view.findViewById(R.id.rv_citas_atendidas);
        rv_citas_atendidas.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        rv_citas_pendientes = view.findViewById(R.id.rv_citas_pendientes);
        rv_citas_pendientes.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));


        rv_citas_canceladas = view.findViewById(R.id.rv_citas_canceladas);
        rv_citas_canceladas.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        System.out.println(PACIENTEID);
        // The first load uses the current date range and status, which is 1 on a fresh fragment.
        loadData(fecha_inicio, fecha_fin, estadoCitas);

        srl_refrescar = view.findViewById(R.id.srl_refrescar);
        // Pull-to-refresh repeats the query for the current tab and range; both cargarCitas
        // callbacks stop the spinner.
        srl_refrescar.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(fecha_inicio, fecha_fin, estadoCitas);
            }
        });

        // Filter results update the stored filter fields and load at once with the selected tab's
        // status and the page the filter screen sends, whereas loadData always requests page 0.
        PasoParametro.FILTRO_CITA_INTERFACE = filtroCitaInterface = new FiltroCitaInterface() {
            @Override
            public void enviarDatosFiltro(String fecha_i, String fecha_f, int id_medico, int id_paciente, int id_miembro, int id_centro_salud, int id_especialidad, int pagina, String ordenar_por) {
                fecha_inicio = fecha_i;
                fecha_fin = fecha_f;
                idMedico = id_medico;
                PACIENTEID = id_paciente;
                idMiembro = id_miembro;
                idCentroSalud = id_centro_salud;
                idEspecialidad = id_especialidad;
                tipoOrden = ordenar_por;

                ObtenerCitasPojo obtenerCitasPojo = new ObtenerCitasPojo(fecha_inicio, fecha_fin, idMedico, PACIENTEID, idMiembro, idCentroSalud, idEspecialidad, estadoCitas, pagina, tipoOrden);
                cargarCitas(obtenerCitasPojo);
            }
        };


        // Returning true marks the long press as handled. The touch listener installed inside it
        // consumes every event until ACTION_UP, so the button moves under the finger instead of
        // reacting to taps during the drag.
        btn_go_lista_medicos.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // After a long press the button can be dragged until the finger is lifted
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        switch (motionEvent.getActionMasked()) {
                            case MotionEvent.ACTION_MOVE:
                                // getRawX/getRawY are screen coordinates while setX/setY are
                                // relative to the parent, so the parent's screen position is
                                // subtracted and the view is centred under the finger.
                                int[] origen = new int[2];
                                ((View) view.getParent()).getLocationOnScreen(origen);
                                // For example, with the parent at screen x 100, the finger at raw
                                // x 400 and a button 80 wide, setX receives 400 - 100 - 40 = 260.
                                view.setX(motionEvent.getRawX() - origen[0] - view.getWidth() / 2.0F);
                                view.setY(motionEvent.getRawY() - origen[1] - view.getHeight() / 2.0F);
                                break;
                            case MotionEvent.ACTION_UP:
                                // Removing the listener ends the drag, so later touches reach the
                                // normal click and long-click handlers again.
                                view.setOnTouchListener(null);
                                break;
                        }
                        return true;
                    }
                });
                return true;
            }
        });
    }


    /**
     * Records the date range for later reloads and builds a page-0 request from the stored filter
     * fields; estado goes straight to the server, so callers pass the status value (1 to 3), not
     * the tab index.
     */
    public void loadData(String fecha_i, String fecha_f, int estado) {
        fecha_inicio = fecha_i;
        fecha_fin = fecha_f;
        ObtenerCitasPojo obtenerCitasPojo = new ObtenerCitasPojo(fecha_i, fecha_f, idMedico, PACIENTEID, idMiembro, idCentroSalud, idEspecialidad, estado, 0, tipoOrden);
        cargarCitas(obtenerCitasPojo);
    }

    /**
     * Hides both content areas and shows a non-cancellable progress dialog until the asynchronous
     * call answers; every callback path dismisses that dialog.
     */
    public void cargarCitas(ObtenerCitasPojo request) {
        ly_vacio.setVisibility(View.GONE);
        ly_listado.setVisibility(View.GONE);
        MedicinetsService service = Cliente.getClient();
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando citas");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        System.out.println("id paciente"+PACIENTEID);
        System.out.println("Datos cita solicitado: " + request.toString());
        Call<Respuesta<VerCitasJson>> call = service.listarCitas(request);
        call.enqueue(new Callback<Respuesta<VerCitasJson>>() {
            @Override
            public void onResponse(Call<Respuesta<VerCitasJson>> call, Response<Respuesta<VerCitasJson>> response) {
                // Stops the pull-to-refresh spinner whether or not the body turns out to be
                // usable.
                srl_refrescar.setRefreshing(false);
                if (response.isSuccessful()) {
                    try {
                        Respuesta<VerCitasJson> r = response.body();

                        if(r.respuestaExitosa()){
                            ArrayList<VerCitasJson.Listado> citaPendiente = new ArrayList<>();
                            ArrayList<VerCitasJson.Listado> citaAtendida = new ArrayList<>();
                            ArrayList<VerCitasJson.Listado> citaCancelada = new ArrayList<>();

                            for (int i = 0; i < r.getData().getListado().size(); i++) {
                                // Status strings are parsed as integers: 0 and 1 count as pending,
                                // 2 as attended and 3 as cancelled, and any other number is left
                                // out of all three lists. A non-numeric status or a null body
                                // throws and lands in the catch below.
                                if (Integer.parseInt(r.getData().getListado().get(i).getEstado()) == 0 || Integer.parseInt(r.getData().getListado().get(i).getEstado()) == 1) {
                                    // Pendientes
                                    citaPendiente.add(r.getData().getListado().get(i));
                                } else if (Integer.parseInt(r.getData().getListado().get(i).getEstado()) == 2) {
                                    // atendida
                                    citaAtendida.add(r.getData().getListado().get(i));
                                } else if (Integer.parseInt(r.getData().getListado().get(i).getEstado()) == 3) {
                                    // Canceladas
                                    citaCancelada.add(r.getData().getListado().get(i));
                                }
                            }

                            // Only the selected tab's list decides the empty view. For example, on
                            // the attended tab (estadoId 1), a reply with 3 pending and 0 attended
                            // appointments shows ly_vacio even though pending data arrived.
                            if (citaPendiente.size() == 0 && estadoId == 0) {
                                ly_vacio.setVisibility(View.VISIBLE);
                                ly_listado.setVisibility(View.GONE);
                            } else if (citaAtendida.size() == 0 && estadoId == 1) {
                                ly_vacio.setVisibility(View.VISIBLE);
                                ly_listado.setVisibility(View.GONE);
                            } else if (citaCancelada.size() == 0 && estadoId == 2) {
                                ly_vacio.setVisibility(View.VISIBLE);
                                ly_listado.setVisibility(View.GONE);
                            } else {
                                ly_vacio.setVisibility(View.GONE);
                                ly_listado.setVisibility(View.VISIBLE);
                            }

                            // All three lists get new adapters on every load, so hidden tabs also
                            // hold the latest data.
                            CitasAdapter citasAdapter = new CitasAdapter(context, citaPendiente);
                            rv_citas_pendientes.setAdapter(citasAdapter);

                            CitasAdapter citasAdapterAtendida = new CitasAdapter(context, citaAtendida);
                            rv_citas_atendidas.setAdapter(citasAdapterAtendida);

                            CitasAdapter citasAdapterCancelada = new CitasAdapter(context, citaCancelada);
                            rv_citas_canceladas.setAdapter(citasAdapterCancelada);

                            sweetAlertDialog.dismiss();
                        } else if(!r.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        // On an exception, an unsuccessful HTTP response or a failed call, both
                        // content areas stay hidden as set at the start of this method.
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    sweetAlertDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<Respuesta<VerCitasJson>> call, Throwable t) {
                srl_refrescar.setRefreshing(false);
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Each tab label highlights itself, shows only its own list and sets estadoId and estadoCitas
     * as a pair before reloading; for example, the cancelled label sets 2 and 3 and requests
     * status 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_lista_medicos:
                context.startActivity(new Intent(context, MedicoActivity.class));
                break;
            case R.id.tv_citas_pendientes:
                tv_citas_pendientes.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_citas_atendidas.setTextColor(getResources().getColor(R.color.colorPlomo));
                tv_citas_canceladas.setTextColor(getResources().getColor(R.color.colorPlomo));
                rv_citas_pendientes.setVisibility(View.VISIBLE);
                rv_citas_atendidas.setVisibility(View.GONE);
                rv_citas_canceladas.setVisibility(View.GONE);
                estadoId = 0;
                estadoCitas = 1;
                loadData(fecha_inicio, fecha_fin, 1);
                break;
            case R.id.tv_citas_atendidas:
                tv_citas_pendientes.setTextColor(getResources().getColor(R.color.colorPlomo));
                tv_citas_atendidas.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_citas_canceladas.setTextColor(getResources().getColor(R.color.colorPlomo));
                rv_citas_pendientes.setVisibility(View.GONE);
                rv_citas_atendidas.setVisibility(View.VISIBLE);
                rv_citas_canceladas.setVisibility(View.GONE);
                estadoId = 1;
                estadoCitas = 2;
                loadData(fecha_inicio, fecha_fin, 2);
                break;
            case R.id.tv_citas_canceladas:
                tv_citas_pendientes.setTextColor(getResources().getColor(R.color.colorPlomo));
                tv_citas_atendidas.setTextColor(getResources().getColor(R.color.colorPlomo));
                tv_citas_canceladas.setTextColor(getResources().getColor(R.color.colorPrimary));
                rv_citas_pendientes.setVisibility(View.GONE);
                rv_citas_atendidas.setVisibility(View.GONE);
                rv_citas_canceladas.setVisibility(View.VISIBLE);
                estadoId = 2;
                estadoCitas = 3;
                loadData(fecha_inicio, fecha_fin, 3);
                break;
        }
    }
}
