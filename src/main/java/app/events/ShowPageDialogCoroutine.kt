/*
 * Builds and shows a dialog for one event. The event is reread on the IO dispatcher, and its date,
 * time, title and details are shown as HTML in a scrolling text. Below it sit a row of four action
 * buttons and a row holding a photo or camera button and OK. All listeners share one ObjectHolder,
 * which receives the dialog only after create(), so each listener can reach the dialog it belongs
 * to.
 */
package app.events

import android.app.Dialog
import android.net.Uri
import android.view.Gravity
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dratetec.clickni.MainActivity
import com.dratetec.clickni.v8.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import dialogs.AlertDialogBuilder
import refs.ObjectHolder

suspend fun ShowPageDialogCoroutine(page: EventEntity, activity: MainActivity) {
    // If the reread yields null, the page passed in is shown instead.
    val current = withContext(Dispatchers.IO) { FetchCoroutine(page, activity) } ?: page
    val spanned = HtmlCompat.fromHtml("<small><font color='#808080'>${current.date} ${current.time}</font></small><br/><b>${current.title}${current.details}</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
    val layout = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL; setPadding(30, 20, 30, 20)
    }
    val dialogHolder = ObjectHolder()
    val scroll = ScrollView(activity).apply {
        // A width of -1 is MATCH_PARENT; a height of 0 with weight 1 lets the scroll area take
        // only the leftover height, so the button rows stay in view under long text.
        layoutParams = LinearLayout.LayoutParams(-1, 0, 1f) 
        addView(TextView(activity).apply {
            setText(spanned); textSize = 17f; setPadding(0, 10, 0, 10)
            setOnClickListener(ResultClickListener(dialogHolder, activity, current))
        })
    }
    layout.addView(scroll)
    val layout1 = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER; setPadding(0, 5, 0, 10)
        addView(ImageButton(activity).apply {
            val hasPhoto = !current.photoUri.isNullOrEmpty()
            // The gallery icon shows when a photo URI is set and the camera icon when it is null
            // or empty; the same flag goes to PhotoClickListener.
            setImageResource(if (hasPhoto) android.R.drawable.ic_menu_gallery else android.R.drawable.ic_menu_camera)
            setBackgroundResource(android.R.color.transparent); setPadding(25, 20, 25, 20)
            setOnClickListener(PhotoClickListener(dialogHolder, hasPhoto, activity, current))
        })
        addView(Button(activity).apply {
            setText(activity.getString(R.string.btn_ok))
            val params = LinearLayout.LayoutParams(200, 110).apply { marginStart = 40 }
            layoutParams = params
            // The nullable cast tolerates an empty holder, though the dialog is stored before it
            // is shown.
            setOnClickListener {
                (dialogHolder.value as AlertDialog?)?.dismiss()
            }
        })
    }
    val layout2 = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER; setPadding(0, 10, 0, 5)
    }
    // Actions by index: 0 delete icon, 1 share, 2 save (CSV export), 3 add by voice; clicks branch on
    // it.
    listOf(android.R.drawable.ic_menu_delete, android.R.drawable.ic_menu_share, android.R.drawable.ic_menu_save, android.R.drawable.ic_input_add).forEachIndexed { actionIndex, icon ->
        layout2.addView(ImageButton(activity).apply {
            setImageResource(icon); setBackgroundResource(android.R.color.transparent); setPadding(25, 20, 25, 20)
            if (actionIndex == 0) setColorFilter(-0x10000) // Paint trash can red
            setOnClickListener(ItemActionClickListener(actionIndex, dialogHolder, activity, current))
        })
    }
    // The action row is added above the photo and OK row even though it is built after it.
    layout.addView(layout2); layout.addView(layout1)
    val builder = AlertDialogBuilder(activity)
    builder.setView(layout)
    val dialog = builder.create()
    // The holder is filled before show(), so no button can be clicked while it is still empty.
    dialogHolder.value = dialog
    dialog.show()
}
