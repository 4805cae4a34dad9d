package com.renrarel.medicinets.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one MedicinetsService of the app, made by Retrofit against BaseUrl.URL_API. Callbacks of
 * enqueue() run on the main thread.
 */
public class Cliente {

    private static MedicinetsService service;

    public static synchronized MedicinetsService getClient() {
        if (service == null) {
            Handler principal = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(BaseUrl.URL_API)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(principal::post)
                    .build()
                    .create(MedicinetsService.class);
        }
        return service;
    }
}
