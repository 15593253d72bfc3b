/*
 * Runs WidgetStyles.applyIconStyle for each style on a stock list-item layout, inflates the result
 * and checks the icon's drawable, image alpha and colour filter.
 */
package yo.widget;

import static android.graphics.PorterDuff.Mode.SRC_ATOP;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static yo.app.R.drawable.*;
import static yo.widget.WidgetStyles.*;

import android.content.Context;
import android.graphics.PorterDuffColorFilter;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WidgetStylesTest {
	/** Pairs of an icon and the one that the style shows for it. */
	private static void check(String style, int color, int alpha, int... rids) {
		Context context = RuntimeEnvironment.getApplication();
		// Each pair gets a fresh RemoteViews and inflated view, so every check starts from the
		// stock layout.
		for (int i = 0; i < rids.length; i += 2) {
			RemoteViews rv = new RemoteViews(context.getPackageName(), android.R.layout.activity_list_item);
			applyIconStyle(rv, android.R.id.icon, style, rids[i]);
			// Inflating replays the recorded setter calls on the new ImageView.
			ImageView icon = rv.apply(context, new FrameLayout(context)).findViewById(android.R.id.icon);
			assertEquals(rids[i + 1], shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertEquals(alpha, icon.getImageAlpha());
			// ImageView.setColorFilter(int) uses SRC_ATOP, so the expected filter is built with
			// that mode.
			assertEquals(new PorterDuffColorFilter(color, SRC_ATOP), icon.getColorFilter());
		}
	}

	@Test
	public void appliesEachStyle() {
		// The shape style swaps the colour icon for its plain one, tints it opaque white and shows
		// it at alpha 0xcc (204 of 255).
		check(shapeStyle, 0xffffffff, 0xcc, weather_icons_color_large_15, weather_icons_large_15);
		// 0xffffff has zero alpha, so its SRC_ATOP tint leaves colours unchanged. Icon 10 maps to
		// bright 20, and 15 has no bright form and stays as is.
		check(colorBrightStyle, 0xffffff, 0xff,
				weather_icons_color_large_02, weather_icons_color_bright_large_02,
				weather_icons_color_large_10, weather_icons_color_bright_large_20,
				weather_icons_color_large_21, weather_icons_color_bright_large_21,
				weather_icons_color_large_15, weather_icons_color_large_15);
		check(colorStyle, 0xffffff, 0xff, weather_icons_color_large_15, weather_icons_color_large_15);
	}
}
