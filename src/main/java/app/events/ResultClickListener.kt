/*
 * Handles a click in one of two modes fixed by the constructor: mode 0 shares a list of events as
 * plain text, and mode 1 opens an edit dialog for one event. The fields data and extra hold values
 * specific to the mode, and onClick casts them back according to mode. In edit mode it first
 * dismisses the dialog held in the ObjectHolder, then builds a new dialog whose OK button passes
 * the EditText and entry to ConfirmClickListener.
 */
package app.events

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import refs.ObjectHolder
import com.dratetec.clickni.MainActivity
import com.dratetec.clickni.v8.R
import dialogs.AlertDialogBuilder
import androidx.appcompat.app.AlertDialog
import java.util.Locale

class ResultClickListener : View.OnClickListener {
    val activity: MainActivity
    /**
     * Holds the event list in mode 0 and the ObjectHolder with the open dialog in mode 1.
     */
    val data: Any
    /**
     * Holds the keywords string in mode 0 and the EventEntity in mode 1.
     */
    val extra: Any
    val mode: Int

    constructor(activity: MainActivity, data: List<*>, keywords: String) {
        this.mode = 0
        this.activity = activity
        this.data = data
        this.extra = keywords
    }

    constructor(data: ObjectHolder, activity: MainActivity, entry: EventEntity) {
        this.mode = 1
        this.data = data
        this.activity = activity
        this.extra = entry
    }

    override fun onClick(view: View) {
        if (this.mode != 0) {
            val dialogRef = this.data as ObjectHolder
            val entry = this.extra as EventEntity
            (dialogRef.value as AlertDialog?)?.dismiss()
            val mainActivity = this.activity
            val scrollView = ScrollView(mainActivity)
            val linearLayout = LinearLayout(mainActivity)
            // Orientation 1 is vertical, so the optional image sits above the text field.
            linearLayout.orientation = 1
            linearLayout.setPadding(40, 20, 40, 20)
            val imageUri = entry.photoUri
            if (imageUri != null && imageUri.length != 0) {
                val imageView = ImageView(mainActivity)
                // Full width and 100 density-independent pixels tall; at density 2.0, for example,
                // the height is 200 px.
                val layoutParams = LinearLayout.LayoutParams(
                    -1, (imageView.getResources()
                        .getDisplayMetrics().density * 100.0f).toInt()
                )
                layoutParams.bottomMargin = 20
                imageView.setLayoutParams(layoutParams)
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                try {
                    imageView.setImageURI(Uri.parse(entry.photoUri))
                } catch (e: Exception) {
                    // An unreadable image leaves the preview empty
                }
                linearLayout.addView(imageView)
            }
            val editText = EditText(mainActivity)
            // Title and details are concatenated with no separator between them.
            editText.setText(entry.title + entry.details)
            // Places the cursor after the last character.
            editText.setSelection(editText.getText().length)
            linearLayout.addView(editText)
            scrollView.addView(linearLayout)
            val builder = AlertDialogBuilder(
                mainActivity
            )
            builder.setTitle(mainActivity.getString(R.string.edit_title))
            builder.setView(scrollView)
            builder.setPositiveButton(
                mainActivity.getString(R.string.btn_ok),
                ConfirmClickListener(
                    mainActivity,
                    editText,
                    entry,
                    0
                ))
            builder.setNegativeButton(mainActivity.getString(R.string.btn_cancel), null)
            builder.show()
        } else {
            val list = this.data as List<*>
            val keywords = this.extra as String
            this.activity.lazyDateFormat.value
            val lines = ArrayList<String>(list.size)
            val iterator: Iterator<*> = list.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as EventEntity
                // For example, title "Milk" with empty details gives "Milk" once the trailing
                // space is trimmed.
                var trim: String = (entry.title + " " + entry.details).trim()
                if (keywords.length > 0) {
                    // Removes every occurrence of the keywords, ignoring case; keywords "buy" turn
                    // "Buy milk" into " milk", which trims to "milk".
                    trim = trim.replace(keywords, "", true).trim()
                }
                // Strip control characters, spaces and punctuation from both ends
                var end = trim.length - 1
                var start = 0
                var startFound = false
                // Advances start past trim characters first, then moves end backwards; ", milk."
                // gives start 2 and end 5, so "milk". An empty or all-trim string yields an empty
                // substring.
                while (start <= end) {
                    val index = if (!startFound) start else end
                    // Any character at or below the space code counts, which covers control
                    // characters, plus comma, period, colon and semicolon.
                    val isTrimChar: Boolean = trim[index] <= ' ' || trim[index] == ' ' || trim[index] == ',' || trim[index] == '.' || trim[index] == ':' || trim[index] == ';'
                    if (!startFound) {
                        if (!isTrimChar) startFound = true else start++
                    } else {
                        if (!isTrimChar) break else end--
                    }
                }
                val endExclusive = end + 1
                lines.add(trim.subSequence(start, endExclusive).toString())
            }
            // Drops entries that became empty, such as an event whose text was only the keywords.
            val stringList = lines.filter { it.length > 0 }
            val sb = StringBuilder()
            if (keywords.length > 0) {
                // Capitalizes only the first character, so "shopping" becomes the header
                // "Shopping:".
                val header: String = keywords.substring(0, 1).uppercase(Locale.ROOT) + keywords.substring(1)
                sb.append(header)
                sb.append(":\n")
            }
            sb.append(stringList.joinToString("\n"))
            val shareText = sb.toString()
            // A plain-text SEND intent wrapped in a chooser, so the user picks the app to share
            // with.
            val intent = Intent("android.intent.action.SEND")
            intent.type = "text/plain"
            intent.putExtra("android.intent.extra.TEXT", shareText)
            this.activity.startActivity(
                Intent.createChooser(
                    intent, this.activity.getString(R.string.btn_share)
                )
            )
        }
    }
}
