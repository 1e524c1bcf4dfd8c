/*
 * Robolectric tests of push messages, from arrival to the notification screen. One test calls the
 * messaging service directly and reads the system notification it posts. The others deliver a
 * broadcast so the app stores the message, then open the screen from the home bell. They check the
 * screen's text, picture, copy, share and back behaviour.
 */
package com.ralnotor.spoken88.data.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.ralnotor.spoken88.AppTestBase
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ui.activities.IndexActivity
import com.ralnotor.spoken88.ui.activities.NotificationActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class NotificationTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Delivers a data message to the app as the host does: a c2dm RECEIVE broadcast with the extras. */
    private fun deliver(vararg extras: Pair<String, String>) {
        // setPackage keeps the broadcast inside the app, so only the app's own receivers handle
        // it.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        app.sendBroadcast(intent)
        // This runs the main-looper work the broadcast queued before returning.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the notification screen from the home screen's bell. */
    private fun openFromHome(): NotificationActivity {
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        index.findViewById<View>(R.id.ivNotificationHome).performClick()
        var started: Intent? = null
        // The click does not start the screen at once, so the test polls. It also keeps the
        // intent, so the screen is built with its extras.
        waitUntil { shadowOf(index).nextStartedActivity.also { started = it } != null }
        assertEquals(NotificationActivity::class.java.name, started!!.component!!.className)
        return Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
    }

    private fun NotificationActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun pushMessageMakesSystemNotification() {
        val service = Robolectric.buildService(MyFirebaseInstanceIdService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Offer")
            putString("gcm.n.body", "Half price today")
        }))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The service posts under id 1000; a later message under the same id replaces this one.
        val notification = shadowOf(manager).getNotification(1000)
        // The notification's title is the app name, not the message's own title.
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(app.getString(R.string.app_name), notification.channelId)
        // The channel is named after the app and has high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notification.channelId).importance)

        // A message with a data payload only still makes a notification.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("title", "Offer") }))
        // For a data-only message carrying just a title, the replacing notification has no body
        // text.
        assertNull(shadowOf(manager).getNotification(1000).extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun storedMessageIsShownCopiedSharedAndBackGoesHomeOnce() {
        // Writes a 40 by 20 red PNG into the cache; its path is sent as the image extra.
        val image = File(app.cacheDir, "offer.png")
        image.outputStream().use {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        deliver("title" to "Offer", "body" to "Half price today", "image" to image.path)

        val screen = openFromHome()
        assertEquals("Offer", screen.text(R.id.name))
        assertEquals("Half price today", screen.text(R.id.body))
        val picture = screen.findViewById<ImageView>(R.id.imageNotification)
        // The picture is set some time after the screen opens, so the test polls for it.
        waitUntil { picture.drawable != null }
        // A width of 40 shows that the stored file itself was loaded.
        assertEquals(40, picture.drawable.intrinsicWidth)

        screen.findViewById<View>(R.id.copy).performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy joins the title and body with one newline.
        assertEquals("Offer\nHalf price today", clipboard.primaryClip!!.getItemAt(0).text.toString())

        screen.findViewById<View>(R.id.share).performClick()
        // Share starts a chooser, and the inner send intent is its EXTRA_INTENT.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Offer", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Half price today", share.getStringExtra(Intent.EXTRA_TEXT))
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The picture goes out as a content URI under the app's file provider authority, not as a
        // raw file path.
        assertEquals("com.speakandtranslate.alllanguages.voicetranslator.provider", stream.authority)

        // The first back after a new message goes home; the next one just leaves.
        screen.onBackPressed()
        assertEquals(IndexActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun messageWithoutImageIsStoredAndShown() {
        deliver("title" to "Weekend offer", "body" to "All languages free")

        val screen = openFromHome()
        assertEquals("Weekend offer", screen.text(R.id.name))
        assertEquals("All languages free", screen.text(R.id.body))
        assertNull(screen.findViewById<ImageView>(R.id.imageNotification).drawable)
    }

    @Test
    fun messageWithEmptyBodyIsNotStored() {
        // With an empty body and an empty image path, the message is dropped, so the screen shows
        // its empty state.
        deliver("title" to "Offer", "body" to "", "image" to "")

        val screen = openFromHome()
        assertEquals(app.getString(R.string.no_notification), screen.text(R.id.name))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.body).visibility)
        screen.findViewById<View>(R.id.copy).performClick()
        // When nothing is stored, copy and share show a toast instead of acting.
        assertEquals(app.getString(R.string.no_data_to_copy), ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.share).performClick()
        assertEquals(app.getString(R.string.no_data_to_share), ShadowToast.getTextOfLatestToast())

        // With no new message, the first back already finishes and starts no home screen.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
