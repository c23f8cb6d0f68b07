/*
 * Writes the given events to a UTF-8 CSV file in the app's external pictures directory, then
 * offers that file through a share chooser. The file is shared as a FileProvider content URI with
 * read permission for the receiver. Any exception along the way becomes an error toast shown on
 * the main thread.
 */
package app.events

import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import com.dratetec.clickni.MainActivity
import com.dratetec.clickni.v8.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

class ExportCsvJob(
    private val activity: MainActivity,
    private val events: List<EventEntity>
) {
    suspend operator fun invoke() {
        // Closed in finally as well, so a failed write does not leave the file open.
        var outputStream: FileOutputStream? = null
        try {
            val timestamp = System.currentTimeMillis()
            // The millisecond timestamp gives each export its own file name instead of overwriting
            // the last one.
            val fileName = "Clickni_Export_$timestamp.csv"

            val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val file = File(storageDir, fileName)

            outputStream = FileOutputStream(file)
            val writer = OutputStreamWriter(outputStream, Charsets.UTF_8)

            // Byte order mark, so spreadsheet apps read the file as UTF-8.
            writer.write("\uFEFF")
            val header = activity.getString(R.string.csv_header)
            writer.write(header + "\n")

            events.forEach { event ->
                val safeTitle = event.title.replace("\"", "\"\"")
                val safeDetails = event.details.replace("\"", "\"\"")

                val line = "${event.date},${event.time},\"$safeTitle\",\"$safeDetails\"\n"
                writer.write(line)
            }

            // Closing flushes the buffered text, so the file is complete before it is shared.
            writer.close()

            // getUriForFile throws if no provider with this authority covers the file, which lands
            // in the catch below.
            val uri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.provider",
                file
            )

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/csv"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the chosen app read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            withContext(Dispatchers.Main) {
                ShareChooserContinuation(activity, shareIntent, null).invokeSuspend(Unit)
            }

        } catch (e: Exception) {
            // Some exceptions carry no message, so the toast gets fallback text.
            val msg = e.message ?: "Unknown error"
            withContext(Dispatchers.Main) {
                ExportErrorToast(activity, msg, null).invokeSuspend(Unit)
            }
        } finally {
            outputStream?.close()
        }
    }
}
