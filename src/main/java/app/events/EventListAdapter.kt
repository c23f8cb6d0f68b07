/*
 * Binds a list of EventEntity items to RecyclerView rows inflated from item_event, and changes
 * each row's layout according to a display mode. The caller sets events, displayMode, the two base
 * text sizes and dateFormat. None of these fields has a setter that notifies the adapter, so the
 * caller must ask for a redraw after changing them. Each bind sizes the text, sets margins and the
 * left column, and formats the date. It then fills the title, details and photo for the current
 * mode and forwards taps to onEventClick.
 */
package app.events

import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dratetec.clickni.v8.R
import java.text.SimpleDateFormat
import java.util.Locale

class EventListAdapter(
    val onEventClick: (EventEntity) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<EventViewHolder>() {

    var events: List<EventEntity> = emptyList()
    /**
     * Modes 0 and 1 show text, and mode 1 also shows a 250dp photo. Modes 2 and 3 show only
     * photos, at 150dp and 90dp.
     */
    @JvmField var displayMode = 0
    var titleTextSize: Float = 18f
    var bodyTextSize: Float = 14f
    /**
     * Only checked for the substring MMM: if present, dates show as day plus short month name,
     * otherwise as dd.MM.
     */
    var dateFormat: String = "yyyy-MM-dd"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event, parent, false)
        return EventViewHolder(this, view)
    }

    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = events[position]
        val hasPhoto = !event.photoUri.isNullOrEmpty()
        val context = holder.itemView.context
        val density = context.resources.displayMetrics.density

                // Sizes are in sp and come from the two base sizes. With the defaults 18 and 14,
                // the title is 18, details 16, time 16 and date 12.
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize)
                holder.detailsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize - 2f)

                holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize + 2f)
                holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize - 2f)
                val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams

                // Photo-only modes use a compact grid without the left column
                when {
                    displayMode >= 2 -> {
                        // These margins are raw pixels, while the other branch scales by density.
                        // At density 2 that branch gives 24px horizontally and 12px vertically.
                        layoutParams.setMargins(2, 2, 2, 2)
                        holder.layoutLeft.visibility = View.GONE
                    }
                    else -> {
                        val horizontalMargin = (12 * density).toInt()
                        val verticalMargin = (6 * density).toInt()
                        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                        holder.layoutLeft.visibility = View.VISIBLE
                    }
                }
                holder.itemView.layoutParams = layoutParams
                var dateString = event.date

                // A date starting with a dash, or equal to either just-now label, is shown as-is
                // in the time slot and the date line is hidden.
                if ((dateString.startsWith("-")) || (dateString == "Только что") || (dateString == "Just now")) {
                    holder.dateView.visibility = View.GONE
                    holder.timeView.text = dateString
                }
                else {
                    holder.timeView.text = event.time
                    holder.dateView.visibility = View.VISIBLE

                    // The stored value is parsed as yyyy-MM-dd and reformatted as day plus short
                    // month or as dd.MM. If parsing throws, the exception is swallowed and the raw
                    // string is shown.
                    try {
                        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val date = parser.parse(dateString)
                        val userPattern = if (dateFormat.contains("MMM")) "dd MMM" else "dd.MM"
                        val formatter = SimpleDateFormat(userPattern, Locale.getDefault())
                        if (date != null) dateString = formatter.format(date)

                    } catch (e: Exception) { }
                    holder.dateView.text = dateString
                }
                // Each branch sets the visibility of every view it touches, because recycled
                // holders would otherwise keep the previous item's state.
                when (displayMode) {
                    0, 1 -> {
                        var titleText = event.title

                        if (hasPhoto && displayMode == 0) {
                            titleText = "📷 $titleText"
                        }
                        holder.titleView.text = titleText
                        // Visibility is checked on the view's text, so an empty title hides the
                        // row. In mode 0 a photo event always shows its title because of the
                        // camera prefix.
                        holder.titleView.visibility = if (holder.titleView.text.isNotEmpty()) View.VISIBLE else View.GONE

                        holder.detailsView.text = event.details
                        holder.detailsView.visibility = if (holder.detailsView.text.isNotEmpty()) View.VISIBLE else View.GONE

                        if (displayMode == 1 && hasPhoto) {
                            holder.photoView.visibility = View.VISIBLE
                            val params = holder.photoView.layoutParams
                            // 250dp converted to pixels, for example 500px at density 2.
                            params.height = (250 * density).toInt()
                            Glide.with(holder.itemView.context)
                                .load(Uri.parse(event.photoUri))
                                .centerCrop()
                                .into(holder.photoView)
                        }
                        else {
                            holder.photoView.visibility = View.GONE
                        }
                    }
                    2, 3 -> {
                        holder.titleView.visibility = View.GONE
                        holder.detailsView.visibility = View.GONE
                        if (hasPhoto) {
                            holder.photoView.visibility = View.VISIBLE
                            // At density 3 this gives 450px in mode 2 or 270px in mode 3.
                            val photoHeight = (if (displayMode == 2) 150 else 90)
                            val params = holder.photoView.layoutParams
                            params.height = (photoHeight * density).toInt()
                            Glide.with(holder.itemView.context)
                                .load(Uri.parse(event.photoUri))
                                .centerCrop()
                                .into(holder.photoView)
                        }
                        else {
                            holder.photoView.visibility = View.GONE
                        }
                    }
                }
                // The listener captures this bind's event, so a recycled holder reports the item
                // it currently shows.
                holder.itemView.setOnClickListener {
                    onEventClick(event)
                }
    }
}
