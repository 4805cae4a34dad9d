/*
 * Shows every comercio from the shared PasoParametro list as a marker on a map, using Google Maps
 * when Play services report success and the Huawei map otherwise. iniciar picks the map type and
 * requests the map asynchronously. The matching onMapReady adds one scaled icon per comercio and
 * fills a parallel marker list in the same order. If a location permission is granted, it then
 * centres the camera on the last network fix or on default coordinates. A marker tap looks up its
 * index in that list and opens the profile sheet for the comercio at the same index, handing it
 * over through PasoParametro's static fields.
 */
package com.renrarel.medicinets.activity;

import android.Manifest;
import android.app.FragmentTransaction;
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
import com.renrarel.medicinets.bottomDialogFragment.ComercioPerfilBottomDialogFragment;
import com.renrarel.medicinets.json.ComercioJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

public class MapaComercioListaActivity extends AppCompatActivity implements OnMapReadyCallback, com.huawei.hms.maps.OnMapReadyCallback, GoogleMap.OnMarkerClickListener, com.huawei.hms.maps.HuaweiMap.OnMarkerClickListener {

    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Replaced in iniciar by the shared list, whose indexes are matched one to one with
     * listaMarcadores and listaMarcadoresH.
     */
    private List<ComercioJson> comercioJsonList = new ArrayList<>();
    /**
     * Google markers in comercio order, with a null where coordinates failed to parse, so index i
     * in this list belongs to comercioJsonList entry i.
     */
    private List<Marker> listaMarcadores;
    /**
     * Huawei counterpart of listaMarcadores, kept aligned with comercioJsonList in the same way.
     */
    private List<com.huawei.hms.maps.model.Marker> listaMarcadoresH;
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private GoogleMap mMap;
    private com.huawei.hms.maps.HuaweiMap hMap;
    /**
     * Fallback camera centre, used when a location permission is granted but no network fix is
     * cached; it is overwritten by the last known fix when there is one.
     */
    private double userLat=-17.783233;
    private double userLong=-63.182162;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_comercio_lista);

        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("UBICACIÓN COMERCIOS");

        iniciar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button goes back to the previous screen.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has to run before either onMapReady, because the marker lists it creates are filled there
     * and read by both click handlers.
     */
    private void iniciar() {
        listaMarcadores = new ArrayList<>();
        listaMarcadoresH = new ArrayList<>();

        // Markers are matched to comercios by index in this list, so if the list changed while the
        // map is shown, a marker's index could point at a different comercio.
        comercioJsonList =PasoParametro.LISTADO_COMERCIOS;

        // Google maps when Play services are available, Huawei maps otherwise
        if (isGMSAvailable(MapaComercioListaActivity.this)) {
            // Expects the layout's R.id.map container to already hold a SupportMapFragment;
            // getMapAsync later calls onMapReady(GoogleMap).
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(MapaComercioListaActivity.this);
        }else {
            // The Huawei fragment is created in code and swapped into the same container through
            // the framework fragment manager; its callback is onMapReady(HuaweiMap).
            MapFragment mapFragment = MapFragment.newInstance();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.map, mapFragment).commit();
            mapFragment.getMapAsync(MapaComercioListaActivity.this);
        }

    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status, such as services missing
     * or needing an update, sends iniciar to the Huawei branch.
     */
    public static boolean isGMSAvailable(Context ctx) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) == ConnectionResult.SUCCESS;
    }

    /**
     * Returning true consumes the tap, so the map's default info window and camera move are
     * skipped; returning false leaves the default handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker){

        // Matches the tapped marker itself, so comercios with the same name each open their own
        // sheet. Before onMapReady the marker list is empty and nothing matches.
        for (int i=0; i<listaMarcadores.size(); i++) {
            if (marker.equals(listaMarcadores.get(i))) {
                showBottomSheetComercioPerfil(comercioJsonList.get(i));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);

        // Decoded and scaled once per map-ready call to 75 by 75 pixels without filtering, then
        // shared by every marker.
        Bitmap mIcon1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.cursor_hospital)).getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(mIcon1, 75, 75, false);

        for (int i=0; i<comercioJsonList.size(); i++) {

            String nombre=comercioJsonList.get(i).getNombre();
            // A null latitude or longitude, or one that is not numeric, leaves only this comercio
            // without a marker; a null entry keeps the marker list aligned with the comercios.
            double lati;
            double longl;
            try {
                lati = Double.parseDouble(comercioJsonList.get(i).getLatitud());
                longl = Double.parseDouble(comercioJsonList.get(i).getLongitud());
            } catch (NumberFormatException | NullPointerException e) {
                listaMarcadores.add(null);
                continue;
            }
            LatLng position = new LatLng(lati, longl);

            // Both the title and the snippet are the comercio name.
            Marker m = mMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)).title(nombre).snippet(nombre));
            // Registered inside the loop, so if the list is empty, or no comercio has parsable
            // coordinates, no click listener is set; setting it again on each pass only replaces
            // it.
            mMap.setOnMarkerClickListener(this);

            listaMarcadores.add(m);
        }

        // Carries on when either fine or coarse location is granted; with neither, the markers
        // stay but the camera keeps the map's initial view and the my-location layer stays off. No
        // permission is requested here.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Reads only the fix cached by the network provider, which is null when none is cached; in
        // that case the default coordinates are kept.
        Location mLocation = mLocationManager.getLastKnownLocation("network");

        if (mLocation!= null) {
            userLat = mLocation.getLatitude();
            userLong = mLocation.getLongitude();
        }

        LatLng position2 = new LatLng(userLat, userLong);
        // Zoom 14 around the chosen point; with no cached fix, for example, this is -17.783233,
        // -63.182162.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position2, 14));
        mMap.setMyLocationEnabled(true);

    }


    /**
     * @param  marker It is a marker class. We can get the attributes (title, snippet, lat, lng etc.) of this class.
     * */
    @Override
    public boolean onMarkerClick(com.huawei.hms.maps.model.Marker marker) {

        // Same index lookup as the Google handler, run against the Huawei marker list; null
        // entries left by unparsable coordinates never match a tapped marker.
        for (int i=0; i<listaMarcadoresH.size(); i++) {
            if (marker.equals(listaMarcadoresH.get(i))) {
                showBottomSheetComercioPerfil(comercioJsonList.get(i));
                return true;
            }
        }
        return false;
    }

    /**
     * Huawei counterpart of onMapReady(GoogleMap), built with Huawei model classes: same icon
     * size, same null entries for bad coordinates, same permission check, and the same camera
     * target and zoom.
     */
    @Override
    public void onMapReady(com.huawei.hms.maps.HuaweiMap huaweiMap) {
        hMap = huaweiMap;

        hMap.getUiSettings().setZoomControlsEnabled(true);
        hMap.getUiSettings().setCompassEnabled(true);
        hMap.getUiSettings().setScrollGesturesEnabled(true);
        hMap.getUiSettings().setRotateGesturesEnabled(true);

        Bitmap mIcon1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.cursor_hospital)).getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(mIcon1, 75, 75, false);

        for (int i=0; i<comercioJsonList.size(); i++) {

            String nombre=comercioJsonList.get(i).getNombre();
            double lati;
            double longl;
            try {
                lati = Double.parseDouble(comercioJsonList.get(i).getLatitud());
                longl = Double.parseDouble(comercioJsonList.get(i).getLongitud());
            } catch (NumberFormatException | NullPointerException e) {
                listaMarcadoresH.add(null);
                continue;
            }
            com.huawei.hms.maps.model.LatLng position = new com.huawei.hms.maps.model.LatLng(lati, longl);

            com.huawei.hms.maps.model.Marker m = hMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions().position(position).icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(smallMarker)).title(nombre).snippet(nombre));
            hMap.setOnMarkerClickListener(this);

            listaMarcadoresH.add(m);
        }

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        Location mLocation = mLocationManager.getLastKnownLocation("network");

        if (mLocation!= null) {
            userLat = mLocation.getLatitude();
            userLong = mLocation.getLongitude();
        }

        com.huawei.hms.maps.model.LatLng position2 = new com.huawei.hms.maps.model.LatLng(userLat, userLong);
        hMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(position2, 14));
        hMap.setMyLocationEnabled(true);

    }

    /**
     * Hands the comercio to the sheet through PasoParametro static fields rather than fragment
     * arguments, so all three must be set before show is called; the product id is cleared and the
     * map-button flag is set to true.
     */
    private void showBottomSheetComercioPerfil(ComercioJson productosJson ) {
        PasoParametro.COMERCIO= productosJson;
        PasoParametro.IDPRODUCTO="";
        PasoParametro.OCULTAR_BTN_MAPA_COMERCIO = true;
        ComercioPerfilBottomDialogFragment bottomSheetDialogExloraComercio = ComercioPerfilBottomDialogFragment.newInstance();
        bottomSheetDialogExloraComercio.show(getSupportFragmentManager(), ComercioPerfilBottomDialogFragment.TAG);
    }

}
