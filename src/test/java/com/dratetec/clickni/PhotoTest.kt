/*
 * Robolectric tests of attaching photos to entries, with native graphics so that bitmaps really
 * encode. They build small JPEGs with chosen EXIF date tags, open an entry's dialog and tap its
 * photo button. They then follow the gallery or camera path through the started intents and faked
 * results, and wait until the stored row carries a provider URI to a copy in the app's Pictures
 * folder. Other tests cover the date question when the EXIF date and the entry date differ, the
 * toast after a camera permission denial, the full-screen viewer and images shared into the app
 * with ACTION_SEND.
 */
package com.dratetec.clickni

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.events.EventEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTest {
    @Before
    fun forgetFileProviderRoots() {
        // Test-only: FileProvider keeps the roots of an earlier test's storage folder.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** A small JPEG, with the EXIF date tags given (EXIF form, "yyyy:MM:dd HH:mm:ss"). */
    private fun jpeg(file: File, original: String?, plain: String? = null): File {
        // ExifInterface rewrites tags in an existing image, so a real JPEG is written first.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A null date leaves that tag out, so a test can set only DateTimeOriginal, only DateTime
        // or neither.
        ExifInterface(file).apply {
            original?.let { setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, it) }
            plain?.let { setAttribute(ExifInterface.TAG_DATETIME, it) }
            saveAttributes()
        }
        return file
    }

    /**
     * Source images go to the cache folder, apart from the Pictures folder the app copies into, so
     * a listing of Pictures holds only the copies.
     */
    private fun picture(name: String, original: String?, plain: String? = null) =
        jpeg(File(RuntimeEnvironment.getApplication().cacheDir, name), original, plain)

    /** The stored entry with this id; for a moment missing while the photo date replaces the row. */
    private fun only(activity: MainActivity, id: Int): EventEntity? = stored(activity).firstOrNull { it.id == id }

    /** Opens the entry's dialog from the list and taps its photo button. */
    private fun tapPhotoButton(activity: MainActivity) {
        tapRow(activity, 0)
        // The entry dialog is the alert with five image buttons, and index 4 is its photo button.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { viewsOf(it.window!!.decorView, ImageButton::class.java).size == 5 } == true }
        viewsOf(latestAlert().window!!.decorView, ImageButton::class.java)[4].performClick()
        // Running the main looper's queued work lets the choice dialog or the photo viewer appear
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Attaches the picture to the entry through the gallery choice. */
    private fun pickFromGallery(activity: MainActivity, image: File) {
        tapPhotoButton(activity)
        // Item 1 of the camera-or-gallery choice picks from the gallery, which starts a
        // GET_CONTENT request for images.
        pickItem(latestAlert(), 1)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("image/*", request.type)
        // The faked result hands back a file URI as the picked image.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
    }

    @Test
    fun aGalleryPhotoOfTheEntrysDateIsCopiedAndAttached() {
        val activity = startApp()
        val entry = addEntry(activity, "2025-07-04", "Picnic")
        // DateTimeOriginal comes before DateTime: the dates agree and no question is asked.
        pickFromGallery(activity, picture("a.jpg", "2025:07:04 18:45:00", "2020:01:01 00:00:00"))
        // A set photoUri shows that the copy and the row update have both finished.
        assertTrue(waitUntil { only(activity, entry.id)?.photoUri != null })
        val copy = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        assertTrue(copy.name.startsWith("ATTACHED_"))
        // The stored URI is the provider authority, then the pictures path, then the copy's file
        // name.
        assertEquals("content://com.dratetec.clickni.v8.provider/pictures/${copy.name}", only(activity, entry.id)?.photoUri)
        assertEquals("2025-07-04", only(activity, entry.id)!!.date)
    }

    @Test
    fun aPhotoOfAnotherDateAsksWhichDateTheEntryKeeps() {
        val activity = startApp()
        // Entry date 2025-07-01 against a photo taken on 2025-07-04, so the app asks which date to
        // keep.
        val entry = addEntry(activity, "2025-07-01", "Picnic", "by the river", "12:00")
        pickFromGallery(activity, picture("a.jpg", "2025:07:04 18:45:00"))
        // The question's positive button reads "Photo date"; the negative one keeps the entry's
        // date and time.
        assertTrue(waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Photo date" })
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue("entry date", waitUntil { only(activity, entry.id)?.photoUri != null })
        assertEquals("2025-07-01 12:00", only(activity, entry.id)!!.let { "${it.date} ${it.time}" })

        val other = addEntry(activity, "2025-07-01", "Swim", "in the lake", "08:15")
        // Only DateTime is set, so the photo date comes from it: 2024:12:31 23:59:58.
        pickFromGallery(activity, picture("b.jpg", null, "2024:12:31 23:59:58"))
        assertTrue(waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Photo date" })
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("photo date", waitUntil { only(activity, other.id)?.photoUri != null })
        val moved = only(activity, other.id)!!
        // Choosing the photo date gives 2024-12-31 and 23:59, with the seconds dropped, and keeps
        // the title and details.
        assertEquals(listOf("2024-12-31", "23:59", "Swim", "in the lake"), listOf(moved.date, moved.time, moved.title, moved.details))
        assertTrue(moved.photoUri!!.startsWith("content://com.dratetec.clickni.v8.provider/pictures/ATTACHED_"))
        // Three rows: the two entries added here plus the other stored row. So the date move
        // replaced the row rather than adding one.
        assertEquals(3, stored(activity).size)
    }

    @Test
    fun aPhotoWithoutExifDateIsAttachedWithoutAsking() {
        val activity = startApp()
        val entry = addEntry(activity, "2025-07-01", "Notes")
        // An unparsable DateTimeOriginal counts as no date: the photo is attached without a
        // question and the entry keeps 2025-07-01.
        pickFromGallery(activity, picture("a.jpg", "not a date"))
        assertTrue(waitUntil { only(activity, entry.id)?.photoUri != null })
        assertEquals("2025-07-01", only(activity, entry.id)!!.date)
    }

    @Test
    fun theCameraTakesAPhotoIntoPicturesWhenAllowedAndToastsWhenDenied() {
        val activity = startApp()
        val entry = addEntry(activity, "2025-07-04", "Sunset")
        tapPhotoButton(activity)
        pickItem(latestAlert(), 0)
        // Without the camera permission, choosing item 0 asks for it first.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The denial is fed back by hand, and the app answers with a toast instead of starting the
        // camera.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Для съемки фото нужно разрешение на камеру", ShadowToast.getTextOfLatestToast())
        // Robolectric records the permission request as a started activity. After it the queue is
        // empty, so no capture was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertNull("no capture", shadowOf(activity).nextStartedActivityForResult)

        // With the permission granted, the same choice starts ACTION_IMAGE_CAPTURE at once.
        grant(Manifest.permission.CAMERA)
        tapPhotoButton(activity)
        pickItem(latestAlert(), 0)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertTrue(target.toString().startsWith("content://com.dratetec.clickni.v8.provider/pictures/IMG_"))
        val pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // The test plays the camera: it writes a JPEG at the target's file name in Pictures, dated
        // the entry's day, so no date question follows.
        jpeg(File(pictures, target.lastPathSegment!!), "2025:07:04 06:00:00")
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        // The captured IMG_ file is then attached as an ATTACHED_ copy.
        assertTrue(waitUntil { only(activity, entry.id)?.photoUri?.contains("ATTACHED_") == true })
    }

    @Test
    fun thePhotoButtonOfAnEntryWithAPhotoShowsItFullScreenUntilTapped() {
        val activity = startApp()
        val image = picture("a.jpg", null)
        // The entry already has a photo, so its photo button opens the viewer instead of offering
        // camera or gallery.
        addEntry(activity, "2025-07-04", "Sunset", photo = Uri.fromFile(image).toString())
        tapPhotoButton(activity)
        val viewer = ShadowDialog.getLatestDialog()
        // The viewer is a plain Dialog with a single ImageView, not an alert.
        assertFalse(viewer is AlertDialog)
        val photo = viewsOf(viewer.window!!.decorView, ImageView::class.java).single()
        assertTrue(viewer.isShowing && photo.drawable != null)
        // Tapping the image closes the viewer.
        photo.performClick()
        assertFalse(viewer.isShowing)
    }

    @Test
    fun anImageSharedIntoTheAppBecomesAnEntryOnceDatedByItsExif() {
        val shared = Uri.fromFile(picture("shared.jpg", "2024:02:29 07:05:00"))
        // The activity starts with an ACTION_SEND intent carrying an image stream, as a share from
        // another app would.
        val intent = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, shared)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        assertTrue(waitUntil { controller.get().adapter.events.any { it.title == "Shared photo" } })
        val entry = controller.get().adapter.events.first { it.title == "Shared photo" }
        // Date and time come from DateTimeOriginal 2024:02:29 07:05:00.
        assertEquals(listOf("2024-02-29", "07:05"), listOf(entry.date, entry.time))
        assertTrue(entry.photoUri!!.startsWith("content://com.dratetec.clickni.v8.provider/pictures/SHARED_"))
        // The handled intent's action is cleared.
        assertNull(controller.get().intent.action)

        // Recreating the activity with the same intent must not import the image again. The short
        // sleep leaves time for any second insert before the rows are counted: the other stored
        // row and the shared one.
        controller.recreate()
        waitUntil { controller.get().adapter.itemCount > 0 }
        Thread.sleep(300)
        assertEquals(2, stored(controller.get()).size)

        // A shared image with no EXIF date becomes an entry dated today. The new activity uses the
        // same database, so the count reaches 3 and the highest id is the new row.
        val undated = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture("b.jpg", null)))
        val second = Robolectric.buildActivity(MainActivity::class.java, undated).setup().get()
        assertTrue(waitUntil { stored(second).size == 3 })
        assertEquals(daysAgo(0), stored(second).maxBy { it.id }.date)
    }
}
