package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.json.DireccionesJson;
import com.renrarel.medicinets.pojo.DireccionRegistrarPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import retrofit2.Call;

/**
 * Registers a new address of the patient: the same map and form as EditarDireccionActivity, which
 * it starts empty, then sends registrarDireccionPaciente and runs PasoParametro.ONCLICKInterface.
 */
public class AgregarDireccionActivity extends EditarDireccionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DireccionesJson nuevaDireccion = new DireccionesJson();
        nuevaDireccion.setNombre("");
        nuevaDireccion.setDireccion("");
        nuevaDireccion.setReferencia("");
        nuevaDireccion.setLatitud("");
        nuevaDireccion.setLongitud("");
        PasoParametro.DIRECCION = nuevaDireccion;
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText("AGREGAR DIRECCIÓN");
    }

    @Override
    protected Call<Respuesta<String>> enviarDireccion(String nombre, String direccion, String referencia, String latitud, String longitud) {
        int idPaciente = new Preferencias(this).getPacienteId();
        return Cliente.getClient().registrarDireccionPaciente(
                new DireccionRegistrarPojo(idPaciente, nombre, direccion, referencia, latitud, longitud));
    }
}
