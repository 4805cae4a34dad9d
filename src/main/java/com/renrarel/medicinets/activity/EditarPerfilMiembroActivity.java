/*
 * Lets the user edit the profile of either the patient or a family member, picked by
 * PasoParametro.TIPOUSUARIO: 0 reads and writes the paciente values in Preferencias, and any other
 * value uses the familiar values. onCreate builds the form and fills it from Preferencias. City
 * and relationship choices come first from local lists, then from the PasoParametro caches, then
 * from the server through Cliente, and feed parallel name and id lists shown in pick dialogs.
 * Camera and storage permissions gate the ImagePicker, whose file is held until saving. Saving
 * validates the form, checks connectivity, posts a multipart form, and writes the returned user
 * back to Preferencias.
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
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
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
import com.renrarel.medicinets.json.CiudadJson;
import com.renrarel.medicinets.json.ParentescosJson;
import com.renrarel.medicinets.json.UsuarioJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing View.OnClickListener lets one onClick switch serve the save button, the three pick
 * fields, the date field and the camera icon, all registered in iniciar.
 */
public class EditarPerfilMiembroActivity extends AppCompatActivity implements View.OnClickListener  {

    /**
     * The pick fields open dialogs when clicked. et_genero, et_ciudad and et_miembro_parentesco
     * also get an EditorActionListener for the keyboard action key.
     */
    private EditText et_miembro_parentesco, et_nombre, et_genero, et_fechanacimiento, et_ciudad;
    /**
     * abrirDialogoParentesco also stores its dialog in alertDialogCiudad, so this field holds
     * whichever of those two list dialogs was opened last.
     */
    private AlertDialog alertDialogCiudad, alertDialogGenero;
    private Button btn_guardar;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private CircleImageView civ_foto;
    private ImageView iv_camara;
    /**
     * Set to the application context in onCreate before verificarPermiso first runs, because the
     * permission checks read it.
     */
    private Context context;

    //Progress dialog sweetAlert
    private SweetAlertDialog sweetAlertDialog;

    //ciudades
    private int ciudadSeleccionado = 0;
    /**
     * Parallel to listadoCiudadesId: index i of one list matches index i of the other, which is
     * how a tapped position in abrirDialogoCiudad becomes a city id.
     */
    private List<String> listadoCiudades = new ArrayList<>();
    private List<Integer> listadoCiudadesId = new ArrayList<>();

    //parentesco
    private int parentescoSeleccionado = 0;
    /**
     * The same parallel pairing holds for relationships. parentescoSeleccionado stays 0 until one
     * is matched or picked, and datosEnBlancoRegistro rejects 0.
     */
    private List<String> listadoPerentescos = new ArrayList<>();
    private List<Integer> listadoPerentescosId = new ArrayList<>();

    /**
     * The fixed gender options, added in iniciar and shown by abrirDialogoGenero.
     */
    private List<String> listadoGenero = new ArrayList<>();

    //dialog date
    private final Calendar c = Calendar.getInstance();
    /**
     * mes is zero-based like Calendar.MONTH. All three start at today, are replaced by the stored
     * birth date in cargarDatosPerfil, and are updated on each pick so the picker reopens on the
     * last choice.
     */
    private int mes = c.get(Calendar.MONTH);
    private int dia = c.get(Calendar.DAY_OF_MONTH);
    private int anio = c.get(Calendar.YEAR);

    //file - imagen - camara
    private File file = null;
    /**
     * file stays null until a picture is picked in onActivityResult. editarPerfil attaches the
     * imagen part only when file is non-null, so a save without a new picture sends no image part.
     */
    private String filePath = "";

    /**
     * Set in iniciar to the paciente or familiar id and sent as id_miembro when saving.
     */
    private int usuarioId = 0;
    private Preferencias preferencias;

    /**
     * Inflates the menu_vacio resource; returning true lets the options menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_perfil_miembro);

        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        context = getApplicationContext();
        iniciar();
        // Must run after iniciar, which looks up the EditTexts and creates preferencias; both are
        // read here.
        cargarDatosPerfil();

        if (!verificarPermiso()) {
            mostrarDialogoPermiso();
        }
        // Keeps the soft keyboard hidden when the screen opens. The fields are mostly filled
        // through dialogs.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("EDITAR PERFIL");
    }

    /**
     * Looks up every view, wires the click and editor listeners, prepares the shared progress
     * dialog, resolves usuarioId, and loads relationships so the stored one can be preselected.
     */
    private void iniciar() {

        // The three options are added once per onCreate, since iniciar runs only from there.
        listadoGenero.add("Masculino");
        listadoGenero.add("Femenino");
        listadoGenero.add("Prefiero no decirlo");

        et_nombre = findViewById(R.id.et_nombre);
        et_fechanacimiento = findViewById(R.id.et_fechanacimiento);
        et_fechanacimiento.setOnClickListener(this);
        et_genero = findViewById(R.id.et_genero);
        et_genero.setOnClickListener(this);
        et_genero.setOnEditorActionListener(new EditorActionListener());
        et_ciudad = findViewById(R.id.et_ciudad);
        et_ciudad.setOnClickListener(this);
        et_ciudad.setOnEditorActionListener(new EditorActionListener());
        et_miembro_parentesco = findViewById(R.id.et_miembro_parentesco);
        et_miembro_parentesco.setOnClickListener(this);
        et_miembro_parentesco.setOnEditorActionListener(new EditorActionListener());
        civ_foto = findViewById(R.id.civ_foto);
        iv_camara = findViewById(R.id.iv_camara);
        iv_camara.setOnClickListener(this);
        btn_guardar = findViewById(R.id.btn_guardar);
        btn_guardar.setOnClickListener(this);

        // The shared progress dialog used by listarCiudades and editarPerfil. listarParentescos
        // replaces it with a new instance, and later calls then use that one.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        preferencias = new Preferencias(this);
        // TIPOUSUARIO 0 selects the paciente id; any other value selects the familiar id.
        if(PasoParametro.TIPOUSUARIO==0){
            usuarioId = preferencias.getPacienteId();
        }else{
            usuarioId = preferencias.getFamiliarId();
        }

        // The cached list avoids a request. Both paths end in iniciarSpinnerParentescos, which
        // fills the lists and preselects the stored relationship without opening a dialog.
        if(PasoParametro.LISTADO_PARENTESCOS.size() > 0){
            iniciarSpinnerParentescos(PasoParametro.LISTADO_PARENTESCOS);
        }else{
            listarParentescos();
        }
    }

    /**
     * Copies the stored name, gender, city and birth date into the form, parses the birth date
     * into the picker fields, records the city id, and loads the profile photo.
     */
    private void cargarDatosPerfil(){
        String nombre = "", genero = "", ciudadNombre = "",  fechaCumple = "", ciudadId = "";

        if(PasoParametro.TIPOUSUARIO==0){
            nombre = preferencias.getPacienteNombreCompleto();
            preferencias.getPacienteParentesco();
            genero = preferencias.getPacienteGenero();
            ciudadNombre = preferencias.getPacienteNombreCiudad();
            fechaCumple = preferencias.getPacienteFechaCumple();
            ciudadId = preferencias.getPacienteCiudadId();

            // The stored date must have at least three dash-separated numeric parts in year,
            // month, day order, or the index or parseInt throws. For example, parts year, 07 and
            // 15 give dia 15 and mes 6, since the picker counts months from 0.
            String[] fec = preferencias.getPacienteFechaCumple().split("-");
            dia = Integer.parseInt(fec[2]);
            mes = Integer.parseInt(fec[1])-1;
            anio = Integer.parseInt(fec[0]);
        }else{
            nombre = preferencias.getFamiliarNombreCompleto();
            preferencias.getFamiliarParentesco();
            genero = preferencias.getFamiliarGenero();
            ciudadNombre = preferencias.getFamiliarNombreCiudad();
            fechaCumple = preferencias.getFamiliarFechaCumple();
            ciudadId = preferencias.getFamiliarCiudadId();

            String[] fec = preferencias.getFamiliarFechaCumple().split("-");
            dia = Integer.parseInt(fec[2]);
            mes = Integer.parseInt(fec[1])-1;
            anio = Integer.parseInt(fec[0]);
        }

        et_nombre.setText(nombre);
        et_genero.setText(genero);
        et_ciudad.setText(ciudadNombre);
        et_fechanacimiento.setText(fechaCumple);
        // The stored city id must be a numeric string. Keeping it here means a save without
        // reopening the city dialog still sends the current city.
        ciudadSeleccionado = Integer.parseInt(ciudadId);
        // Loads into a 400 by 400 center crop, caching the decoded result, with the app image
        // shown as placeholder.
        Glide.with(getApplicationContext())
                .load(getImagenUsuario())
                .centerCrop()
                .dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(civ_foto);
    }

    /**
     * Picks the photo source in priority order: an uploaded photo, prefixed with
     * BaseUrl.URL_ARCHIVOS; then the social network photo, used unchanged; otherwise an empty
     * string.
     */
    private String getImagenUsuario(){
        if(PasoParametro.TIPOUSUARIO==0){
            if (!preferencias.getPacienteFotoPerfil().equals("")) {
                return BaseUrl.URL_ARCHIVOS + preferencias.getPacienteFotoPerfil();
            } else if (!preferencias.getPacienteFotoPerfilRedSocial().equals("")) {
                return preferencias.getPacienteFotoPerfilRedSocial();
            } else {
                return "";
            }
        }else{
            if (!preferencias.getFamiliarFotoPerfil().equals("")) {
                return BaseUrl.URL_ARCHIVOS + preferencias.getFamiliarFotoPerfil();
            } else if (!preferencias.getFamiliarFotoPerfilRedSocial().equals("")) {
                return preferencias.getFamiliarFotoPerfilRedSocial();
            } else {
                return "";
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_guardar:
                // && stops at the first false: validation runs first, and hayInternet, which shows
                // its own dialog when offline, is only checked once the form is complete.
                if(!datosEnBlancoRegistro() && hayInternet()){
                    editarPerfil();
                }
                break;
            case R.id.et_ciudad:
                // Cities load lazily in three steps: local lists, then the PasoParametro cache,
                // then the server. Both loading paths end in iniciarSpinnerCiudades, which opens
                // the dialog, so the first tap still shows the choices.
                if(listadoCiudades.size() > 0){
                    abrirDialogoCiudad();
                }else{
                    if(PasoParametro.LISTADO_CIUDADES.size() > 0){
                        iniciarSpinnerCiudades(PasoParametro.LISTADO_CIUDADES);
                    }else{
                        listarCiudades();
                    }
                }
                break;
            case R.id.et_fechanacimiento:
                fechaNacimiento();
                break;
            case R.id.et_miembro_parentesco:
                // Unlike cities, both loading paths end in iniciarSpinnerParentescos, which does
                // not open the dialog. When the lists are empty, a tap only loads them, and a
                // later tap opens the dialog.
                if(listadoPerentescos.size() > 0){
                    abrirDialogoParentesco();
                }else{
                    if(PasoParametro.LISTADO_PARENTESCOS.size() > 0){
                        iniciarSpinnerParentescos(PasoParametro.LISTADO_PARENTESCOS);
                    }else{
                        listarParentescos();
                    }
                }
                break;
            case R.id.et_genero:
                abrirDialogoGenero();
                break;
            case R.id.iv_camara:
                // The picked image comes back through onActivityResult.
                if(verificarPermiso()){
                    ImagePicker.Companion.with(this)
                            .cropSquare()	    			//Crop square image, its same as crop(1f, 1f)
                            .cropOval()                     //Allow dimmed layer to have a circle inside
                            .compress(1024)			//Final image size will be less than 1 MB(Optional)
                            .maxResultSize(1080, 1080)	//Final image resolution will be less than 1080 x 1080(Optional)
                            .start();
                }else{
                    mostrarDialogoPermiso();
                }
                break;
        }
    }

    /**
     * Returns true only when both CAMERA and READ_EXTERNAL_STORAGE are granted; one missing
     * permission makes it false.
     */
    private boolean verificarPermiso(){
        if((ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) ){
            Log.v("verificarPermisoCamara", "Se tiene permiso wiii!");
            return true;
        }else{
            Log.v("verificarPermisoCamara", "No se tiene permiso :( ");
            return false;
        }
    }

    /**
     * Explains the need for the permissions. Aceptar requests both with request code 225, which
     * onRequestPermissionsResult matches, and Cancelar just closes the dialog.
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
                    public void OnClick() {}
                })
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        ActivityCompat.requestPermissions(EditarPerfilMiembroActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 225);
                    }
                }).build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==225 && !(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED)){
            reSolicitarPermisos();
        }

    }

    /**
     * shouldShowRequestPermissionRationale returns true for a permission that was denied but may
     * still be asked for again. If both qualify, the explanation is shown again; if either does
     * not, the user is offered the settings screen.
     */
    private void reSolicitarPermisos(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE) ) {
            // SE DENEGÓ NUEVAMENTE LA PETICIÓN
            mostrarDialogoPermiso();
        }else{
            //ALGUNO SE LE DA CLICK EN NO VOLVER A MOSTRAR!!
            abrirAlertDialogPermisoRechazado();
        }
    }

    /**
     * Not cancellable by tapping outside. ACEPTAR opens this app's details page in system
     * settings, built from a package URI with this app's package name, in a new task kept out of
     * history and recents.
     */
    public void abrirAlertDialogPermisoRechazado() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Anteriormente se denegó uno de los permisos necesarios\n¿Desea ser redirigido a Ajustes de Aplicación para conceder el permiso? ")
                .setCancelable(false)
                .setNegativeButton("CANCELAR",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.setData(Uri.fromParts("package", EditarPerfilMiembroActivity.this.getPackageName(), null));
                startActivity(intent);
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle("AJUSTES DE PERMISOS");
        alert.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            civ_foto.setImageURI(fileUri);

            file = ImagePicker.Companion.getFile(data);
            filePath = ImagePicker.Companion.getFilePath(data);
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(EditarPerfilMiembroActivity.this, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(EditarPerfilMiembroActivity.this, "Tarea Cancelada", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the cities with a cancelable progress dialog. Every outcome dismisses it. A null
     * body makes respuestaExitosa throw, which the catch turns into an Exception dialog.
     */
    private void listarCiudades(){
        sweetAlertDialog.setTitle("Cargando ciudades");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        Cliente.getClient().obtenerCiudad().enqueue(new Callback<Respuesta<List<CiudadJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<CiudadJson>>> call, Response<Respuesta<List<CiudadJson>>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Respuesta<List<CiudadJson>> respuesta = response.body();
                            if (respuesta.respuestaExitosa()) {
                                sweetAlertDialog.dismiss();
                                // Caching in PasoParametro lets later visits skip the request.
                                PasoParametro.LISTADO_CIUDADES = respuesta.getData();
                                iniciarSpinnerCiudades(respuesta.getData());
                            } else {
                                if (!respuesta.respuestaExitosa()) {
                                    sweetAlertDialog.dismiss();
                                    abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                                }
                            }
                        } catch (Exception e) {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Exception", e.getMessage());
                        }
                    } else {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Not isSuccessful", response.message());
                    }
            }

            @Override
            public void onFailure(Call<Respuesta<List<CiudadJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Rebuilds both parallel lists from scratch, then opens the city dialog. An id that is not
     * numeric throws NumberFormatException; the try in listarCiudades' callback catches it, but
     * the onClick path does not.
     */
    private void iniciarSpinnerCiudades(final List<CiudadJson> data) {
        listadoCiudades.clear();
        listadoCiudadesId.clear();
        for (int i = 0; i < data.size(); i++) {
            listadoCiudades.add(data.get(i).getNombre());
            listadoCiudadesId.add(Integer.parseInt(data.get(i).getId()));
        }
        abrirDialogoCiudad();
    }

    /**
     * Builds a fresh progress dialog and stores it in sweetAlertDialog, replacing the one from
     * iniciar. The response handling is the same as in listarCiudades, with the result cached in
     * PasoParametro.LISTADO_PARENTESCOS.
     */
    private void listarParentescos(){
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando parentescos");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        Cliente.getClient().listarParentesco().enqueue(new Callback<Respuesta<List<ParentescosJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<ParentescosJson>>> call, Response<Respuesta<List<ParentescosJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<ParentescosJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            PasoParametro.LISTADO_PARENTESCOS = respuesta.getData();
                            iniciarSpinnerParentescos(respuesta.getData());
                        } else {
                            if (!respuesta.respuestaExitosa()) {
                                sweetAlertDialog.dismiss();
                                abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                            }
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<ParentescosJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Rebuilds the parallel lists and preselects the entry whose name equals the familiar
     * relationship stored in Preferencias, whatever TIPOUSUARIO is. If several names match, the
     * last one wins; if none match, parentescoSeleccionado keeps its previous value.
     */
    private void iniciarSpinnerParentescos(final List<ParentescosJson> data) {
        listadoPerentescos.clear();
        listadoPerentescosId.clear();
        for (int i = 0; i < data.size(); i++) {
            listadoPerentescos.add(data.get(i).getNombre());
            listadoPerentescosId.add(Integer.parseInt(data.get(i).getId()));
            if(data.get(i).getNombre().equals(preferencias.getFamiliarParentesco())){
                et_miembro_parentesco.setText(data.get(i).getNombre());
                parentescoSeleccionado = Integer.parseInt(data.get(i).getId());
            }
        }
    }

    /**
     * Opens a date picker on anio, mes and dia. The chosen date is written as year-MM-dd and saved
     * back into the three fields.
     */
    private void fechaNacimiento() {
        DatePickerDialog startTime = new DatePickerDialog(this, android.R.style.Theme_Holo_InputMethod, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // The picker's month is zero-based, so a month index of 2 with day 5 becomes the
                // strings 03 and 05. mes keeps the raw zero-based value for the next opening.
                int mMonth = selectedmonth + 1;
                String day = selectedday < 10 ? "0" + selectedday : String.valueOf(selectedday);
                String month = mMonth < 10 ? "0" + mMonth : String.valueOf(mMonth);
                et_fechanacimiento.setText(String.valueOf(selectedyear) + "-" + month + "-" + day);
                et_fechanacimiento.setSelection(et_fechanacimiento.getText().length());
                anio = selectedyear;
                mes = selectedmonth;
                dia = selectedday;
            }
        }, anio, mes, dia);

        // A maximum of the current time stops a future birth date from being picked.
        startTime.getDatePicker().setMaxDate(new Date().getTime());
        startTime.show();
    }

    /**
     * setCancelable(false) means only a list tap or CANCELAR closes it. A tap writes the option
     * text into et_genero.
     */
    private void abrirDialogoGenero() {
        final ArrayAdapter<String> adaptador = new ArrayAdapter<String> (this,android.R.layout.simple_list_item_1,listadoGenero);
        alertDialogGenero = new AlertDialog.Builder(this).setTitle("Seleccione su generp:").setCancelable(false).
                setAdapter(adaptador, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        et_genero.setText(listadoGenero.get(pos));
                        et_genero.setSelection(et_genero.getText().length());
                        alertDialogGenero.dismiss();
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id){
                        alertDialogGenero.dismiss();
                    }
                }).show();
    }

    /**
     * A tapped position pos indexes both parallel lists. For example, position 2 writes
     * listadoCiudades.get(2) as text and listadoCiudadesId.get(2) as the id sent when saving.
     */
    public void abrirDialogoCiudad(){
        final ArrayAdapter<String> adaptador = new ArrayAdapter<String> (this,android.R.layout.simple_list_item_1,listadoCiudades);
        alertDialogCiudad = new AlertDialog.Builder(this).setTitle("Selecciona una ciudad:").setCancelable(false).
                setAdapter(adaptador, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        et_ciudad.setText(listadoCiudades.get(pos));
                        et_ciudad.setSelection(et_ciudad.getText().length());
                        ciudadSeleccionado = listadoCiudadesId.get(pos);
                        alertDialogCiudad.dismiss();
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id){
                        alertDialogCiudad.dismiss();
                    }
                }).show();
    }

    /**
     * Same pattern as the city dialog, setting the text and parentescoSeleccionado from the
     * parallel lists at the tapped position.
     */
    public void abrirDialogoParentesco(){
        final ArrayAdapter<String> adaptador = new ArrayAdapter<String> (this,android.R.layout.simple_list_item_1, listadoPerentescos);
        alertDialogCiudad = new AlertDialog.Builder(this).setTitle("Selecciona un parentesco:").setCancelable(false).
                setAdapter(adaptador, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        et_miembro_parentesco.setText(listadoPerentescos.get(pos));
                        et_miembro_parentesco.setSelection(et_miembro_parentesco.getText().length());
                        parentescoSeleccionado = listadoPerentescosId.get(pos);
                        alertDialogCiudad.dismiss();
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id){
                        alertDialogCiudad.dismiss();
                    }
                }).show();
    }

    /**
     * A dismiss-only dialog used for every request failure, with the server message or exception
     * text as the body.
     */
    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogDefault.Builder(this)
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
     * Not cancellable, so the user must press Aceptar, which finishes the activity after a
     * successful save.
     */
    public void abrirDialogoCorrecto(String titulo, String mensaje) {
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

    /**
     * Not cancellable; Aceptar only closes it.
     */
    private void abrirDialogoInternet(String titulo, String mensaje) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setIcon(R.drawable.ic_sin_conexion, Icon.Visible)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {}
                }).build();
    }

    /**
     * Online means there is an active network and it reports connected. When offline it shows the
     * connection dialog before returning false.
     */
    private boolean hayInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (!isConnected) {
            abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");
        }
        return isConnected;
    }

    /**
     * Returns true when something is missing. Old errors are cleared first, then fields are
     * checked in a fixed order and only the first gap is flagged. For example, an empty name and
     * empty city flag only the name.
     */
    private boolean datosEnBlancoRegistro() {

        et_nombre.setError(null);
        et_miembro_parentesco.setError(null);
        et_ciudad.setError(null);
        et_genero.setError(null);
        et_fechanacimiento.setError(null);

        if (et_nombre.getText().toString().isEmpty()) {
            et_nombre.setError("Por favor, introduzca su nombre");
            return true;
        } else if (et_miembro_parentesco.getText().toString().isEmpty() || parentescoSeleccionado==0) {
            et_miembro_parentesco.setError("Por favor, Seleccione un parentesco");
            return true;
        } else if (et_ciudad.getText().toString().isEmpty()) {
            et_ciudad.setError("Por favor, introduzca su ciudad");
            return true;
        } else if (et_genero.getText().toString().isEmpty()) {
            et_genero.setError("Por favor, introduzca su género");
            return true;
        } else if (et_fechanacimiento.getText().toString().isEmpty()) {
            et_fechanacimiento.setError("Por favor, introduzca su fecha de nacimiento");
            return true;
        }else{
            return false;
        }
    }

    /**
     * Prints to standard output the values editarPerfil sends, taken from the same sources.
     */
    public void imprimirDatosPerfil(){
        System.out.println("nombre:"+et_nombre.getText().toString()+" celular:"+preferencias.getFamiliarCelular()+" correo:"+preferencias.getFamiliarCorreo()+
                        " idCiudad:"+String.valueOf(ciudadSeleccionado)+ " fechaCumple:"+et_fechanacimiento.getText().toString() +" genero:"+
                        et_genero.getText().toString()+" id_parentesco_miembro:"+String.valueOf(parentescoSeleccionado)+" id_miembro:"+String.valueOf(usuarioId)+
                " id_paciente:"+String.valueOf(preferencias.getPacienteId()));
    }

    /**
     * Shows the progress dialog, builds one multipart part per field plus an optional image, and
     * sends the edit request. Only the callback updates Preferencias.
     */
    public void editarPerfil() {
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.show();
        imprimirDatosPerfil();
        MultipartBody.Part imagen = null;
        if (file!=null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            imagen = MultipartBody.Part.createFormData("imagen", file.getName(), requestFile);
        }
        RequestBody nombre = RequestBody.create(MultipartBody.FORM, et_nombre.getText().toString());
        // celular and correo come from the familiar values in Preferencias for both user types,
        // and id_paciente always from getPacienteId.
        RequestBody celular = RequestBody.create(MultipartBody.FORM, preferencias.getFamiliarCelular());
        RequestBody correo = RequestBody.create(MultipartBody.FORM, preferencias.getFamiliarCorreo());
        RequestBody idCiudad = RequestBody.create(MultipartBody.FORM, String.valueOf(ciudadSeleccionado));
        RequestBody fechaCumple = RequestBody.create(MultipartBody.FORM, et_fechanacimiento.getText().toString());
        RequestBody genero = RequestBody.create(MultipartBody.FORM, et_genero.getText().toString());
        RequestBody id_parentesco_miembro = RequestBody.create(MultipartBody.FORM, String.valueOf(parentescoSeleccionado));
        RequestBody id_miembro = RequestBody.create(MultipartBody.FORM, String.valueOf(usuarioId));
        RequestBody id_paciente = RequestBody.create(MultipartBody.FORM, String.valueOf(preferencias.getPacienteId()));


        Cliente.getClient().editarMiembroFamiliar(nombre,celular, correo, idCiudad, fechaCumple, genero, id_parentesco_miembro, id_miembro, id_paciente, imagen).enqueue(new Callback<Respuesta<UsuarioJson>>() {
            @Override
            public void onResponse(Call<Respuesta<UsuarioJson>> call, Response<Respuesta<UsuarioJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<UsuarioJson> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // A successful response without data is shown as not updated, and
                            // nothing is stored.
                            if (respuesta.getData() != null) {
                                //SE HIZO CAMBIO SEGUN SEA EL USUARIO ->PACIENTE O FAMILIAR
                                if(PasoParametro.TIPOUSUARIO==0){
                                    // A non-numeric id makes Integer.valueOf throw, which the
                                    // catch turns into an Exception dialog.
                                    preferencias.setPacienteId(Integer.valueOf(respuesta.getData().getId()));
                                    preferencias.setPacienteNombreCompleto(respuesta.getData().getNombre());
                                    preferencias.setPacienteCorreo(respuesta.getData().getCorreo());
                                    preferencias.setPacienteCelular(respuesta.getData().getCelular());
                                    preferencias.setPacienteNit(respuesta.getData().getNit());
                                    preferencias.setPacienteRazonSocial(respuesta.getData().getRazonSocial());
                                    preferencias.setPacienteCiudadId(respuesta.getData().getIdCiudad());
                                    preferencias.setPacienteNombreCiudad(respuesta.getData().getNombreCiudad());
                                    preferencias.setPacienteGenero(respuesta.getData().getGenero());
                                    preferencias.setPacienteFotoPerfil(respuesta.getData().getImagen());
                                    preferencias.setPacienteFotoPerfilRedSocial(respuesta.getData().getImagenRedSocial());
                                    preferencias.setPacienteFechaCumple(respuesta.getData().getFechaCumple());
                                }else{
                                    preferencias.setFamiliarNombreCompleto(respuesta.getData().getNombre());
                                    preferencias.setFamiliarCiudadId(respuesta.getData().getIdCiudad());
                                    preferencias.setFamiliarNombreCiudad(respuesta.getData().getNombreCiudad());
                                    preferencias.setFamiliarGenero(respuesta.getData().getGenero());
                                    preferencias.setFamiliarFotoPerfil(respuesta.getData().getImagen());
                                    preferencias.setFamiliarFotoPerfilRedSocial(respuesta.getData().getImagenRedSocial());
                                    preferencias.setFamiliarFechaCumple(respuesta.getData().getFechaCumple());
                                }
                                // Dismissed only after Preferencias is written, then the success
                                // dialog finishes the screen when accepted.
                                sweetAlertDialog.dismiss();
                                abrirDialogoCorrecto("Datos Actualizados", "");
                            } else {
                                sweetAlertDialog.dismiss();
                                abrirDialogoError("Lo sentimos", "Sus datos no han sido actualizados");
                            }
                        } else {
                            if (!respuesta.respuestaExitosa()) {
                                sweetAlertDialog.dismiss();
                                abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                            }
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<UsuarioJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Chains the keyboard action key to the next input: the gender field opens the date picker,
     * the city field opens the gender dialog, and a view with id et_razonsocial loads cities when
     * the lists are empty. et_miembro_parentesco has no case and falls to default. Returning false
     * leaves the default key handling in place.
     */
    class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            switch (v.getId()) {

                case R.id.et_genero:
                    fechaNacimiento();
                    et_fechanacimiento.setSelection(et_fechanacimiento.getText().length());
                    break;

                case R.id.et_ciudad:
                    abrirDialogoGenero();
                    et_genero.setSelection(et_genero.getText().length());
                    break;

                case R.id.et_razonsocial:

                    if(listadoCiudades.size() == 0){
                        if(PasoParametro.LISTADO_CIUDADES.size() > 0){
                            iniciarSpinnerCiudades(PasoParametro.LISTADO_CIUDADES);
                        }else{
                            listarCiudades();
                        }
                    }
                    et_ciudad.setSelection(et_ciudad.getText().length());
                    break;

                default:
                    break;
            }
            return false;
        }
    }
}
