/*
 * Part of the notification builder stand-in (see c): builds the Android notification and posts it.
 */
package a.a.a.a.a;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import java.util.concurrent.atomic.AtomicInteger;

public class Simple {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private final Load load;

    Simple(Load load) {
        this.load = load;
    }

    /** Builds the notification and posts it; returns its id. */
    @SuppressWarnings("deprecation")
    public int a() {
        Context context = load.context;
        int id = nextId.getAndIncrement();
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(load.title)
                .setContentText(load.message)
                .setSmallIcon(load.smallIcon)
                .setColor(load.color)
                .setAutoCancel(load.autoCancel);
        if (load.largeIcon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), load.largeIcon));
        }
        if (load.vibration != null) {
            builder.setVibrate(load.vibration);
        }
        if (load.sound != null) {
            builder.setSound(load.sound);
        }
        if (load.activity != null) {
            Intent intent = new Intent(context, load.activity);
            if (load.extras != null) {
                intent.putExtras(load.extras);
            }
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
        return id;
    }
}
