package com.renrarel.medicinets.activity;

import com.renrarel.medicinets.bottomDialogFragment.MedicoPerfilBottomDialogFragment;
import com.renrarel.medicinets.json.MedicoJson;
import com.renrarel.medicinets.utilis.PasoParametro;

/**
 * Muestra en el mapa un centro de salud del perfil del médico
 * (PasoParametro.CENTRO_SALUD_FROM_MEDICO_PERFIL), como MapaCentroMedicoActivity muestra un
 * centro. Tocar su marcador vuelve al perfil del médico.
 */
public class MapaCentroSaludMedicoActivity extends MapaCentroMedicoActivity {

    @Override
    protected String[] centro(){
        MedicoJson.CentrosSalud centro = PasoParametro.CENTRO_SALUD_FROM_MEDICO_PERFIL;
        return new String[]{centro.getNombre(), centro.getLatitud(), centro.getLongitud()};
    }

    /**
     * Vuelve al perfil del médico de PasoParametro.MEDICO.
     */
    @Override
    protected void mostrarPerfil(){
        MedicoPerfilBottomDialogFragment bottomSheet = MedicoPerfilBottomDialogFragment.newInstance();
        bottomSheet.show(getSupportFragmentManager(), MedicoPerfilBottomDialogFragment.TAG);
    }
}
