/*
 * Full-screen splash that waits 3.5 seconds, then opens the main menu if Preferencias records a
 * login, or the login screen otherwise. Notification data in the launch intent is forwarded to
 * that next screen. When Google Play services report anything other than SUCCESS, a background
 * thread subscribes to a Huawei push topic and stores the device's Huawei token in Preferencias.
 * The splash finishes itself, so it is not left on the back stack.
 */
package com.renrarel.medicinets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.utilis.Preferencias;

public class PantallaInicioActivity extends AppCompatActivity {

    private Preferencias preferencias;
    private Intent ventana;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is drawn without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pantalla_inicio);
        inicio();
    }

    private void inicio() {
        preferencias = new Preferencias(this);
        // Runs on any non-SUCCESS result, including missing, disabled or outdated Play services.
        if ((!isGMSAvailable())) {
            getToken();
        }
        // The no-argument Handler posts to the main looper. The runnable is not cancelled if the
        // user leaves during the 3500 ms, so the next screen still opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (preferencias.getLogeado()) {
                    ventana = new Intent(PantallaInicioActivity.this, MenuPrincipalActivity.class);
                } else {
                    ventana = new Intent(PantallaInicioActivity.this, LoginActivity.class);
                }
                int tipo = 0;
                int idContenido = 0;
                // Any extras at all mark the launch as a notification; getInt returns 0 for absent
                // keys, so tipo and idContenido default to 0.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    tipo = extras.getInt("tipo");
                    idContenido = extras.getInt("idContenido");
                    ventana.putExtra("idNotificacion", true);
                    ventana.putExtra("idContenido", idContenido);
                    ventana.putExtra("tipo", tipo);
                    // CLEAR_TOP removes activities above an existing instance of the target, so
                    // the notification lands on a single copy.
                    ventana.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(ventana);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing after startActivity keeps back from returning to the splash.
                finish();
            }
        }, 3500);
    }

    private boolean isGMSAvailable() {
        // Only an exact SUCCESS counts as available.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
                == ConnectionResult.SUCCESS;
    }

    private void getToken() {
        // The HMS token request blocks, so it runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    HmsMessaging.getInstance(getApplicationContext()).subscribe("test");
                    // The app id comes from the AGConnect configuration and is passed with the
                    // "HCM" scope to obtain the push token.
                    String appId = AGConnectServicesConfig.fromContext(getApplicationContext()).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(getApplicationContext()).getToken(appId, "HCM");
                    // A null or empty token leaves the stored value unchanged.
                    if (!TextUtils.isEmpty(token)) {
                        preferencias.setTokenHuawei(token);
                        Log.d("PRUEBATOKEN", "TOKEN recibido");
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
