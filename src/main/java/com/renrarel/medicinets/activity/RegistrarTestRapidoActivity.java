/*
 * Shows the rapid-test questionnaire and submits the patient's answers to the server. onCreate
 * sets up the toolbar and calls iniciar, which builds the request object with the survey id and
 * patient id and then loads the questions into a RecyclerView adapter. The adapter sends the
 * chosen answer ids back through a callback, which stores them both in respuestas and in the
 * request object, so the register button can post that object as it stands. The shared
 * sweetAlertDialog field holds the most recently created progress dialog, and mostrarError
 * dismisses that one before showing a toast.
 */
package com.renrarel.medicinets.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renrarel.medicinets.R;
import com.renrarel.medicinets.adapters.PreguntaTestRapidoAdapter;
import com.renrarel.medicinets.auxiliar.PreguntaRespuesta;
import com.renrarel.medicinets.dialog_alert.Animacion;
import com.renrarel.medicinets.dialog_alert.DialogDefault;
import com.renrarel.medicinets.dialog_alert.DialogDefaultInterface;
import com.renrarel.medicinets.interfaces.PreguntaRespuestaInterfaces;
import com.renrarel.medicinets.json.PreguntaTestRapidoJson;
import com.renrarel.medicinets.pojo.RegistrarRespuestaTestRapidoPojo;
import com.renrarel.medicinets.retrofit.Cliente;
import com.renrarel.medicinets.retrofit.Respuesta;
import com.renrarel.medicinets.utilis.PasoParametro;
import com.renrarel.medicinets.utilis.Preferencias;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrarTestRapidoActivity extends AppCompatActivity implements View.OnClickListener {

    private Preferencias preferencias;
    private RecyclerView rv_pregunta_test_rapido;
    private TextView tv_titulo, toolbar_title;
    private Button btn_registrar;
    /**
     * Starts as an empty list and is replaced by whatever list the adapter passes to
     * enviar_respuestas; the submit step only checks that it is non-empty.
     */
    private List<Integer> respuestas;
    private PreguntaTestRapidoAdapter mAdapter;
    private PreguntaRespuestaInterfaces preguntaRespuestaInterfaces;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Request body built once in iniciar; its answer list is set only through the adapter
     * callback, so it must exist before cargarPreguntasTest creates the adapter.
     */
    private RegistrarRespuestaTestRapidoPojo registrarRespuestaTestRapidoPojo;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacio, menu);
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_test_rapido);

        Toolbar toolbar = findViewById(R.id.tool_bar_lugaresss);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar has just installed
        // the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_volver);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("TEST RÁPIDO");
        // iniciar must run after setContentView, because it looks up its views in this layout.
        iniciar();
    }

    private void iniciar() {
        preferencias = new Preferencias(this);
        respuestas = new ArrayList<>();
        registrarRespuestaTestRapidoPojo = new RegistrarRespuestaTestRapidoPojo();
        // The rapid-test id is held as a string and parsed here; it must be a decimal integer, or
        // parseInt throws NumberFormatException outside any try block.
        registrarRespuestaTestRapidoPojo.setId_encuesta(Integer.parseInt(PasoParametro.TEST_RAPIDO.getId()));
        registrarRespuestaTestRapidoPojo.setId_paciente(preferencias.getPacienteId());

        // The adapter reports the selected answers back through this callback
        preguntaRespuestaInterfaces = new PreguntaRespuestaInterfaces() {
            @Override
            public void enviar_respuestas(List<Integer> respuestasAUX) {
                // The list reference is stored, not copied, so any later change to that same list
                // object is seen by both respuestas and the request.
                respuestas = respuestasAUX;
                registrarRespuestaTestRapidoPojo.setRespuestas(respuestas);
            }
        };

        tv_titulo = findViewById(R.id.tv_titulo);
        btn_registrar = findViewById(R.id.btn_registrar);
        btn_registrar.setOnClickListener(this);
        rv_pregunta_test_rapido = findViewById(R.id.rv_pregunta_test_rapido);
        rv_pregunta_test_rapido.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Loading starts only after the callback and the RecyclerView exist, because the response
        // handler hands both to the new adapter.
        cargarPreguntasTest();

    }

    /**
     * Fetches the survey's questions asynchronously and, on success, builds the adapter from the
     * first survey in the returned list; reply errors, exceptions and network failures all end in
     * mostrarError.
     */
    public void cargarPreguntasTest() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Cargando preguntas");
        // Cancelable, so the user can close the progress dialog while the questions are still
        // loading.
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();

        Call<Respuesta<List<PreguntaTestRapidoJson>>> llamada = Cliente.getClient().verPreguntasEncuesta(Integer.parseInt(PasoParametro.TEST_RAPIDO.getId()));
        llamada.enqueue(new Callback<Respuesta<List<PreguntaTestRapidoJson>>>() {
            @Override
            public void onResponse(Call<Respuesta<List<PreguntaTestRapidoJson>>> call, Response<Respuesta<List<PreguntaTestRapidoJson>>> response) {
                if (response.isSuccessful()) {
                    try {
                        // Raw Respuesta type, hence the casts of getData below; a null body, an
                        // empty data list at get(0) or a non-numeric id all throw inside this try
                        // and are reported by the catch.
                        Respuesta respuesta = response.body();
                        if (respuesta.respuestaExitosa()) {
                            List<PreguntaTestRapidoJson.Pregunta> preguntas = new ArrayList<>();
                            // Only the first survey in the data list is used; its questions are
                            // copied into a new list in the same order.
                            for (int i = 0; i < ((List<PreguntaTestRapidoJson>) respuesta.getData()).get(0).getPreguntas().size(); i++) {
                                preguntas.add(((List<PreguntaTestRapidoJson>) respuesta.getData()).get(0).getPreguntas().get(i));
                            }
                            // Every question starts with all of its answers unselected
                            List<PreguntaRespuesta> preguntasRespuestas = new ArrayList<>();
                            for (int i = 0; i < ((List<PreguntaTestRapidoJson>) respuesta.getData()).get(0).getPreguntas().size(); i++) {
                                List<PreguntaRespuesta.RespuestaAux> respuestasAux = new ArrayList<>();
                                for (int j = 0; j < ((List<PreguntaTestRapidoJson>) respuesta.getData()).get(0).getPreguntas().get(i).getRespuestas().size(); j++) {
                                    // Example: a question whose answers have ids "7", "8" and "9"
                                    // gets the entries (7, false), (8, false) and (9, false) in
                                    // that order.
                                    respuestasAux.add(new PreguntaRespuesta.RespuestaAux(Integer.parseInt(((List<PreguntaTestRapidoJson>) respuesta.getData()).get(0).getPreguntas().get(i).getRespuestas().get(j).getIdRespuesta()), false));
                                }
                                // Pairs each parsed question id with its answer flags, so
                                // preguntasRespuestas keeps the same index order as preguntas.
                                preguntasRespuestas.add(new PreguntaRespuesta(Integer.parseInt(((List<PreguntaTestRapidoJson>) respuesta.getData()).get(0).getPreguntas().get(i).getIdPregunta()), respuestasAux));
                            }
                            // Passing the callback here is what later fills respuestas and the
                            // request's answer list.
                            mAdapter = new PreguntaTestRapidoAdapter(RegistrarTestRapidoActivity.this, preguntas, preguntasRespuestas, preguntaRespuestaInterfaces);
                            rv_pregunta_test_rapido.setAdapter(mAdapter);
                            // The progress dialog is closed here only on success; the error
                            // branches close it through mostrarError.
                            sweetAlertDialog.dismiss();

                        } else {
                            mostrarError("No se pudieron cargar las preguntas");
                        }
                    } catch (Exception e) {
                        mostrarError("No se pudieron cargar las preguntas");
                    }
                }
            }

            @Override
            public void onFailure(Call<Respuesta<List<PreguntaTestRapidoJson>>> call, Throwable t) {
                mostrarError("No se pudieron cargar las preguntas");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow arrives as android.R.id.home and behaves like the back
            // button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks that at least one answer was reported, then posts the request object; on success a
     * dialog shows the server's message and closes the screen once accepted.
     */
    public void registrarRespuestasTestRapido() {
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        sweetAlertDialog.setTitle("Verificando datos");
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        // Only an empty list is rejected; any non-empty list from the adapter is sent as is,
        // without comparing its length to the number of questions.
        if (respuestas.isEmpty()) {
            new DialogDefault.Builder(this)
                    .setTitle("Preguntas sin responder")
                    .setMessage("Por favor responda todas las preguntas del test")
                    .setPositiveBtnText("Aceptar")
                    .setAnimation(Animacion.POP)
                    .isCancellable(false)
                    .OnPositiveClicked(new DialogDefaultInterface() {
                        @Override
                        public void OnClick() {
                        }
                    })
                    .build();
            // The progress dialog was shown before the check, so it is closed here after the
            // warning is built.
            sweetAlertDialog.dismiss();
        } else {
            // Sends the object built in iniciar, carrying the answers most recently set by the
            // adapter callback.
            Call<Respuesta<String>> llamada = Cliente.getClient().registrarRespuesta(registrarRespuestaTestRapidoPojo);
            llamada.enqueue(new Callback<Respuesta<String>>() {
                @Override
                public void onResponse(Call<Respuesta<String>> call, Response<Respuesta<String>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Respuesta<String> respuesta = response.body();
                            if (respuesta.respuestaExitosa()) {
                                new DialogDefault.Builder(RegistrarTestRapidoActivity.this)
                                        .setTitle("Respuesta del test enviada")
                                        .setMessage(respuesta.getMensaje())
                                        .setPositiveBtnText("Aceptar")
                                        .setAnimation(Animacion.POP)
                                        .isCancellable(false)
                                        .OnPositiveClicked(new DialogDefaultInterface() {
                                            @Override
                                            public void OnClick() {
                                                // The dialog is not cancellable, so the screen
                                                // closes only after the user presses Aceptar.
                                                finish();
                                            }
                                        })
                                        .build();
                                sweetAlertDialog.dismiss();
                            } else {
                                // A reply flagged as unsuccessful shows the server's own message
                                // as a toast.
                                mostrarError(respuesta.getMensaje());
                            }
                        } catch (Exception e) {
                            mostrarError("No se pudieron registrar las respuestas");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Respuesta<String>> call, Throwable t) {
                    mostrarError("No se pudieron registrar las respuestas");
                }
            });

        }
    }


    /**
     * Dismisses whichever progress dialog the field currently holds, so it must run after a loader
     * has assigned the field; before that the field is null.
     */
    private void mostrarError(String mensaje) {
        sweetAlertDialog.dismiss();
        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; in iniciar only the register button is given this listener.
        switch (v.getId()) {
            case R.id.btn_registrar:
                registrarRespuestasTestRapido();
                break;
        }
    }
}
