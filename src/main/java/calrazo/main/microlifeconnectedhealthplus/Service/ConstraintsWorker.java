/*
 * Runs as a WorkManager job that watches for one fixed beacon region and, when the device enters
 * it, sends a broadcast and posts a notification that opens MainActivity. doWork runs the scan on
 * a new thread with its own Looper and waits for that thread. The scan thread stores its Looper in
 * a shared volatile field, and either entering the region or WorkManager stopping the job quits
 * it, which lets doWork finish. doWork always returns retry, so the watch is scheduled again after
 * each run.
 */
package calrazo.main.microlifeconnectedhealthplus.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.a1anwang.okble.beacon.OKBLEBeacon;
import com.a1anwang.okble.beacon.OKBLEBeaconManager;
import com.a1anwang.okble.beacon.OKBLEBeaconRegion;
import com.a1anwang.okble.client.scan.OKBLEScanManager;
import com.dalrito.model.XlogUtils;

import java.util.List;

import calrazo.main.microlifeconnectedhealthplus.R;
import calrazo.main.microlifeconnectedhealthplus.activity.MainActivity;

public class ConstraintsWorker extends Worker implements OKBLEBeaconManager.OKBLEBeaconRegionListener {

    OKBLEBeaconManager beaconManager ;
    OKBLEScanManager scanManager;
    /**
     * Written by the scan thread and read from the callback and onStopped threads, hence volatile;
     * quitLooper skips it while it is still null.
     */
    private volatile Looper looper;
    public ConstraintsWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params){
        super(context,params);
    }

    @NonNull
    @Override
    public Result doWork() {
            // scanBeacon blocks in Looper.loop() on a thread of its own, as a pooled worker thread
            // keeps a quit Looper; the log and the result below run only after that looper quits.
            Thread scan = new Thread(() -> scanBeacon(getApplicationContext()));
            scan.start();
            try {
                scan.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

        XlogUtils.xLog("ConstraintsWorker","doWork");
        // Returned on every path, after a detection or a stop alike; WorkManager treats retry as a
        // request to run the job again after its backoff delay.
        return Result.retry();
    }

    public void scanBeacon(Context context){
        Looper.prepare();
        beaconManager = new OKBLEBeaconManager(context);
        beaconManager.setRegionListener(this);
        OKBLEBeaconRegion beaconRegion = OKBLEBeaconRegion.getInstance("73A26505-9662-4AF5-9DC4-CF36E734623F");
        beaconManager.startMonitoringForRegion(beaconRegion);
        // Stored before loop() blocks so that quitLooper, called from onStopped or the enter
        // callback, can end this loop.
        looper = Looper.myLooper();
        Looper.loop();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Quitting the loop lets the scan thread end, so the join in doWork returns once
        // WorkManager stops the job.
        quitLooper();
    }

    /** Ends the scan thread's loop, so doWork returns. */
    private void quitLooper() {
        Looper current = looper;
        if (current != null) {
            current.quit();
        }
    }

    @Override
    public void onEnterBeaconRegion(OKBLEBeaconRegion beaconRegion) {
        makeStatusNotification(beaconRegion);
        // Scanning is stopped first, then the loop is ended, which lets doWork's join return.
        beaconManager.stopScan();
        quitLooper();
    }

    @Override
    public void onExitBeaconRegion(OKBLEBeaconRegion beaconRegion) {

    }

    @Override
    public void onRangeBeaconsInRegion(List<OKBLEBeacon> list) {

    }

    public void makeStatusNotification(OKBLEBeaconRegion beaconRegion){
        Context context = getApplicationContext();
        Intent intent = new Intent();
        intent.setAction("ConstraintsWorker");
        context.sendBroadcast(intent);
        XlogUtils.xLog("ConstraintsWorker"," scan:"+beaconRegion.toString());
        // Request code 300 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls,
        // updating it instead of adding new ones; Android 12 and later require a mutability flag
        // such as FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                300,
                new Intent( context, MainActivity.class ),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder( context)
                .setWhen( System.currentTimeMillis() )
                .setContentTitle( "ConstraintsWorker" )
                .setContentText( "找到血壓機" )
                .setSmallIcon( R.drawable.notfication_icon )
                .setContentIntent( contentIntent )
                .setGroup("Calrazo")
                .setAutoCancel( true )
                .setColor(context.getColor(R.color.colorPrimary));
        // Notification channels exist from Android 8.0, and re-creating the same channel id on
        // each call is accepted by the system; older releases get the default sound, vibration and
        // lights instead.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            //设置notification的渠道
            NotificationChannel channel = new NotificationChannel("channel01","MircroLife", NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId("channel01");
            manager.createNotificationChannel(channel);
        }else{
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        // Notification id from the region UUID: dashes removed, uppercase A to F mapped to digits
        // 0 to 5, first six characters parsed. A UUID starting ABCDEF12 gives "012345" and id
        // 12345. Six digits stay below 1,000,000 and fit an int, and one region always yields the
        // same id, so a new notification replaces its earlier one.
        String  uuid = beaconRegion.getUuid().replace("-","");
        uuid = uuid.replace("A","0");
        uuid = uuid.replace("B","1");
        uuid = uuid.replace("C","2");
        uuid = uuid.replace("D","3");
        uuid = uuid.replace("E","4");
        uuid = uuid.replace("F","5");
        uuid = uuid.substring(0,6);
        manager.notify( Integer.parseInt( uuid ) ,builder.build());
    }
}
