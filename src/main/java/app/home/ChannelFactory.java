/*
 * Creates an Android NotificationChannel from the given id, name and importance and returns it;
 * nothing here registers the channel.
 */
package app.home;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

public abstract class ChannelFactory
{
    @NonNull
    public static NotificationChannel createChannel(final String channelId, final CharSequence name, final int importance) {
        final NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
        return notificationChannel;
    }
}
