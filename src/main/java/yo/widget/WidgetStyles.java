/*
 * Applies a named icon style to an image view inside RemoteViews: it sets the tint color and alpha
 * through RemoteViewTint, replaces some icon resources with style-specific variants, then sets the
 * chosen resource on the view.
 */
package yo.widget;

import android.widget.RemoteViews;

import yo.app.R;
import yo.widget.util.RemoteViewTint;

public class WidgetStyles {
	public static String shapeStyle = "shape";
	public static String colorStyle = "color";
	public static String colorBrightStyle = "colorBright";

	/**
	 * Returns the same drawable whatever style is passed.
	 */
	public static int getDefaultIconResource(String style) {
		return R.drawable.weather_icons_color_large_00;
	}

	public static void applyIconStyle(RemoteViews rv, int viewId, String style, int rid) {
		if(shapeStyle.equals(style)) {
			// The shape style tints white and sets alpha 0xcc, which is 204 of 255, about 80
			// percent opacity.
			RemoteViewTint.setColor(rv, viewId, 0xffffffff);
			if(rid == R.drawable.weather_icons_color_large_15) {
				rid = R.drawable.weather_icons_large_15;
			}
			RemoteViewTint.setAlpha(rv, viewId, 0xcc);
		}
		else
		if(colorBrightStyle.equals(style)) {
			RemoteViewTint.setColor(rv, viewId, 0xffffff);
			// substitute bright variants for some of the color icons
			if(rid >= 2130838125 && rid <= 2130838130) {
				// The offset into the first range is kept, e.g. 2130838127 is two past 2130838125
				// and becomes 2130838110.
				rid = 2130838108 + rid - 2130838125;
			}
			if(rid >= 2130838133 && rid <= 2130838136) {
				// Every id in this range maps to the same bright icon.
				rid = R.drawable.weather_icons_color_bright_large_20;
			}
			if(rid == R.drawable.weather_icons_color_large_21) {
				rid = R.drawable.weather_icons_color_bright_large_21;
			}
			RemoteViewTint.setAlpha(rv, viewId, 0xff);
		}
		else {
			// Any style other than shape or colorBright, including color, gets this tint and full
			// alpha with the resource unchanged.
			RemoteViewTint.setColor(rv, viewId, 0xffffff);
			RemoteViewTint.setAlpha(rv, viewId, 0xff);
		}
		rv.setImageViewResource(viewId, rid);
	}

}
