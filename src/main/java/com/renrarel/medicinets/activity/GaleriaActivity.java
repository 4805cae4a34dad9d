/*
 * Queries the external image MediaStore for file paths, reverses their order, and shows them in a
 * two-column grid through GaleriaAdapter. It publishes a GaleriaInterface in the static
 * PasoParametro.galeriaInterfaceSeleccion whose callback simply closes this screen. onDestroy
 * clears that static slot only if it still holds this instance's callback, so it won't wipe one
 * set by a newer gallery.
 */
package com.renrarel.medicinets.activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.GaleriaAdapter;
import com.renrarel.medicinets.interfaces.GaleriaInterface;
import com.renrarel.medicinets.utilis.GridSpacingItemDecoration;
import com.renrarel.medicinets.utilis.PasoParametro;

import java.util.ArrayList;
import java.util.Collections;

public class GaleriaActivity extends Activity {

    private RecyclerView rv_galeria;
    private GaleriaAdapter galeriaAdapter;

    private GaleriaInterface galeriaInterfaceSeleccion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galeria);

        rv_galeria=findViewById(R.id.rv_galeria);
        galeriaAdapter=new GaleriaAdapter(GaleriaActivity.this, getAllShownImagesPath(this));

        rv_galeria.addItemDecoration(new GridSpacingItemDecoration(2, 25, true, true));
        rv_galeria.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rv_galeria.setAdapter(galeriaAdapter);

        // The field and the static slot hold the same instance, which lets onDestroy tell whether
        // the static still points at it; the selected path is ignored and only finish is called.
        PasoParametro.galeriaInterfaceSeleccion =
                galeriaInterfaceSeleccion=new GaleriaInterface() {
                    @Override
                    public void imagenSeleccionado(String pathName) {
                        finish();
                    }
                };
    }

    private ArrayList<String> getAllShownImagesPath(Activity activity) {
        Uri uri;
        Cursor cursor;

        int column_index_data, column_index_folder_name;
        ArrayList<String> listOfAllImages = new ArrayList<String>();
        String absolutePathOfImage = null;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = { MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

        // With no selection and no sort order, every external image row is returned in the
        // provider's default order.
        cursor = activity.getContentResolver().query(uri, projection, null,
                null, null);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);

            listOfAllImages.add(absolutePathOfImage);
        }
        cursor.close();
        // Reversing puts the provider's last rows first in the grid.
        Collections.reverse(listOfAllImages);
        return listOfAllImages;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // An identity comparison: only this activity's own callback is cleared.
        if (PasoParametro.galeriaInterfaceSeleccion == galeriaInterfaceSeleccion) {
            PasoParametro.galeriaInterfaceSeleccion = null;
        }
        super.onDestroy();
    }
}
