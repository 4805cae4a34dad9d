/*
 * Shows a vertical list of help categories fetched from the remote service. When the view is
 * built, iniciar attaches a fresh AyudaAdapter to a RecyclerView and starts an asynchronous
 * Retrofit call. A non-cancelable progress dialog covers the screen while the call runs. The
 * callback appends the returned categories to the adapter on success and dismisses the dialog in
 * every branch. The options menu is replaced by an empty one, and item selections are consumed.
 */
package com.renrarel.medicinets.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.AyudaAdapter;
import com.renrarel.medicinets.json.CategoriaAyudaJson;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.MedicinetsService;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AyudaFragment extends Fragment{

    /*
     * Recycler para mostrar las categorias de ayuda
     * */
    private RecyclerView rv_ayuda;
    /**
     * Created anew in each iniciar call, so categories loaded for an earlier view are not carried
     * over.
     */
    private AyudaAdapter ayudaAdapter;

   /**
    * Set by the constructor, then replaced in onCreateView with the inflated view's context, which
    * the adapter and progress dialog use.
    */
   private Context context;
    private Preferencias preferencias;
    private View view;
    private TextView tv_titulo;
    private Typeface typefaceMedium;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates an empty menu resource so this screen shows no menu items of its own.
        menuInflater.inflate(R.menu.menu_vacio,menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    public AyudaFragment(Context context) {
        this.context=context;
        preferencias=new Preferencias(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        view =  inflater.inflate(R.layout.fragment_ayuda, container, false);
        setHasOptionsMenu(true);
       context = view.getContext();
       iniciar(view);
        return view;
    }

    private void iniciar(View view) {
        rv_ayuda = view.findViewById(R.id.rv_ayuda);
        rv_ayuda.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.ayudaAdapter = new AyudaAdapter(context);
        this.rv_ayuda.setAdapter(ayudaAdapter);
        // Runs on every view creation, so returning to this fragment fetches the list again.
        listarCategoriasAyuda();
    }


    private void listarCategoriasAyuda() {
        MedicinetsService service = Cliente.getClient();
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando categorias de ayuda");
        // Because the dialog is not cancelable, it stays until one of the callback branches
        // dismisses it.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        Call<Respuesta<List<CategoriaAyudaJson>>> categoriaAyudaJson = service.listarCategoriasAyuda();
        categoriaAyudaJson.enqueue(new Callback<Respuesta<List<CategoriaAyudaJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<CategoriaAyudaJson>>> call, Response<Respuesta<List<CategoriaAyudaJson>>> response) {
                // isSuccessful is true only for HTTP 2xx; other status codes just dismiss the
                // dialog.
                if (response.isSuccessful()) {
                    // A null body throws at respuestaExitosa and is caught below, where the dialog
                    // is still dismissed.
                    try {
                        Respuesta<List<CategoriaAyudaJson>> respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            // Appends to whatever the adapter already holds, then redraws the
                            // whole list.
                            ayudaAdapter.addAll(respuesta.getData());
                            ayudaAdapter.notifyDataSetChanged();
                            sweetAlertDialog.dismiss();
                        } else if (!respuesta.respuestaExitosa()) {
                            sweetAlertDialog.dismiss();
                        }
                    } catch (Exception exception) {
                        sweetAlertDialog.dismiss();
                    }

                } else {
                    sweetAlertDialog.dismiss();

                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<CategoriaAyudaJson>>> call, Throwable t) {
                // Network errors and response-conversion errors also only close the dialog.
                sweetAlertDialog.dismiss();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning true marks every selected item as handled here.
        return true;
    }
}
