/*
 * Registers an insurance policy for either the patient or a family member, chosen by
 * PasoParametro.TIPOUSUARIO. Insurers come from a static cache in PasoParametro.LISTADO_SEGUROS or
 * are fetched once from the server. Picking an insurer enables fetching its types, and each choice
 * is kept as a numeric id alongside its display name in parallel lists. An optional photo is taken
 * through ImagePicker once camera and storage permissions are granted. Saving validates the
 * fields, checks connectivity and posts a multipart form; on success the OnClickInterface from
 * PasoParametro is notified and the screen closes.
 */
package com.renrarel.medicinets.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.drjacky.imagepicker.ImagePicker;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.SegurosJson;
import com.renrarel.medicinets.json.TiposSegurosJson;
import com.renrarel.medicinets.pojo.ObtenerTiposDeSeguroPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the single click listener for the name and type fields, the save button, the
 * image area and the image clear button, and onClick tells them apart by view id.
 */
public class AgregarSeguroActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbar_title;
    private EditText et_seguro_nombre, et_seguro_tipo, et_seguro_codigo, et_seguro_numero;
    private Button btn_guardar, bt_permiso_nuevo_imagen_limpiar;
    /**
     * Id of the chosen insurer. 0 means none is chosen yet, and both the type picker and
     * validation test for that value.
     */
    private int seleccionadoSeguro = 0;
    /**
     * The two lists run in parallel: the name at index i in listadoSeguros has its id at index i
     * in listadoSegurosId, so a dialog position maps straight to an id.
     */
    private List<String> listadoSeguros = new ArrayList<>();
    private List<Integer> listadoSegurosId = new ArrayList<>();
    /**
     * Id of the chosen insurance type, with 0 meaning none. It is reset whenever the insurer
     * changes or the types are reloaded.
     */
    private int seleccionadoTiposSeguro = 0;
    private List<String> listadoTiposSeguro = new ArrayList<>();
    private List<Integer> listadoTiposSeguroId = new ArrayList<>();
    /**
     * Owner id sent as the usuario form field: either the patient id or the family member id, read
     * from Preferencias.
     */
    private int usuarioId = 0;
    private String tituloActividad = "";
    private Preferencias preferencias;
    /**
     * Holds the progress dialog now showing. Each network call replaces it, so the callbacks
     * dismiss the latest one.
     */
    private SweetAlertDialog sweetAlertDialog;
    private AlertDialog alertDialogSeguros, alertDialogTiposDeSeguro;
    /**
     * Application context used for toasts and permission checks. Dialogs are built on the activity
     * itself.
     */
    private Context context;
    private LinearLayout ll_cargar_imagen;
    private ImageView civ_foto;
    /**
     * Chosen photo. While null, the request is built with no foto part.
     */
    private File file = null;
    private String filePath = "";
    /**
     * Callback read from PasoParametro at start and invoked only after the success dialog is
     * accepted.
     */
    private OnClickInterface onClickInterface;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seguros_registro);

        // Must be set before any click handler runs, because the toasts and permission checks read
        // it.
        context = getApplicationContext();
        iniciar();
    }

    private void iniciar() {
        preferencias = new Preferencias(this);
        // The click callback, user type and insurer cache are all read from static fields of
        // PasoParametro.
        onClickInterface = PasoParametro.ONCLICKInterface;

        // Toolbar
        if (PasoParametro.TIPOUSUARIO == 0) {
            // TIPOUSUARIO 0 selects the patient's own record. Any other value targets the family
            // member stored in Preferencias, whose full name is upper-cased into the title.
            usuarioId = preferencias.getPacienteId();
            tituloActividad = "AGREGAR SEGURO";
        } else {
            usuarioId = preferencias.getFamiliarId();
            tituloActividad = "AGREGAR SEGURO PARA " + preferencias.getFamiliarNombreCompleto().toUpperCase();
        }

        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if no action bar was installed from the toolbar. The calls
        // that follow reuse the same action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon acts like the back button and closes the screen without
                // saving anything.
                onBackPressed();
            }
        });
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(tituloActividad);
        et_seguro_nombre = findViewById(R.id.et_seguro_nombre);
        // The name and type fields open pickers when tapped. The ids chosen there, not the visible
        // text alone, are what gets sent.
        et_seguro_nombre.setOnClickListener(this);
        et_seguro_tipo = findViewById(R.id.et_seguro_tipo);
        et_seguro_tipo.setOnClickListener(this);
        et_seguro_codigo = findViewById(R.id.et_seguro_codigo);
        et_seguro_numero = findViewById(R.id.et_seguro_numero);
        btn_guardar = findViewById(R.id.btn_guardar);
        btn_guardar.setOnClickListener(this);

        // Cargando los seguros disponibles:
        if (PasoParametro.LISTADO_SEGUROS.size() > 0) {
            // A non-empty cache is reused with no network request. Otherwise
            // listarSegurosDisponibles fetches the list and fills the cache for later visits.
            iniciarSeguroSpinner(PasoParametro.LISTADO_SEGUROS);
        } else {
            listarSegurosDisponibles();
        }

        // Imagen
        ll_cargar_imagen = findViewById(R.id.ll_cargar_imagen);
        // Tapping the image area starts the picker. The preview and the clear button are shown in
        // onActivityResult and hidden again when the photo is cleared.
        ll_cargar_imagen.setOnClickListener(this);
        bt_permiso_nuevo_imagen_limpiar = findViewById(R.id.bt_permiso_nuevo_imagen_limpiar);
        bt_permiso_nuevo_imagen_limpiar.setOnClickListener(this);
        civ_foto = findViewById(R.id.iv_comprobante);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guardar:
                // Validation runs before the connectivity check, so field errors show even
                // offline. registrarSeguro runs only when every field is filled and a network is
                // connected.
                if (!datosEnBlancoRegistro()) {
                    if (hayInternet()) {
                        registrarSeguro();
                    }
                }
                break;
            case R.id.et_seguro_nombre:
                // listadoSeguros stays empty until the cached or fetched list has been loaded, so
                // the picker is guarded by its size.
                if (listadoSeguros.size() > 0) {
                    abrirDialogoSeguros();
                } else {
                    Toast.makeText(context, "Lo sentimos, no se cuenta con Seguros Disponibles, intente más tarde.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.et_seguro_tipo:
                // Types depend on the insurer. With no type chosen yet they are fetched, and the
                // fetch opens the dialog itself. Once a type is chosen, the loaded list is shown
                // again with no request. Changing insurer resets the type to 0, which forces a
                // fresh fetch.
                if (seleccionadoSeguro != 0) {
                    if (seleccionadoTiposSeguro == 0) {
                        listarTiposDeSeguro();
                    } else {
                        abrirDialogoTiposDeSeguro();
                    }
                } else {
                    Toast.makeText(context, "Por favor, seleccione un seguro primero.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_cargar_imagen:
                if (verificarPermiso()) {
                    // The picker crops the image, compress(1024) bounds its size and maxResultSize
                    // caps it at 1080 by 1080 pixels. The result arrives in onActivityResult.
                    ImagePicker.Companion.with(this)
                            .crop()
                            .compress(1024)
                            .maxResultSize(1080, 1080)
                            .start();
                } else {
                    // If either permission is missing, an explanation dialog asks for both. After
                    // granting, the user must tap the image area again.
                    mostrarDialogoPermiso();
                }
                break;
            case R.id.bt_permiso_nuevo_imagen_limpiar:
                // Dropping the file means the next save sends no foto part.
                file = null;
                filePath = "";
                civ_foto.setVisibility(View.GONE);
                bt_permiso_nuevo_imagen_limpiar.setVisibility(View.GONE);
                break;
        }
    }

    public void listarSegurosDisponibles() {
        // The progress dialog cannot be cancelled and blocks input until a callback dismisses it.
        // Every branch dismisses it, including unsuccessful responses, exceptions and transport
        // failures.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando seguros");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        Cliente.getClient().listarSeguros().enqueue(new Callback<Respuesta<List<SegurosJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<SegurosJson>>> call, Response<Respuesta<List<SegurosJson>>> response) {
                if (response.isSuccessful()) {
                    // Errors while reading the body or parsing ids only dismiss the dialog. The
                    // user gets no message here, but a later tap on the name field reports that no
                    // insurers are available.
                    try {
                        Respuesta<List<SegurosJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // The raw list, deleted entries included, is cached before filtering.
                            // Later openings of this screen skip the request, and
                            // iniciarSeguroSpinner applies the filter each time.
                            PasoParametro.LISTADO_SEGUROS = respuesta.getData();
                            iniciarSeguroSpinner(respuesta.getData());
                        } else {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<SegurosJson>>> call, Throwable t) {
                // No retry follows a failure. The list stays empty and tapping the name field
                // shows the unavailable toast.
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the parallel name and id lists, keeping only entries whose eliminado equals the
     * string "0". For example, entries with id "3" (eliminado "0") and id "5" (eliminado "1") give
     * one name and listadoSegurosId [3]. Clearing first avoids duplicates on a second call. Ids
     * arrive as strings and go through Integer.parseInt, so a non-numeric id throws.
     */
    private void iniciarSeguroSpinner(List<SegurosJson> data) {
        listadoSeguros.clear();
        listadoSegurosId.clear();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getEliminado().compareTo("0") == 0) {
                listadoSeguros.add(data.get(i).getNombre());
                listadoSegurosId.add(Integer.parseInt(data.get(i).getId()));
            }
        }
    }

    private void abrirDialogoSeguros() {
        // The dialog cannot be closed by tapping outside, so the user must pick an item or press
        // CANCELAR.
        alertDialogSeguros = new AlertDialog.Builder(this)
                .setTitle("Selecciona un seguro:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoSeguros),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_seguro_nombre.setText(listadoSeguros.get(pos));
                                et_seguro_nombre.setSelection(et_seguro_nombre.getText().length());
                                // Only a change of insurer clears the chosen type. For example,
                                // with insurer 4 and type 9 chosen, picking 4 again keeps type 9.
                                // Picking 7 sets the type to 0 and empties the type field.
                                if (seleccionadoSeguro != listadoSegurosId.get(pos)) {
                                    seleccionadoTiposSeguro = 0;
                                    et_seguro_tipo.setText("");
                                }
                                seleccionadoSeguro = listadoSegurosId.get(pos);
                                alertDialogSeguros.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogSeguros.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends the current insurer id, wrapped in ObtenerTiposDeSeguroPojo, to get that insurer's
     * types.
     */
    public void listarTiposDeSeguro() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando tipos de seguro");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        Cliente.getClient().listarTiposDeSeguro(new ObtenerTiposDeSeguroPojo(seleccionadoSeguro)).enqueue(new Callback<Respuesta<List<TiposSegurosJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<TiposSegurosJson>>> call, Response<Respuesta<List<TiposSegurosJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<List<TiposSegurosJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                            // The lists and the selection are reset before refilling, so types
                            // from an earlier insurer never remain. The same eliminado "0" filter
                            // as for insurers applies.
                            listadoTiposSeguro.clear();
                            listadoTiposSeguroId.clear();
                            seleccionadoTiposSeguro = 0;
                            for (int i = 0; i < respuesta.getData().size(); i++) {
                                if (respuesta.getData().get(i).getEliminado().compareTo("0") == 0) {
                                    listadoTiposSeguro.add(respuesta.getData().get(i).getNombre());
                                    listadoTiposSeguroId.add(Integer.parseInt(respuesta.getData().get(i).getId()));
                                }
                            }
                            // An empty filtered list shows a toast instead of an empty dialog.
                            // seleccionadoTiposSeguro stays 0, so the next tap sends the request
                            // again.
                            if (listadoTiposSeguro.size() > 0) {
                                abrirDialogoTiposDeSeguro();
                            } else {
                                Toast.makeText(AgregarSeguroActivity.this, "Lo sentimos, el seguro seleccionado no tiene Tipos disponibles.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A result the server marks as unsuccessful only dismisses the
                            // progress dialog, and the old type lists stay as they were.
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                    }
                } else {
                    sweetAlertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<TiposSegurosJson>>> call, Throwable t) {
                sweetAlertDialog.dismiss();
            }
        });
    }

    /**
     * Shows whatever is already in listadoTiposSeguro, so it relies on an earlier successful
     * listarTiposDeSeguro having filled it.
     */
    private void abrirDialogoTiposDeSeguro() {
        alertDialogTiposDeSeguro = new AlertDialog.Builder(this)
                .setTitle("Selecciona un Tipo de seguro:")
                .setCancelable(false)
                .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listadoTiposSeguro),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                et_seguro_tipo.setText(listadoTiposSeguro.get(pos));
                                et_seguro_tipo.setSelection(et_seguro_tipo.getText().length());
                                // Clears any error that validation may have set on this field.
                                et_seguro_tipo.setError(null);
                                // A nonzero id here makes later taps reopen this dialog instead of
                                // fetching again.
                                seleccionadoTiposSeguro = listadoTiposSeguroId.get(pos);
                                alertDialogTiposDeSeguro.dismiss();
                            }
                        })
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogTiposDeSeguro.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns true when something is missing. It checks name, type, code and number in that order
     * and flags only the first gap.
     */
    private boolean datosEnBlancoRegistro() {
        // Old errors are cleared first, so a field that has been fixed does not keep its previous
        // message.
        et_seguro_nombre.setError(null);
        et_seguro_tipo.setError(null);
        et_seguro_codigo.setError(null);
        et_seguro_numero.setError(null);
        String Snombre = et_seguro_nombre.getText().toString().trim();
        String Stipo = et_seguro_tipo.getText().toString().trim();
        String Scodigo = et_seguro_codigo.getText().toString().trim();
        String Snumero = et_seguro_numero.getText().toString().trim();

        // Name and type need both visible text and a nonzero id, so text without a picked id still
        // counts as blank.
        if (Snombre.isEmpty() || seleccionadoSeguro == 0) {
            et_seguro_nombre.setError("Seleccione el nombre del seguro");
            return true;
        } else if (Stipo.isEmpty() || seleccionadoTiposSeguro == 0) {
            et_seguro_tipo.setError("Seleccione el tipo de seguro");
            return true;
        } else if (Scodigo.isEmpty()) {
            et_seguro_codigo.setError("Ingrese el código del seguro");
            return true;
        } else if (Snumero.isEmpty()) {
            et_seguro_numero.setError("Ingrese el número del seguro");
            return true;
        }
        return false;
    }

    /**
     * Wraps each value in its own form part and sends them, with the optional photo, as one
     * multipart request.
     */
    private void registrarSeguro() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Registrando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        // Ids are sent as decimal strings. Code and number are trimmed, the same way validation
        // checked them.
        RequestBody usuario = RequestBody.create(MultipartBody.FORM, String.valueOf(usuarioId));
        RequestBody seguro = RequestBody.create(MultipartBody.FORM, String.valueOf(seleccionadoSeguro));
        RequestBody tiposeguro = RequestBody.create(MultipartBody.FORM, String.valueOf(seleccionadoTiposSeguro));
        RequestBody codigo = RequestBody.create(MultipartBody.FORM, et_seguro_codigo.getText().toString().trim());
        RequestBody numero = RequestBody.create(MultipartBody.FORM, et_seguro_numero.getText().toString().trim());

        // filePart stays null when no photo is chosen, and it is passed to the call as null.
        MultipartBody.Part filePart = null;
        if (this.file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), this.file);
            filePart = MultipartBody.Part.createFormData(
                    "foto",
                    this.file.getName(),
                    fileBody);
        }

        Cliente.getClient().registrarSeguroPaciente(usuario, seguro, tiposeguro, codigo, numero, filePart).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<String> respuesta = response.body();
                        // The progress dialog is dismissed before either result dialog appears.
                        sweetAlertDialog.dismiss();
                        if (respuesta.respuestaExitosa()) {
                            // The success dialog leads to the callback and finish(). A refusal
                            // shows the server's message and keeps the form open for another try.
                            abrirDialogoCorrecto("Seguro registrado correctamente", "");
                        } else {
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        // Exceptions, HTTP errors and transport failures each show the raw message
                        // under a technical title and leave the form filled in.
                        abrirDialogoError("Exception", e.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("isNotSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Checks whether the active network is connected. When offline it shows the connectivity
     * dialog itself, so callers only need the boolean.
     */
    private boolean hayInternet() {
        boolean existeConexion = false;
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        if (nInfo != null && nInfo.isConnected()) {
            existeConexion = true;
        }
        if (!existeConexion) {
            abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");
        }
        return existeConexion;
    }

    private void abrirDialogoInternet(String title, String message) {
        new DialogDefault.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.ic_sin_conexion, Icon.Visible)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    // The positive handler does nothing, so accepting leaves the user on the form
                    // to retry the save.
                    @Override
                    public void OnClick() {
                    }
                })
                .build();
    }

    public void abrirDialogoError(String title, String mensaje) {
        new DialogDefault.Builder(this)
                .setTitle(title)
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
     * The only way out after a save. Accepting runs onClickInterface.onclick() and then finish(),
     * so the caller is notified before this screen closes. The save passes an empty text as the
     * message.
     */
    public void abrirDialogoCorrecto(String title, String text) {
        new DialogDefault.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {
                        onClickInterface.onclick();
                        finish();
                    }
                })
                .build();
    }

    /*
        ************************************************************************************************
                                                   Permisos
        ************************************************************************************************
     */
    private boolean verificarPermiso() {
        // Camera and read-storage must both be granted. If either is missing, the caller shows the
        // explanation dialog.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.v("verificarPermisoCamara", "Se tiene permiso wiii!");
            return true;
        }
        Log.v("verificarPermisoCamara", "No se tiene permiso :( ");
        return false;
    }

    /**
     * Accepting asks for both permissions at once with request code 225, which
     * onRequestPermissionsResult matches. Cancelar does nothing, and the picker stays unavailable.
     */
    private void mostrarDialogoPermiso() {
        new DialogDefault.Builder(this)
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
                        ActivityCompat.requestPermissions(
                                AgregarSeguroActivity.this,
                                new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                225);
                    }
                })
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for code 225 are read by position: index 0 is camera and index 1 is storage, in
        // the order they were requested. Any denial goes to reSolicitarPermisos. A full grant does
        // nothing here, so the user must tap the image area again.
        switch (requestCode) {
            case 225: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Permisos concedidos
                } else {
                    reSolicitarPermisos();
                }
                return;
            }
        }
    }

    private void reSolicitarPermisos() {
        // shouldShowRequestPermissionRationale is true for a permission that was denied but can
        // still be asked for in the app. When both can be asked for, the explanation dialog
        // repeats. Otherwise the user is offered the settings screen.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA) &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Si el usuario deniega los permisos por primera vez
            mostrarDialogoPermiso();
        } else {
            // Si el usuario seleccionó la opción de "ya no PREGUNTAR" denegando los permisos para siempre
            abrirAlertDialogPermisoRechazado();
        }
    }

    /**
     * Used when the permissions can no longer be requested from inside the app. ACEPTAR opens the
     * system settings page for this app, and CANCELAR only closes the dialog.
     */
    public void abrirAlertDialogPermisoRechazado() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Anteriormente se denegó uno de los permisos necesarios\n¿Desea ser redirigido a Ajustes de Aplicación para conceder el permiso? ")
                .setCancelable(false)
                .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setPositiveButton("ACEPTAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogo1, int id) {
                dialogo1.cancel();
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS start settings as a separate task
                // that is kept out of history and the recents list.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // The package URI built from this app's package name selects this app's own
                // details page.
                i.setData(Uri.fromParts("package", AgregarSeguroActivity.this.getPackageName(), null));
                startActivity(i);
            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle("AJUSTES DE PERMISOS");
        alert.show();
    }

    /*
        ************************************************************************************************
                                                   IMAGENES
        ************************************************************************************************
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so every result that reaches this activity is treated as an
        // image pick.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK, the URI becomes the preview and the returned File is kept for upload.
            Uri fileUri = data.getData();
            civ_foto.setImageURI(fileUri);
            civ_foto.setVisibility(View.VISIBLE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.VISIBLE);
            file = ImagePicker.Companion.getFile(data);
            filePath = ImagePicker.Companion.getFilePath(data);
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // Error devuelto por ImagePicker
            file = null;
            // An ImagePicker error also discards any photo chosen earlier, so the form goes back
            // to having none. The toast text comes from ImagePicker.
            filePath = "";
            civ_foto.setVisibility(View.GONE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.GONE);
            Toast.makeText(this, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            // A cancelled pick clears the earlier photo in the same way, so the next save sends no
            // foto part.
            file = null;
            filePath = "";
            civ_foto.setVisibility(View.GONE);
            bt_permiso_nuevo_imagen_limpiar.setVisibility(View.GONE);
            Toast.makeText(this, "Tarea Cancelada", Toast.LENGTH_SHORT).show();
        }
    }
}
