/*
 * Runs the screen where the logged-in patient registers a donation: name and phone come from
 * session preferences, three picker fields are filled through list dialogs, and the donate button
 * validates the form and sends it with Retrofit. Blood types are a fixed list. Donation types are
 * fetched from the server on every tap. Cities are fetched once and kept in the static
 * PasoParametro.LISTADO_CIUDADES for later taps. The single sweetAlertDialog field holds the
 * progress dialog of whichever request is running, and mostrarError dismisses it. Each picker
 * stores its chosen value in a field that registrarDonacion reads at submit time.
 */
package com.renrarel.medicinets.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.json.CiudadJson;
import com.renrarel.medicinets.json.TipoDonacionJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class RegistrarDonacionActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView toolbar_title, tv_titulo;
    /**
     * Reassigned by each request method before its call is enqueued; mostrarError and the success
     * paths dismiss whatever instance it holds at that moment.
     */
    private SweetAlertDialog sweetAlertDialog;
    private EditText et_tipo_de_sangre, et_tipo_de_donacion, et_nombre, et_telefono, et_ciudad;
    private Button btn_donar;
    /**
     * The blood-type picker sets sangre and the donation-type picker sets tipoDonacionId, each
     * together with its field's text. tipoDonacionId starts empty, and registrarDonacion parses it
     * with Integer.parseInt, so it depends on validar rejecting an empty donation-type field.
     */
    private String sangre, tipoDonacionId = "";
    /**
     * Stays 0 until a city is picked; abrirDialogoCiudad then stores the parsed numeric id here.
     */
    private int ciudadId = 0;
    private Preferencias preferencias;

    //alert.dialog
    private AlertDialog alertDialogTipoSangre;
    /**
     * Kept as fields so the item and CANCELAR listeners, created before the dialog exists, can
     * dismiss their own dialog.
     */
    private AlertDialog alertDialogTipoDonacion;
    private AlertDialog alertDialogCiudad;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);

        // Returning true makes the inflated menu_vacio menu show in the toolbar.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_donacion);

        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        // The back arrow enabled here arrives in onOptionsItemSelected as android.R.id.home and is
        // turned into onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("REGISTRAR DONACIÓN");
        iniciar();
    }

    private void iniciar() {
        preferencias = new Preferencias(this);
        tv_titulo = findViewById(R.id.tv_titulo);
        et_tipo_de_sangre = findViewById(R.id.et_tipo_de_sangre);
        et_tipo_de_donacion = findViewById(R.id.et_tipo_de_donacion);
        et_nombre = findViewById(R.id.et_nombre);
        et_telefono = findViewById(R.id.et_telefono);
        et_ciudad = findViewById(R.id.et_ciudad);
        btn_donar = findViewById(R.id.btn_donar);
        // The activity is the listener, and its onClick reacts only to the btn_donar id.
        btn_donar.setOnClickListener(this);

        //datos del paciente en sesion
        et_nombre.setText(preferencias.getPacienteNombreCompleto());
        et_telefono.setText(preferencias.getPacienteCelular());


        //abrir dialogo ciudad
        et_ciudad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty cached list opens the dialog without a network call. An empty list,
                // including one a server returned empty, leads to a fresh request on each tap.
                if (PasoParametro.LISTADO_CIUDADES.size() > 0) {
                    abrirDialogoCiudad(PasoParametro.LISTADO_CIUDADES);
                } else {
                    listarCiudades();
                }
            }
        });

        //abrir dialogo tipo de sangre
        et_tipo_de_sangre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirDialogoTipoSangre();
            }
        });

        //abrir dialogo tipo de donacion
        et_tipo_de_donacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirDialogoTipoDonacion();
            }
        });
    }

    /**
     * Nothing is cached here, so each tap costs a request. The progress dialog can be cancelled,
     * but the request keeps running and the picker still opens when the answer comes.
     */
    private void abrirDialogoTipoDonacion() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando tipos de donación");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        // The two lists are parallel: the same loop appends to both in the same order, so a list
        // position pos maps to the id at that same index.
        final ArrayList listItemsNombre = new ArrayList();
        final ArrayList listItemsID = new ArrayList();


        Call<Respuesta<List<TipoDonacionJson>>> list = Cliente.getClient().verTipoDeDonacion();
        list.enqueue(new Callback<Respuesta<List<TipoDonacionJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TipoDonacionJson>>> call, retrofit2.Response<Respuesta<List<TipoDonacionJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body makes respuestaExitosa throw, and the catch shows the same
                        // error as a failed response.
                        Respuesta<List<TipoDonacionJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            for (int i = 0; i < respuesta.getData().size(); i++) {
                                listItemsNombre.add(respuesta.getData().get(i).getNombre());
                                listItemsID.add(respuesta.getData().get(i).getId());
                            }

                            // The progress dialog is closed before the picker opens so that only
                            // the choice list is on screen.
                            sweetAlertDialog.dismiss();

                            // setCancelable(false) keeps back presses and outside taps from
                            // closing the dialog, so it closes only by picking an item or pressing
                            // CANCELAR.
                            alertDialogTipoDonacion = new AlertDialog.Builder(RegistrarDonacionActivity.this)
                                    .setTitle("Elija una Opción:")
                                    .setCancelable(false)
                                    .setAdapter(new ArrayAdapter<>(RegistrarDonacionActivity.this, android.R.layout.simple_list_item_1, listItemsNombre),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int pos) {
                                                    et_tipo_de_donacion.setText((CharSequence) listItemsNombre.get(pos));
                                                    // The id is cast to String here and turned into a
                                                    // number only at submit time.
                                                    tipoDonacionId = (String) listItemsID.get(pos);
                                                    alertDialogTipoDonacion.dismiss();
                                                }
                                            })
                                    .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            alertDialogTipoDonacion.dismiss();
                                        }
                                    }).show();
                        } else {
                            mostrarError("No se pudieron cargar los tipos de donación");
                        }
                    } catch (Exception ignored) {
                        mostrarError("No se pudieron cargar los tipos de donación");
                    }
                } else {
                    mostrarError("No se pudieron cargar los tipos de donación");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<TipoDonacionJson>>> call, Throwable t) {
                mostrarError("No se pudieron cargar los tipos de donación");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is sent unless validar passes, and then the progress dialog is shown before the call
     * is enqueued.
     */
    public void registrarDonacion() {
        if (validar()) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            sweetAlertDialog.setTitle("Cargando");
            sweetAlertDialog.setCancelable(true);
            sweetAlertDialog.show();

            // PasoParametro.PATOLOGIA must already hold a value with a numeric id. This parse and
            // the one on the next line sit outside any try block.
            int pat = Integer.parseInt(PasoParametro.PATOLOGIA.getId());
            // Sends the donation type id, the pathology id, the session patient id and the chosen
            // blood type string, plus a constant 0. ciudadId is not part of this call.
            Call<Respuesta<String>> call = Cliente.getClient().registrarDonacion(Integer.parseInt(tipoDonacionId), pat, preferencias.getPacienteId(), sangre, 0);
            call.enqueue(new Callback<Respuesta<String>>() {
                @Override
                public void onResponse(Call<Respuesta<String>> call, retrofit2.Response<Respuesta<String>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Respuesta<String> respuesta = response.body();
                            if (respuesta.respuestaExitosa()) {
                                // On success the server message is shown in a dialog that cannot
                                // be cancelled, and pressing Aceptar finishes the activity and
                                // returns to the previous screen.
                                new DialogDefault.Builder(RegistrarDonacionActivity.this)
                                        .setTitle("Datos Correctos Soy Donante")
                                        .setMessage(respuesta.getMensaje())
                                        .setPositiveBtnText("Aceptar")
                                        .setAnimation(Animacion.POP)
                                        .isCancellable(false)
                                        .OnPositiveClicked(new DialogDefaultInterface() {
                                            @Override
                                            public void OnClick() {
                                                finish();
                                            }
                                        })
                                        .build();
                                // The progress dialog is closed after the result dialog is built,
                                // so no other dialog is showing under it.
                                sweetAlertDialog.dismiss();
                            } else {
                                mostrarError("No se pudo registrar la donación");
                            }
                        } catch (Exception ignored) {
                            mostrarError("No se pudo registrar la donación");
                        }
                    } else {
                        mostrarError("No se pudo registrar la donación");
                    }
                }

                @Override
                public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                    mostrarError("No se pudo registrar la donación");
                }
            });
        }
    }

    /**
     * The list is built locally on each tap and needs no request. The chosen label, for example
     * "AB+", goes into both the field and sangre exactly as listed.
     */
    private void abrirDialogoTipoSangre() {
        final ArrayList listItems = new ArrayList();
        listItems.add("O-");
        listItems.add("O+");
        listItems.add("A-");
        listItems.add("A+");
        listItems.add("B-");
        listItems.add("B+");
        listItems.add("AB-");
        listItems.add("AB+");
        alertDialogTipoSangre = new AlertDialog.Builder(this)
                .setTitle("Elija una Opción:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItems),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_tipo_de_sangre.setText((CharSequence) listItems.get(pos));
                                sangre = (String) listItems.get(pos);
                                alertDialogTipoSangre.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogTipoSangre.dismiss();
                    }
                }).show();
    }

    /**
     * Fetches the cities and opens the picker. Only after the picker has opened without error is
     * the list stored in the static cache.
     */
    private void listarCiudades() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando ciudades");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        Call<Respuesta<List<CiudadJson>>> call = Cliente.getClient().obtenerCiudad();
        call.enqueue(new Callback<Respuesta<List<CiudadJson>>>() {
            @Override
            public void onResponse(final Call<Respuesta<List<CiudadJson>>> call, retrofit2.Response<Respuesta<List<CiudadJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<CiudadJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // The picker opens before the cache is assigned. If getData() is null
                            // or an id is not numeric, the exception lands in the catch, and the
                            // cache keeps its earlier value.
                            abrirDialogoCiudad(respuesta.getData());
                            PasoParametro.LISTADO_CIUDADES = respuesta.getData();
                        } else {
                            mostrarError("No se pudieron cargar las ciudades");
                        }
                    } catch (Exception ignored) {
                        mostrarError("No se pudieron cargar las ciudades");
                    }
                } else {
                    mostrarError("No se pudieron cargar las ciudades");
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<CiudadJson>>> call, Throwable t) {
                mostrarError("No se pudieron cargar las ciudades");
            }
        });
    }

    /**
     * Every id is parsed to an Integer before the dialog is built. A list that reaches the cache
     * has already passed this step once in listarCiudades, because the cache is assigned only
     * after that call returns.
     */
    private void abrirDialogoCiudad(List<CiudadJson> data) {
        final ArrayList listItemsNombre = new ArrayList();
        final ArrayList listItemsID = new ArrayList();


        for (int i = 0; i < data.size(); i++) {
            listItemsNombre.add(data.get(i).getNombre());
            // For example, a city with id "7" gets the Integer 7 at the same index as its name.
            listItemsID.add(Integer.parseInt(data.get(i).getId()));
        }
        alertDialogCiudad = new AlertDialog.Builder(this)
                .setTitle("Elija una Opción:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<>(RegistrarDonacionActivity.this, android.R.layout.simple_list_item_1, listItemsNombre),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_ciudad.setText((CharSequence) listItemsNombre.get(pos));
                                // The Object taken from the raw list is cast to int, which works
                                // because each element was stored as an Integer.
                                ciudadId = (int) listItemsID.get(pos);
                                alertDialogCiudad.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogCiudad.dismiss();
                    }
                }).show();
    }

    /**
     * Checks every field instead of stopping at the first empty one, so all missing fields show
     * their errors at once. For example, with the city and blood type empty, both fields get
     * "Campo obligatorio" and the method returns false. Only field text is checked, not the stored
     * ids.
     */
    private boolean validar() {
        boolean valido = true;

        if (et_nombre.getText().toString().isEmpty()) {
            et_nombre.setError("Campo obligatorio");
            valido = false;
        }
        if (et_telefono.getText().toString().isEmpty()) {
            et_telefono.setError("Campo obligatorio");
            valido = false;
        }
        if (et_ciudad.getText().toString().isEmpty()) {
            et_ciudad.setError("Campo obligatorio");
            valido = false;
        }
        if (et_tipo_de_donacion.getText().toString().isEmpty()) {
            et_tipo_de_donacion.setError("Campo obligatorio");
            valido = false;
        }
        if (et_tipo_de_sangre.getText().toString().isEmpty()) {
            et_tipo_de_sangre.setError("Campo obligatorio");
            valido = false;
        }
        return valido;
    }


    /**
     * Every caller runs inside a network callback whose progress dialog was assigned earlier, so
     * sweetAlertDialog is not null here. Dismissing it first keeps the error dialog from stacking
     * on top of the spinner.
     */
    private void mostrarError(String mensaje) {
        sweetAlertDialog.dismiss();
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Error")
                .setContentText(mensaje)
                .show();
    }

    @Override
    public void onClick(View v) {
        // Only btn_donar registers this activity as its click listener, so this check is the only
        // click case it handles.
        if (v.getId() == R.id.btn_donar) {

            registrarDonacion();
        }
    }
}
