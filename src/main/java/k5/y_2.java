package k5;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Column lookup of Room's cursor helper.
 */
public final class y_2 {
    public static int p(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
