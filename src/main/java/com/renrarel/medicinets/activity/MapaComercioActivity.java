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
import com.renrarel.medicinets.utilis.Preferencias;

/**
 * Shows the business location from PasoParametro.COMERCIO. A tap on its marker opens the business
 * profile bottom sheet. The map provider is chosen the same way as on the appointment screen.
 */
public class MapaComercioActivity extends AppCompatActivity implements OnMapReadyCallback, com.huawei.hms.maps.OnMapReadyCallback, GoogleMap.OnMarkerClickListener, HuaweiMap.OnMarkerClickListener{

    private GoogleMap mMap;
    private com.huawei.hms.maps.HuaweiMap hMap;
    // CODIGO DE SOLICITUD DE PERMISOS
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    private Toolbar toolbar;
    private TextView toolbar_title;

    private ComercioJson comercio;
    private Preferencias preferencia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_comercio);
        toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title=findViewById(R.id.toolbar_title);
        toolbar_title.setText("UBICACIÓN COMERCIO");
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
     * comercio is captured here and passed back on every marker tap.
     */
    private void iniciar(){
        preferencia=new Preferencias(this);
        comercio= PasoParametro.COMERCIO;
        // After a process restart the static is empty and there is nothing to show.
        if (comercio == null) {
            finish();
            return;
        }
        // The Huawei branch swaps a new MapFragment into R.id.map through the platform fragment
        // manager. The Google branch uses the fragment already in the layout.
        if(isGMSAvailable(this)){
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }else {
            MapFragment mapFragment = MapFragment.newInstance();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.map, mapFragment).commit();
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Anything other than SUCCESS selects the Huawei map.
     */
    public static boolean isGMSAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        // The business name serves as both title and snippet. Coordinates are parsed from strings,
        // so a null or non-numeric value throws and stops the callback before any marker is added.
        String nombre=PasoParametro.COMERCIO.getNombre();
        double lat = Double.parseDouble(PasoParametro.COMERCIO.getLatitud());
        double lng = Double.parseDouble(PasoParametro.COMERCIO.getLongitud());
        LatLng latLng = new LatLng(lat, lng);

        // The hospital icon is scaled to 55x55 px, smaller than the 65 px doctor icon.
        Bitmap mark_point =((BitmapDrawable) getResources().getDrawable(R.drawable.cursor_hospital)).getBitmap();
        mark_point = Bitmap.createScaledBitmap(mark_point, 55, 55, false);
        // The marker is not stored. With a single marker, the click handler never needs to tell
        // which one was tapped.
        mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(mark_point))
                .title(nombre)
                .snippet(nombre)
        );
        mMap.setOnMarkerClickListener(this);

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,12));
        // Location is shown only when fine or coarse permission is already granted.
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

        String nombre=PasoParametro.COMERCIO.getNombre();
        double lat = Double.parseDouble(PasoParametro.COMERCIO.getLatitud());
        double lng = Double.parseDouble(PasoParametro.COMERCIO.getLongitud());
        com.huawei.hms.maps.model.LatLng latLng = new com.huawei.hms.maps.model.LatLng(lat, lng);

        Bitmap mark_point =((BitmapDrawable) getResources().getDrawable(R.drawable.cursor_hospital)).getBitmap();
        mark_point = Bitmap.createScaledBitmap(mark_point, 55, 55, false);
        hMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions()
                .position(latLng)
                .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(mark_point))
                .title(nombre)
                .snippet(nombre)
        );
        hMap.setOnMarkerClickListener(this);

        hMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(latLng,12));
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        hMap.setMyLocationEnabled(true);
    }
    /**
     * Request code 1 re-enables location on the map picked by the current Play services check.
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
     * Opens the profile and still returns false, so the info window and camera move also run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        showBottomSheetComercioPerfil(comercio);
        return false;
    }
    @Override
    public boolean onMarkerClick(com.huawei.hms.maps.model.Marker marker) {
        showBottomSheetComercioPerfil(comercio);
        return false;
    }
    /**
     * IDPRODUCTO is cleared every time the sheet is opened from this map. The business is handed
     * over through the static PasoParametro.COMERCIO.
     */
    private void showBottomSheetComercioPerfil(ComercioJson comercioJson){
        PasoParametro.COMERCIO=comercioJson;
        PasoParametro.IDPRODUCTO="";
        ComercioPerfilBottomDialogFragment bottomSheet = ComercioPerfilBottomDialogFragment.newInstance();
        bottomSheet.show(getSupportFragmentManager(), ComercioPerfilBottomDialogFragment.TAG);
    }

}
