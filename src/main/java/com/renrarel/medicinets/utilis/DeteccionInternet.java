package com.renrarel.medicinets.utilis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Tells a lost connection from a server that is down: with the device online and a network
 * connected, a failed call is the server's.
 */
public class DeteccionInternet {

    /** Whether the device has an interface up besides loopback; it sends nothing. */
    public boolean isInternetDisponible() {
        try {
            for (NetworkInterface interfaz : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (interfaz.isUp() && !interfaz.isLoopback()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public boolean isRedDisponible(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
