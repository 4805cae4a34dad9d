/*
 * Turns each Firebase Cloud Messaging data message into a system notification, but only while the
 * saved preferences report a logged-in user. onMessageReceived vibrates for 250 ms and calls
 * ShowNotification, which stores the data map in the data field, builds title and text, optionally
 * downloads a picture, schedules an immediate alarm and posts the notification under a random id.
 * VerificarIntent and isAppRunning decide which activity a tap opens; VerificarIntent reads the
 * data field, so it depends on ShowNotification having stored a message first. The payload must
 * carry title, alert, ulrImg, tipo and idContenido.
 */
package com.renrarel.medicinets.notification;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrarel.medicinets.R;
import com.renrarel.medicinets.activity.MenuPrincipalActivity;
import com.renrarel.medicinets.activity.PantallaInicioActivity;
import com.renrarel.medicinets.utilis.Preferencias;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String channelId = "miCanalNotificable";
    NotificationCompat.Builder mBuilder;
    /**
     * Data map of the latest message; written by ShowNotification and read by VerificarIntent,
     * including the call from onStart.
     */
    private Map data;
    private Preferencias preferencias;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("NEW_TOKEN", s);
        System.out.println("NEW-----TOKEN------" + s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(250);
        ShowNotification(message);
    }

    private void ShowNotification(RemoteMessage message) {
        preferencias = new Preferencias(getApplicationContext());
        // Stored before the login check, so every message's data is kept and printed even when no
        // notification follows.
        data = message.getData();
        System.out.println(data.toString() + "********dddd***********dddddd**************");
        // When getLogeado() is false nothing is built, no alarm is set, and the message ends after
        // the 250 ms vibration.
        if(preferencias.getLogeado()) {
            data.toString();
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // requireNonNull turns a missing title or alert into NullPointerException here; ulrImg
            // below fails the same way through toString(). With saved name N and title T the title
            // reads "N, T".
            String titulo = preferencias.getPacienteNombreCompleto() + ", " + Objects.requireNonNull(data.get("title")).toString();
            String contenido = Objects.requireNonNull(data.get("alert")).toString();
            String urlImg = data.get("ulrImg").toString();
            Context context = getApplicationContext();

            //Se instancia el Servicio para notficaciones Push de la clase NotificationManager
            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Bitmap bitmap = null;
            // Used only below Android 8.0; from 8.0 the channel-bound builder inside the version
            // check replaces it before any option is set.
            mBuilder = new NotificationCompat.Builder(this, (String) null);
            // A distinct request code per message keeps each notification's extras apart under
            // FLAG_UPDATE_CURRENT.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), VerificarIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

            //--> Desde Android 8.0 (API 26) la notificación necesita un canal
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // The fixed channel id means each message registers the same channel again, with
                // this message's title as name and description; the pattern waits 1000 ms,
                // vibrates 500 ms, then pauses 1000 ms.
                NotificationChannel notificationChannel = new NotificationChannel("miCanalNotificable", titulo, importance);
                notificationChannel.setDescription(titulo);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.enableLights(true);
                notificationChannel.setVibrationPattern(new long[]{1000, 500, 1000});
                mNotifyMgr.createNotificationChannel(notificationChannel);
                mBuilder = new NotificationCompat.Builder(this, "miCanalNotificable");
            }
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // setStyle is called twice in this chain and the later call wins, so the expanded text
            // shows contenido, not titulo. PRIORITY_LOW applies only below Android 8.0, where
            // there is no channel importance; setLights asks for 1 ms on, 0 ms off.
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(titulo)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(titulo))//--> Texto del mensaje titulo
                    .setLights(Color.BLUE, 1, 0)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContentInfo("Notificación")
                    .setSound(soundUri)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setVibrate(new long[]{1000, 500, 1000})
                    .setContentText(contenido)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(contenido));//--> Texto del mensaje.
            if (urlImg.length() > 0) {
                // Building the picture style with mBuilder attaches it to the builder immediately,
                // replacing the text style; the else branch below puts a text style back when no
                // bitmap is obtained.
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(mBuilder);
                try {
                    URL url = new URL(urlImg);
                    // Blocks this thread until decoding ends. If no bitmap is obtained, the text
                    // style is set again below.
                    InputStream in = url.openConnection().getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    System.out.println(e.getMessage());
                }
                // Null here covers an IOException, including a malformed URL, and a stream that
                // BitmapFactory could not decode.
                if (bitmap != null) {
                    style.bigPicture(bitmap)
                            .bigLargeIcon(bitmap)
                            .setBigContentTitle(titulo)
                            .setSummaryText(contenido)
                            .build();
                } else {
                    mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(contenido));
                }
            }

            // Request code 100 is the same for every message, so when the chosen activity matches
            // the previous one, FLAG_UPDATE_CURRENT refreshes that pending intent's extras instead
            // of making a new one.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 100, VerificarIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The trigger time is the current moment, so the alarm fires at once; alarmIntent
                // serves both as the show intent and as the operation.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis(),
                        alarmIntent), alarmIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmIntent);
            } else {
                // Below KitKat a single alarm is set.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmIntent);
            }
            Random random = new Random();
            int m = random.nextInt(1000);
            mNotifyMgr.notify(m, mBuilder.build());
        }
    }

    /**
     * Builds the tap intent from the stored data and the process state; ShowNotification calls it
     * twice per message, once for the content intent and once for the alarm, and each call
     * re-reads that state.
     */
    private Intent VerificarIntent() {

        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        // Fills myProcess with this process's current importance, which the branches below test.
        ActivityManager.getMyMemoryState(myProcess);
        boolean isInForeground = myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        boolean isInVisible = myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND || myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        boolean isActiva = isAppRunning();
        Intent intent;
        String contenido = data.get("alert").toString();
        // A missing tipo or idContenido becomes the string "null" through String.valueOf and makes
        // parseInt throw NumberFormatException; "12" parses to 12.
        int tipo = Integer.parseInt(String.valueOf(data.get("tipo")));
        int idContenido =Integer.parseInt(String.valueOf(data.get("idContenido")));
        // No listed task of this app opens PantallaInicioActivity. Otherwise importance
        // BACKGROUND, SERVICE or FOREGROUND opens MenuPrincipalActivity, and any other level, such
        // as VISIBLE, opens PantallaInicioActivity. All branches put the same four extras and
        // FLAG_ACTIVITY_CLEAR_TOP.
        if (!isActiva) {
            intent = new Intent(this, PantallaInicioActivity.class);
            intent.putExtra("idNotificacion", true);
            intent.putExtra("idContenido", idContenido);
            intent.putExtra("tipo", tipo);
            intent.putExtra("cuerpo", contenido);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            if (isInVisible) {
                intent = new Intent(this, MenuPrincipalActivity.class);
                intent.putExtra("idNotificacion", true);
                intent.putExtra("idContenido", idContenido);
                intent.putExtra("tipo", tipo);
                intent.putExtra("cuerpo", contenido);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                if (isInForeground) {
                    intent = new Intent(this, MenuPrincipalActivity.class);
                    intent.putExtra("idNotificacion", true);
                    intent.putExtra("idContenido", idContenido);
                    intent.putExtra("tipo", tipo);
                    intent.putExtra("cuerpo", contenido);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent = new Intent(this, PantallaInicioActivity.class);
                    intent.putExtra("idNotificacion", true);
                    intent.putExtra("idContenido", idContenido);
                    intent.putExtra("tipo", tipo);

                    intent.putExtra("cuerpo", contenido);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }
        return intent;
    }

    /**
     * Checks up to 10 tasks from getRunningTasks and returns true at the first whose base activity
     * belongs to this package; a null base activity is skipped.
     */
    private boolean isAppRunning()
    {
        int count = 0;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningAppsList = manager.getRunningTasks(10);
        Iterator< ActivityManager.RunningTaskInfo > iterator = runningAppsList.iterator();
        ActivityManager.RunningTaskInfo runningTaskInfo ;
        while ( iterator.hasNext() ) {
            ++count;
            runningTaskInfo = (ActivityManager.RunningTaskInfo) iterator.next();
            if (runningTaskInfo.baseActivity != null
                    && getPackageName().equals(runningTaskInfo.baseActivity.getPackageName())) {
                return true;
            }
        }
        // True only if a listed task belongs to this app.
        return false;
    }



    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The intent built here is discarded; the call reads the data field and so needs a message
        // stored by ShowNotification earlier in this service instance.
        VerificarIntent();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }
}
