/*
 * Lets the user edit a saved delivery address: the three text fields are filled from the address
 * held in PasoParametro.DIRECCION, and a map is centered on its stored coordinates. Whenever the
 * camera comes to rest, the map center is reverse-geocoded into the address field. Saving
 * validates the fields, copies the current map center into lat and lng, and sends an update
 * request through Retrofit while a progress dialog is shown; a success or error dialog follows.
 * Success closes the activity and calls the OnClickInterface taken from PasoParametro. The
 * usandoGoogle flag, chosen once in iniciar, decides which of the parallel Google Maps and HMS map
 * method pairs run.
 */
package com.renrarel.medicinets.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.Icon;
import com.renrarel.medicinets.interfaces.OnClickInterface;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.pojo.DireccionActualizarPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Google and HMS listener interfaces with identical signatures share one method, so onCameraIdle
 * and onCameraMoveStarted serve both maps and must branch on usandoGoogle. onMapReady is
 * overloaded by parameter type instead, and onCameraMove belongs only to the HMS interface.
 */
public class EditarDireccionActivity extends AppCompatActivity implements LocationListener,
        View.OnClickListener,
        OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraChangeListener,
        com.huawei.hms.maps.OnMapReadyCallback,
        HuaweiMap.OnCameraMoveListener,
        HuaweiMap.OnCameraMoveStartedListener, HuaweiMap.OnCameraIdleListener {

    private TextView toolbar_title;
    private OnClickInterface clickInterface;
    private Preferencias preferencias;
    /**
     * The address being edited, read in iniciar; it supplies the initial field text, the starting
     * coordinates and the id sent on save. It must be non-null when the activity starts, because
     * iniciar dereferences it immediately.
     */
    private DireccionesJson miDireccion;
    private EditText et_nombre, et_direccion, et_referencia;
    private Button btn_guardar;
    private ImageView iv_marcador_mapa;
    /**
     * Used for the GPS-enabled check and for the update registration in locationStart and
     * locationStartH; onDestroy unregisters through it.
     */
    private LocationManager mlocManager = null;
    /**
     * Set once in iniciar from isGMSAvailable; every callback that exists for both maps reads it
     * to pick the matching map object and center field.
     */
    private boolean usandoGoogle = true;
    //UBICACION DEFAULT: SANTA CRUZ DE LA SIERRA, BOLIVIA
    private double userLat = -17.783291,
            userLong = -63.182138;
    /**
     * Holds the first comma-separated segment of the last geocoded address line, written together
     * with et_direccion.
     */
    private String detalleDireccion = "";
    /**
     * Start as the stored coordinates or the default, and are overwritten with the map center in
     * verificarDatosRegistro; these values are what gets sent. A value of exactly 0 in either one
     * counts as "no location".
     */
    private double lat = 0, lng = 0;

    /**
     * Progress dialog created in registrarDireccion; each branch of the request callbacks
     * dismisses it.
     */
    private SweetAlertDialog sweetAlertDialog;


    //GOOGLE MAPS
    private GoogleMap mMap;
    /**
     * Google map center, set by moveCamera, onMapReady and onCameraChange, and read by setLocation
     * and verificarDatosRegistro.
     */
    private LatLng ubicacionActual;

    //HUAWEI MAPS
    private HuaweiMap hMap;
    /**
     * Huawei counterpart of ubicacionActual, set by moveCameraH, the Huawei onMapReady and
     * onCameraMove.
     */
    private com.huawei.hms.maps.model.LatLng ubicacionActualH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSupportActionBar must run before the getSupportActionBar calls below, which rely on
        // the toolbar being installed as the action bar.
        setContentView(R.layout.activity_editar_direccion);
        Toolbar toolBarMap = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolBarMap);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("EDITAR MI DIRECCIÓN");
        iniciar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflar el menu
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //clic sobre el icono de toolbar
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the system back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires views and data in this order: it reads the passed-in address, fills the fields,
     * resolves the starting coordinates, sets click listeners and then requests a map. The map
     * callbacks arrive later, so lat, lng and mlocManager are ready before they run.
     */
    private void iniciar() {
        clickInterface = PasoParametro.ONCLICKInterface;
        preferencias = new Preferencias(this);
        miDireccion = PasoParametro.DIRECCION;
        et_nombre = findViewById(R.id.et_nombre);
        et_direccion = findViewById(R.id.et_direccion);
        et_referencia = findViewById(R.id.et_referencia);
        et_nombre.setText(miDireccion.getNombre());
        et_direccion.setText(miDireccion.getDireccion());
        et_referencia.setText(miDireccion.getReferencia());

        // An empty stored coordinate falls back to the default; for example, latitud "" gives lat
        // = -17.783291, while "-17.79" is parsed to -17.79. A non-numeric string makes
        // Double.parseDouble throw.
        if (miDireccion.getLatitud().isEmpty()) {
            this.lat = userLat;
        } else {
            this.lat = Double.parseDouble(miDireccion.getLatitud());
        }
        if (miDireccion.getLongitud().isEmpty()) {
            this.lng = userLong;
        } else {
            this.lng = Double.parseDouble(miDireccion.getLongitud());
        }

        iv_marcador_mapa = findViewById(R.id.iv_marcador_mapa);
        iv_marcador_mapa.setOnClickListener(this);
        btn_guardar = findViewById(R.id.btn_guardar);
        btn_guardar.setOnClickListener(this);

        mlocManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Play services present means the Google map fragment from the layout is used; otherwise
        // an HMS MapFragment is created at runtime.
        if (isGMSAvailable(this)) {
            usandoGoogle = true;
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } else {
            usandoGoogle = false;
            MapFragment mapFragment = MapFragment.newInstance();
            // The HMS fragment replaces whatever is in the R.id.map container through the platform
            // fragment manager, and its getMapAsync leads to onMapReady(HuaweiMap).
            getFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Any result other than SUCCESS, such as services missing, outdated or disabled, counts as
     * unavailable and sends the activity down the HMS path.
     */
    public static boolean isGMSAvailable(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Recenters on the device location while keeping the user's current zoom; 16 is used
            // when the map is not ready yet.
            case R.id.iv_marcador_mapa:
                if (usandoGoogle) {
                    float zoom = 16.0f;
                    if (mMap != null) {
                        zoom = mMap.getCameraPosition().zoom;
                    }
                    Mylocation(zoom);
                } else {
                    float zoom = 16.0f;
                    if (hMap != null) {
                        zoom = hMap.getCameraPosition().zoom;
                    }
                    MylocationH(zoom);
                }
                break;

            case R.id.btn_guardar:
                // Validation also copies the map center into lat and lng, so it must run before
                // registrarDireccion reads them.
                if (verificarDatosRegistro()) {
                    registrarDireccion();
                }

                break;
        }
    }


    //GOOGLE MAPS
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Keeps ubicacionActual following the camera while it moves, so saving sees the newest
        // center even before the camera goes idle.
        if (usandoGoogle) {
            ubicacionActual = cameraPosition.target;

        } else {
            ubicacionActualH = hMap.getCameraPosition().target;
        }
    }

    @Override
    public void onCameraIdle() {
        // Geocoding happens only once the camera stops, not on every movement frame; the flag
        // picks which map's center is geocoded.
        if (usandoGoogle) {
            setLocation();
        } else {
            setLocationH();
        }
    }

    /**
     * Required by both the Google and HMS move-started interfaces; nothing needs to happen when a
     * move begins.
     */
    @Override
    public void onCameraMoveStarted(int i) {

    }

    @Override
    public void onCameraMove() {
        // HMS counterpart of onCameraChange, keeping ubicacionActualH current during camera moves.
        ubicacionActualH = hMap.getCameraPosition().target;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the permission check, so onRequestPermissionsResult can call this method
        // again with the same map once access is granted.
        mMap = googleMap;
        if (ActivityCompat.checkSelfPermission(EditarDireccionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(EditarDireccionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // With neither location permission, the method asks for them and stops; the rest of
            // the setup runs when onRequestPermissionsResult calls this again after a grant.
            checkPermissionLocation();
            return;
        }

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Enabling the my-location layer needs a location permission, which is why it comes only
        // after the checks above.
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.setBuildingsEnabled(true);
        LatLng diresionInicial = new LatLng(lat, lng);
        // Starts very close in (zoom 20) on the stored or default coordinates, before the camera
        // listeners are attached.
        moveCamera(diresionInicial, 20f);
        locationStart();
        mMap.setPadding(0, 0, 0, 0);
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraChangeListener(this);
        mMap.setOnCameraIdleListener(this);
        ubicacionActual = googleMap.getCameraPosition().target;

    }

    /**
     * Uses the last known fix of the provider chosen by an empty Criteria, with enabledOnly false.
     * Any failure, such as a null provider, a null location or a missing permission, ends in the
     * catch block, and the camera simply stays where it is.
     */
    public void Mylocation(float zoom) {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            String provider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(provider);
            moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), zoom);
        } catch (Exception ex) {
            System.out.println("Error" + ex.getMessage());
        }

    }

    /**
     * Builds a north-up camera with a 30 degree tilt and animates to it. It records latLng as the
     * center right away, before the animation ends; onCameraIdle then geocodes once the camera
     * settles.
     */
    public void moveCamera(LatLng latLng, float zoom) {
        Log.d("TAG: ", "moveCamera: moving the camera to: lat: " + latLng.latitude + ", lng: " + latLng.longitude);
        CameraPosition camPos =
                new CameraPosition.Builder()
                        .target(latLng        //Centramos el mapa en esa ubicacion
                        )
                        .zoom(zoom)         //Establecemos el zoom
                        .bearing(0f)        //Establecemos la orientacion con el Norte arriba
                        .tilt(30)           //Bajamos el punto de vista de la camara para tener una panoramica en 3D
                        .build();
        mMap.animateCamera(
                CameraUpdateFactory
                        .newCameraPosition(camPos));
        this.ubicacionActual = latLng;
    }

    private void locationStart() {
        // A disabled GPS only opens the settings dialog; the method still goes on to register for
        // updates.
        final boolean gpsEnabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            abrirDialogoGPS("GPS Desactivado", "TU GPS SE ENCUENTRA DESACTIVADO");
        }
        if (ActivityCompat.checkSelfPermission(EditarDireccionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(EditarDireccionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1000 is not one onRequestPermissionsResult acts on; only 205 is handled
            // there.
            ActivityCompat.requestPermissions(EditarDireccionActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
            return;
        }
        // Registers for both network and GPS updates with zero minimum time and distance;
        // onLocationChanged is empty, so these updates never move the map.
        mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0, this);
        mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0, this);
    }

    /**
     * Reverse-geocodes the Google map center into et_direccion. It keeps only the text before the
     * first comma; for example, "Calle 1 123, Zona Norte, Ciudad" becomes "Calle 1 123". A center
     * with a coordinate of exactly 0 is skipped, and an IOException from the geocoder leaves the
     * field unchanged.
     */
    public void setLocation() {
        Location loc = new Location("");
        loc.setLatitude(ubicacionActual.latitude);
        loc.setLongitude(ubicacionActual.longitude);
        Log.v("latitudeU", "latitude: " + ubicacionActual.latitude + " longitude:" + ubicacionActual.longitude);
        if (loc.getLatitude() != 0.0 && loc.getLongitude() != 0.0) {
            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> list = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                if (!list.isEmpty()) {
                    Address DirCalle = list.get(0);
                    Log.v("TAG", DirCalle.getAddressLine(0));
                    String[] dirPatron = DirCalle.getAddressLine(0).split(",");
                    String direccion = dirPatron[0];
                    detalleDireccion = direccion;
                    et_direccion.setText(direccion);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /////////////////////MAPA HUAWEI/////////////////////

    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        // Unlike the Google version, this one enables the my-location layer before checking
        // permissions and sets no zoom controls or compass. It listens to onCameraMove instead of
        // onCameraChange.
        hMap = huaweiMap;
        hMap.setMyLocationEnabled(true);
        hMap.setBuildingsEnabled(true);
        if (ActivityCompat.checkSelfPermission(EditarDireccionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(EditarDireccionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkPermissionLocation();
            return;
        }
        com.huawei.hms.maps.model.LatLng diresionInicial = new com.huawei.hms.maps.model.LatLng(lat, lng);
        moveCameraH(diresionInicial, 20f);
        locationStartH();
        hMap.setOnCameraMoveListener(this);
        hMap.setOnCameraMoveStartedListener(this);
        hMap.setOnCameraIdleListener(this);
        ubicacionActualH = hMap.getCameraPosition().target;
    }

    /**
     * Asks the HMS fused location client for the last location asynchronously. A null result
     * leaves the camera unchanged, and a failure shows a toast.
     */
    private void MylocationH(final float zoom) {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        Task<Location> lastLocation = fusedLocationProviderClient.getLastLocation();
        lastLocation.addOnSuccessListener(new com.huawei.hmf.tasks.OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    moveCameraH(new com.huawei.hms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), zoom);
                }
            }
        }).addOnFailureListener(new com.huawei.hmf.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("MapDemoActivity", "Error trying to get last GPS location");
                Toast.makeText(EditarDireccionActivity.this, "Error trying to get last GPS location", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same camera settings as moveCamera, applied to the HMS map. ubicacionActualH is updated
     * immediately, as in the Google version.
     */
    public void moveCameraH(com.huawei.hms.maps.model.LatLng latLng, float zoom) {

        Log.d("TAG: ", "moveCamera: moving the camera to: lat: " + latLng.latitude + ", lng: " + latLng.longitude);
        com.huawei.hms.maps.model.LatLng from = new com.huawei.hms.maps.model.LatLng(
                latLng.latitude,//Latitud
                latLng.longitude  //Longitud
        );
        com.huawei.hms.maps.model.CameraPosition camPos =
                new com.huawei.hms.maps.model.CameraPosition.Builder()
                        .target(from          //Centramos el mapa en esa ubicacion
                        )
                        .zoom(zoom)         //Establecemos el zoom
                        .bearing(0f)        //Establecemos la orientacion con el Norte arriba
                        .tilt(30)           //Bajamos el punto de vista de la camara para tener una panoramica en 3D
                        .build();
        hMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(camPos));
        this.ubicacionActualH = latLng;
    }

    /**
     * Same steps as locationStart; both map paths use the platform LocationManager for GPS state
     * and updates.
     */
    private void locationStartH() {
        final boolean gpsEnabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            abrirDialogoGPS("GPS Desactivado", "TU GPS SE ENCUENTRA DESACTIVADO");
        }
        if (ActivityCompat.checkSelfPermission(EditarDireccionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(EditarDireccionActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EditarDireccionActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
            return;
        }
        mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0, this);
        mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0, this);
    }

    /**
     * Same geocoding and first-comma trimming as setLocation, applied to the HMS center
     * ubicacionActualH.
     */
    public void setLocationH() {
        Location loc = new Location("");
        loc.setLatitude(ubicacionActualH.latitude);
        loc.setLongitude(ubicacionActualH.longitude);
        Log.v("latitudeU", "latitude: " + ubicacionActualH.latitude + " longitude:" + ubicacionActualH.longitude);
        if (loc.getLatitude() != 0.0 && loc.getLongitude() != 0.0) {
            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> list = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                if (!list.isEmpty()) {
                    Address DirCalle = list.get(0);
                    Log.v("TAG", DirCalle.getAddressLine(0));
                    String[] dirPatron = DirCalle.getAddressLine(0).split(",");
                    String direccion = dirPatron[0];
                    detalleDireccion = direccion;
                    et_direccion.setText(direccion);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only the fine-location result at index 0 decides whether to ask. If fine access is already
     * granted, the coarse entry is never consulted. Both permissions are requested with code 205,
     * the code onRequestPermissionsResult handles.
     */
    public void checkPermissionLocation() {
        // Checking if permission is not granted
        int[] permissions = new int[]{ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION),
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        };
        if (permissions[0] != PackageManager.PERMISSION_GRANTED) {
            Log.i("TAG", "Permission not granted.");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    205);
        } else {
            Log.i("TAG", "You already have permission!");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 205) {
            // Once allowed, the map gets the start onMapReady skipped without the permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (usandoGoogle) {
                    onMapReady(mMap);
                } else {
                    onMapReady(hMap);
                }
            }
            // Runs whether or not the permission was granted; on the Google path, a refusal ends
            // quietly in Mylocation's catch block.
            if (usandoGoogle) {
                Mylocation(16);
            } else {
                MylocationH(16);
            }
        }
    }

    /**
     * Clears old error marks first so messages from an earlier attempt disappear. The else-if
     * chain flags only the first empty field, checked in the order nombre, direccion, referencia.
     */
    private boolean verificarDatosRegistro() {
        boolean resultado = true;
        //Reiniciamos errores.
        et_nombre.setError(null);
        et_direccion.setError(null);
        et_referencia.setError(null);
        //Validamos
        if (et_nombre.getText().toString().trim().isEmpty()) {
            et_nombre.setError("Ingrese un nombre para esta dirección, por favor.");
            resultado = false;
        } else if (et_direccion.getText().toString().trim().isEmpty()) {
            et_direccion.setError("Ingrese una dirección, por favor.");
            resultado = false;
        } else if (et_referencia.getText().toString().trim().isEmpty()) {
            et_referencia.setError("Ingrese una referencia del lugar de entrega, por favor.");
            resultado = false;
        } else {

            // Copies the current map center, when one is known, into lat and lng, and these are
            // the values sent on save.
            if (usandoGoogle && this.ubicacionActual != null) {
                this.lat = this.ubicacionActual.latitude;
                this.lng = this.ubicacionActual.longitude;
            } else if (!usandoGoogle && this.ubicacionActualH != null) {
                this.lat = this.ubicacionActualH.latitude;
                this.lng = this.ubicacionActualH.longitude;
            }

            // Either coordinate equal to exactly 0 rejects the save; for example, lat -17.78 with
            // lng 0 shows the toast and returns false.
            if (lat != 0 && lng != 0) {
                resultado = true;

            } else {
                resultado = false;
                Toast.makeText(EditarDireccionActivity.this, "No se puede obtener su ubicación", Toast.LENGTH_LONG).show();
            }
        }
        return resultado;
    }

    private void registrarDireccion() {
        // The progress dialog cannot be cancelled, so it stays up until one of the callback
        // branches below dismisses it.
        sweetAlertDialog = new SweetAlertDialog(EditarDireccionActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Verificando dirección");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        // Text fields are trimmed the same way as in verificarDatosRegistro.
        enviarDireccion(et_nombre.getText().toString().trim(),
                        et_direccion.getText().toString().trim(),
                        et_referencia.getText().toString().trim(),
                        String.valueOf(lat),
                        String.valueOf(lng))
                .enqueue(new Callback<Respuesta<String>>() {
                    @Override
                    public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                        // A 2xx response whose body is null throws inside the try block, and the
                        // catch shows the generic error.
                        if (response.isSuccessful()) {
                            try {
                                Respuesta<String> mensajeDireccion = response.body();
                                // respuestaExitosa decides the outcome: on success the server's
                                // data text is shown, otherwise its message text.
                                if (mensajeDireccion.respuestaExitosa()) {
                                    sweetAlertDialog.dismiss();
                                    abrirDialogoCorrecto("Actualización de Dirección", mensajeDireccion.getData());

                                } else if (!mensajeDireccion.respuestaExitosa()) {
                                    abrirDialogoError("Error al actualizar Dirección", mensajeDireccion.getMensaje());
                                    sweetAlertDialog.dismiss();
                                }

                            } catch (Exception ex) {
                                System.out.println("Error al actualizar Direccion, Exception. " + ex.getMessage());
                                sweetAlertDialog.dismiss();
                                abrirDialogoError("Error al actualizar Dirección", "No se pudo actualizar la dirección. Intente nuevamente.");
                            }
                        } else {
                            // Non-2xx HTTP status: the server's message is only printed, and the
                            // user sees a generic retry text.
                            System.out.println("Error al actualizar Direccion, isNotSuccessful. " + response.message());
                            sweetAlertDialog.dismiss();
                            abrirDialogoError("Error al actualizar Dirección", "No se pudo actualizar la dirección. Intente nuevamente.");
                        }
                    }

                    @Override
                    public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                        // Reached on network or conversion failure, when no response was received
                        // at all.
                        sweetAlertDialog.dismiss();
                        abrirDialogoError("Error al actualizar Dirección", "No se pudo conectar. Verifique su conexión e intente nuevamente.");
                    }
                });
    }

    /**
     * The id comes from the address being edited, so the server updates that record rather than
     * creating one. AgregarDireccionActivity registers a new one instead.
     */
    protected Call<Respuesta<String>> enviarDireccion(String nombre, String direccion, String referencia, String latitud, String longitud) {
        // The coordinates arrive as text from String.valueOf; for example, lat -17.783291 is sent
        // as "-17.783291".
        DireccionActualizarPojo direccionActualizar =
                new DireccionActualizarPojo(miDireccion.getId(), nombre, direccion, referencia, latitud, longitud);
        System.out.println("POJO: " + direccionActualizar.toString());
        // Returns the Call without executing it; registrarDireccion enqueues it, so the request
        // runs asynchronously.
        return Cliente.getClient().actualizarDireccionPaciente(direccionActualizar);
    }

    public void abrirDialogoGPS(String titulo, String mensaje) {
        // The ACTIVAR button opens the system location settings; the dialog is built with
        // isCancellable(false).
        new DialogDefault.Builder(this)
                .setTitle(titulo).setMessage(mensaje)
                .setPositiveBtnText("ACTIVAR")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(() -> {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .build();
    }

    private void abrirDialogoCorrecto(String titulo, String mensaje) {
        new DialogDefault.Builder(this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setIcon(R.drawable.ic_correcto_check, Icon.Visible)
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(() -> {
                    // finish runs first, then the callback taken from PasoParametro is invoked, if
                    // one was provided, so the screen that opened this one can react to the
                    // update.
                    finish();
                    if(clickInterface != null){
                        clickInterface.onclick();
                    }
                })
                .build();
    }

    public void abrirDialogoError(String titulo, String mensaje) {
        new DialogDefault.Builder(EditarDireccionActivity.this)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(false)
                .OnPositiveClicked(() -> {

                })
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocManager != null) {
            // Unregisters the updates requested by locationStart or locationStartH, so the
            // location manager stops calling this activity once it is destroyed.
            mlocManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
