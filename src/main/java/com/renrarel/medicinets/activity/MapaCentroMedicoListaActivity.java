/*
 * Places the health centres found in the static PasoParametro.LISTADO_CENTROSMEDICOS as markers on
 * a map, using Google Maps when Play Services reports success and Huawei Maps otherwise; the
 * activity itself is the ready callback and marker-click listener for both SDKs. iniciar picks the
 * SDK, and the matching onMapReady adds markers into a list whose index i always corresponds to
 * centre i, then centres the camera on the last network location. A marker tap looks up that
 * index, publishes the centre through PasoParametro and opens
 * CentroSaludPerfilBottomDialogFragment.
 */
package com.renrarel.medicinets.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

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
import com.renrarel.medicinets.bottomDialogFragment.CentroSaludPerfilBottomDialogFragment;
import com.renrarel.medicinets.json.ClinicaJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

public class MapaCentroMedicoListaActivity extends AppCompatActivity
        implements OnMapReadyCallback, com.huawei.hms.maps.OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, com.huawei.hms.maps.HuaweiMap.OnMarkerClickListener {
    /**
     * Replaced in iniciar by the shared list reference; the empty list only matters if a callback
     * ran before iniciar.
     */
    private List<ClinicaJson> clinicaJsonList = new ArrayList<>();
    private HuaweiMap hMap;
    private GoogleMap mMap;
    /**
     * Parallel to clinicaJsonList: entry i is the Google marker of centre i, or null when that
     * centre's coordinates could not be parsed.
     */
    private List<Marker> listaMarcadores;
    /**
     * Same index rule as listaMarcadores, for the Huawei map.
     */
    private List<com.huawei.hms.maps.model.Marker> listaMarcadoresH;

    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Fallback camera centre, used only when location permission is granted but no last known
     * network location exists.
     */
    private double userLat = -17.783233;
    private double userLong = -63.182162;
    private TextView toolbar_title;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_centro_medico_lista);
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("UBICACIÓN CENTROS DE SALLUD");
        iniciar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    //callBack de flecha atras
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void iniciar(){
        // Recreated before the map callback so marker positions start at index 0 and stay aligned
        // with the centre list.
        listaMarcadores = new ArrayList<>();
        listaMarcadoresH = new ArrayList<>();
        clinicaJsonList = PasoParametro.LISTADO_CENTROSMEDICOS;
        if (isGMSAvailable(this)){
            // The Google path relies on the layout's R.id.map fragment being a SupportMapFragment;
            // the cast fails otherwise.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }else {
            // Sin Google Play Services se usa el mapa de Huawei
            MapFragment mapFragment = MapFragment.newInstance();
            getFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
            mapFragment.getMapAsync(this);
        }

    }

    /**
     * True only for ConnectionResult.SUCCESS; any other status, such as missing or outdated
     * services, sends iniciar down the Huawei path.
     */
    public static boolean isGMSAvailable(Context context){
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        return googleApi.isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Linear search by index. Example: if centre 1 has a bad latitude, the list is [m0, null,
        // m2]; tapping m2 matches at i = 2 and opens centre 2, and comparing against the null slot
        // simply fails.
        for (int i=0;i<listaMarcadores.size();i++){
            if (marker.equals(listaMarcadores.get(i))){
                showBottomSheetCentroSaludPerfil(clinicaJsonList.get(i));
                return true;
            }
        }
        // Returning false leaves the tap to the map's default handling, while true above
        // suppresses it.
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        // The hospital icon is scaled once to 75 by 75 pixels and reused for every marker.
        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.cursor_hospital);
        Bitmap bitmap = bitmapdraw.getBitmap();
        Bitmap bitmapEdit = Bitmap.createScaledBitmap(bitmap, 75, 75, false);

        for (int i=0;i<clinicaJsonList.size();i++){
            String title = clinicaJsonList.get(i).getNombre();
            // Coordinates arrive as strings. A non-numeric or null value leaves only that centre
            // without a marker; a null entry keeps the marker list aligned with the centres.
            double latitude;
            double longitud;
            try {
                latitude = Double.parseDouble(clinicaJsonList.get(i).getLatitud());
                longitud = Double.parseDouble(clinicaJsonList.get(i).getLongitud());
            } catch (NumberFormatException | NullPointerException e) {
                listaMarcadores.add(null);
                continue;
            }

            LatLng latLng = new LatLng(latitude, longitud);
            Marker marker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapEdit))
                    .title(title)
                    .snippet(title)
            );
            // Set again on every added marker, so it is registered only if at least one centre has
            // valid coordinates.
            mMap.setOnMarkerClickListener(this);
            listaMarcadores.add(marker);
        }

        // With neither fine nor coarse location granted, the method stops here: no permission is
        // requested, the camera is not moved and the my-location layer stays off.
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider's cached fix is read; it is null when none exists, and the
        // defaults are kept.
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            userLat = location.getLatitude();
            userLong = location.getLongitude();

        }

        LatLng latlng = new LatLng(userLat, userLong);
        // Zoom level 14 centres on the user's area rather than fitting all the markers.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14));
        // Allowed here only because the permission check above passed.
        mMap.setMyLocationEnabled(true);
    }

    @Override
    public boolean onMarkerClick(com.huawei.hms.maps.model.Marker marker) {
        for (int i=0;i<listaMarcadoresH.size();i++){
            if (marker.equals(listaMarcadoresH.get(i))){
                showBottomSheetCentroSaludPerfil(clinicaJsonList.get(i));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        hMap = huaweiMap;
        huaweiMap.getUiSettings().setZoomControlsEnabled(true);
        hMap.getUiSettings().setCompassEnabled(true);
        hMap.getUiSettings().setScrollGesturesEnabled(true);
        hMap.getUiSettings().setRotateGesturesEnabled(true);
        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.cursor_hospital);
        Bitmap bitmap = bitmapdraw.getBitmap();
        Bitmap bitmapEdit = Bitmap.createScaledBitmap(bitmap, 75, 75, false);

        for (int i=0;i<clinicaJsonList.size();i++){
            String title = clinicaJsonList.get(i).getNombre();
            double latitude;
            double longitud;
            // Same parsing rule as the Google path: a failed parse stores null to keep indices
            // aligned.
            try {
                latitude = Double.parseDouble(clinicaJsonList.get(i).getLatitud());
                longitud = Double.parseDouble(clinicaJsonList.get(i).getLongitud());
            } catch (NumberFormatException | NullPointerException e) {
                listaMarcadoresH.add(null);
                continue;
            }

            com.huawei.hms.maps.model.LatLng latLng = new com.huawei.hms.maps.model.LatLng(latitude, longitud);
            com.huawei.hms.maps.model.Marker marker = hMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions()
                    .position(latLng)
                    .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapEdit))
                    .title(title)
                    .snippet(title)
            );
            // As on the Google path, the listener is set only when a marker is actually added.
            hMap.setOnMarkerClickListener(this);
            listaMarcadoresH.add(marker);
        }

        // Same permission gate as the Google path; without either permission, the camera and
        // location layer are left untouched.
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            userLat = location.getLatitude();
            userLong = location.getLongitude();

        }

        com.huawei.hms.maps.model.LatLng latlng = new com.huawei.hms.maps.model.LatLng(userLat, userLong);
        hMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(latlng, 14));
        hMap.setMyLocationEnabled(true);
    }

    private void showBottomSheetCentroSaludPerfil(ClinicaJson centroSalud) {
        // The centre reaches the bottom sheet through static PasoParametro fields, since
        // newInstance takes no arguments; the flag is set to true on every tap from this screen.
        PasoParametro.CLINICA = centroSalud;
        PasoParametro.OCULTAR_BTN_MAPA_CENTRO_SALUD = true;
        CentroSaludPerfilBottomDialogFragment centroSaludBottomDialogFragment = CentroSaludPerfilBottomDialogFragment.newInstance();
        centroSaludBottomDialogFragment.show(getSupportFragmentManager(), CentroSaludPerfilBottomDialogFragment.TAG);
    }

}
