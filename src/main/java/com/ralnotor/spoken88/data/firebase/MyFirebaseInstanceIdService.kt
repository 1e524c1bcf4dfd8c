/*
 * Turns each incoming Firebase Cloud Messaging message into a high-importance system notification
 * titled with the app name. On Android O and later it first creates the channel it posts to. Every
 * notification uses the same id, so a new message replaces the one still shown rather than
 * stacking.
 */
package com.ralnotor.spoken88.data.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralnotor.spoken88.R

class MyFirebaseInstanceIdService : FirebaseMessagingService() {

    /**
     * A message without a notification part (data only) still makes a notification, without text.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The app name serves as both channel id and channel name. Creating a channel whose id
        // already exists does not reset its settings, so repeating this for each message is
        // harmless.
        val channelId: String = getString(R.string.app_name)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Vibration timing in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
        val pattern = longArrayOf(0, 1000, 500, 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            // Configure the notification channel.
            channel.description = ""
            channel.enableLights(true)
            channel.vibrationPattern = pattern
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
        // Before Android O no channel is created, and the builder's channel id has no effect
        // there.
        val builder = NotificationCompat.Builder(this, channelId)
        builder.setAutoCancel(true).setContentTitle(getString(R.string.app_name))
            .setContentText(remoteMessage.notification?.body).setDefaults(
                Notification.DEFAULT_ALL
            )
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.appicon)
            .setColor(Color.BLUE)
        notificationManager.notify(1000, builder.build())

    }
}
