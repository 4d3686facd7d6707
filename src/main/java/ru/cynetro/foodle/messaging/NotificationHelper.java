/*
 * Builds a notification whose title is the app name and whose body is the given text, with the app
 * icons, the default sound and a tap action from the supplied PendingIntent. It is posted on the
 * channel CHANNEL_ID, which the Companion also exposes through getChannelId.
 */
package ru.cynetro.foodle.messaging;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import foodle.platform.gdjx.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationHelper {
    public static final String CHANNEL_ID = "foodle";
    public static final Companion Companion = new Companion(null);

    public final Notification buildNotification(Context context, String contentText, PendingIntent pendingIntent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contentText, "contentText");
        Intrinsics.checkNotNullParameter(pendingIntent, "pendingIntent");
        // The same channel constant is given here and again through setChannelId, so the builder
        // and the built notification agree on the channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_notification);
        builder.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        builder.setContentTitle(context.getString(R.string.app_name));
        // The large icon is decoded from resources on every call, so each notification gets a
        // newly decoded bitmap.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentText(contentText);
        // With auto-cancel set, the notification is removed once the user taps it and the content
        // intent fires.
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(2));
        builder.setContentIntent(pendingIntent);
        builder.setChannelId(CHANNEL_ID);
        Notification notification = builder.build();
        // A null result from build fails here, so it never reaches callers.
        Intrinsics.checkNotNullExpressionValue(notification, "NotificationCompat.Build…\n                .build()");
        return notification;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getChannelId() {
            return NotificationHelper.CHANNEL_ID;
        }
    }
}
