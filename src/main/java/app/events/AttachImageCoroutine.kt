/*
 * Copies a picked image into the app's external pictures folder under a time-based name and
 * exposes it as a FileProvider URI. It then reads the image's EXIF date and loads the event at
 * index, and hands all of it to ConflictCheckJob on the main thread.
 */
package app.events

import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dratetec.clickni.MainActivity
import com.dratetec.clickni.v8.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AttachImageCoroutine(activity: MainActivity, uri: Uri, index: Int) {
    try {
        val name = "ATTACHED_${System.currentTimeMillis()}.jpg"
        val file = java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), name)
        // When the resolver returns a null stream, the copy is skipped without error and the steps
        // below still run.
        activity.contentResolver.openInputStream(uri)?.use { input ->
            java.io.FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
        val path = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file).toString()
        val stored = MainActivity.readExifDateTime(activity, path)
        val dao = MainActivity.getRepository(activity)
        val state = dao.getEventById(index)
        withContext(Dispatchers.Main) { ConflictCheckJob(stored, state, activity, path, index, null).invokeSuspend(Unit) }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not swallowed by the general catch below.
        throw e
    } catch (e: Exception) {
        // The entry keeps no photo; a toast on the main thread says why.
        val msg = e.message ?: "Unknown error"
        withContext(Dispatchers.Main) { Toast.makeText(activity, activity.getString(R.string.attach_error, msg), Toast.LENGTH_LONG).show() }
    }
}
