package com.renrarel.medicinets.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.MedicoAdapter;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.FiltroMedicoInterface;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.json.EspecialidadJson;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.json.ModalidadCitaJson;
import com.renrarel.medicinets.json.PatologiaJson;
import com.renrarel.medicinets.json.SegurosJson;
import com.renrarel.medicinets.pojo.ObtenerMedicosPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicoActivity extends AppCompatActivity {
    private TextView toolbar_title;
    private SweetAlertDialog sweetAlertDialog;

    private RecyclerView rv_medicos;
    private LinearLayout ll_vacio;
    private TextView tv_vacio_mensaje;
    private SearchView sv_buscar_medico;

    private List<MedicoJson> mDataSet;
    private MedicoAdapter medicoAdapter;

    private FiltroMedicoInterface filtroInterface;
    private Dialog dialog_filtro;
    private Button btn_limpiar_filtro, btn_aplicar_filtro;
    private ImageView dialog_iv_volver;
    private Spinner sp_modalidad_cita, sp_seguro, sp_modalidad_pago;
    private SearchableSpinner sp_buscar_centro_salud, sp_buscar_especialidad, sp_buscar_patologia;
    private int id_patologia = 0, id_centro_salud = 0, id_seguro = 0,
            id_modalidad = 0, id_tipo_pago = 0, id_especialidad = 0;
    /**
     * This sort order is sent with every query; nothing in this class changes it.
     */
    private String ordenar_por = "nombre";

    private MenuItem gps;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medico);

        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("LISTA DE MÉDICOS");

        // Missing keys read as 0 through getInt's default, the same value Clear uses for no
        // selection. The other three filters start at 0 from their declarations.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.id_patologia = extras.getInt("id_patologia");
            this.id_centro_salud = extras.getInt("id_centro_salud");
            this.id_especialidad = extras.getInt("id_especialidad");
        }


        iniciar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus inflate into the same Menu, and findItem searches across both.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        getMenuInflater().inflate(R.menu.menu_medico_flitro, menu);

        gps = menu.findItem(R.id.search_map);
        // The map entry shows once a list of doctors is held; while hidden its case below cannot
        // be selected.
        gps.setVisible(mDataSet != null && mDataSet.size() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.search_map:
                // The map screen receives the list through the static
                // PasoParametro.LISTADO_MEDICOS, not through the Intent. It opens only when the
                // list has doctors.
                if (mDataSet.size() > 0) {
                    PasoParametro.LISTADO_MEDICOS = mDataSet;
                    Intent intent_map = new Intent(MedicoActivity.this, MapaMedicoActivity.class);
                    startActivity(intent_map);
                }

                return true;
            case R.id.filtro_doctores:
                iniciarDatosFiltros();

                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {


                // Returning false lets SearchView run its default submit handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The adapter stays null until the first non-empty load, so typing before then
                // does nothing.
                if (medicoAdapter != null) {
                    medicoAdapter.getFilter().filter(newText);
                }


                return true;
            }
        });
    }

    public void iniciar() {
        sv_buscar_medico = findViewById(R.id.sv_buscar_medico);
        ll_vacio = findViewById(R.id.ll_vacio);
        tv_vacio_mensaje = findViewById(R.id.tv_vacio_mensaje);
        search(sv_buscar_medico);

        rv_medicos = findViewById(R.id.rv_medicos);
        rv_medicos.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        cargarDatosConsultaMedicos();

        // The filter callback stores the six IDs and reloads with them. It is created after the
        // first load has started, so that load uses only the values taken from the Intent extras.
        filtroInterface = new FiltroMedicoInterface() {
            @Override
            public void enviarDatosFiltro(int centrosaludid,
                                          int idseguro,
                                          int idmodalidad,
                                          int idtipopago,
                                          int idespecialidad,
                                          int idpatologia) {

                id_centro_salud = centrosaludid;
                id_seguro = idseguro;
                id_modalidad = idmodalidad;
                id_tipo_pago = idtipopago;
                id_especialidad = idespecialidad;
                id_patologia = idpatologia;

                cargarDatosConsultaMedicos();
            }
        };
    }

    /**
     * Builds the query from the current field values. The constructor order is patología, centro,
     * seguro, modalidad, tipo de pago, especialidad, orden.
     */
    private void cargarDatosConsultaMedicos() {
        ObtenerMedicosPojo datosConsultaMedico = new ObtenerMedicosPojo(this.id_patologia,
                this.id_centro_salud,
                this.id_seguro,
                this.id_modalidad,
                this.id_tipo_pago,
                this.id_especialidad,
                this.ordenar_por);

        System.out.println("DatosConsultaMedico: " + datosConsultaMedico.toString());

        cargarMedicos(datosConsultaMedico);
    }

    public void cargarMedicos(ObtenerMedicosPojo datos_consulta) {
        // Each load creates a new progress dialog and assigns it to the shared field. Unlike the
        // filter-loading dialog, this one is cancelable.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando Médicos");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        Cliente.getClient().listarMedicos(datos_consulta).enqueue(new Callback<Respuesta<List<MedicoJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<MedicoJson>>> call, Response<Respuesta<List<MedicoJson>>> response) {
                if (response.isSuccessful()) {
                    // A null body or null data throws NullPointerException inside this try and
                    // ends in the catch branch, which shows the empty view.
                    try {
                        Respuesta<List<MedicoJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            // mDataSet and the adapter are replaced only when data is non-empty.
                            // On an empty result or an error, mDataSet keeps the previous list but
                            // the RecyclerView is hidden.
                            if (respuesta.getData().size() > 0) {
                                mDataSet = respuesta.getData();
                                invalidateOptionsMenu();

                                // A new adapter is built on each load, so the search filter below
                                // works on the new data.
                                medicoAdapter = new MedicoAdapter(MedicoActivity.this, mDataSet);
                                rv_medicos.setAdapter(medicoAdapter);

                                ll_vacio.setVisibility(View.GONE);
                                rv_medicos.setVisibility(View.VISIBLE);

                            } else {
                                mostrarVistaVacia("No se encontraron médicos");
                            }
                            sweetAlertDialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();

                            mostrarVistaVacia("Lo sentimos: " + respuesta.getMensaje());
                        }
                    } catch (Exception ex) {
                        sweetAlertDialog.dismiss();
                        mostrarVistaVacia("Error Exception: " + ex.getMessage());
                    }

                } else {
                    sweetAlertDialog.dismiss();
                    mostrarVistaVacia("Error onResponse: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<MedicoJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                mostrarVistaVacia("Error onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Hides the list and shows the message in its place; mDataSet is left unchanged.
     */
    private void mostrarVistaVacia(String mensaje) {
        rv_medicos.setVisibility(View.GONE);
        tv_vacio_mensaje.setText(mensaje);
        ll_vacio.setVisibility(View.VISIBLE);
    }

    ArrayAdapter<String> adapterModalidadCita, adapterSeguro, adapterModalidadPago;

    /**
     * These are temp selections made inside the dialog. They reach the active filter fields only
     * through Apply or Clear.
     */
    private int id_centro_salud_aux = 0,
            id_especialidad_aux = 0,
            id_patologia_aux = 0,
            id_seguro_aux = 0,
            id_modalidad_aux = 0,
            id_tipo_pago_aux = 0;

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void abrirDialogFiltroMedicos() {
        // Only these four temp IDs are reset when the dialog opens. The especialidad and patología
        // temps keep their values until a spinner reports a selection or Clear runs.
        id_centro_salud_aux = 0;
        id_seguro_aux = 0;
        id_modalidad_aux = 0;
        id_tipo_pago_aux = 0;

        dialog_filtro = new Dialog(this);

        // requestWindowFeature must come before setContentView, or Android throws.
        dialog_filtro.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background means only the layout's own background is drawn.
        dialog_filtro.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside touches are ignored, so the dialog closes only through the three
        // controls below.
        dialog_filtro.setCancelable(false);
        dialog_filtro.setContentView(R.layout.dialog_filtro_medicos);

        btn_limpiar_filtro = dialog_filtro.findViewById(R.id.btn_limpiar_filtro);
        btn_aplicar_filtro = dialog_filtro.findViewById(R.id.btn_aplicar_filtro);
        dialog_iv_volver = dialog_filtro.findViewById(R.id.dialog_iv_volver);
        sp_modalidad_cita = dialog_filtro.findViewById(R.id.sp_modalidad_cita);
        sp_seguro = dialog_filtro.findViewById(R.id.sp_seguro);
        sp_modalidad_pago = dialog_filtro.findViewById(R.id.sp_modalidad_pago);

        sp_buscar_centro_salud = dialog_filtro.findViewById(R.id.sp_buscar_centro_salud);
        sp_buscar_especialidad = dialog_filtro.findViewById(R.id.sp_buscar_especialidad);
        sp_buscar_patologia = dialog_filtro.findViewById(R.id.sp_buscar_patologia);

        // The adapters wrap the activity's list objects, which the loading chain filled before
        // this method runs.
        ArrayAdapter<String> adapterCentrosSalud = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listadoCentroSaludNombre);
        sp_buscar_centro_salud.setAdapter(adapterCentrosSalud);

        sp_buscar_centro_salud.setTitle("Centros de Salud");
        sp_buscar_centro_salud.setPositiveButton("Aceptar");

        ArrayAdapter<String> adapterEspecialidades = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listadoEspecalidadesNombre);
        sp_buscar_especialidad.setAdapter(adapterEspecialidades);

        sp_buscar_especialidad.setTitle("Especialidades");
        sp_buscar_especialidad.setPositiveButton("Aceptar");

        ArrayAdapter<String> adapterPatologias = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, listadoPatologiasNombre);
        sp_buscar_patologia.setAdapter(adapterPatologias);

        sp_buscar_patologia.setTitle("Patologías");
        sp_buscar_patologia.setPositiveButton("Aceptar");


        adapterModalidadCita = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listadoModalidadCitaNombre);
        sp_modalidad_cita.setAdapter(adapterModalidadCita);

        adapterSeguro = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listadoSeguroNombre);
        sp_seguro.setAdapter(adapterSeguro);


        adapterModalidadPago = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listadoModalidadPagoNombre);
        sp_modalidad_pago.setAdapter(adapterModalidadPago);


        sp_modalidad_cita.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes the parallel ID list. IDs must be numeric strings
                // or parseInt throws NumberFormatException. Position 0 is the placeholder and
                // gives 0.
                id_modalidad_aux = Integer.parseInt(listadoModalidadCitaID.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_seguro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_seguro_aux = Integer.parseInt(listadoSeguroID.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_modalidad_pago.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_tipo_pago_aux = Integer.parseInt(listadoModalidadPagoID.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_buscar_centro_salud.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_centro_salud_aux = Integer.parseInt(listadoCentroSaludID.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_buscar_especialidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_especialidad_aux = Integer.parseInt(listadoEspecalidadesID.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_buscar_patologia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_patologia_aux = Integer.parseInt(listadoPatologiasID.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Apply copies the temp selections into the active fields. The interface then assigns them
        // again and reloads the list.
        btn_aplicar_filtro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_centro_salud = id_centro_salud_aux;
                id_especialidad = id_especialidad_aux;
                id_patologia = id_patologia_aux;

                id_seguro = id_seguro_aux;
                id_modalidad = id_modalidad_aux;
                id_tipo_pago = id_tipo_pago_aux;

                // The argument order is centro, seguro, modalidad, tipo de pago, especialidad,
                // patología. This is not the order used by the ObtenerMedicosPojo constructor.
                filtroInterface.enviarDatosFiltro(id_centro_salud_aux,
                        id_seguro_aux,
                        id_modalidad_aux,id_tipo_pago_aux,id_especialidad_aux,id_patologia_aux);

                dialog_filtro.dismiss();
            }
        });


        // Clear resets every temp and active filter to 0 and reloads at once, without needing
        // Apply.
        btn_limpiar_filtro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_centro_salud_aux = 0;
                id_especialidad_aux = 0;
                id_patologia_aux = 0;
                id_seguro_aux = 0;
                id_modalidad_aux = 0;
                id_tipo_pago_aux = 0;

                filtroInterface.enviarDatosFiltro(id_centro_salud_aux,
                        id_seguro_aux,
                        id_modalidad_aux,id_tipo_pago_aux,id_especialidad_aux,id_patologia_aux);

                dialog_filtro.dismiss();
            }
        });


        // Back closes the dialog and leaves the active filter and the list as they are.
        dialog_iv_volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_filtro.dismiss();
            }
        });


        // The dialog window is sized to the full display in pixels; a 1080x2340 display gives a
        // 1080x2340 dialog.
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;

        dialog_filtro.getWindow().setLayout(width, height);
        dialog_filtro.show();

    }


    public void abrirDialogoError(String titulo, String descripcion) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(descripcion)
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
     * These are parallel lists. The ID at index i belongs to the name at index i, and the Nombre
     * list is what the spinner shows. Every builder below puts the ID "0" at index 0 as the
     * placeholder.
     */
    List<String> listadoModalidadCitaID = new ArrayList<>();
    List<String> listadoModalidadCitaNombre = new ArrayList<>();
    List<String> listadoSeguroID = new ArrayList<>();
    List<String> listadoSeguroNombre = new ArrayList<>();
    List<String> listadoModalidadPagoID = new ArrayList<>();
    List<String> listadoModalidadPagoNombre = new ArrayList<>();


    List<String> listadoCentroSaludID = new ArrayList<>();
    List<String> listadoCentroSaludNombre = new ArrayList<>();

    List<String> listadoEspecalidadesID = new ArrayList<>();
    List<String> listadoEspecalidadesNombre = new ArrayList<>();

    List<String> listadoPatologiasID = new ArrayList<>();
    List<String> listadoPatologiasNombre = new ArrayList<>();

    // Fills the filter lists one after another and opens the filter dialog at the end
    private void iniciarDatosFiltros() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando filtros");
        // This dialog is dismissed only in the patologías step, just before the filter dialog
        // opens, so it cannot be closed by the user while steps are pending.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // Lists are checked in chain order and loading restarts at the first one still empty.
        // Every fallback leaves one placeholder entry, so after one full pass each list has at
        // least one item and later calls go straight to the last branch, opening the dialog with
        // no network calls.
        if (listadoModalidadCitaNombre.size() == 0) {
            if (PasoParametro.LISTADO_MODALIDADES.size() > 0) {
                iniciarSpinnerModalidades(PasoParametro.LISTADO_MODALIDADES);
            } else {
                iniciarDatosModalidadCita();
            }


        } else if (listadoSeguroNombre.size() == 0) {
            if (PasoParametro.LISTADO_SEGUROS.size() > 0) {
                iniciarSegurosSpinner(PasoParametro.LISTADO_SEGUROS);
            } else {
                iniciarDatosSeguros();
            }


        } else if (listadoModalidadPagoNombre.size() == 0) {

            iniciarDatosTiposPago();

        } else if (listadoCentroSaludNombre.size() == 0) {
            if (PasoParametro.LISTADO_CENTROSMEDICOS.size() > 0) {
                iniciarCentroMedicoSpinner(PasoParametro.LISTADO_CENTROSMEDICOS);
            } else {
                iniciarDatosCentroSalud();
            }

        } else if (listadoEspecalidadesNombre.size() == 0) {
            if (PasoParametro.LISTADO_ESPECIALIDADES.size() > 0) {
                iniciarSpìnnerEspecialidades(PasoParametro.LISTADO_ESPECIALIDADES);
            } else {
                iniciarDatosEspecialidades();
            }

        } else if (listadoPatologiasNombre.size() == 0) {
            if (PasoParametro.LISTADO_PATOLOGIAS.size() > 0) {
                iniciarSpinnerPatologias(PasoParametro.LISTADO_PATOLOGIAS);
            } else {
                iniciarDatosPatologias();
            }
        } else {
            sweetAlertDialog.dismiss();
            abrirDialogFiltroMedicos();
        }
    }


    /**
     * This is step 1 of the chain: modalidades, seguros, tipos de pago, centros, especialidades,
     * patologías, then the dialog. Data, an empty list, a server error, an exception or a network
     * failure all lead into the seguros step, so the chain always reaches the dialog.
     */
    private void iniciarDatosModalidadCita() {
        sweetAlertDialog.setTitle("Cargando modalidad de citas");

        Cliente.getClient().listarModalidadesCita().enqueue(new Callback<Respuesta<List<ModalidadCitaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ModalidadCitaJson>>> call, Response<Respuesta<List<ModalidadCitaJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<ModalidadCitaJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().size() > 0) {
                                PasoParametro.LISTADO_MODALIDADES = respuesta.getData();
                                iniciarSpinnerModalidades(respuesta.getData());
                            } else {
                                iniciarDatosVacioModalidadCita();
                            }


                        } else {
                            iniciarDatosVacioModalidadCita();
                        }
                    } catch (Exception ex) {
                        iniciarDatosVacioModalidadCita();
                    }


                } else {
                    iniciarDatosVacioModalidadCita();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<ModalidadCitaJson>>> call, Throwable t) {
                iniciarDatosVacioModalidadCita();
            }
        });

    }

    /**
     * Rebuilds both lists from scratch so repeated calls don't duplicate entries. Only entries
     * whose eliminado is "0" are kept.
     */
    private void iniciarSpinnerModalidades(List<ModalidadCitaJson> respuestaLista) {
        listadoModalidadCitaID.clear();
        listadoModalidadCitaNombre.clear();


        listadoModalidadCitaID.add("0");
        listadoModalidadCitaNombre.add("Seleccionar modalidad de cita");

        for (int i = 0; i < respuestaLista.size(); i++) {
            if (respuestaLista.get(i).getEliminado().equals("0")) {
                listadoModalidadCitaID.add(respuestaLista.get(i).getId());
                listadoModalidadCitaNombre.add(respuestaLista.get(i).getNombre());
            }
        }

        // A size of 1 means only the placeholder is left, for example when every entry is marked
        // eliminado. The list is then swapped for the "not available" placeholder.
        if (listadoModalidadCitaNombre.size() <= 1) {
            iniciarDatosVacioModalidadCita();
        } else {

            if (PasoParametro.LISTADO_SEGUROS.size() > 0) {
                iniciarSegurosSpinner(PasoParametro.LISTADO_SEGUROS);
            } else {
                iniciarDatosSeguros();
            }

        }

    }

    /**
     * Leaves exactly one entry with ID "0", so the spinner still shows text and any selection
     * sends 0. The chain still moves on to seguros.
     */
    private void iniciarDatosVacioModalidadCita() {
        listadoModalidadCitaID.clear();
        listadoModalidadCitaNombre.clear();


        listadoModalidadCitaID.add("0");
        listadoModalidadCitaNombre.add("Sin modalidad de cita disponible");


        if (PasoParametro.LISTADO_SEGUROS.size() > 0) {
            iniciarSegurosSpinner(PasoParametro.LISTADO_SEGUROS);
        } else {
            iniciarDatosSeguros();
        }

    }

    /**
     * The result is not stored in PasoParametro here. An empty list is not checked at this point
     * either; the size check in iniciarSegurosSpinner handles it.
     */
    private void iniciarDatosSeguros() {
        sweetAlertDialog.setTitle("Cargando seguros");

        Cliente.getClient().listarSeguros().enqueue(new Callback<Respuesta<List<SegurosJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<SegurosJson>>> call, Response<Respuesta<List<SegurosJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<SegurosJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            iniciarSegurosSpinner(respuesta.getData());
                        } else {
                            iniciarDatosVaciosSeguros();
                        }
                    } catch (Exception ex) {
                        iniciarDatosVaciosSeguros();
                    }


                } else {
                    iniciarDatosVaciosSeguros();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<SegurosJson>>> call, Throwable t) {
                iniciarDatosVaciosSeguros();

            }
        });
    }

    private void iniciarSegurosSpinner(List<SegurosJson> respuestaLista) {
        listadoSeguroID.clear();
        listadoSeguroNombre.clear();


        listadoSeguroID.add("0");
        listadoSeguroNombre.add("Seleccionar seguro");
        for (int i = 0; i < respuestaLista.size(); i++) {

            // compareTo(...) == 0 is the same test as the equals("0") used for modalidades.
            if (respuestaLista.get(i).getEliminado().compareTo("0") == 0) {

                listadoSeguroID.add(respuestaLista.get(i).getId());
                listadoSeguroNombre.add(respuestaLista.get(i).getNombre());

            }
        }

        if (listadoSeguroNombre.size() <= 1) {
            iniciarDatosVaciosSeguros();
        } else {
            iniciarDatosTiposPago();
        }

    }

    private void iniciarDatosVaciosSeguros() {

        listadoSeguroID.clear();
        listadoSeguroNombre.clear();


        listadoSeguroID.add("0");
        listadoSeguroNombre.add("Sin seguros disponibles");


        iniciarDatosTiposPago();
    }

    /**
     * Payment types are a fixed local list with no request: 0 placeholder, 1 Efectivo, 2 Pago
     * Online. Clearing first keeps it at exactly three entries on every call.
     */
    private void iniciarDatosTiposPago() {
        sweetAlertDialog.setTitle("Cargando tipos de pago");

        listadoModalidadPagoID.clear();
        listadoModalidadPagoNombre.clear();


        listadoModalidadPagoID.add("0");
        listadoModalidadPagoNombre.add("Seleccionar modalidad de pago");


        listadoModalidadPagoID.add("1");
        listadoModalidadPagoNombre.add("Efectivo");

        listadoModalidadPagoID.add("2");
        listadoModalidadPagoNombre.add("Pago Online");

        if (PasoParametro.LISTADO_CENTROSMEDICOS.size() > 0) {
            iniciarCentroMedicoSpinner(PasoParametro.LISTADO_CENTROSMEDICOS);
        } else {
            iniciarDatosCentroSalud();
        }


    }

    /**
     * This is step 4. A non-empty result is stored in PasoParametro, so later chains skip this
     * request.
     */
    private void iniciarDatosCentroSalud() {
        sweetAlertDialog.setTitle("Cargando centros médicos");


        Cliente.getClient().verCentrosMedicos().enqueue(new Callback<Respuesta<List<ClinicaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ClinicaJson>>> call, Response<Respuesta<List<ClinicaJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<ClinicaJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().size() > 0) {
                                PasoParametro.LISTADO_CENTROSMEDICOS = respuesta.getData();
                                iniciarCentroMedicoSpinner(PasoParametro.LISTADO_CENTROSMEDICOS);
                            } else {
                                iniciarDatosVaciosCentrosSalud();
                            }

                        } else if (!respuesta.respuestaExitosa()) {
                            iniciarDatosVaciosCentrosSalud();
                        }
                    } catch (Exception ex) {
                        iniciarDatosVaciosCentrosSalud();
                    }


                } else {
                    iniciarDatosVaciosCentrosSalud();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<ClinicaJson>>> call, Throwable t) {
                iniciarDatosVaciosCentrosSalud();
            }
        });


    }

    /**
     * There is no eliminado filter here; every returned centro is added.
     */
    private void iniciarCentroMedicoSpinner(List<ClinicaJson> respuestaLista) {
        listadoCentroSaludID.clear();
        listadoCentroSaludNombre.clear();


        listadoCentroSaludID.add("0");
        listadoCentroSaludNombre.add("Seleccionar centro de salud");

        for (int i = 0; i < respuestaLista.size(); i++) {
            listadoCentroSaludID.add(respuestaLista.get(i).getId());
            listadoCentroSaludNombre.add(respuestaLista.get(i).getNombre());
        }

        // Because every entry is added, this is true only when the list passed in was empty.
        if (listadoCentroSaludNombre.size() <= 1) {
            iniciarDatosVaciosCentrosSalud();
        } else {

            if (PasoParametro.LISTADO_ESPECIALIDADES.size() > 0) {
                iniciarSpìnnerEspecialidades(PasoParametro.LISTADO_ESPECIALIDADES);
            } else {
                iniciarDatosEspecialidades();
            }

        }
    }

    private void iniciarDatosVaciosCentrosSalud() {
        listadoCentroSaludID.clear();
        listadoCentroSaludNombre.clear();


        listadoCentroSaludID.add("0");
        listadoCentroSaludNombre.add("Sin centros de salud disponibles");

        if (PasoParametro.LISTADO_ESPECIALIDADES.size() > 0) {
            iniciarSpìnnerEspecialidades(PasoParametro.LISTADO_ESPECIALIDADES);
        } else {
            iniciarDatosEspecialidades();
        }


    }

    /**
     * This is step 5. A non-empty result is stored in PasoParametro for later chains.
     */
    private void iniciarDatosEspecialidades() {
        sweetAlertDialog.setTitle("Cargando especialidades");


        Cliente.getClient().obtenerEspecialidades().enqueue(new Callback<Respuesta<List<EspecialidadJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<EspecialidadJson>>> call, Response<Respuesta<List<EspecialidadJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<EspecialidadJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().size() > 0) {
                                PasoParametro.LISTADO_ESPECIALIDADES = respuesta.getData();
                                iniciarSpìnnerEspecialidades(respuesta.getData());
                            } else {
                                iniciarDatosVaciosEspecialidades();

                            }

                        } else if (!respuesta.respuestaExitosa()) {
                            iniciarDatosVaciosEspecialidades();
                        }
                    } catch (Exception ex) {
                        iniciarDatosVaciosEspecialidades();
                    }

                } else {
                    iniciarDatosVaciosEspecialidades();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<EspecialidadJson>>> call, Throwable t) {
                iniciarDatosVaciosEspecialidades();
            }
        });


    }

    /**
     * Every returned especialidad is added, with no eliminado filter.
     */
    private void iniciarSpìnnerEspecialidades(List<EspecialidadJson> respuestaLista) {
        listadoEspecalidadesID.clear();
        listadoEspecalidadesNombre.clear();


        listadoEspecalidadesID.add("0");
        listadoEspecalidadesNombre.add("Seleccionar especialidad");

        for (int i = 0; i < respuestaLista.size(); i++) {
            listadoEspecalidadesID.add(respuestaLista.get(i).getId());
            listadoEspecalidadesNombre.add(respuestaLista.get(i).getNombre());
        }

        if (listadoEspecalidadesNombre.size() <= 1) {
            iniciarDatosVaciosEspecialidades();
        } else {
            if (PasoParametro.LISTADO_PATOLOGIAS.size() > 0) {
                iniciarSpinnerPatologias(PasoParametro.LISTADO_PATOLOGIAS);
            } else {
                iniciarDatosPatologias();
            }

        }


    }

    private void iniciarDatosVaciosEspecialidades() {
        listadoEspecalidadesID.clear();
        listadoEspecalidadesNombre.clear();


        listadoEspecalidadesID.add("0");
        listadoEspecalidadesNombre.add("Sin especialidades disponibles");

        if (PasoParametro.LISTADO_PATOLOGIAS.size() > 0) {
            iniciarSpinnerPatologias(PasoParametro.LISTADO_PATOLOGIAS);

        } else {

            iniciarDatosPatologias();
        }


    }

    /**
     * This is step 6. A non-empty result is stored in PasoParametro for later chains.
     */
    private void iniciarDatosPatologias() {
        sweetAlertDialog.setTitle("Cargando patologías");


        Cliente.getClient().verListaPatologias().enqueue(new Callback<Respuesta<List<PatologiaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<PatologiaJson>>> call, Response<Respuesta<List<PatologiaJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<PatologiaJson>> respuesta = response.body();

                        if (respuesta.respuestaExitosa()) {
                            if (respuesta.getData().size() > 0) {
                                PasoParametro.LISTADO_PATOLOGIAS = respuesta.getData();
                                iniciarSpinnerPatologias(respuesta.getData());
                            } else {
                                iniciarDatosVaciosPatologias();
                            }

                        } else if (!respuesta.respuestaExitosa()) {
                            iniciarDatosVaciosPatologias();

                        }
                    } catch (Exception ex) {
                        iniciarDatosVaciosPatologias();
                    }

                } else {
                    iniciarDatosVaciosPatologias();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<PatologiaJson>>> call, Throwable t) {
                iniciarDatosVaciosPatologias();

            }
        });

    }

    /**
     * This is the last step of the chain. Both outcomes close the progress dialog and open the
     * filter dialog.
     */
    private void iniciarSpinnerPatologias(List<PatologiaJson> respuestaLista) {
        listadoPatologiasID.clear();
        listadoPatologiasNombre.clear();


        listadoPatologiasID.add("0");
        listadoPatologiasNombre.add("Seleccionar patología");


        for (int i = 0; i < respuestaLista.size(); i++) {
            listadoPatologiasID.add(respuestaLista.get(i).getId());
            listadoPatologiasNombre.add(respuestaLista.get(i).getNombre());
        }

        if (listadoPatologiasNombre.size() <= 1) {
            iniciarDatosVaciosPatologias();
        } else {
            sweetAlertDialog.dismiss();
            abrirDialogFiltroMedicos();
        }
    }

    /**
     * This is the final fallback. Like the success path, it ends the chain by opening the dialog.
     */
    private void iniciarDatosVaciosPatologias() {
        listadoPatologiasID.clear();
        listadoPatologiasNombre.clear();


        listadoPatologiasID.add("0");
        listadoPatologiasNombre.add("Sin patologías disponibles");

        sweetAlertDialog.dismiss();
        abrirDialogFiltroMedicos();
    }


}
