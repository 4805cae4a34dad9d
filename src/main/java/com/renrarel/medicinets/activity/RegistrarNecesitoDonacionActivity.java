/*
 * Collects a request for a blood donation and sends it to the server through Retrofit. The name
 * and phone fields are prefilled from stored preferences. Blood type comes from a fixed list,
 * while donation type and city come from server lists shown in pick dialogs. Each pick writes the
 * shown text into its EditText and the matching value into a field (sangre, tipoDonacionId,
 * ciudadId). The register button runs validar and then registrarDonacion, which parses
 * tipoDonacionId and the pathology id held in PasoParametro.PATOLOGIA. The city list is cached in
 * the static PasoParametro.LISTADO_CIUDADES after the first successful fetch, and one
 * sweetAlertDialog field holds whichever progress dialog is current.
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
import android.widget.Toast;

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
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the register button; the picker fields get their own
 * anonymous listeners in iniciar.
 */
public class RegistrarNecesitoDonacionActivity extends AppCompatActivity implements View.OnClickListener {

    private Preferencias preferencias;
    private TextView toolbar_title,tv_titulo;
    private EditText et_tipo_de_sangre,et_tipo_de_donacion, et_nombre,et_telefono,et_ciudad;
    /**
     * The three pick dialogs are kept in fields so that their item and CANCELAR listeners, built
     * before the dialog exists, can dismiss them later.
     */
    private AlertDialog alertDialogTipoSangre;

    private AlertDialog alertDialogTipoDonacion;

    private AlertDialog alertDialogCiudad;

    private Button btn_registrarme;
    /**
     * Shared by every network call in the class. Each call replaces it before showing, so its
     * callbacks dismiss the dialog created by that call unless a newer one has replaced it.
     */
    private SweetAlertDialog sweetAlertDialog;

    /**
     * tipoDonacionId starts as an empty string and sangre starts as null. Both are set only by
     * their pick dialogs, together with the text that validar checks before tipoDonacionId is
     * passed to Integer.parseInt.
     */
    private String tipoDonacionId = "", sangre;

    /**
     * Stays 0 until a city is picked in abrirDialogoCiudad.
     */
    private int ciudadId=0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown; the toolbar home arrow is handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_necesito_donacion);
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar set on the line above, so these calls configure
        // that toolbar's up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("NECESITO TU DONACIÓN");

        // Must run after setContentView, because iniciar looks up its views with findViewById.
        iniciar();
    }

    private void iniciar(){
        preferencias=new Preferencias(this);
        tv_titulo=findViewById(R.id.tv_titulo);

        et_tipo_de_sangre=findViewById(R.id.et_tipo_de_sangre);
        et_tipo_de_donacion=findViewById(R.id.et_tipo_de_donacion);
        et_nombre=findViewById(R.id.et_nombre);
        et_telefono=findViewById(R.id.et_telefono);
        et_ciudad=findViewById(R.id.et_ciudad);
        btn_registrarme=findViewById(R.id.btn_registrarme);
        btn_registrarme.setOnClickListener(this);

        // Prefills from the stored patient profile; the user can still edit these fields, and
        // validar only requires them to be non-empty.
        et_nombre.setText(preferencias.getPacienteNombreCompleto());
        et_telefono.setText(preferencias.getPacienteCelular());

        et_ciudad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the cached city list when it has entries. Otherwise listarCiudades fetches
                // it, stores it in PasoParametro.LISTADO_CIUDADES and opens the same dialog
                // itself.
                if (PasoParametro.LISTADO_CIUDADES.size()>0){
                    abrirDialogoCiudad(PasoParametro.LISTADO_CIUDADES);
                }else {
                    listarCiudades();
                }
            }
        });

        et_tipo_de_sangre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDialogoTipoSangre();
            }
        });

        et_tipo_de_donacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirDialogoTipoDonacion();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow, which behaves like the back button here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void registrarNecesitoTuDonacion(){

        // Nothing is sent and no progress dialog is shown unless every required field has text.
        if (validar()){

            sweetAlertDialog=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            sweetAlertDialog.setTitle("Cargando");
            // Cancelable, so the user can close the spinner; the enqueued request still runs and
            // its callback still calls dismiss.
            sweetAlertDialog.setCancelable(true);
            sweetAlertDialog.show();
            MedicinetsService cliente= Cliente.getClient();
            // PasoParametro.PATOLOGIA must be non-null with a numeric id by the time this runs. It
            // is parsed before the request is enqueued, outside the callback's try block.
            int patologiaId=Integer.parseInt(PasoParametro.PATOLOGIA.getId());

            // Arguments in order: the chosen donation type id, the pathology id, the stored
            // patient id, the blood type text exactly as listed (for example "AB-") and the
            // constant 1.
            cliente.registrarDonacion(Integer.parseInt(tipoDonacionId),patologiaId,preferencias.getPacienteId(),sangre,1).enqueue(new Callback<Respuesta<String>>() {
                @Override
                public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {

                    if (response.isSuccessful()){
                        try {

                            // Despite the name, this holds the registration result; a null body
                            // throws at the next line and lands in the catch below.
                            Respuesta<String> ciudad = response.body();
                            if (ciudad.respuestaExitosa()){

                                // The success dialog cannot be cancelled, so its Aceptar button is
                                // the way out, and it finishes the activity. The progress dialog
                                // is dismissed after the dialog is built.
                                new DialogDefault.Builder(RegistrarNecesitoDonacionActivity.this)
                                        .setTitle("Datos Correctos Necesito donacion")
                                        .setMessage(ciudad.getMensaje())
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
                                sweetAlertDialog.dismiss();

                            }else{
                                ciudad.respuestaExitosa();
                                sweetAlertDialog.dismiss();
                                Toast.makeText(RegistrarNecesitoDonacionActivity.this, ciudad.getMensaje(), Toast.LENGTH_LONG).show();



                            }

                        } catch (Exception e) {
                            sweetAlertDialog.dismiss();
                            Toast.makeText(RegistrarNecesitoDonacionActivity.this, "No se pudo registrar la solicitud", Toast.LENGTH_LONG).show();
                        }


                    } else {
                        // Reached for non-2xx HTTP codes, where Retrofit leaves body() null.
                        sweetAlertDialog.dismiss();
                        Toast.makeText(RegistrarNecesitoDonacionActivity.this, "No se pudo registrar la solicitud", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                    // Called for network errors or when the response cannot be converted to
                    // Respuesta.
                    sweetAlertDialog.dismiss();
                    Toast.makeText(RegistrarNecesitoDonacionActivity.this, "No se pudo conectar con el servidor", Toast.LENGTH_LONG).show();
                }
            });
        }

    }
    private void abrirDialogoTipoDonacion(){

        // Unlike cities, donation types are fetched again on every tap; nothing is cached.
        sweetAlertDialog=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando tipos de donación");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        // Two parallel lists filled in the same loop, so a dialog position indexes both. For
        // example, position 1 shows listItems.get(1) and stores listItemsID.get(1) as
        // tipoDonacionId.
        final ArrayList<String> listItems = new ArrayList<>();
        ArrayList<String>  listItemsID = new ArrayList<>();

        MedicinetsService cliente= Cliente.getClient();

        cliente.verTipoDeDonacion().enqueue(new Callback<Respuesta<List<TipoDonacionJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TipoDonacionJson>>> call, Response<Respuesta<List<TipoDonacionJson>>> response) {

                if (response.isSuccessful()){
                    try {
                        Respuesta<List<TipoDonacionJson>> donacion = response.body();
                        if (donacion.respuestaExitosa()){
                            for (int i=0; i<donacion.getData().size();i++){

                                listItems.add(donacion.getData().get(i).getNombre());
                                listItemsID.add(donacion.getData().get(i).getId());
                            }

                            sweetAlertDialog.dismiss();



                            // Built only after the data arrives. setCancelable(false) means that
                            // only picking an item or pressing CANCELAR closes it.
                            alertDialogTipoDonacion=new AlertDialog.Builder(RegistrarNecesitoDonacionActivity.this)
                                    .setTitle("Elija una Opción:").setCancelable(false)
                                    .setAdapter(new ArrayAdapter<>(RegistrarNecesitoDonacionActivity.this,android.R.layout.simple_list_item_1,listItems),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, final int pos) {

                                                    et_tipo_de_donacion.setText(listItems.get(pos));
                                                    // Kept as a string and parsed to int only when the
                                                    // request is sent.
                                                    tipoDonacionId = listItemsID.get(pos);

                                                    alertDialogTipoDonacion.dismiss();
                                                }
                                            } ).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            alertDialogTipoDonacion.dismiss();
                                        }
                                    }).show();

                        }else{
                            boolean val = donacion.respuestaExitosa();
                            sweetAlertDialog.dismiss();

                        }

                    }catch (Exception e){
                        // Covers a null body on a successful HTTP code, among other errors; the
                        // spinner is closed silently.
                        sweetAlertDialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<Respuesta<List<TipoDonacionJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                // Only network or conversion failures show a message for this request.
                Toast.makeText(RegistrarNecesitoDonacionActivity.this, "No se pudo conectar con el servidor", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Needs no network call: eight fixed groups. The chosen text is both shown and stored as-is in
     * sangre, which is later sent unchanged.
     */
    private void abrirDialogoTipoSangre(){

        final ArrayList<String> listItems = new ArrayList<>();

                            listItems.add("O-");
                            listItems.add("O+");
                            listItems.add("A-");
                            listItems.add("A+");
                            listItems.add("B-");
                            listItems.add("B+");
                            listItems.add("AB-");
                            listItems.add("AB+");

                            alertDialogTipoSangre=new AlertDialog.Builder(RegistrarNecesitoDonacionActivity.this)
                                    .setTitle("Elija una Opción:").setCancelable(false)
                                    .setAdapter(new ArrayAdapter<>(RegistrarNecesitoDonacionActivity.this,android.R.layout.simple_list_item_1,listItems),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, final int pos) {

                                                    et_tipo_de_sangre.setText(listItems.get(pos));
                                                    sangre = listItems.get(pos);

                                                    alertDialogTipoSangre.dismiss();
                                                }
                                            } ).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            alertDialogTipoSangre.dismiss();
                                        }
                                    }).show();

    }

    /**
     * Fetches the city list once and caches it, so that later taps on the city field skip the
     * network.
     */
    private void listarCiudades(){

        sweetAlertDialog=new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando ciudades");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        MedicinetsService cliente= Cliente.getClient();
        cliente.obtenerCiudad().enqueue(new Callback<Respuesta<List<CiudadJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<CiudadJson>>> call, Response<Respuesta<List<CiudadJson>>> response) {

                if (response.isSuccessful()){
                    try {

                        Respuesta<List<CiudadJson>> ciudad = response.body();
                        if (ciudad.respuestaExitosa()){

                            sweetAlertDialog.dismiss();
                            // Stored in a static field, so the list outlives this activity and is
                            // reused for as long as the class stays loaded.
                            PasoParametro.LISTADO_CIUDADES=ciudad.getData();

                            // Opened from inside the try block, so an exception thrown while
                            // building the dialog is caught below and only closes the already
                            // dismissed spinner.
                            abrirDialogoCiudad(ciudad.getData());

                        }else if (!ciudad.respuestaExitosa()){
                            sweetAlertDialog.dismiss();

                        }

                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                    }


                }else {
                    // Non-2xx responses just close the spinner; the city field stays empty and a
                    // later tap will try the fetch again.
                    sweetAlertDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<Respuesta<List<CiudadJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
            }
        });
    }


    /**
     * Used both for the cached list and for the fresh one. Each id is parsed to Integer up front,
     * so one non-numeric id throws before the dialog is shown.
     */
    private void abrirDialogoCiudad(List<CiudadJson> CiudadesList){
        final ArrayList<String> nombres = new ArrayList<>();
        ArrayList<Integer>  listItemsID = new ArrayList<>();


        // Index i in the given list becomes index i in both nombres and listItemsID, which is how
        // a tapped position maps back to its id.
        for(int i=0; i<CiudadesList.size(); i++){

            nombres.add(CiudadesList.get(i).getNombre());
            listItemsID.add(Integer.parseInt(CiudadesList.get(i).getId()));
        }

        alertDialogCiudad=new AlertDialog.Builder(this)
                .setTitle("Elija una Opción:").setCancelable(false)
                .setAdapter(new ArrayAdapter<>(RegistrarNecesitoDonacionActivity.this,android.R.layout.simple_list_item_1,nombres),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int pos) {

                                et_ciudad.setText(nombres.get(pos));
                                // The text in et_ciudad is what validar checks; this id is only
                                // kept in the field.
                                ciudadId = listItemsID.get(pos);
                                alertDialogCiudad.dismiss();

                            }
                        } ).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogCiudad.dismiss();
                    }
                }).show();
    }


    /**
     * Checks every field instead of stopping at the first empty one, so all missing fields show
     * their error together. Only emptiness is tested; a value of spaces passes.
     */
    private boolean validar(){
        boolean val= true;

        if (et_nombre.getText().toString().isEmpty()){
            et_nombre.setError("Campo obligatorio");
            val=false;
        }
        if (et_telefono.getText().toString().isEmpty()){
            et_telefono.setError("Campo obligatorio");
            val=false;
        }
        if (et_ciudad.getText().toString().isEmpty()){
            et_ciudad.setError("Campo obligatorio");
            val=false;
        }
        if (et_tipo_de_donacion.getText().toString().isEmpty()){
            et_tipo_de_donacion.setError("Campo obligatorio");
            val=false;
        }
        if (et_tipo_de_sangre.getText().toString().isEmpty()){
            et_tipo_de_sangre.setError("Campo obligatorio");
            val=false;
        }
        return  val;
    }



    @Override
    public void onClick(View v) {
        // Only btn_registrarme registers this activity as its listener, but the id check keeps
        // other views from triggering a send.
        if (v.getId() == R.id.btn_registrarme ){
            registrarNecesitoTuDonacion();
        }
    }
}
