/*
 * Screen for editing an existing insurance record that belongs to the patient or to a family
 * member. It takes the record, the user kind and a completion callback from static PasoParametro
 * fields, fills the form, and lets the user pick an insurer and then one of that insurer's types
 * from server lists shown in dialogs. The insurer list is cached in PasoParametro.LISTADO_SEGUROS
 * and fetched only when that cache is empty; types are fetched each time the type field is tapped,
 * using the chosen insurer id. Saving validates the form, checks connectivity and sends a
 * multipart request with the ids, code, number and an optional new photo picked through
 * ImagePicker once camera and storage permissions are granted. On success the stored
 * OnClickInterface is called and the activity finishes.
 */
package com.renrarel.medicinets.activity;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.SeguroPacientoJson;
import com.renrarel.medicinets.json.SegurosJson;
import com.renrarel.medicinets.json.TiposSegurosJson;
import com.renrarel.medicinets.pojo.ObtenerTiposDeSeguroPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditarSeguroActivity extends AppCompatActivity implements View.OnClickListener{
    private Context context;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private Preferencias preferencias;
    private OnClickInterface onClickInterface;
    /**
     * Set in iniciar from Preferencias: the patient id when PasoParametro.TIPOUSUARIO is 0,
     * otherwise the family member id; it is sent as the user field on save.
     */
    private int usuarioId = 0;
    private String tituloActividad = "";
    /**
     * Record being edited, read from PasoParametro.SEGURO. It supplies the initial form values,
     * and its getId() identifies the record in the save request.
     */
    private SeguroPacientoJson seguroJson;
    private EditText et_seguro_nombre;
    private EditText et_seguro_tipo;
    private EditText et_seguro_codigo;
    private EditText et_seguro_numero;
    private Button btn_guardar;
    /**
     * Parallel lists: the name at index i belongs to the id at index i of listadoSegurosId, so a
     * dialog position indexes both lists.
     */
    private List<String> listadoSeguros = new ArrayList<>();
    private List<Integer> listadoSegurosId = new ArrayList<>();
    /**
     * Id of the chosen insurer, where 0 means none; a value of 0 blocks the type lookup and fails
     * validation.
     */
    private int seleccionadoSeguro = 0;
    private AlertDialog alertDialogSeguros;
    private List<String> listadoTiposSeguro = new ArrayList<>();
    private List<Integer> listadoTiposSeguroId = new ArrayList<>();
    /**
     * Id of the chosen insurance type, 0 meaning none; it is reset whenever the insurer changes or
     * the type list is reloaded.
     */
    private int seleccionadoTiposSeguro = 0;
    private AlertDialog alertDialogTiposDeSeguro;
    /**
     * A single progress dialog shared by the three requests; each request replaces it, and its
     * callbacks dismiss whichever instance is current.
     */
    private SweetAlertDialog sweetAlertDialog;
    private LinearLayout ll_cargar_imagen;
    private ImageView civ_foto;
    /**
     * The photo picked in this session; null means no new photo, and in that case editarSeguro
     * sends no image part.
     */
    private File file = null;
    private String filePath = "";
    private Button bt_permiso_nuevo_imagen_limpiar;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.menu_vacio; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_seguro);
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        // The toolbar's navigation icon behaves like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The application context, used for toasts and permission checks; dialogs use the activity
        // instead because they need a window.
        context = getApplicationContext();
        // iniciar looks up views, so it must run after setContentView.
        iniciar();
    }

    private void iniciar() {
        preferencias = new Preferencias(EditarSeguroActivity.this);
        // Captured now and invoked only after a successful save, to notify the screen that opened
        // this one.
        onClickInterface = PasoParametro.ONCLICKInterface;
        // A value of 0 selects the patient's own record; any other value edits a family member's
        // record, and that member's name is added to the title.
        if (PasoParametro.TIPOUSUARIO == 0){
            usuarioId = preferencias.getPacienteId();
            tituloActividad = "EDITAR SEGURO";
        }else {
            usuarioId = preferencias.getFamiliarId();
            tituloActividad = "EDITAR SEGURO DE "+preferencias.getFamiliarNombreCompleto().toUpperCase();
        }

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(tituloActividad);
        // The record must already be set by the previous screen, because its getters are used
        // immediately below.
        seguroJson = PasoParametro.SEGURO;

        et_seguro_nombre = findViewById(R.id.et_seguro_nombre);
        et_seguro_nombre.setOnClickListener(this);
        et_seguro_tipo = findViewById(R.id.et_seguro_tipo);
        et_seguro_tipo.setOnClickListener(this);
        et_seguro_codigo = findViewById(R.id.et_seguro_codigo);
        et_seguro_numero = findViewById(R.id.et_seguro_numero);

        et_seguro_nombre.setText(seguroJson.getNombreSeguro());
        et_seguro_tipo.setText(seguroJson.getNombreTipoSeguro());
        et_seguro_codigo.setText(seguroJson.getCodigo());
        et_seguro_numero.setText(seguroJson.getNumeroSeguro());

        // Ids arrive as strings. Preselecting both ids lets the user save without reopening either
        // dialog; a non-numeric id throws NumberFormatException here.
        seleccionadoSeguro = Integer.parseInt(seguroJson.getIdSeguro());
        seleccionadoTiposSeguro = Integer.parseInt(seguroJson.getIdGrupoSeguro());

        btn_guardar = findViewById(R.id.btn_guardar);
        btn_guardar.setOnClickListener(this);

        // Reuses the cached insurer list when present; otherwise listarSegurosDisponibles fetches
        // it and fills the cache for later visits.
        if (PasoParametro.LISTADO_SEGUROS.size() > 0){
            iniciarSeguroSpinner(PasoParametro.LISTADO_SEGUROS);
        }else {
            listarSegurosDisponibles();
        }

        ll_cargar_imagen = findViewById(R.id.ll_cargar_imagen);
        ll_cargar_imagen.setOnClickListener(this);
        bt_permiso_nuevo_imagen_limpiar = findViewById(R.id.bt_permiso_nuevo_imagen_limpiar);
        bt_permiso_nuevo_imagen_limpiar.setOnClickListener(this);
        civ_foto = findViewById(R.id.iv_comprobante);
        // The stored photo path is relative and gets prefixed with BaseUrl.URL_ARCHIVOS. The
        // preview and clear button are shown only when a path exists.
        if (seguroJson.getFotoSeguro() != null && !seguroJson.getFotoSeguro().toString().isEmpty()){
            // Glide center-crops to 400x400, skips animation, caches the transformed resource on
            // disk and shows the placeholder while loading.
            Glide
                    .with(getApplicationContext())
                    .load(BaseUrl.URL_ARCHIVOS + seguroJson.getFotoSeguro())
                    .centerCrop()
                    .dontAnimate()
                    .override(400,400)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.medicinets_cuadrado)
                    .into(civ_foto);

            civ_foto.setVisibility(View.VISIBLE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_guardar:
                // Validation runs first so that field errors appear even offline; hayInternet
                // shows its own dialog when there is no connection, so nothing more happens here.
                if (!datosEnBlancoRegistro()){
                    if (hayInternet()){
                        editarSeguro();
                    }
                }
                break;
            case R.id.et_seguro_nombre:
                // The list stays empty until iniciarSeguroSpinner has run, for example when the
                // insurer request failed.
                if (listadoSeguros.size() > 0){
                    abrirDialogoSeguros();
                }else {
                    Toast.makeText(context, "Lo sentimos, no se cuenta con Seguros Disponibles, intente más tarde.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.et_seguro_tipo:
                // Types belong to one insurer, so the lookup needs its id; the preselected id from
                // iniciar counts as chosen.
                if (seleccionadoSeguro != 0){
                    listarTiposDeSeguro();
                }else {
                    Toast.makeText(context, "Por favor, seleccione un seguro primero.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_cargar_imagen:
                // Both camera and storage permissions are needed. The picker crops, compresses
                // with compress(1024) and caps resolution at 1080x1080, and its result comes back
                // in onActivityResult.
                if (verificarPermiso()){
                    ImagePicker.Companion.with(this).crop().compress(1024).maxResultSize(1080, 1080).start();
                }else{
                    mostrarDialogoPermiso();
                }
                break;
            case R.id.bt_permiso_nuevo_imagen_limpiar:
                // Clearing only drops a newly picked file and hides the preview. With file null,
                // editarSeguro adds no photo part to the request.
                file = null;
                filePath = "";
                civ_foto.setVisibility(View.GONE);
                bt_permiso_nuevo_imagen_limpiar.setVisibility(View.GONE);
                break;
        }
    }

    public void listarSegurosDisponibles() {
        // The progress dialog is not cancelable, so the screen stays blocked until one of the
        // callbacks dismisses it.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando seguros");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        // Asynchronous request whose callbacks run on the main thread, which lets them touch
        // views. Every branch below dismisses the progress dialog; failures show nothing and leave
        // the lists empty.
        Cliente.getClient().listarSeguros().enqueue(new Callback<Respuesta<List<SegurosJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<SegurosJson>>> call, Response<Respuesta<List<SegurosJson>>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<List<SegurosJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            // The result is cached before the lists are built, so later openings
                            // of this screen skip the request.
                            PasoParametro.LISTADO_SEGUROS = respuesta.getData();
                            iniciarSeguroSpinner(respuesta.getData());
                        }else {
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        sweetAlertDialog.dismiss();
                    }
                }else {
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<SegurosJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    private void iniciarSeguroSpinner(List<SegurosJson> data) {
        // Clearing first keeps repeated calls from duplicating entries.
        listadoSeguros.clear();
        listadoSegurosId.clear();
        for (int i = 0; i < data.size(); i++) {
            // Keeps only entries whose eliminado is "0"; compareTo returning 0 means the strings
            // are equal.
            if (data.get(i).getEliminado().compareTo("0") == 0) {
                listadoSeguros.add(data.get(i).getNombre());
                listadoSegurosId.add(Integer.parseInt(data.get(i).getId()));

                // Matches the record by name, not id, and takes the id from the list. For example,
                // if the record says "X" with id "5" and the list has "X" with id 7,
                // seleccionadoSeguro becomes 7; with duplicate names the last one wins.
                if (data.get(i).getNombre().equals(seguroJson.getNombreSeguro())){
                    et_seguro_nombre.setText(data.get(i).getNombre());
                    seleccionadoSeguro = Integer.parseInt(data.get(i).getId());
                }
            }
        }
    }

    private void abrirDialogoSeguros() {
        // The adapter shows listadoSeguros in order, so the clicked position also indexes
        // listadoSegurosId.
        ArrayAdapter<String> listaAdaptadorSeguros = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoSeguros);
        alertDialogSeguros = new AlertDialog.Builder(EditarSeguroActivity.this)
                .setTitle("Selecciona un seguro:")
                .setCancelable(false)
                .setAdapter(listaAdaptadorSeguros, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        et_seguro_nombre.setText(listadoSeguros.get(pos));
                        // Moves the cursor to the end of the new text.
                        et_seguro_nombre.setSelection(et_seguro_nombre.getText().length());
                        // Types depend on the insurer, so choosing a different insurer clears the
                        // type id and text; choosing the same insurer keeps them. The Integer is
                        // unboxed for this comparison.
                        if (seleccionadoSeguro != listadoSegurosId.get(pos)) {
                            seleccionadoTiposSeguro = 0;
                            et_seguro_tipo.setText("");
                        }
                        seleccionadoSeguro = listadoSegurosId.get(pos);
                        alertDialogSeguros.dismiss();
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogSeguros.dismiss();
                    }
                }).show();
    }

    public void listarTiposDeSeguro() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando tipos de seguro");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        // The request body carries the insurer id whose types are wanted.
        ObtenerTiposDeSeguroPojo pojo = new ObtenerTiposDeSeguroPojo(seleccionadoSeguro);
        Cliente.getClient().listarTiposDeSeguro(pojo).enqueue(new Callback<Respuesta<List<TiposSegurosJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TiposSegurosJson>>> call, Response<Respuesta<List<TiposSegurosJson>>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<List<TiposSegurosJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            listadoTiposSeguro.clear();
                            listadoTiposSeguroId.clear();
                            // The type id is reset before the list is rebuilt, so until a type is
                            // picked again validation fails, even if the dialog is cancelled and
                            // the old type text still shows.
                            seleccionadoTiposSeguro = 0;
                            // Same filter as for insurers: only entries whose eliminado is "0" are
                            // offered.
                            for (int i = 0; i < respuesta.getData().size(); i++){
                                if (respuesta.getData().get(i).getEliminado().compareTo("0") == 0){
                                    listadoTiposSeguro.add(respuesta.getData().get(i).getNombre());
                                    listadoTiposSeguroId.add(Integer.parseInt(respuesta.getData().get(i).getId()));
                                }
                            }
                            // The dialog opens only when at least one type survives the filter;
                            // otherwise a toast explains why.
                            if (listadoTiposSeguro.size() > 0){
                                abrirDialogoTiposDeSeguro();
                            } else {
                                Toast.makeText(EditarSeguroActivity.this, "Lo sentimos, el seguro seleccionado no tiene Tipos disponibles.", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // A negative server answer just closes the progress dialog without a
                            // message.
                            sweetAlertDialog.dismiss();
                        }
                    }catch (Exception e){
                        sweetAlertDialog.dismiss();
                    }
                }else {
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<TiposSegurosJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    private void abrirDialogoTiposDeSeguro() {
        // Positions in this adapter index listadoTiposSeguroId as well.
        ArrayAdapter<String> listaAdaptadorSeguros = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoTiposSeguro);
        alertDialogTiposDeSeguro = new AlertDialog.Builder(EditarSeguroActivity.this)
                .setTitle("Selecciona un Tipo de seguro:")
                .setCancelable(false)
                .setAdapter(listaAdaptadorSeguros, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pos) {
                        et_seguro_tipo.setText(listadoTiposSeguro.get(pos));
                        et_seguro_tipo.setSelection(et_seguro_tipo.getText().length());
                        // Removes any error left by an earlier failed validation.
                        et_seguro_tipo.setError(null);
                        seleccionadoTiposSeguro = listadoTiposSeguroId.get(pos);
                        alertDialogTiposDeSeguro.dismiss();
                    }
                }).setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogTiposDeSeguro.dismiss();
                    }
                }).show();
    }

    /**
     * Returns true when something is missing. Checks run in the order insurer, type, code, number
     * and stop at the first failure, so only one error shows at a time.
     */
    private boolean datosEnBlancoRegistro() {
        // Errors from the previous attempt are cleared so that only the current problem is marked.
        et_seguro_nombre.setError(null);
        et_seguro_tipo.setError(null);
        et_seguro_codigo.setError(null);
        et_seguro_numero.setError(null);
        String seguro = et_seguro_nombre.getText().toString().trim();
        String tipo = et_seguro_tipo.getText().toString().trim();
        String codigo = et_seguro_codigo.getText().toString().trim();
        String numero = et_seguro_numero.getText().toString().trim();
        // Both visible text and a nonzero id are required; for example, text still showing after
        // the type list reset, with an id of 0, is rejected.
        if (seguro.isEmpty() || seleccionadoSeguro == 0){
            et_seguro_nombre.setError("Seleccione el nombre del seguro");
            return true;
        }else if (tipo.isEmpty() || seleccionadoTiposSeguro == 0){
            et_seguro_tipo.setError("Seleccione el tipo de seguro");
            return true;
        }else if (codigo.isEmpty()){
            et_seguro_codigo.setError("Ingrese el código del seguro");
            return true;
        }else if (numero.isEmpty()){
            et_seguro_numero.setError("Ingrese el número del seguro");
            return true;
        }else {
            return false;
        }
    }

    private void editarSeguro() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Registrando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        // Every scalar field becomes a text part with the multipart form media type, built from
        // the ids chosen in the dialogs rather than from the field text.
        RequestBody requestBody_usuario  = RequestBody.create(MultipartBody.FORM, String.valueOf(usuarioId));
        RequestBody requestBody_seguro  = RequestBody.create(MultipartBody.FORM, String.valueOf(seleccionadoSeguro));
        RequestBody requestBody_tipo  = RequestBody.create(MultipartBody.FORM, String.valueOf(seleccionadoTiposSeguro));
        RequestBody requestBody_codigo  = RequestBody.create(MultipartBody.FORM, et_seguro_codigo.getText().toString().trim());
        RequestBody requestBody_nroseguro  = RequestBody.create(MultipartBody.FORM, et_seguro_numero.getText().toString().trim());
        // The id of the record being edited, taken unchanged from the record string.
        RequestBody requestBody_idseguro  = RequestBody.create(MultipartBody.FORM, seguroJson.getId());
        MultipartBody.Part partImagen = null;
        // The photo part is named "foto" and built only for a newly picked file; otherwise null is
        // passed.
        if (file != null){
            RequestBody requestBody_imagen = RequestBody.create(MediaType.parse("image/*"), file);
            partImagen = MultipartBody.Part.createFormData("foto", file.getName(), requestBody_imagen);
        }

        Cliente.getClient().editarSeguroPaciente(requestBody_usuario, requestBody_seguro, requestBody_tipo, requestBody_codigo, requestBody_nroseguro, requestBody_idseguro, partImagen).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<String> respuesta = response.body();
                        // The progress dialog is dismissed before the result dialog opens.
                        sweetAlertDialog.dismiss();
                        if (respuesta.respuestaExitosa()){
                            // The success dialog's button triggers the callback and finishes the
                            // activity.
                            abrirDialogoCorrecto("Seguro actualizado correctamente", "");
                        }else {
                            abrirDialogoError("Lo sentimos",respuesta.getMensaje());
                        }
                    }catch (Exception e){
                        sweetAlertDialog.dismiss();
                        // Exceptions raised while reading the body, for example a null body, are
                        // shown with their message.
                        abrirDialogoError("Exception",e.getMessage());
                    }
                }else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful",response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure",t.getMessage());
            }
        });
    }

    private boolean hayInternet() {
        ConnectivityManager conectividad = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        NetworkInfo networkInfo = conectividad.getActiveNetworkInfo();
        boolean estaConectado = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            estaConectado = true;
        }
        // Showing the dialog here is a side effect that callers rely on: they simply stop when
        // false is returned.
        if (!estaConectado){
            abrirDialogoInternet("Conexión a internet","Revise su conexión a internet");
        }
        return estaConectado;
    }

    private void abrirDialogoInternet(String titulo, String mensaje) {
        // Built with isCancellable(false) and a positive handler that does nothing beyond the
        // dialog's own behaviour.
        new DialogDefault.Builder(EditarSeguroActivity.this)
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

    public void abrirDialogoError(String titulo, String mensaje) {
        // Unlike the other dialogs this one is built cancellable, and its button runs no extra
        // code.
        new DialogDefault.Builder(EditarSeguroActivity.this)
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

    public void abrirDialogoCorrecto(String titulo, String mensaje) {
        new DialogDefault.Builder(EditarSeguroActivity.this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        // Notifies the opening screen before closing this one. Both steps run only
                        // from this button, and the dialog is built with isCancellable(false).
                        onClickInterface.onclick();
                        finish();
                    }
                })
                .build();
    }

    private boolean verificarPermiso() {
        // Both permissions must be granted; checking just one would let the picker start without
        // the other.
        int resultadoPermisoCamara = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int resultadoPermisoStorage = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (resultadoPermisoCamara == PackageManager.PERMISSION_GRANTED && resultadoPermisoStorage == PackageManager.PERMISSION_GRANTED) {
            Log.v("verificarPermisoCamara", "Se tiene permiso wiii!");
            return true;
        }else {
            Log.v("verificarPermisoCamara", "No se tiene permiso :( ");
            return false;
        }
    }

    private void mostrarDialogoPermiso() {
        new DialogDefault.Builder(EditarSeguroActivity.this)
                .setTitle("Para mejorar tu experiencia")
                .setMessage("Por favor, acepte los permisos de acceso a Cámara y Almacenamiento para cargar una imágen, de lo contrario tendrá que configurarlos manualmente")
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
                    public void OnClick() {
                        // The request code 225 is matched in onRequestPermissionsResult. The array
                        // order fixes index 0 as camera and index 1 as storage in the results.
                        ActivityCompat.requestPermissions(EditarSeguroActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 225);
                    }
                })
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 225) {
            // An empty result array, which happens when the request is interrupted, or a denial of
            // either permission leads to reSolicitarPermisos.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                reSolicitarPermisos();
            }
        }
    }

    private void reSolicitarPermisos() {
        // shouldShowRequestPermissionRationale returns false once the user has chosen not to be
        // asked again. Asking again only works if each permission is granted or can still be
        // prompted; otherwise the user is sent to the app's settings page.
        if((ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                && (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
            mostrarDialogoPermiso();
        } else {
            abrirAlertDialogPermisoRechazado();
        }
    }

    public void abrirAlertDialogPermisoRechazado() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Anteriormente se denegó uno de los permisos necesarios\n¿Desea ser redirigido a Ajustes de Aplicación para conceder el permiso? ")
                .setCancelable(false)
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Opens this app's system settings page. The NEW_TASK, NO_HISTORY and
                        // EXCLUDE_FROM_RECENTS flags keep that page out of this task's back stack
                        // and the recents list; nothing is retried on return, so the user has to
                        // tap the image area again.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setTitle("AJUSTES DE PERMISOS");
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so every result is treated as a picker result.
        if (resultCode == RESULT_OK) {
            // The Uri drives the preview, while the File taken from the same intent is what
            // editarSeguro uploads.
            Uri fileUri = data.getData();
            civ_foto.setImageURI(fileUri);
            civ_foto.setVisibility(View.VISIBLE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.VISIBLE);
            file = ImagePicker.Companion.getFile(data);
            filePath = ImagePicker.Companion.getFilePath(data);
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // error result returned by ImagePicker
            file = null;
            // An error also hides the preview of the stored photo and drops any earlier pick.
            filePath = "";
            civ_foto.setVisibility(View.GONE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.GONE);
            Toast.makeText(this, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            // Cancelling the picker clears a previously picked file and hides the preview, the
            // same as the clear button.
            file = null;
            filePath = "";
            civ_foto.setVisibility(View.GONE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.GONE);
            Toast.makeText(this, "Tarea Cancelada", Toast.LENGTH_SHORT).show();
        }
    }
}
