/*
 * Makes a thumbnail file for a landscape in the background and reports it on the main thread. The
 * landscape info, thumb directory and listener must be set before execute, which takes the source
 * path, width and height as strings. The background step decodes the source, scales it and writes
 * a PNG. The main-thread step passes the file to the listener only if it was written.
 */
package yo.lib.system.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import yo.lib.stage.landscape.LandscapeInfo;

public class LandscapeThumbLoadTask extends AsyncTask<String, Void, File> {
    public interface OnThumbResultListener {
        void onThumbFileReady(File file);
    }

    private LandscapeInfo myLandscapeInfo;
    private String myThumbDir;
    private OnThumbResultListener myThumbResultListener;

    public void setLandscapeInfo(LandscapeInfo info) {
        this.myLandscapeInfo = info;
    }

    public void setThumbDir(String thumbDir) {
        this.myThumbDir = thumbDir;
    }

    public void setThumbResultListener(OnThumbResultListener listener) {
        this.myThumbResultListener = listener;
    }

    @Override
    protected File doInBackground(String... params) {
        // Null for an unreadable or non-image file, so no thumb is written and the listener is not
        // called.
        Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
        if (bitmap == null) {
            return null;
        }
        // Width and height are parsed here, so "20" and "10" give a 20x10 thumb whatever the
        // source's proportions.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Integer.parseInt(params[1]), Integer.parseInt(params[2]), true);
        // A landscape named l5 in /t gives /t/l5.yla.thumb_new, and FileOutputStream replaces any
        // file already there.
        File file = new File(this.myThumbDir + File.separator + this.myLandscapeInfo.getName() + ".yla.thumb_new");
        try (FileOutputStream out = new FileOutputStream(file)) {
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        // Failures stay silent, so callers keep whatever they showed before.
        if (file != null) {
            this.myThumbResultListener.onThumbFileReady(file);
        }
    }
}
