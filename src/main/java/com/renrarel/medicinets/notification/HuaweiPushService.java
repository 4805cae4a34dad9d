/*
 * Turns each HMS push data message into a system notification. onMessageReceived vibrates for 250
 * ms and hands the message to ShowNotification, which stores the data map in dataHuawei, builds
 * the title from the saved patient name, optionally downloads a picture, and posts the
 * notification under a random id. VerificarIntent reads dataHuawei to pick the activity a tap
 * opens, so it must run only after ShowNotification has set that field. The same intent is also
 * wrapped in a broadcast PendingIntent and handed to AlarmManager with a trigger time of now. The
 * payload must carry title, alert, ulrImg, tipo and idContenido.
 */
package com.renrarel.medicinets.notification;

import android.annotation.SuppressLint;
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

import androidx.core.app.NotificationCompat;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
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
import java.util.Random;

public class HuaweiPushService extends HmsMessageService {
    /**
     * Rebuilt for every message in ShowNotification; on Android 8.0 and later the channel-bound
     * builder replaces the first one before any option is set.
     */
    private NotificationCompat.Builder mBuilder;
    private Preferencias preferencias;
    Context context;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is only printed here; nothing in this class stores it or sends it anywhere.
        System.out.println("TOKEN HUAWEI-------------" + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A short 250 ms buzz on receipt, separate from the vibration pattern the notification
        // itself carries.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(250);
        ShowNotification(remoteMessage);
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        System.out.println("ON_MESSAGE_SENT-------------" + s);
    }

    @SuppressLint("WrongThread")
    public void ShowNotification(RemoteMessage remoteMessage) {
        preferencias = new Preferencias(getApplicationContext());
        // Stored in the field rather than a local because VerificarIntent reads the same map; each
        // new message overwrites it.
        dataHuawei = remoteMessage.getDataOfMap();
        dataHuawei.toString();
        System.out.println("MESASSAGE_HUAWEI-------------" + remoteMessage.getDataOfMap());
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Each get(...).toString() throws NullPointerException when its key is absent, so a
        // payload without title, alert or ulrImg posts no notification. With saved name N and
        // title T the title reads "N, T".
        String titulo=preferencias.getPacienteNombreCompleto()+", "+dataHuawei.get("title").toString();
        String contenido = dataHuawei.get("alert").toString();
        // The key is spelled ulrImg; an empty value skips the image step and leaves a plain text
        // notification.
        String urlImg = dataHuawei.get("ulrImg").toString();
        Context context = getApplicationContext();

        //Se instancia el Servicio para notficaciones Push de la clase NotificationManager
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Bitmap bitmap = null;
        mBuilder = new NotificationCompat.Builder(this, (String) null);
        // A distinct request code per message keeps each notification's extras apart under
        // FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), VerificarIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

        //--> Desde Android 8.0 (API 26) la notificación necesita un canal
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id is fixed, so each message registers the same channel again, passing
            // this message's title as its name and description.
            NotificationChannel notificationChannel = new NotificationChannel("miCanalNotificable", titulo, importance);
            notificationChannel.setDescription(titulo);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableLights(true);
            // Vibration patterns start with a delay: wait 1000 ms, vibrate 500 ms, then pause 1000
            // ms.
            notificationChannel.setVibrationPattern(new long[]{1000, 500, 1000});
            mNotifyMgr.createNotificationChannel(notificationChannel);
            mBuilder = new NotificationCompat.Builder(this, "miCanalNotificable");
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // PRIORITY_LOW applies only below Android 8.0; from 8.0 the channel's IMPORTANCE_HIGH
        // decides how the notification is shown. setLights(Color.BLUE, 1, 0) asks for 1 ms on and
        // 0 ms off.
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(titulo) //--> Texto del mensaje titulo
                .setLights(Color.BLUE, 1, 0)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentInfo("Notificación")
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVibrate(new long[]{1000, 500, 1000})
                .setContentText(contenido);

        if (urlImg.length() > 0) {
            // Passing mBuilder to the constructor attaches this picture style to the builder at
            // once, which is why the else branch below must set a text style to replace it when no
            // bitmap arrives.
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle(mBuilder);
            try {
                URL url = new URL(urlImg);
                // The download blocks this thread until decoding ends. If no bitmap is obtained,
                // the text style is set again below.
                InputStream in = url.openConnection().getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                System.out.println(e.getMessage());
            }
            // A null bitmap comes from an IOException, including a malformed URL, or from a stream
            // BitmapFactory could not decode; both fall through to the text style.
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

        // Request code 100 keeps this pending intent apart from the content intent. The
        // trigger time is now, so the alarm fires at once.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 100, VerificarIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setAlarmClock uses alarmIntent twice: as the show intent inside AlarmClockInfo and
            // as the operation the alarm fires.
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis(),
                    alarmIntent), alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmIntent);
        } else {
            // Below KitKat the alarm repeats every 30 * 1000 = 30,000 ms, so it fires now and then
            // again every 30 seconds.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                    30 * 1000, alarmIntent);
        }
        Random random = new Random();
        int m = random.nextInt(1000);

        mNotifyMgr.notify(m, mBuilder.build());
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);


    }

    /**
     * Data map of the message most recently handled by ShowNotification; VerificarIntent depends
     * on it being set first.
     */
    private Map dataHuawei;
    /**
     * Chooses the activity a tap opens and packs the payload as extras; called twice per message,
     * once for the content intent and once for the alarm, and each call re-reads process state.
     */
    private Intent VerificarIntent() {

        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        // Fills myProcess with this process's current state, whose importance field drives the
        // branches below.
        ActivityManager.getMyMemoryState(myProcess);
        boolean isInForeground = myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        boolean isInVisible = myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND || myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        boolean isActiva = isAppRunning();
        Intent intent;
        String contenido = dataHuawei.get("alert").toString();

        // String.valueOf turns a missing key into "null", so parseInt throws
        // NumberFormatException; a value such as "7" gives 7.
        int tipo = Integer.parseInt(String.valueOf(dataHuawei.get("tipo")));
        int idContenido =Integer.parseInt(String.valueOf(dataHuawei.get("idContenido")));
        // No listed task of this app opens PantallaInicioActivity. Otherwise importance
        // BACKGROUND, SERVICE or FOREGROUND opens MenuPrincipalActivity, and any other level, such
        // as VISIBLE, opens PantallaInicioActivity. Every branch sets the same four extras and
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
     * Looks at up to 10 running tasks and returns true at the first whose base activity comes from
     * this package; tasks with no base activity are skipped.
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
}
