/*
 * Tints or fades an image in RemoteViews by naming the ImageView setter to run with an int when
 * the views are applied.
 */
package yo.widget.util;

import android.widget.RemoteViews;

public class RemoteViewTint {
	public static void setColor(RemoteViews rv, int viewId, int color) {
		rv.setInt(viewId, "setColorFilter", color);
	}

	public static void setAlpha(RemoteViews rv, int viewId, int alpha) {
		rv.setInt(viewId, "setImageAlpha", alpha);
	}
}
