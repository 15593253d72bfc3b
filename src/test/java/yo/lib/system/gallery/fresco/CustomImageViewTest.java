package yo.lib.system.gallery.fresco;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.squareup.picasso.Transformation;

import java.io.*;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import yo.lib.R;
import yo.lib.stage.landscape.LandscapeInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomImageViewTest {
    /**
     * Gives each test its own folder for the source images and the thumbs written beside them.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final CustomImageView view = new CustomImageView(RuntimeEnvironment.getApplication());

    /**
     * Writes a one-pixel image, asks the view to load it at 20x10, and waits until the placeholder
     * is replaced or the wait runs out. It returns the path where the thumb should have appeared.
     */
    private File load(String name, int color) throws Exception {
        File file = dir.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap image = Bitmap.createBitmap(new int[] {color}, 1, 1, Bitmap.Config.ARGB_8888);
            // Colour 0 writes one stray byte instead, which no decoder accepts, to exercise the
            // failure path.
            if (color == 0) out.write(1); else image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(20, 10));
        view.setLandscapeThumbDir(dir.getRoot().getPath());
        view.setImageTransformation(new Transformation() {
            public Bitmap transform(Bitmap source) {
                return source;
            }

            public String key() {
                return "";
            }
        });
        view.lazyImageLoad(new LandscapeInfo(file.getPath(), name), 20, 10);
        // Picasso fails the missing thumb first, after its retry delay.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        // Stops early once a real bitmap is shown; a failed load keeps the placeholder and runs
        // all 40 rounds.
        for (int i = 0; i < 40 && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.landscape_thumb_placeholder; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return new File(dir.getRoot(), name + ".yla.thumb_new");
    }

    @Test
    public void makesAndShowsThumbs() throws Exception {
        // Both colours load into the same view, so the blue pass also checks that the red bitmap
        // was replaced.
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            assertTrue(load("l" + color, color).exists());
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals("20x10", shown.getWidth() + "x" + shown.getHeight());
            // A 1x1 source scaled to 20x10 is a single colour, so any pixel, here (5,5), must
            // match.
            assertEquals(color, shown.getPixel(5, 5));
        }
        // For an undecodable source, no thumb file exists and the view ends on the placeholder.
        assertFalse(load("c", 0).exists());
        assertEquals(R.drawable.landscape_thumb_placeholder, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
