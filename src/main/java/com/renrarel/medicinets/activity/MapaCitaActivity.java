package com.renrarel.medicinets.activity;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.bottomDialogFragment.MedicoPerfilBottomDialogFragment;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.pojo.MedicoIdPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the appointment location from PasoParametro.CITA on one marker. A Google map is used when
 * Play services report SUCCESS, otherwise a Huawei map. That is why both SDKs' ready and
 * marker-click callbacks are implemented here.
 */
public class MapaCitaActivity extends AppCompatActivity implements OnMapReadyCallback, com.huawei.hms.maps.OnMapReadyCallback, GoogleMap.OnMarkerClickListener, HuaweiMap.OnMarkerClickListener {

    /**
     * Only one of mMap and hMap is ever assigned, depending on the branch taken in iniciar; the
     * other stays null.
     */
    private GoogleMap mMap;
    private com.huawei.hms.maps.HuaweiMap hMap;
    private List<com.huawei.hms.maps.model.Marker> listaMarcadoresH;
    private List<Marker> listaMarcadores;
    private SweetAlertDialog sweetAlertDialog;
    private SweetAlertDialog pDialog;

    // CODIGO DE SOLICITUD DE PERMISOS
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private Toolbar toolbar;
    private TextView toolbar_title;

    private MedicoJson medicoJson;

    private List<String> listadoPacienteID=new ArrayList<>();
    private List<String> listadoPacienteNombre=new ArrayList<>();

    private List<String> listadoCentroSaludID=new ArrayList<>();
    private List<String> listadoCentroSaludNombre=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_cita);
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setText("UBICACIÓN CITA MÉDICA");
        iniciar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both marker lists are created before getMapAsync so the ready callback can add to them.
     */
    private void iniciar(){
        // After a process restart the static is empty and there is nothing to show.
        if (PasoParametro.CITA == null) {
            finish();
            return;
        }
        listaMarcadores=new ArrayList<Marker>();
        listaMarcadoresH=new ArrayList<com.huawei.hms.maps.model.Marker>();
        // The Google branch reuses the fragment declared under R.id.map. The Huawei branch
        // replaces that container with a new MapFragment through the platform fragment manager,
        // not the support one.
        if(isGMSAvailable(this)){
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }else {
            MapFragment  mapFragment = MapFragment.newInstance();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.map, mapFragment).commit();
            // The ready callback arrives later and asynchronously, after the transaction has been
            // committed.
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Any result other than SUCCESS, such as missing, outdated or disabled services, sends the
     * activity to the Huawei map.
     */
    public static boolean isGMSAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);

        // Coordinates arrive as strings. Double.parseDouble throws on null or non-numeric text, so
        // the map callback would end before any marker is added.
        double lat = Double.parseDouble(PasoParametro.CITA.getLatitud());
        double lng = Double.parseDouble(PasoParametro.CITA.getLongitud());
        LatLng latLng = new LatLng(lat, lng);

        // The cast only holds while the drawable is a BitmapDrawable. The icon is scaled to 65x65
        // px with filtering off.
        Bitmap mark_point =((BitmapDrawable) getResources().getDrawable(R.drawable.cursor_doctor)).getBitmap();
        mark_point = Bitmap.createScaledBitmap(mark_point, 65, 65, false);
        // The Google marker gets a fixed label, while the Huawei marker further down shows the
        // doctor's name.
        Marker marker = mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(mark_point))
                .title("UBICACIÓN DE CITA MÉDICA")
                .snippet("UBICACIÓN DE CITA MÉDICA")
        );

        mMap.setOnMarkerClickListener(this);
        listaMarcadores.add(marker);
        // The camera jumps, without animation, to zoom level 12 centred on the appointment.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,12));

        // The my-location layer is turned on only when fine or coarse location is already granted.
        // Otherwise the map keeps just the marker.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);

    }

    @Override
    public void onMapReady(com.huawei.hms.maps.HuaweiMap huaweiMap) {
        hMap = huaweiMap;

        hMap.getUiSettings().setZoomControlsEnabled(true);
        hMap.getUiSettings().setCompassEnabled(true);

        // The title and snippet are "Nombre Apellidos" joined by a single space.
        String nombre=PasoParametro.CITA.getMedicoNombre()+" "+PasoParametro.CITA.getMedicoApellidos();
        double lat = Double.parseDouble(PasoParametro.CITA.getLatitud());
        double lng = Double.parseDouble(PasoParametro.CITA.getLongitud());
        com.huawei.hms.maps.model.LatLng latLng = new com.huawei.hms.maps.model.LatLng(lat, lng);

        Bitmap mark_point =((BitmapDrawable) getResources().getDrawable(R.drawable.cursor_doctor)).getBitmap();
        mark_point = Bitmap.createScaledBitmap(mark_point, 65, 65, false);
        com.huawei.hms.maps.model.Marker marker = hMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions()
                .position(latLng)
                .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(mark_point))
                .title(nombre)
                .snippet(nombre)
        );
        hMap.setOnMarkerClickListener(this);
        listaMarcadoresH.add(marker);
        hMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(latLng,12));

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        hMap.setMyLocationEnabled(true);

    }

    /**
     * Returning false keeps the map's default tap behaviour of showing the info window and
     * centring the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        obtenerDatosPerfilMedico(Integer.parseInt(PasoParametro.CITA.getIdMedico()));

        return false;
    }
    @Override
    public boolean onMarkerClick(com.huawei.hms.maps.model.Marker marker) {
        obtenerDatosPerfilMedico(Integer.parseInt(PasoParametro.CITA.getIdMedico()));
        return false;
    }

    /**
     * Only request code 1 is handled. Location is re-enabled on whichever map matches the current
     * Play services check, which is the same test iniciar used to choose the map.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:

                if (permissions.length == 1 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if(isGMSAvailable(this)){
                        mMap.setMyLocationEnabled(true);
                    }else {
                        hMap.setMyLocationEnabled(true);
                    }
                } else {
                    System.out.println("Permiso realizado");
                }
                break;
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled. Every path through the callback dismisses
     * it before showing either the profile or an error. The try block also turns an exception from
     * a missing body into an error dialog.
     */
    private void obtenerDatosPerfilMedico(int medicoId) {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        sweetAlertDialog.setTitle("Cargando");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();

        Call<Respuesta<MedicoJson>> call = Cliente.getClient().verPerfilMedico(new MedicoIdPojo(medicoId));
        call.enqueue(new Callback<Respuesta<MedicoJson>>() {
            @Override
            public void onResponse(@NonNull Call<Respuesta<MedicoJson>> call, @NonNull Response<Respuesta<MedicoJson>> response) {
                if (response.isSuccessful()) {
                    try {
                        Respuesta<MedicoJson> postResponse = response.body();
                        if (postResponse.respuestaExitosa()) {
                            // The profile is kept in medicoJson before the sheet opens.
                            medicoJson = postResponse.getData();
                            sweetAlertDialog.dismiss();

                            showBottomSheetMedicoPerfil(medicoJson);
                        } else {
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Error", ""+postResponse.getMensaje());
                        }
                    } catch (Exception e) {
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Error","Exception: " + e.getMessage());
                    }

                } else {
                    sweetAlertDialog.dismiss();
                    abrirDialogoError("Error","isNotSuccessful: " + response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Respuesta<MedicoJson>> call, @NonNull Throwable t) {
                sweetAlertDialog.dismiss();
                abrirDialogoError("Error","onFailure: "+t.getMessage());
            }
        });
    }

    /**
     * Dialog with a single "Aceptar" button whose handler is empty, so the button only closes it.
     * It can also be cancelled.
     */
    public void abrirDialogoError(String title, String message) {
        new DialogDefault.Builder(MapaCitaActivity.this)
                .setTitle(title)
                .setMessage(message)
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
     * newInstance takes no arguments, so the profile is handed over through the static
     * PasoParametro.MEDICO. It is assigned before show.
     */
    private void showBottomSheetMedicoPerfil(MedicoJson medicoJson){
        PasoParametro.MEDICO=medicoJson;
        MedicoPerfilBottomDialogFragment bottomSheet = MedicoPerfilBottomDialogFragment.newInstance();
        bottomSheet.show(getSupportFragmentManager(), MedicoPerfilBottomDialogFragment.TAG);
    }
}
