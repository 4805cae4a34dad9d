/*
 * Shows doctors on a map with one marker per doctor and health-center pair, using Google Maps when
 * Play services are available and the Huawei map otherwise. iniciar flattens the doctor list from
 * PasoParametro into five parallel lists that share one row index, and it fills them before it
 * requests the map, so the map callbacks always see the rows. Each onMapReady turns the rows into
 * markers whose zIndex holds the row index, and both marker click handlers read that index back. A
 * marker titled "Doctores" opens a dialog listing every doctor at those coordinates, backed by
 * listaCopia, which onItemClick indexes. Any other marker opens the profile bottom sheet.
 */
package com.renrarel.medicinets.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapFragment;
import com.huawei.hms.maps.model.Marker;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.bottomDialogFragment.MedicoPerfilBottomDialogFragment;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both vendors' map-ready and marker-click callbacks, so one instance serves whichever
 * map iniciar creates. The item-click listener serves the group dialog's list.
 */
public class MapaMedicoActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        android.widget.AdapterView.OnItemClickListener,
        com.huawei.hms.maps.OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        HuaweiMap.OnMarkerClickListener {

    /**
     * Set only on the Google path and stays null when the Huawei map is used.
     */
    private GoogleMap mMap;

    private ArrayAdapter<String> mAdapter;

    private SweetAlertDialog pDialog;
    private SweetAlertDialog sweetAlertDialog;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    private com.google.android.gms.maps.model.Marker marcador;

    /**
     * Camera target used when a location permission is held but the network provider has no last
     * known location.
     */
    private double userLat = -17.783233, userLong = -63.182162;

    /**
     * After iniciar this is the same list object as PasoParametro.LISTADO_MEDICOS. It is used to
     * resolve a row's id back to full doctor records.
     */
    private List<MedicoJson> listaMedico = new ArrayList<>();
    private List<MedicoJson> copiaListaMedicos = new ArrayList<>();
    /**
     * Parallel lists with one entry per doctor and health-center pair, where index i in each list
     * describes the same row. Coordinates are kept as strings and compared as text, so "-17.78"
     * and "-17.780" count as different places.
     */
    private List<String> listaMedicoId = new ArrayList<>();
    private List<String> listaMedicoNombre = new ArrayList<>();
    private List<String> listaMedicoCentroMedicoNombre = new ArrayList<>();
    private List<String> listaMedicoCentroMedicoLat = new ArrayList<>();
    private List<String> listaMedicoCentroMedicoLng = new ArrayList<>();
    /**
     * Once onMapReady runs, these refer to the very same lists as the fields above rather than to
     * copies, so the grouping loop compares the rows against themselves.
     */
    private List<String> listaMedicoId_aux = new ArrayList<>();
    private List<String> listaMedicoNombre_aux = new ArrayList<>();
    private List<String> listaMedicoCentroMedicoNombre_aux = new ArrayList<>();
    private List<String> listaMedicoCentroMedicoLat_aux = new ArrayList<>();
    private List<String> listaMedicoCentroMedicoLng_aux = new ArrayList<>();
    /**
     * Doctors shown in the group dialog, in the same order as its ListView rows, so onItemClick
     * can use the row position directly. The list is cleared when the dialog is rebuilt or closed.
     */
    private ArrayList<MedicoJson> listaCopia = new ArrayList<>();
    private double lat = 0, lng = 0;
    private List<String> listadoPacienteID = new ArrayList<>();
    private List<String> listadoPacienteNombre = new ArrayList<>();
    private List<String> listadoCentroSaludID = new ArrayList<>();
    private List<String> listadoCentroSaludNombre = new ArrayList<>();
    /**
     * Markers added on each map type, stored in row order.
     */
    private List<com.google.android.gms.maps.model.Marker> listaMarcadores;
    private List<com.huawei.hms.maps.model.Marker> listaMarcadoresH;
    private Context context;
    private com.huawei.hms.maps.HuaweiMap hMap;

    private Marker hmarcador;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_medico);
        context = getApplicationContext();
        iniciar();
    }


    /**
     * Builds the row lists and then requests the map. A doctor with no health centers adds no rows
     * and gets no marker, while a doctor with three centers adds three rows with the same id and
     * name. For example, doctor A with 2 centers and doctor B with 1 give rows 0 and 1 for A and
     * row 2 for B.
     */
    private void iniciar() {

        listaMarcadores = new ArrayList<>();
        listaMarcadoresH = new ArrayList<>();

        listaMedico = PasoParametro.LISTADO_MEDICOS;

        for (int i = 0; i < listaMedico.size(); i++) {
            if (listaMedico.get(i).getCentrosSalud().size() > 0) {
                for (int j = 0; j < listaMedico.get(i).getCentrosSalud().size(); j++) {
                    listaMedicoId.add(listaMedico.get(i).getId());
                    listaMedicoNombre.add(listaMedico.get(i).getNombre());
                    listaMedicoCentroMedicoNombre.add(listaMedico.get(i).getCentrosSalud().get(j).getNombre());
                    listaMedicoCentroMedicoLat.add(listaMedico.get(i).getCentrosSalud().get(j).getLatitud());
                    listaMedicoCentroMedicoLng.add(listaMedico.get(i).getCentrosSalud().get(j).getLongitud());
                }
            }
        }

        // Play services decide which map is used. The Google path uses the SupportMapFragment
        // found at R.id.map. The Huawei path puts a MapFragment into that same container through
        // the platform fragment manager.
        if (isGMSAvailable(this)) {
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            fragment.getMapAsync(this);
        } else {

            MapFragment mapFragment = MapFragment.newInstance();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.map, mapFragment).commit();
            mapFragment.getMapAsync(this);

        }

    }


    /**
     * True only when Play services report SUCCESS. Any other status selects the Huawei path.
     */
    public static boolean isGMSAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS;
    }


    /**
     * Adds one marker per row, then centers the camera on the user when a location permission is
     * held.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.getUiSettings().setZoomControlsEnabled(true);

        mMap.getUiSettings().setCompassEnabled(true);

        LatLng posicion = null;
        int contador = 0;
        listaMedicoId_aux = listaMedicoId;
        listaMedicoNombre_aux = listaMedicoNombre;
        listaMedicoCentroMedicoNombre_aux = listaMedicoCentroMedicoNombre;
        listaMedicoCentroMedicoLat_aux = listaMedicoCentroMedicoLat;
        listaMedicoCentroMedicoLng_aux = listaMedicoCentroMedicoLng;

        // For row i, contador counts the rows j that have identical coordinate strings and a
        // different doctor name. Example: rows 0 (A at x/y), 1 (B at x/y) and 2 (A at z/w). Row 0
        // gets contador 1, the title "Doctores" and the snippet "1". Row 2 gets 0 and keeps the
        // name A. Two rows with the same doctor name at one spot do not form a group.
        for (int i = 0; i < listaMedicoId.size(); i++) {
            String nombre = listaMedicoNombre.get(i);
            // parseDouble throws on text that is not a number, which would stop the marker loop.
            double lat = Double.parseDouble(listaMedicoCentroMedicoLat.get(i));
            double lng = Double.parseDouble(listaMedicoCentroMedicoLng.get(i));
            // Cuenta otros medicos distintos en la misma ubicacion
            for (int j = 0; j < listaMedicoId_aux.size(); j++) {
                if (listaMedicoCentroMedicoLat.get(i).equals(listaMedicoCentroMedicoLat_aux.get(j)) &&
                        listaMedicoCentroMedicoLng.get(i).equals(listaMedicoCentroMedicoLng_aux.get(j))) {
                    if (!listaMedicoNombre.get(i).equals(listaMedicoNombre_aux.get(j))) {
                        contador++;
                    }
                }
            }
            if (contador > 0) {
                nombre = "Doctores";
            }
            posicion = new LatLng(lat, lng);

            // The cast requires cursor_doctor to be a bitmap drawable. The icon is scaled to 75 by
            // 75 pixels without filtering.
            Drawable drawable = this.getResources().getDrawable(R.drawable.cursor_doctor);
            Bitmap icon = ((BitmapDrawable) drawable).getBitmap();

            int width = 75; // Set your desired width
            int height = 75; // Set your desired height
            icon = Bitmap.createScaledBitmap(icon, width, height, false);

            com.google.android.gms.maps.model.Marker marcador = mMap.addMarker(new MarkerOptions()
                    .position(posicion)
                    .icon(BitmapDescriptorFactory.fromBitmap(icon))
                    .title(nombre)
                    .snippet(String.valueOf(contador)));
            // El zIndex guarda la posicion en las listas
            marcador.setZIndex(i);
            mMap.setOnMarkerClickListener(this);

            listaMarcadores.add(marcador);

            // Reset so that the next row's count starts from zero.
            contador = 0;
        }


        // When neither location permission is granted, the camera stays at the map's default and
        // the my-location layer stays off.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {

            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Only the network provider's cached fix is read. When none exists, the default
            // userLat and userLong are used.
            Location userLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (userLocation != null) {
                userLat = userLocation.getLatitude();
                userLong = userLocation.getLongitude();
            }


            posicion = new LatLng(userLat, userLong);
            // Zoom level 14, centered on the user or on the default point.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(posicion, 14));
            mMap.setMyLocationEnabled(true);

        }


    }


    /**
     * Mirrors the Google version, but contador starts at 1, so the row's own doctor is counted
     * too. In the earlier example, row 0 gets a count of 2, which is above the group threshold of
     * 1, and its snippet is "2" instead of "1".
     */
    @Override
    public void onMapReady(com.huawei.hms.maps.HuaweiMap map) {
        hMap = map;

        hMap.getUiSettings().setZoomControlsEnabled(true);

        hMap.getUiSettings().setCompassEnabled(true);

        com.huawei.hms.maps.model.LatLng posicion = null;
        int contador = 0;
        listaMedicoId_aux = listaMedicoId;
        listaMedicoNombre_aux = listaMedicoNombre;
        listaMedicoCentroMedicoNombre_aux = listaMedicoCentroMedicoNombre;
        listaMedicoCentroMedicoLat_aux = listaMedicoCentroMedicoLat;
        listaMedicoCentroMedicoLng_aux = listaMedicoCentroMedicoLng;

        for (int i = 0; i < listaMedicoId.size(); i++) {
            String nombre = listaMedicoNombre.get(i);
            double lat = Double.parseDouble(listaMedicoCentroMedicoLat.get(i));
            double lng = Double.parseDouble(listaMedicoCentroMedicoLng.get(i));
            contador = 1;
            for (int j = 0; j < listaMedicoId_aux.size(); j++) {
                if (listaMedicoCentroMedicoLat.get(i).equals(listaMedicoCentroMedicoLat_aux.get(j)) &&
                        listaMedicoCentroMedicoLng.get(i).equals(listaMedicoCentroMedicoLng_aux.get(j))) {
                    if (!listaMedicoNombre.get(i).equals(listaMedicoNombre_aux.get(j))) {
                        contador++;
                    }
                }
            }
            if (contador > 1) {
                nombre = "Doctores";
            }
            posicion = new com.huawei.hms.maps.model.LatLng(lat, lng);

            Drawable drawable = this.getResources().getDrawable(R.drawable.cursor_doctor);
            Bitmap icon = ((BitmapDrawable) drawable).getBitmap();

            int width = 75; // Set your desired width
            int height = 75; // Set your desired height
            icon = Bitmap.createScaledBitmap(icon, width, height, false);

            com.huawei.hms.maps.model.Marker marcador = hMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions()
                    .position(posicion)
                    .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(icon))
                    .title(nombre)
                    .snippet(String.valueOf(contador)));
            marcador.setZIndex(i);
            hMap.setOnMarkerClickListener(this);
            listaMarcadoresH.add(marcador);

            contador = 0;
        }


        // Same permission rule as on the Google map.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        } else {

            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Location userLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (userLocation != null) {
                userLat = userLocation.getLatitude();
                userLong = userLocation.getLongitude();
            }


            posicion = new com.huawei.hms.maps.model.LatLng(userLat, userLong);
            hMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(posicion, 14));
            hMap.setMyLocationEnabled(true);

        }

    }


    /**
     * Handles request code 1 only. The my-location layer is enabled only when the result lists
     * exactly the fine-location permission and it was granted. Any other outcome just prints a
     * line. isGMSAvailable picks which map field to use, matching the choice made in iniciar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                if (permissions.length == 1 && permissions[0].equals(android.Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (isGMSAvailable(this)) {
                        mMap.setMyLocationEnabled(true);
                    } else {
                        hMap.setMyLocationEnabled(true);
                    }
                } else {
                    System.out.println("Permiso realizado");
                }
                return;

        }
    }

    /**
     * The zIndex, set from the row index, is truncated back to an int to find the row. Returning
     * false leaves the map's default marker-click behavior in place.
     */
    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        int pos = (int) marker.getZIndex();
        // Group markers open the list for every doctor at this row's coordinates. Any other title
        // opens the profile of the doctor whose id matches the row's id.
        if (marker.getTitle().equals("Doctores")) {
            Toast.makeText(context, "LISTA", Toast.LENGTH_SHORT).show();
            verListaMedicos(pos);
        } else {
            // The loop does not stop at the first match, so each record with the row's id opens
            // the profile bottom sheet.
            for (int i = 0; i < listaMedico.size(); i++) {
                if (listaMedico.get(i).getId().equals(listaMedicoId.get(pos))) {
                    showBottomSheetMedicoPerfil(listaMedico.get(i));
                }
            }
        }
        return false;
    }


    /**
     * Huawei counterpart of the Google handler, with the same row lookup but no toast.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        int pos = (int) marker.getZIndex();
        if (marker.getTitle().equals("Doctores")) {
            verListaMedicos(pos);
        } else {
            for (int i = 0; i < listaMedico.size(); i++) {
                if (listaMedico.get(i).getId().equals(listaMedicoId.get(pos))) {
                    showBottomSheetMedicoPerfil(listaMedico.get(i));
                }
            }
        }
        return false;
    }


    /**
     * position indexes listaCopia because the dialog's rows were built from it in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showBottomSheetMedicoPerfil(listaCopia.get(position));
    }


    /**
     * Fills listaCopia with the doctors at the same coordinates as row pos and shows them in a
     * dialog. Ids are gathered per row, so a doctor with two centers at identical coordinates is
     * listed twice. Each id then pulls every matching record from listaMedico, in row order.
     */
    private void verListaMedicos(final int pos) {

        listaCopia.clear();

        String id = listaMedicoId.get(pos);
        String Latitud = listaMedicoCentroMedicoLat.get(pos);
        String Longitud = listaMedicoCentroMedicoLng.get(pos);

        List<String> listaMedicoIdMapa = new ArrayList<>();

        for (int k = 0; k < listaMedicoId.size(); k++) {

            if (Latitud.equals(listaMedicoCentroMedicoLat.get(k)) && Longitud.equals(listaMedicoCentroMedicoLng.get(k))) {
                listaMedicoIdMapa.add(listaMedicoId.get(k));
            }
        }

        for (int x = 0; x < listaMedicoIdMapa.size(); x++) {

            for (int i = 0; i < listaMedico.size(); i++) {
                if (listaMedico.get(i).getId().equals(listaMedicoIdMapa.get(x))) {
                    listaCopia.add(listaMedico.get(i));
                }
            }

        }


        // The dialog has no title bar and a transparent window background.
        final Dialog nueva_ventana = new Dialog(this);

        nueva_ventana.requestWindowFeature(Window.FEATURE_NO_TITLE);//sin cabecera

        nueva_ventana.setContentView(R.layout.dialog_doctores_ubicacion);

        ListView listView = nueva_ventana.findViewById(R.id.ListaView);
        listView.setOnItemClickListener(this);
        List<String> list = new ArrayList<String>();

        // Each row's text is the first name and the surnames joined by a space.
        for (int i = 0; i < listaCopia.size(); i++) {
            list.add(listaCopia.get(i).getNombre() + " " + listaCopia.get(i).getApellidos());
        }

        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(mAdapter);

        nueva_ventana.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView dialog_crear_cita_cerrar = nueva_ventana.findViewById(R.id.dialog_crear_cita_cerrar);
        // Closing empties listaCopia before dismissing the dialog.
        dialog_crear_cita_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listaCopia.clear();
                nueva_ventana.dismiss();
            }
        });

        // The window uses the full screen width and 98% of the screen height. For example, a 1080
        // by 2400 display gives a 1080 by 2352 window.
        int ancho = getResources().getDisplayMetrics().widthPixels;
        int alto = getResources().getDisplayMetrics().heightPixels;

        nueva_ventana.getWindow().setLayout(ancho, (int) (alto * 0.98));
        nueva_ventana.show();
    }


    /**
     * Publishes the chosen doctor in the static PasoParametro.MEDICO before showing the profile
     * bottom sheet under its TAG.
     */
    private void showBottomSheetMedicoPerfil(MedicoJson medicoJson) {

        PasoParametro.MEDICO = medicoJson;

        MedicoPerfilBottomDialogFragment bottomDialogFragment = MedicoPerfilBottomDialogFragment.newInstance();
        bottomDialogFragment.show(getSupportFragmentManager(), MedicoPerfilBottomDialogFragment.TAG);
    }


}
