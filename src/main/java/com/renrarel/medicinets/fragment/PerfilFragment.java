package com.renrarel.medicinets.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputLayout;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.DireccionesActivity;
import com.renrarel.medicinets.activity.EditarPerfilActivity;
import com.renrarel.medicinets.activity.MiembrosActivity;
import com.renrarel.medicinets.activity.SegurosActivity;
import com.renrarel.medicinets.activity.TarjetasActivity;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.pojo.PasswordPojo;
import com.renrarel.medicinets.retrofit.BaseUrl;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerfilFragment extends Fragment implements View.OnClickListener {
    private Preferencias preferencias;
    private Context context;
    private TextView tv_nombre, tv_correo_electronico;
    private CircleImageView civ_foto;
    private ImageView iv_password_cerrar;
    private CardView cv_cambiar_perfil, cv_cambiar_contraseña, cv_perfil_seguro, cv_perfil_miembros, cv_perfil_mis_tarjetas, cv_perfil_mis_direcciones;
    private SweetAlertDialog sweetAlertDialog;
    private LinearLayout ly_guardar_password;
    private EditText et_password_actual, et_password_nueva, et_repetir_password;
    private TextInputLayout til_password_actual, til_password_nueva, til_repetir_password;
    private Dialog dialog_cambiar_contraseia;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vacio,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfil, container, false);
        setHasOptionsMenu(true);
        context = view.getContext();
        iniciar(view);

        cargarDatosPerfil();
        return view;
    }

    private void cargarDatosPerfil(){
        tv_nombre.setText(preferencias.getPacienteNombreCompleto());
        tv_correo_electronico.setText(preferencias.getPacienteCorreo());

        Glide.with(getContext())
                .load(getImagenUsuario())
                .centerCrop()
                .dontAnimate()
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.medicinets_cuadrado)
                .into(civ_foto);
    }

    @Override
    public void onStart() {
        super.onStart();
        cargarDatosPerfil();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.v("PRUEBA", "onViewStateRestored");
    }

    public void iniciar(View view) {
        preferencias = new Preferencias(Objects.requireNonNull(getContext()));

        sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        tv_nombre = view.findViewById(R.id.tv_nombre);
        tv_correo_electronico = view.findViewById(R.id.tv_correo_electronico);

        cv_cambiar_perfil = view.findViewById(R.id.cv_perfil_editar);
        cv_cambiar_contraseña = view.findViewById(R.id.cv_perfil_cambiar_password);
        cv_cambiar_contraseña.setVisibility(View.GONE);

        cv_perfil_seguro = view.findViewById(R.id.cv_perfil_seguro);
        cv_perfil_miembros = view.findViewById(R.id.cv_perfil_miembros);
        cv_perfil_mis_tarjetas = view.findViewById(R.id.cv_perfil_mis_tarjetas);
        cv_perfil_mis_direcciones = view.findViewById(R.id.cv_perfil_mis_direcciones);

        if (siLogeadoPorRedesSociales()){
            cv_cambiar_contraseña.setVisibility(View.GONE);
        } else {
            cv_cambiar_contraseña.setVisibility(View.VISIBLE);
        }

        civ_foto = view.findViewById(R.id.civ_foto);
        civ_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarVistaAmpliada(getImagenUsuario());
            }
        });

        cv_cambiar_contraseña.setOnClickListener(this);
        cv_cambiar_perfil.setOnClickListener(this);
        cv_perfil_seguro.setOnClickListener(this);
        cv_perfil_miembros.setOnClickListener(this);
        cv_perfil_mis_tarjetas.setOnClickListener(this);
        cv_perfil_mis_direcciones.setOnClickListener(this);
    }

    private String getImagenUsuario(){
        if (!preferencias.getPacienteFotoPerfil().equals("")){
            return BaseUrl.URL_ARCHIVOS + preferencias.getPacienteFotoPerfil();
        } else if (!preferencias.getPacienteFotoPerfilRedSocial().equals("")){
            return preferencias.getPacienteFotoPerfilRedSocial();
        }
        return "";
    }

    private boolean siLogeadoPorRedesSociales(){
        return preferencias.getLoginFacebook() || preferencias.getLoginGoogle();
    }


    private void editarPerfil(){
        PasoParametro.TIPOUSUARIO = 0;
        startActivity(new Intent(getContext(), EditarPerfilActivity.class));
    }

    private void gestionarSeguros(){
        PasoParametro.TIPOUSUARIO = 0;
        startActivity(new Intent(getContext(), SegurosActivity.class));
    }

    private void gestionarMiembros(){
        PasoParametro.TIPOUSUARIO = 0;
        startActivity(new Intent(getContext(), MiembrosActivity.class));
    }

    private void gestionarTarjetas(){
        PasoParametro.TIPOUSUARIO = 0;
        startActivity(new Intent(getContext(), TarjetasActivity.class));
    }

    private void gestionarDirecciones(){
        PasoParametro.TIPOUSUARIO = 0;
        startActivity(new Intent(getContext(), DireccionesActivity.class));
    }

    private void abrirDialogoPassword() {
        dialog_cambiar_contraseia = new Dialog(Objects.requireNonNull(getContext()));
        dialog_cambiar_contraseia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog_cambiar_contraseia.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_cambiar_contraseia.setCancelable(false);
        dialog_cambiar_contraseia.setContentView(R.layout.dialog_cambiar_password);

        et_password_actual = dialog_cambiar_contraseia.findViewById(R.id.et_password_actual);
        et_password_nueva = dialog_cambiar_contraseia.findViewById(R.id.et_password_nueva);
        et_repetir_password = dialog_cambiar_contraseia.findViewById(R.id.et_repetir_password);
        et_repetir_password.setOnEditorActionListener(new EditorActionListener());

        til_password_actual = dialog_cambiar_contraseia.findViewById(R.id.til_password_actual);
        til_password_nueva = dialog_cambiar_contraseia.findViewById(R.id.til_password_nueva);
        til_repetir_password = dialog_cambiar_contraseia.findViewById(R.id.til_repetir_password);
        ly_guardar_password = dialog_cambiar_contraseia.findViewById(R.id.ly_guardar_password);
        iv_password_cerrar = dialog_cambiar_contraseia.findViewById(R.id.iv_password_cerrar);

        ly_guardar_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hayDatosVaciosPassword()){
                    if (hayInternet()){
                        cambiarPassword();
                    }
                }
            }
        });

        iv_password_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_cambiar_contraseia.dismiss();
            }
        });

        dialog_cambiar_contraseia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                et_password_actual.setText("");
                et_password_nueva.setText("");
                et_repetir_password.setText("");
            }
        });

        int width = Objects.requireNonNull(getActivity()).getResources().getDisplayMetrics().widthPixels;
        double alto = getActivity().getResources().getDisplayMetrics().heightPixels * 0.98;
        Objects.requireNonNull(dialog_cambiar_contraseia.getWindow()).setLayout(width, (int) alto);
        dialog_cambiar_contraseia.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cv_perfil_editar:
                editarPerfil();
                break;

                case R.id.cv_perfil_seguro:
                gestionarSeguros();
                break;

            case R.id.cv_perfil_miembros:
                gestionarMiembros();
                break;

            case R.id.cv_perfil_mis_tarjetas:
                gestionarTarjetas();
                break;

            case R.id.cv_perfil_mis_direcciones:
                gestionarDirecciones();
                break;

            case R.id.cv_perfil_cambiar_password:
                abrirDialogoPassword();
                break;
        }
    }

    private void cambiarPassword(){
        sweetAlertDialog.setTitle("Cambiando contraseña");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        PasswordPojo passwordPojo = new PasswordPojo(preferencias.getPacienteId(), et_password_actual.getText().toString(), et_password_nueva.getText().toString());
        Cliente.getClient().modificarPassword(passwordPojo).enqueue(new Callback<Respuesta<String>>() {
            @Override
            public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                if (response.isSuccessful()){
                    try {
                        Respuesta<String> respuesta = response.body();

                        if (respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            preferencias.setPacientePassword(et_password_nueva.getText().toString());
                            dialog_cambiar_contraseia.dismiss();
                            abrirDialogoCorrecto("Correcto", respuesta.getData());
                        } else if (!respuesta.respuestaExitosa()){
                            sweetAlertDialog.dismiss();
                            dialog_cambiar_contraseia.dismiss();
                            abrirDialogoError("Lo sentimos", respuesta.getMensaje());
                        }
                    } catch (Exception ex){
                        sweetAlertDialog.dismiss();
                        dialog_cambiar_contraseia.dismiss();
                        abrirDialogoError("Exception", ex.getMessage());
                    }
                } else {
                    sweetAlertDialog.dismiss();
                    dialog_cambiar_contraseia.dismiss();
                    abrirDialogoError("Not isSuccessful", response.message());
                }
            }

            @Override
            public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                sweetAlertDialog.dismiss();
                dialog_cambiar_contraseia.dismiss();
                abrirDialogoError("onFailure", t.getMessage());
            }
        });
    }

    private boolean hayDatosVaciosPassword() {
        til_password_actual.setError(null);
        til_password_nueva.setError(null);
        til_repetir_password.setError(null);

        if (et_password_actual.getText().toString().isEmpty()) {
            til_password_actual.setError("Por favor ingrese su contraseña actual");
            return true;
        } else if (!preferencias.hashPassword(et_password_actual.getText().toString()).equals(preferencias.getPacientePassword())) {
            til_password_actual.setError("La contraseña actual es incorrecta");
            return true;
        } else if (et_password_nueva.getText().toString().isEmpty()) {
            til_password_nueva.setError("Por favor ingrese su nueva contraseña");
            return true;
        } else if (et_password_nueva.getText().toString().length() < 5) {
            til_password_nueva.setError("La nueva contraseña debe tener al menos 5 caracteres");
            return true;
        } else if (et_repetir_password.getText().toString().isEmpty()) {
            til_repetir_password.setError("Por favor repita su nueva contraseña");
            return true;
        } else if (!et_repetir_password.getText().toString().equals(et_password_nueva.getText().toString())) {
            til_repetir_password.setError("Las nuevas contraseñas no coinciden");
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    public void abrirDialogoCorrecto(String titulo, String mensaje) {
        new DialogDefault.Builder(getActivity())
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .OnPositiveClicked(new DialogDefaultInterface() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogDefault.Builder(getActivity())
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

    private void abrirDialogoInternet(String titulo, String mensaje) {
        new DialogDefault.Builder(getActivity())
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

    private boolean hayInternet() {
        ConnectivityManager cm = (ConnectivityManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        if (!isConnected)
            abrirDialogoInternet("Conexión a internet", "Revise su conexión a internet");

        return isConnected;
    }

    class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (v.getId()) {
                case R.id.et_repetir_password:
                    if (!hayDatosVaciosPassword()){
                        if (hayInternet()){
                            cambiarPassword();
                        }
                    }
                    break;
            }

            return false;
        }
    }

    private void mostrarVistaAmpliada(String url_imagen) {
        Dialog ventana_emergente = new Dialog(context);
        ventana_emergente.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ventana_emergente.setContentView(R.layout.dialog_zoom_image);
        Objects.requireNonNull(ventana_emergente.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ventana_emergente.setCanceledOnTouchOutside(true);

        ImageView photoView = ventana_emergente.findViewById(R.id.photo_view);
        ImageView iv_volver = ventana_emergente.findViewById(R.id.iv_volver);

        Glide.with(context)
                .load(url_imagen)
                .error(R.drawable.logo_medicinet)
                .into(photoView);

        iv_volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ventana_emergente.dismiss();
            }
        });

        double ancho = context.getResources().getDisplayMetrics().widthPixels * 0.98;
        double altura = context.getResources().getDisplayMetrics().heightPixels * 0.98;
        Objects.requireNonNull(ventana_emergente.getWindow()).setLayout((int) ancho, (int) altura);
        ventana_emergente.setCancelable(true);
        ventana_emergente.show();
    }
}
