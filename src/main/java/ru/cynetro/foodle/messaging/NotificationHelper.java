package ru.cynetro.foodle.messaging;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.j_2;

import foodle.platform.gdjx.R;

import h.z.d.g_2;
import h.z.d.k_2;

/**
 * Builds every notification on the one channel named by CHANNEL_ID. getChannelId exposes that same
 * id to callers.
 */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "foodle";
    public static final Companion Companion = new Companion(null);

    /**
     * All three arguments are required. The title always comes from the app_name string rather
     * than from the caller.
     */
    public final Notification buildNotification(Context context, String contentText, PendingIntent pendingIntent) {
        k_2.e(context, "context");
        k_2.e(contentText, "contentText");
        k_2.e(pendingIntent, "pendingIntent");
        j_2.e_2 builder = new j_2.e_2(context, CHANNEL_ID);
        builder.u(R.mipmap.ic_notification);
        builder.h(androidx.core.content.a_2.d(context, R.color.white));
        builder.k(context.getString(R.string.app_name));
        builder.o(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.j(contentText);
        builder.f(true);
        // Type 2 is RingtoneManager.TYPE_NOTIFICATION, the user's default notification sound.
        builder.v(RingtoneManager.getDefaultUri(2));
        builder.i(pendingIntent);
        builder.g(CHANNEL_ID);
        Notification notification = builder.b();
        k_2.d(notification, "NotificationCompat.Build…\n                .build()");
        return notification;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final String getChannelId() {
            return NotificationHelper.CHANNEL_ID;
        }
    }
}
