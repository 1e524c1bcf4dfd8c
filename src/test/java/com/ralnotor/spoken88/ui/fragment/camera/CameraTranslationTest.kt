/*
 * Tests the camera tab, from picture to translation. A gallery picture is cropped, read and
 * translated, and back navigation is then checked. A sideways, mirrored shutter photo is rotated
 * and flipped back and read, but stays untranslated while offline. The live text tab reads camera
 * frames and translates them. picture draws black text on white into a PNG, and the camera.picture
 * system property names the file the camera sees. dialogWithText waits for the dialog holding
 * recognized text, and translate carries that dialog through to the result fragment.
 */
package com.ralnotor.spoken88.ui.fragment.camera

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ui.fragment.IndexTestBase
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CameraTranslationTest : IndexTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun unplugCamera() {
        // System properties outlive a test, so without clearing, a later test's camera would still
        // see this picture.
        System.clearProperty("camera.picture")
    }

    /** A photo of printed words: one line of large black text on white per [lines] entry, [turn]ed. */
    private fun picture(vararg lines: String, turn: Matrix = Matrix()): File {
        // The height is 250 per line plus 100, so the two-line gallery picture is 1200 by 600, the
        // size the crop mapping below assumes.
        val bitmap = Bitmap.createBitmap(1200, 250 * lines.size + 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 120f
            typeface = Typeface.DEFAULT_BOLD
        }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 200f + 250 * i, paint) }
        // The turn is applied while copying. A quarter turn swaps the sides, e.g. 1200 by 350
        // becomes 350 by 1200.
        val photo = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, turn, true)
        // The file name is fixed, so each call replaces the previous picture in the cache
        // directory.
        return File(app.cacheDir, "words.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun openCamera(): View {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return openTab(R.id.camera_nav)
    }

    /** The dialog now showing whose view [id] holds non-blank text. */
    private fun dialogWithText(id: Int): Dialog {
        // The safe calls keep the wait polling while no dialog exists or it lacks the view, and ==
        // true turns a null into false.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.isNotBlank() == true }
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    /** Taps translate in the text dialog and returns the result screen once the translation is on it. */
    private fun translate(dialog: Dialog): View {
        dialog.findViewById<View>(R.id.btnTranslateLiveCamera).performClick()
        // Translating navigates to imageTranslatorResultFragment, so the result view is taken from
        // the new current fragment only after that move.
        waitUntil { index.navController.currentDestination?.id == R.id.imageTranslatorResultFragment }
        val result = currentFragment().requireView()
        waitUntil { result.findViewById<TextView>(R.id.tvTranslatedImgFrag).text.isNotBlank() }
        // Moving to the result screen dismisses the text dialog.
        assertFalse(dialog.isShowing)
        return result
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString().trim()

    @Test
    fun galleryPictureIsCroppedReadAndTranslated() {
        fun pickFromGallery(camera: View) {
            camera.findViewById<View>(R.id.ivPickImage).performClick()
            // The pick intent is recorded instead of launched, and receiveResult answers it with a
            // file Uri as the gallery would.
            val pick = shadowOf(index).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            shadowOf(index).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(picture("The red house", "Green apple"))))
            waitUntil { index.navController.currentDestination?.id == R.id.imageEditingFragment2 }
        }
        pickFromGallery(openCamera())
        val editing = currentFragment().requireView()
        val image = editing.findViewById<ImageView>(R.id.ivFragEditing)
        // The picture loads asynchronously, and its drawable is needed for the intrinsic sizes
        // used to map the crop corner.
        waitUntil { image.drawable != null }

        // Drag the crop frame's bottom-right corner up to the middle, cutting off the second line.
        val bitmapToView = Matrix(image.imageMatrix).apply {
            // Builds a bitmap-to-view mapping: preScale first converts 1200 by 600 picture pixels
            // to drawable units, the image matrix then places them in the content area, and
            // postTranslate adds the padding.
            preScale(image.drawable.intrinsicWidth / 1200f, image.drawable.intrinsicHeight / 600f)
            postTranslate(image.paddingLeft.toFloat(), image.paddingTop.toFloat())
        }
        // Maps the bottom-right corner (1200, 600) and the right edge's midpoint (1200, 300) in
        // place. Line baselines are at 200 and 450, so a bottom edge at 300 keeps only the first
        // line.
        val corner = floatArrayOf(1200f, 600f, 1200f, 300f).also { bitmapToView.mapPoints(it) }
        val now = SystemClock.uptimeMillis()
        // Down at the corner, a move to the midpoint and up there make one drag gesture.
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, corner[0], corner[1]),
                Triple(MotionEvent.ACTION_MOVE, corner[2], corner[3]), Triple(MotionEvent.ACTION_UP, corner[2], corner[3]))) {
            // All three events share one timestamp and no meta state.
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        editing.findViewById<View>(R.id.btnNextEditing).performClick()

        val dialog = dialogWithText(R.id.tvOriginalDialog)
        assertEquals("The red house", dialog.findViewById<TextView>(R.id.tvOriginalDialog).text.toString())
        val result = translate(dialog)
        assertEquals("The red house", result.text(R.id.tvOriginalImgFrag))
        assertEquals("La casa roja", result.text(R.id.tvTranslatedImgFrag))

        // Back from the result goes home, not back to the editor; later screens' back is their own.
        index.onBackPressedDispatcher.onBackPressed()
        // Back from the result skips the editor and lands on speak_nav.
        waitUntil { index.navController.currentDestination?.id == R.id.speak_nav }
        assertEquals(R.id.speak_nav, index.navController.currentDestination?.id)
        index.findViewById<View>(R.id.camera_nav).performClick()
        waitUntil { index.navController.currentDestination?.id == R.id.camera_nav }
        // The gallery is picked again from the camera tab to reach the editor a second time.
        pickFromGallery(currentFragment().requireView())
        // Back from the editor returns to the camera tab.
        index.onBackPressed()
        waitUntil { index.navController.currentDestination?.id == R.id.camera_nav }
    }

    @Test
    fun shutterPhotoIsReadButNotTranslatedOffline() {
        // The photo came out sideways and mirrored: rotating and flipping it back lets its text be read.
        System.setProperty("camera.picture", picture("Green apple", turn = Matrix().apply { postRotate(-90f); postScale(-1f, 1f) }).path)
        // The picture is set before the tab opens, so the shutter captures it.
        val camera = openCamera()
        camera.findViewById<View>(R.id.ivImageCaptureOcr).performClick()
        waitUntil { index.navController.currentDestination?.id == R.id.imageEditingFragment2 }
        assertEquals(R.id.imageEditingFragment2, index.navController.currentDestination?.id)
        val editing = currentFragment().requireView()
        editing.findViewById<View>(R.id.ivRotateEditing).performClick()
        editing.findViewById<View>(R.id.ivFlipEditing).performClick()
        // One tap of rotate turns the image view by 90 degrees.
        assertEquals(90f, editing.findViewById<View>(R.id.ivFragEditing).rotation)
        editing.findViewById<View>(R.id.btnNextEditing).performClick()

        val dialog = dialogWithText(R.id.tvOriginalDialog)
        assertEquals("Green apple", dialog.findViewById<TextView>(R.id.tvOriginalDialog).text.toString())
        // Offline, translate keeps the dialog open; the cross closes it.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // With no active network, translate shows a toast and leaves the dialog open.
        dialog.findViewById<View>(R.id.btnTranslateLiveCamera).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No internet" }
        assertEquals("No internet", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.ivCrossTranslatedDialog).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun liveTextTabReadsCameraFramesAndTranslates() {
        System.setProperty("camera.picture", picture("Green apple").path)
        val camera = openCamera()
        // Tab 1 is the live text tab, and while it is selected the shutter button is disabled.
        camera.findViewById<TabLayout>(R.id.tablayoutCamera).getTabAt(1)!!.select()
        assertFalse(camera.findViewById<View>(R.id.ivImageCaptureOcr).isEnabled)

        // Frames keep arriving until recognized text fills tvOcrBottom in a sheet, which this
        // waits for.
        val sheet = dialogWithText(R.id.tvOcrBottom)
        assertEquals("Green apple", sheet.findViewById<TextView>(R.id.tvOcrBottom).text.toString().trim())
        sheet.findViewById<View>(R.id.btnOcrTranslate).performClick()
        // Translating from the sheet closes it and opens the text dialog, which translate then
        // carries to the result.
        assertFalse(sheet.isShowing)

        val result = translate(dialogWithText(R.id.tvOriginalDialog))
        assertEquals("Green apple", result.text(R.id.tvOriginalImgFrag))
        assertEquals("Manzana verde", result.text(R.id.tvTranslatedImgFrag))
    }
}
