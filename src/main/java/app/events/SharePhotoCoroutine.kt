/*
 * Copies a shared image into the app's external pictures folder and records it as a new event. The
 * copy gets a millisecond-timestamped name and is exposed through the app's FileProvider
 * authority. That content URI is stored on the event and is also used to read EXIF date and time.
 * When the EXIF result is null, the current date and time are used instead. After the insert, a
 * SyncJob runs on the main dispatcher. Any exception along the way is caught and ends the function
 * silently.
 */
package app.events

import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.dratetec.clickni.MainActivity
import com.dratetec.clickni.v8.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sharePhoto(activity: MainActivity, sharedUri: Uri) {
    try {
        val fileName = "SHARED_${System.currentTimeMillis()}.jpg"
        val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(storageDir, fileName)

        activity.contentResolver.openInputStream(sharedUri)?.use { inputStream ->
            file.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }

        val newUri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.provider",
            file
        )

        val exifDateTime = MainActivity.readExifDateTime(activity, newUri.toString())
        val dateString = exifDateTime?.first ?: SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val timeString = exifDateTime?.second ?: SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())

        val newEvent = EventEntity(
            date = dateString,
            time = timeString,
            title = activity.getString(R.string.shared_photo_title),
            details = "",
            photoUri = newUri.toString()
        )

        val repo = MainActivity.getRepository(activity)
        repo.insertEvent(newEvent)

        withContext(Dispatchers.Main) {
            SyncJob(activity)()
        }
    }
    catch (e: Exception) {
        // Failures while sharing are ignored
    }
}
