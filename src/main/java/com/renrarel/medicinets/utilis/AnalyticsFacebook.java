/*
 * Sends the app's user actions to Facebook App Events: the constructor prepares the SDK and a
 * logger, and each Event method packs its arguments into a Bundle under fixed keys and logs it
 * under a fixed event name. The event names and parameter keys are the same ones AnalyticsFirebase
 * sends, so one action can be reported to both services with the same arguments. Calls keep no
 * state between them, so the Event methods can be called in any order once the object exists.
 */
package com.renrarel.medicinets.utilis;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class AnalyticsFacebook {
    SharedPreferences preferences;
    Context context;
    AppEventsLogger logger;

    public AnalyticsFacebook(Context context) {
        this.context = context;
        logger = AppEventsLogger.newLogger(context);
        // Completes SDK initialization, then enables automatic initialization and advertiser ID
        // collection for the app before any event is logged through this object.
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        // The private "DatosUsuario" preferences are opened and kept in a field; none of the Event
        // methods here read them.
        preferences = context.getSharedPreferences("DatosUsuario", Context.MODE_PRIVATE);
    }

    public void EventLogin(String MAutentification) {
        Bundle params = new Bundle();
        params.putString("MAutentification", MAutentification);
        logger.logEvent("MedicinetsApp_Login", params);
    }

    public void EventRegister(String MAutentification) {
        Bundle params = new Bundle();
        params.putString("MAutentification", MAutentification);
        logger.logEvent("MedicinetsApp_Register", params);
    }

    public void EventCommerce(String MCommerce) {
        Bundle params = new Bundle();
        params.putString("MCommerce", MCommerce);
        logger.logEvent("MedicinetsApp_Control_Commerce", params);
    }

    public void EventCategory(String MCategory) {
        Bundle params = new Bundle();
        params.putString("MCategory", MCategory);
        logger.logEvent("MedicinetsApp_Control_Category", params);
    }

    /**
     * Logs an appointment booking with six string parameters; a null argument goes into the Bundle
     * as a null entry.
     */
    public void EventRegisterCita(String MCliente, String MMetodo_pago, String MMedico, String MServicio, String MMotivo, String MModalidad) {
        Bundle params = new Bundle();
        params.putString("MCliente", MCliente);
        params.putString("MMetodo_pago", MMetodo_pago);
        params.putString("MMedico", MMedico);
        params.putString("MServicio", MServicio);
        params.putString("MMotivo", MMotivo);
        params.putString("MModalidad", MModalidad);
        logger.logEvent("MedicinetsApp_Register_Cita", params);
    }

    /**
     * Only the quantity is put as an int; the price is passed as a string, so it is logged as text
     * rather than as a numeric value.
     */
    public void EventAddCart(String MProducto, int MCantidad, String MPrecio, String MComercio) {
        Bundle params = new Bundle();
        params.putString("MProducto", MProducto);
        params.putInt("MCantidad", MCantidad);
        params.putString("MPrecio", MPrecio);
        params.putString("MComercio", MComercio);
        logger.logEvent("MedicinetsApp_add_cart", params);
    }

    public void EventShowProduct(String MProducto, String MPrecio, String MComercio) {
        Bundle params = new Bundle();
        params.putString("MProducto", MProducto);
        params.putString("MPrecio", MPrecio);
        params.putString("MComercio", MComercio);
        logger.logEvent("MedicinetsApp_showProducto", params);
    }

    public void EventShowMedico(String MMedico) {
        Bundle params = new Bundle();
        params.putString("MMedico", MMedico);
        logger.logEvent("MedicinetsApp_showMedico", params);
    }

}
