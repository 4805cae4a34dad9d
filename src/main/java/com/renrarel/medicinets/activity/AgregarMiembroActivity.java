/*
 * Shows a form for registering a family member of the current patient and sends it to the server
 * as a multipart request. Birth date, gender, relationship and city are picked through dialogs
 * rather than typed. The relationship and city lists come from this screen's own lists first, then
 * from lists cached in PasoParametro, and only then from the server, which fills that cache. An
 * optional photo comes back from ImagePicker into onActivityResult and is attached on save. Saving
 * runs validation, then a connectivity check, then the upload, and a confirmation dialog finishes
 * the activity.
 */
package com.renrarel.medicinets.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.drjacky.imagepicker.ImagePicker;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.GaleriaInterface;
import com.renrarel.medicinets.json.CiudadJson;
import com.renrarel.medicinets.json.ParentescosJson;
import com.renrarel.medicinets.json.UsuarioJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the four picker fields, the camera icon and the save button, so
 * onClick dispatches on the view id.
 */
public class AgregarMiembroActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Server id of the chosen city, sent as the ciudad form value; it stays 0 until an entry is
     * picked in the city dialog.
     */
    private int ciudadSeleccionado = 0;
    /**
     * Names shown in the city dialog; index i here matches index i in listadoCiudadesId, because
     * both lists are rebuilt together, so a dialog position maps straight to an id.
     */
    private List<String> listadoCiudades = new ArrayList<>();
    private List<Integer> listadoCiudadesId = new ArrayList<>();
    /**
     * Server id of the chosen relationship, sent as the parentesco form value; it stays 0 until an
     * entry is picked.
     */
    private int parentescoSeleccionado = 0;
    /**
     * Parallel to listadoPerentescosId in the same way the city lists are paired.
     */
    private List<String> listadoPerentescos = new ArrayList<>();
    private List<Integer> listadoPerentescosId = new ArrayList<>();
    /**
     * Fixed gender options filled in iniciar; the chosen text itself is sent, as there is no id
     * list for it.
     */
    private List<String> listadoGenero = new ArrayList<>();

    /**
     * Set by both abrirDialogoCiudad and abrirDialogoParentesco, whose item and cancel handlers
     * dismiss the dialog through this field.
     */
    private AlertDialog alertDialogCiudad;
    private AlertDialog alertDialogGenero;
    private EditText et_miembro_nombre;
    private EditText et_miembro_nacimiento;
    private EditText et_miembro_genero;
    private EditText et_miembro_parentesco;
    private EditText et_miembro_ciudad;
    private EditText et_miembro_telefono;
    private EditText et_miembro_correo_electronico;

    private Preferencias preferencias;
    /**
     * Progress dialog replaced on every network call; each callback dismisses whichever instance
     * was created last.
     */
    private SweetAlertDialog sweetAlertDialog;
    private Button btn_guardar;

    private Context context;

    private CircleImageView civ_foto;
    private ImageView iv_camara;
    private String imagenAdjuntaNombre = "";
    /**
     * Published to PasoParametro.galeriaInterface in iniciar so other code can hand this screen an
     * image path.
     */
    private GaleriaInterface galeriaInterface;
    private String pathName = "";
    private Boolean ImagenSeleccionada = false;
    /**
     * Image returned by ImagePicker in onActivityResult; when non-null, registrarMiembro attaches
     * it as the "imagen" part, otherwise the member is sent without a photo.
     */
    private File file = null;
    private String filePath="";
    private static final int COD_SELECCIONA_GALERIA = 10;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show in the toolbar.
        this.getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miembros_registrar);
        toolbar_title =  findViewById(R.id.toolbar_title);
        toolbar_title.setText("AGREGAR MIEMBRO");
        // Kept for the permission checks in verificarPermiso, so it must be set before that method
        // first runs below.
        context = this.getApplicationContext();
        iniciar();

        // Asks for camera and storage access at startup; the camera icon checks again before
        // opening the picker.
        if (!verificarPermiso()){
            mostrarDialogoPermiso();
        }

        // Keeps the soft keyboard hidden when the form opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy () {
        // Clears the shared callback only if it still points at this screen's instance, so a
        // callback registered later by another instance is left in place.
        if (PasoParametro.galeriaInterface == galeriaInterface) {
            PasoParametro.galeriaInterface = null;
        }
        super.onDestroy();
    }

    /**
     * Sets up the toolbar, the gender options, the view bindings and listeners, and the gallery
     * callback; onCreate calls it once before the permission check.
     */
    private void iniciar () {
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar did not yield an action bar, instead of
        // failing later on the following calls.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        // The toolbar's back arrow behaves the same as the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                onBackPressed();
            }
        });

        listadoGenero.add("Masculino");
        listadoGenero.add("Femenino");
        listadoGenero.add("Prefiero no decirlo");

        et_miembro_nombre = findViewById(R.id.et_miembro_nombre);
        et_miembro_nacimiento = findViewById(R.id.et_miembro_nacimiento);
        et_miembro_genero = findViewById(R.id.et_miembro_genero);
        et_miembro_parentesco = findViewById(R.id.et_miembro_parentesco);
        et_miembro_ciudad = findViewById(R.id.et_miembro_ciudad);
        et_miembro_telefono = findViewById(R.id.et_miembro_telefono);
        et_miembro_correo_electronico = findViewById(R.id.et_miembro_correo_electronico);

        // Tapping these fields opens a picker that writes the field's text for the user.
        et_miembro_nacimiento.setOnClickListener(this);
        et_miembro_genero.setOnClickListener(this);
        et_miembro_parentesco.setOnClickListener(this);
        et_miembro_ciudad.setOnClickListener(this);
        iv_camara = findViewById(R.id.iv_camara);
        iv_camara.setOnClickListener(this);
        civ_foto = findViewById(R.id.civ_foto);
        btn_guardar = findViewById(R.id.btn_guardar);
        btn_guardar.setOnClickListener(this);
        preferencias = new Preferencias(this);
        // Stores the received path and loads it into civ_foto with Glide, center-cropped and
        // resized to 400x400; it does not set file, so only the ImagePicker result changes what
        // gets uploaded.
        galeriaInterface = new GaleriaInterface() {
            @Override
            public void imagenSeleccionado(String path) {
                Log.v("PRUEBA", path);
                pathName = path;
                Glide.with(getApplicationContext()).load(pathName)
                        .centerCrop()
                        .dontAnimate()
                        .override(400, 400)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(civ_foto);
            }
        };


        // Registers this screen as the current receiver of picked image paths; onDestroy undoes
        // it.
        PasoParametro.galeriaInterface = galeriaInterface;
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.et_miembro_nacimiento:
                fechaNacimiento();
                break;
            case R.id.et_miembro_genero:
                abrirDialogoGenero();
                break;
            case R.id.et_miembro_parentesco:
                // Three-step lookup: lists already built on this screen open the dialog at once;
                // otherwise a list cached by an earlier fetch is turned into lists; otherwise the
                // server is queried, and that result fills the cache.
                if (listadoPerentescos.size() > 0) {
                    abrirDialogoParentesco();
                } else {
                    if (PasoParametro.LISTADO_PARENTESCOS.size() > 0) {
                        iniciarSpinnerParentescos(PasoParametro.LISTADO_PARENTESCOS);
                    }else {
                        listarParentescos();
                    }
                }
                break;
            case R.id.et_miembro_ciudad:
                // Same three-step lookup as for relationships, using the city lists and
                // PasoParametro.LISTADO_CIUDADES.
                if (listadoCiudades.size() > 0) {
                    abrirDialogoCiudad();
                } else {
                    if (PasoParametro.LISTADO_CIUDADES.size() > 0) {
                        iniciarSpinnerCiudades(PasoParametro.LISTADO_CIUDADES);
                    }else {
                        listarCiudades();
                    }

                }
                break;
            case R.id.btn_guardar:
                // Validation runs first so no network check happens on an incomplete form;
                // hayInternet shows its own dialog when offline, so nothing more is needed here.
                if (!datosEnBlancoRegistro()) {
                    if (hayInternet()) {
                        registrarMiembro();
                    }
                }
                break;

            case R.id.iv_camara:
                // The picker opens only with both permissions granted; it crops to a square with
                // an oval preview, compresses toward 1024 KB, caps the image at 1080x1080 and
                // returns through onActivityResult.
                if (verificarPermiso()){
                    ImagePicker.Companion.with(this)
                            .cropSquare()
                            .cropOval()
                            .compress(1024)
                            .maxResultSize(1080, 1080)
                            .start();
                }else {
                    mostrarDialogoPermiso();
                }

                break;
        }
    }

    /**
     * Returns true when a field is missing or invalid; it stops at the first failing field in form
     * order, so at most one error is shown at a time.
     */
    private boolean datosEnBlancoRegistro () {
        // Clears errors left from an earlier attempt, so only the field that fails now is marked.
        et_miembro_nombre.setError(null);
        et_miembro_genero.setError(null);
        et_miembro_nacimiento.setError(null);
        et_miembro_parentesco.setError(null);
        et_miembro_ciudad.setError(null);
        et_miembro_telefono.setError(null);
        et_miembro_correo_electronico.setError(null);

        // Trimmed copies are used only for checking; registrarMiembro reads the fields again
        // untrimmed.
        String nombre = et_miembro_nombre.getText().toString().trim();
        String nacimiento = et_miembro_nacimiento.getText().toString().trim();
        String genero = et_miembro_genero.getText().toString().trim();
        String parentesco = et_miembro_parentesco.getText().toString().trim();
        String ciudad = et_miembro_ciudad.getText().toString().trim();
        String telefono = et_miembro_telefono.getText().toString().trim();
        String correo = et_miembro_correo_electronico.getText().toString().trim();

        if (nombre.isEmpty()) {
            et_miembro_nombre.setError("Ingrese el nombre Y apellido del familiar");
            return true;
        }

        if (nacimiento.isEmpty()) {
            et_miembro_nacimiento.setError("Ingrese la fecha de nacimiento del familiar");
            return true;
        }
        if (genero.isEmpty()) {
            et_miembro_genero.setError("Ingrese el género del familiar");
            return true;
        }
        if (parentesco.isEmpty()) {
            et_miembro_parentesco.setError("Ingrese el parentesco del familiar");
            return true;
        }
        if (ciudad.isEmpty()) {
            et_miembro_ciudad.setError("Ingrese la ciudad del familiar");
            return true;
        }
        if (telefono.isEmpty()) {
            et_miembro_telefono.setError("Ingrese el número de celular del familiar");
            return true;
        }
        // Only the character count after trimming is checked, not whether they are digits:
        // "7123456" (7 characters) fails, while "71234567" passes.
        if (telefono.length() != 8) {
            et_miembro_telefono.setError("El número de celular debe tener 8 dígitos");
            return true;
        }
        if(!correo.isEmpty() && !correo.matches("[a-zA-Z0-9._]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")){
            et_miembro_correo_electronico.setError("Ingrese un correo electrónico válido, por favor.");
            return true;
        }
        // False means every required field is filled and valid.
        return false;
    }

    /**
     * Opens the date picker preset to today's date and writes the chosen date into the birth date
     * field.
     */
    private void fechaNacimiento () {
        final Calendar c = Calendar.getInstance();
        int mes = c.get(Calendar.MONTH);
        int dia = c.get(Calendar.DAY_OF_MONTH);
        int anio = c.get(Calendar.YEAR);
        DatePickerDialog recogerFecha = new DatePickerDialog(AgregarMiembroActivity.this, android.R.style.Theme_Holo_InputMethod, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet (DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so March arrives as 2 and becomes 3.
                month = month+1;
                // Zero-padding yields a yyyy-MM-dd string: 5 March 1990 becomes "1990-03-05",
                // which is the text sent as the birth date.
                String diaFormateado = (dayOfMonth < 10) ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                String mesFormateado = (month < 10) ? "0" + String.valueOf(month) : String.valueOf(month);

                et_miembro_nacimiento.setText(year + "-" + mesFormateado + "-" + diaFormateado);
                // Moves the cursor to the end of the new text.
                et_miembro_nacimiento.setSelection(et_miembro_nacimiento.getText().length());

            }
        }, anio, mes, dia);
        recogerFecha.show();
    }

    /**
     * Shows a cancelable progress dialog and fetches cities asynchronously; on success the list is
     * cached in PasoParametro, so later taps skip the network, and the selection dialog opens.
     */
    private void listarCiudades () {
        sweetAlertDialog = new SweetAlertDialog(AgregarMiembroActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando ciudades");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        Call<Respuesta<List<CiudadJson>>> respuestaCall = Cliente.getClient().obtenerCiudad();
        respuestaCall.enqueue(new Callback<Respuesta<List<CiudadJson>>>() {
            @Override
            public void onResponse (Call<Respuesta<List<CiudadJson>>> call, Response<Respuesta<List<CiudadJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<CiudadJson>> respuesta = response.body();
                        // A null body makes this call throw, which the catch below turns into an
                        // error dialog.
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // The shared cache is filled before the lists are built, so a parse
                            // failure below still leaves the cache set for the next tap.
                            PasoParametro.LISTADO_CIUDADES = respuesta.getData();
                            iniciarSpinnerCiudades(respuesta.getData());
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception ex) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure (Call<Respuesta<List<CiudadJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Rebuilds both city lists from scratch, so repeated calls do not duplicate entries, then
     * opens the dialog. Ids arrive as strings and are parsed; a non-numeric id throws
     * NumberFormatException, which becomes an error dialog only when called from listarCiudades.
     */
    private void iniciarSpinnerCiudades (List<CiudadJson> ciudadJsonList) {
        listadoCiudades.clear();
        listadoCiudadesId.clear();
        for (int i = 0; i < ciudadJsonList.size(); i++) {
            listadoCiudades.add(ciudadJsonList.get(i).getNombre());
            listadoCiudadesId.add(Integer.parseInt(ciudadJsonList.get(i).getId()));
        }
        abrirDialogoCiudad();
    }

    /**
     * Non-cancelable list dialog: tapping a row writes the city name into the field and stores the
     * id at the same position; CANCELAR leaves both unchanged.
     */
    public void abrirDialogoCiudad () {
        AlertDialog.Builder builder = new AlertDialog.Builder(AgregarMiembroActivity.this)
                .setTitle("Selecciona una ciudad:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<>(AgregarMiembroActivity.this, android.R.layout.simple_list_item_1, listadoCiudades), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int pos) {
                        et_miembro_ciudad.setText(listadoCiudades.get(pos));
                        et_miembro_ciudad.setSelection(et_miembro_ciudad.getText().length());
                        // Reads the id by the same position as the name, which depends on the two
                        // lists staying parallel.
                        ciudadSeleccionado = listadoCiudadesId.get(pos);
                        alertDialogCiudad.dismiss();
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int id) {
                        alertDialogCiudad.dismiss();
                    }
                });
        // show() returns the created dialog, which the handlers above need in order to dismiss it.
        alertDialogCiudad = builder.show();
    }

    /**
     * Same flow as listarCiudades for relationships, caching the result in
     * PasoParametro.LISTADO_PARENTESCOS.
     */
    private void listarParentescos () {
        sweetAlertDialog = new SweetAlertDialog(AgregarMiembroActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando parentescos");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        Call<Respuesta<List<ParentescosJson>>> respuestaCall = Cliente.getClient().listarParentesco();
        respuestaCall.enqueue(new Callback<Respuesta<List<ParentescosJson>>>() {
            @Override
            public void onResponse (Call<Respuesta<List<ParentescosJson>>> call, Response<Respuesta<List<ParentescosJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<ParentescosJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            PasoParametro.LISTADO_PARENTESCOS = respuesta.getData();
                            iniciarSpinnerParentescos(respuesta.getData());
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception ex) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure (Call<Respuesta<List<ParentescosJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Rebuilds both relationship lists in parallel and opens the dialog; parsing behaves as in
     * iniciarSpinnerCiudades.
     */
    private void iniciarSpinnerParentescos (List<ParentescosJson> parentescosList) {
        listadoPerentescos.clear();
        listadoPerentescosId.clear();
        for (int i = 0; i < parentescosList.size(); i++) {
            listadoPerentescos.add(parentescosList.get(i).getNombre());
            listadoPerentescosId.add(Integer.parseInt(parentescosList.get(i).getId()));
        }
        abrirDialogoParentesco();
    }

    /**
     * Non-cancelable list dialog that writes the chosen relationship name and stores its id by
     * position.
     */
    public void abrirDialogoParentesco () {
        AlertDialog.Builder builder = new AlertDialog.Builder(AgregarMiembroActivity.this)
                .setTitle("Selecciona un parentesco:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<>(AgregarMiembroActivity.this, android.R.layout.simple_list_item_1, listadoPerentescos), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int pos) {
                        et_miembro_parentesco.setText(listadoPerentescos.get(pos));
                        et_miembro_parentesco.setSelection(et_miembro_parentesco.getText().length());
                        parentescoSeleccionado = listadoPerentescosId.get(pos);
                        alertDialogCiudad.dismiss();
                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int id) {
                        alertDialogCiudad.dismiss();
                    }
                });
        alertDialogCiudad = builder.show();
    }

    /**
     * Gender dialog over the fixed options; only the text is kept, which is what gets sent.
     */
    private void abrirDialogoGenero () {
        AlertDialog.Builder builder = new AlertDialog.Builder(AgregarMiembroActivity.this)
                .setTitle("Seleccione su genero:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<>(AgregarMiembroActivity.this, android.R.layout.simple_list_item_1, listadoGenero), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int pos) {
                        et_miembro_genero.setText(listadoGenero.get(pos));
                        et_miembro_genero.setSelection(et_miembro_genero.getText().length());
                        alertDialogGenero.dismiss();

                    }
                })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int id) {
                        alertDialogGenero.dismiss();
                    }
                });
        alertDialogGenero = builder.show();
    }

    /**
     * Shows a non-cancelable progress dialog so the form can't be left mid-upload, builds one form
     * part per field and posts them along with the optional image.
     */
    private void registrarMiembro () {
        sweetAlertDialog = new SweetAlertDialog(AgregarMiembroActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Registrando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();


        // Text parts are sent as typed, without the trim used in validation.
        RequestBody nombreParamet = RequestBody.create(MultipartBody.FORM, et_miembro_nombre.getText().toString());
        RequestBody celularParamet = RequestBody.create(MultipartBody.FORM, et_miembro_telefono.getText().toString());
        RequestBody correoParamet = RequestBody.create(MultipartBody.FORM, et_miembro_correo_electronico.getText().toString());
        // City and relationship are sent as the ids stored by their dialogs, not as the displayed
        // names.
        RequestBody ciudadParamet = RequestBody.create(MultipartBody.FORM, String.valueOf(ciudadSeleccionado));
        RequestBody fechaNaciParamet = RequestBody.create(MultipartBody.FORM, et_miembro_nacimiento.getText().toString());
        RequestBody generoParamet = RequestBody.create(MultipartBody.FORM, et_miembro_genero.getText().toString());
        RequestBody parentescoParamet = RequestBody.create(MultipartBody.FORM, String.valueOf(parentescoSeleccionado));
        // The member is linked to the patient whose id is stored in Preferencias.
        RequestBody pacienteParamet = RequestBody.create(MultipartBody.FORM, String.valueOf(preferencias.getPacienteId()));

        // Stays null when no photo was picked and is passed to the call as null.
        MultipartBody.Part image = null;
        if (file != null) {
            RequestBody descripcionParamet = RequestBody.create(MediaType.parse("image/*"), file);
            image = MultipartBody.Part.createFormData("imagen", file.getName(), descripcionParamet);
        }

        Call<Respuesta<UsuarioJson>> respuestaCall = Cliente.getClient().registrarMiembroFamiliar(nombreParamet, celularParamet, correoParamet, ciudadParamet, fechaNaciParamet, generoParamet, parentescoParamet, pacienteParamet, image);

        respuestaCall.enqueue(new Callback<Respuesta<UsuarioJson>>() {
            @Override
            public void onResponse (Call<Respuesta<UsuarioJson>> call, Response<Respuesta<UsuarioJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<UsuarioJson> respuesta = response.body();
                        // The progress dialog is dismissed before either result dialog is shown.
                        sweetAlertDialog.dismiss();
                        if (respuesta.respuestaExitosa()) {
                            // The success dialog's Aceptar button finishes this activity.
                            abrirDialogoCorrecto("Registro de Familiar", respuesta.getMensaje());
                        } else {
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception ex) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }
            }

            @Override
            public void onFailure (Call<Respuesta<UsuarioJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Returns true only when both camera and read-storage access are granted; either one missing
     * gives false.
     */
    private boolean verificarPermiso(){
        int cameraPermissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int permitionStorageCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED && permitionStorageCheck == PackageManager.PERMISSION_GRANTED){
            Log.v("verificarPermisoCamara", "Se tiene permiso wiii!");
            return true;
        }else{
            Log.v("verificarPermisoCamara", "No se tiene permiso :( ");
            return false;
        }
    }

    /**
     * Explains why access is needed; Aceptar asks for both permissions with request code 225, and
     * Cancelar only closes the dialog.
     */
    private void mostrarDialogoPermiso(){
        new DialogDefault.Builder(this)
                .setTitle("Para mejorar tu experiencia")
                .setMessage("Por favor, acepte los permisos de acceso a Cámara y Almacenamiento para cargar una imágen de perfil, de lo contrario tendrá que configurarlos manualmente")
                        .setNegativeBtnText("Cancelar")
                        .setPositiveBtnText("Aceptar")
                        .setAnimation(Animacion.POP)
                        .isCancellable(false)
                        .OnNegativeClicked(new DialogDefaultInterface() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnPositiveClicked(new DialogDefaultInterface() {
                            @Override
                            public void OnClick () {
                                ActivityCompat.requestPermissions(AgregarMiembroActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 225);
                            }
                        })
                        .build();
    }
    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 225 is the code used in mostrarDialogoPermiso.
        if (requestCode == 225) {
            // Results come in the order requested, camera at index 0 and storage at index 1; if
            // either is not granted, reSolicitarPermisos chooses the next step.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || !(grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                reSolicitarPermisos();
            }
        }
    }

    private void reSolicitarPermisos(){

        // The explanation is shown again only when the system allows a rationale for both
        // permissions; after a "don't ask again" denial that check is false, so the user is sent
        // toward the settings dialog instead.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
            mostrarDialogoPermiso();
        }else {
            abrirAlertDialogPermisoRechazado();
        }

    }

    /**
     * Non-cancelable prompt that offers to open this app's system settings page, where denied
     * permissions can be granted by hand.
     */
    public void abrirAlertDialogPermisoRechazado () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Anteriormente se denegó uno de los permisos necesarios\n¿Desea ser redirigido a Ajustes de Aplicación para conceder el permiso? ")
                .setCancelable(false)
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Targets this package's details page through a "package:" URI; the flags
                        // start it as a new task kept out of the back stack and the recents list.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle("AJUSTES DE PERMISOS");
        alert.show();

    }

    /**
     * Receives the ImagePicker result; requestCode is not checked, so any result delivered to this
     * activity is handled the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result){
        super.onActivityResult(requestCode, resultCode, result);

        // On success the image is previewed at once and the file is kept for the next save.
        if (resultCode == Activity.RESULT_OK){
            Uri imgUri = result.getData();

            civ_foto.setImageURI(imgUri);

            // This file is what registrarMiembro uploads.
            file = ImagePicker.Companion.getFile(result);
            filePath = ImagePicker.Companion.getFilePath(result);

        }

        else if (resultCode == ImagePicker.RESULT_ERROR){
            // ImagePicker reports its own error text, shown as a toast.
            Toast.makeText(this, ImagePicker.Companion.getError(result), Toast.LENGTH_SHORT).show();
        }
        else{
            // Any other result code, such as the user backing out of the picker, is treated as
            // cancelled.
            Toast.makeText(this, "Tarea Cancelada", Toast.LENGTH_SHORT).show();
        }



    }


    /**
     * Treats a missing active network as offline; when offline it shows the connection dialog and
     * returns false, so the caller only needs the returned value.
     */
    private boolean hayInternet () {
        boolean conectado;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        conectado = (networkInfo != null && networkInfo.isConnected());
        if (!conectado) {
            abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");
        }
        return conectado;
    }

    /**
     * Non-cancelable notice with a no-connection icon; Aceptar only closes it.
     */
    private void abrirDialogoInternet (String titulo, String mensaje) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setIcon(R.drawable.ic_sin_conexion, Icon.Visible)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();


    }

    /**
     * Cancelable error dialog used by every network failure path; Aceptar only closes it, leaving
     * the form as it was.
     */
    public void abrirDialogoError (String titulo, String mensaje) {
        new DialogDefault.Builder(this)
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
     * Non-cancelable confirmation; Aceptar finishes the activity, returning to the previous
     * screen.
     */
    public void abrirDialogoCorrecto (String titulo, String mensaje) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        finish();
                    }
                })
                .build();

    }
}
