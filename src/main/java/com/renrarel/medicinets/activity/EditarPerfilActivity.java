package com.renrarel.medicinets.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.json.CiudadJson;
import com.renrarel.medicinets.json.UsuarioJson;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the patient's own profile (name, invoice data, city, gender, birth date and photo) through
 * modificarPerfil, and keeps the answer in the session's preferences.
 */
public class EditarPerfilActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_nombre, et_razonsocial, et_nit, et_ciudad, et_genero, et_fechanacimiento;
    private CircleImageView civ_foto;
    private ImageView iv_camara;
    private Button btn_guardar;
    private SweetAlertDialog sweetAlertDialog;
    private Preferencias preferencias;
    private String ciudadSeleccionado = "";
    private File file = null;
    private final List<String> listadoGenero = Arrays.asList("Masculino", "Femenino", "Prefiero no decirlo");

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_perfil);
        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        ((TextView) findViewById(R.id.toolbar_title)).setText("EDITAR PERFIL");
        iniciar();
    }

    private void iniciar() {
        preferencias = new Preferencias(this);
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setCancelable(false);

        et_nombre = findViewById(R.id.et_nombre);
        et_razonsocial = findViewById(R.id.et_razonsocial);
        et_nit = findViewById(R.id.et_nit);
        et_ciudad = findViewById(R.id.et_ciudad);
        et_genero = findViewById(R.id.et_genero);
        et_fechanacimiento = findViewById(R.id.et_fechanacimiento);
        civ_foto = findViewById(R.id.civ_foto);
        iv_camara = findViewById(R.id.iv_camara);
        btn_guardar = findViewById(R.id.btn_guardar);
        for (View view : new View[]{et_ciudad, et_genero, et_fechanacimiento, iv_camara, btn_guardar}) {
            view.setOnClickListener(this);
        }

        et_nombre.setText(preferencias.getPacienteNombreCompleto());
        et_razonsocial.setText(preferencias.getPacienteRazonSocial());
        et_nit.setText(preferencias.getPacienteNit());
        et_ciudad.setText(preferencias.getPacienteNombreCiudad());
        et_genero.setText(preferencias.getPacienteGenero());
        et_fechanacimiento.setText(preferencias.getPacienteFechaCumple());
        ciudadSeleccionado = preferencias.getPacienteCiudadId();

        String foto = preferencias.getPacienteFotoPerfil().trim().isEmpty()
                ? preferencias.getPacienteFotoPerfilRedSocial()
                : BaseUrl.URL_ARCHIVOS + preferencias.getPacienteFotoPerfil();
        Glide.with(getApplicationContext())
                .load(foto)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(civ_foto);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.et_ciudad) {
            if (PasoParametro.LISTADO_CIUDADES.size() > 0) {
                abrirDialogoCiudad(PasoParametro.LISTADO_CIUDADES);
            } else {
                listarCiudades();
            }
        } else if (id == R.id.et_genero) {
            new AlertDialog.Builder(this).setTitle("Seleccione su género:")
                    .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listadoGenero),
                            (dialog, pos) -> et_genero.setText(listadoGenero.get(pos)))
                    .setNegativeButton("CANCELAR", null).show();
        } else if (id == R.id.et_fechanacimiento) {
            String[] fecha = et_fechanacimiento.getText().toString().split("-");
            boolean hayFecha = fecha.length == 3;
            new DatePickerDialog(this, (picker, anio, mes, dia) ->
                    et_fechanacimiento.setText(String.format("%04d-%02d-%02d", anio, mes + 1, dia)),
                    hayFecha ? Integer.parseInt(fecha[0]) : 1990,
                    hayFecha ? Integer.parseInt(fecha[1]) - 1 : 0,
                    hayFecha ? Integer.parseInt(fecha[2]) : 1).show();
        } else if (id == R.id.iv_camara) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.Companion.with(this).cropSquare().compress(1024).maxResultSize(1080, 1080).start();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 225);
            }
        } else if (id == R.id.btn_guardar) {
            et_nombre.setError(null);
            if (et_nombre.getText().toString().trim().isEmpty()) {
                et_nombre.setError("Por favor, introduzca su nombre");
            } else {
                modificarPerfil();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            civ_foto.setImageURI(data.getData());
            file = ImagePicker.Companion.getFile(data);
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        }
    }

    private void listarCiudades() {
        Cliente.getClient().obtenerCiudad().enqueue(new Callback<Respuesta<List<CiudadJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<CiudadJson>>> call, Response<Respuesta<List<CiudadJson>>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().respuestaExitosa()) {
                    PasoParametro.LISTADO_CIUDADES = response.body().getData();
                    abrirDialogoCiudad(PasoParametro.LISTADO_CIUDADES);
                } else {
                    abrirDialogo("Lo sentimos", response.body() != null ? response.body().getMensaje() : response.message(), false);
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<CiudadJson>>> call, Throwable t) {
                abrirDialogo("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo", false);
            }
        });
    }

    private void abrirDialogoCiudad(final List<CiudadJson> ciudades) {
        String[] nombres = new String[ciudades.size()];
        for (int i = 0; i < ciudades.size(); i++) {
            nombres[i] = ciudades.get(i).getNombre();
        }
        new AlertDialog.Builder(this).setTitle("Selecciona una ciudad:")
                .setItems(nombres, (dialog, pos) -> {
                    et_ciudad.setText(nombres[pos]);
                    ciudadSeleccionado = ciudades.get(pos).getId();
                })
                .setNegativeButton("CANCELAR", null).show();
    }

    private void modificarPerfil() {
        sweetAlertDialog.setTitle("Guardando");
        sweetAlertDialog.show();
        MultipartBody.Part imagen = null;
        if (file != null) {
            imagen = MultipartBody.Part.createFormData("imagen", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        Cliente.getClient().modificarPerfil(
                texto(String.valueOf(preferencias.getPacienteId())),
                texto(et_nombre.getText().toString().trim()),
                texto(et_razonsocial.getText().toString().trim()),
                texto(et_nit.getText().toString().trim()),
                texto(ciudadSeleccionado),
                texto(et_fechanacimiento.getText().toString()),
                texto(et_genero.getText().toString()),
                imagen).enqueue(new Callback<Respuesta<UsuarioJson>>() {
            @Override
            public void onResponse(Call<Respuesta<UsuarioJson>> call, Response<Respuesta<UsuarioJson>> response) {
                sweetAlertDialog.dismiss();
                Respuesta<UsuarioJson> respuesta = response.body();
                if (response.isSuccessful() && respuesta != null && respuesta.respuestaExitosa() && respuesta.getData() != null) {
                    UsuarioJson usuario = respuesta.getData();
                    preferencias.setPacienteNombreCompleto(usuario.getNombre());
                    preferencias.setPacienteNit(usuario.getNit());
                    preferencias.setPacienteRazonSocial(usuario.getRazonSocial());
                    preferencias.setPacienteCiudadId(usuario.getIdCiudad());
                    preferencias.setPacienteNombreCiudad(usuario.getNombreCiudad());
                    preferencias.setPacienteGenero(usuario.getGenero());
                    preferencias.setPacienteFechaCumple(usuario.getFechaCumple());
                    preferencias.setPacienteFotoPerfil(usuario.getImagen());
                    abrirDialogo("Datos Actualizados", "Sus datos fueron actualizados", true);
                } else {
                    abrirDialogo("Lo sentimos", respuesta != null ? respuesta.getMensaje() : response.message(), false);
                }
            }

            @Override
            public void onFailure(Call<Respuesta<UsuarioJson>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogo("Error en el servidor", "No se pudo establecer conexión con el servidor, reintenta de nuevo", false);
            }
        });
    }

    private static RequestBody texto(String valor) {
        return RequestBody.create(MultipartBody.FORM, valor == null ? "" : valor);
    }

    private void abrirDialogo(String titulo, String mensaje, boolean correcto) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(correcto ? R.drawable.ic_correcto_check : R.drawable.ic_alerta, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(() -> {
                    if (correcto) finish();
                })
                .build();
    }
}
