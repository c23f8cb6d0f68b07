/*
 * Holds the views of one row of the event list, found once by id when the holder is created so
 * that binding a row does not search the layout again. The row layout must contain each id with
 * the matching widget class, or the cast in the constructor throws. The adapter is kept so that
 * row code can reach it.
 */
package app.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.clickni.v8.R;

import androidx.recyclerview.widget.RecyclerView;

public final class EventViewHolder extends RecyclerView.ViewHolder {
    public final EventListAdapter adapter;
    /**
     * Kept as a plain View because only View methods are needed on it; the other fields are cast
     * to their widget classes.
     */
    public final View layoutLeft;
    public final TextView timeView;
    public final TextView dateView;
    public final TextView titleView;
    public final TextView detailsView;
    public final ImageView photoView;

    public EventViewHolder(EventListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View leftLayout = view.findViewById(R.id.layoutLeft);
        j1.g_2.o(leftLayout, "findViewById(...)");
        this.layoutLeft = leftLayout;
        View time = view.findViewById(R.id.tvTime);
        j1.g_2.o(time, "findViewById(...)");
        this.timeView = (TextView) time;
        View date = view.findViewById(R.id.tvDate);
        j1.g_2.o(date, "findViewById(...)");
        this.dateView = (TextView) date;
        View title = view.findViewById(R.id.tvTitle);
        j1.g_2.o(title, "findViewById(...)");
        this.titleView = (TextView) title;
        View details = view.findViewById(R.id.tvDetails);
        j1.g_2.o(details, "findViewById(...)");
        this.detailsView = (TextView) details;
        // The photo view is looked up for every row; whether an event has a photo is left to the
        // binding code.
        View photo = view.findViewById(R.id.ivEventPhoto);
        j1.g_2.o(photo, "findViewById(...)");
        this.photoView = (ImageView) photo;
    }
}
