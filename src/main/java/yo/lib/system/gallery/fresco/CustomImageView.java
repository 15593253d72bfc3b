/*
 * Shows a landscape thumbnail in this image view: Picasso loads a thumb file from the thumb
 * directory, and a LandscapeThumbLoadTask is started to generate that file unless this view has
 * already produced it. The thumb directory and the transformation must be set through the setters
 * before lazyImageLoad is called. The task's callback records the finished file's path in a
 * per-view list and reloads the image from it.
 */
package yo.lib.system.gallery.fresco;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import yo.lib.R;
import yo.lib.skyeraser.util.Logger;
import yo.lib.stage.landscape.LandscapeInfo;
import yo.lib.system.gallery.LandscapeThumbLoadTask;

public class CustomImageView extends AppCompatImageView {
    private static final String LOG_TAG = "CustomDraweeView";
    private LandscapeThumbLoadTask loadTask;
    /**
     * Held weakly so that this view does not keep the activity alive.
     */
    private WeakReference<Activity> myActivity;
    private int myImageHeight;
    private Transformation myImageTransformation;
    private int myImageWidth;
    private String myLandscapeThumbDir;
    /**
     * Absolute paths of thumbs that a task of this view has finished; lazyImageLoad checks this
     * list to skip regeneration.
     */
    private List<String> myLoadedThumbs = new ArrayList<>();

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void lazyImageLoad(LandscapeInfo info, int width, int height) {
        this.myImageWidth = width;
        this.myImageHeight = height;
        // The path joins the directory and the landscape name, e.g. directory "/t" and name "a"
        // give "/t/a.yla.thumb_new"; an unset directory yields the prefix "null".
        File thumbFile = new File(this.myLandscapeThumbDir + File.separator + info.getName() + ".yla.thumb_new");
        Logger.debug(LOG_TAG, "lazyImageLoad: " + thumbFile.getAbsolutePath());
        // Any existing file is shown at once; if it is missing, Picasso shows the placeholder as
        // its error image until the task delivers the file.
        onThumbCreated(thumbFile);
        // A path in the list was produced by this view's own task, so the image just loaded is
        // current and no task is started.
        if (this.myLoadedThumbs.indexOf(thumbFile.getAbsolutePath()) != -1) {
            Logger.debug(LOG_TAG, "lazyImageLoad: loading from cache");
            return;
        }
        // A new task is built when there is none or the old one is running or finished, because an
        // AsyncTask can be executed only once; a pending task is reused.
        if (this.loadTask == null || this.loadTask.getStatus() == AsyncTask.Status.RUNNING || this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (this.loadTask != null) {
                // cancel(false) marks the old task cancelled without interrupting its thread.
                this.loadTask.cancel(false);
            }
            this.loadTask = new LandscapeThumbLoadTask();
            this.loadTask.setLandscapeInfo(info);
            this.loadTask.setThumbResultListener(new LandscapeThumbLoadTask.OnThumbResultListener() {
                @Override
                public void onThumbFileReady(File file) {
                    // Recording the path here makes later calls for the same landscape load from
                    // the file only.
                    CustomImageView.this.myLoadedThumbs.add(file.getAbsolutePath());
                    CustomImageView.this.onThumbCreated(file);
                }
            });
            this.loadTask.setThumbDir(this.myLandscapeThumbDir);
        }
        Logger.debug(LOG_TAG, "lazyImageLoad: generating thumb ...");
        // The task receives the landscape path, then width and height as strings.
        this.loadTask.execute(info.getPath(), String.valueOf(width), String.valueOf(height));
    }

    private void onThumbCreated(File thumbFile) {
        Logger.debug(LOG_TAG, "onThumbCreated: loading");
        // The size comes from the layout params, not from the stored width and height, so layout
        // params must be set before this runs.
        Picasso.with(getContext()).load("file://" + thumbFile.getAbsolutePath()).placeholder(R.drawable.landscape_thumb_placeholder).error(R.drawable.landscape_thumb_placeholder).resize(getLayoutParams().width, getLayoutParams().height).transform(this.myImageTransformation).into(this);
    }

    public void setActivity(Activity activity) {
        this.myActivity = new WeakReference<>(activity);
    }

    public void setLandscapeThumbDir(String landscapeThumbDir) {
        this.myLandscapeThumbDir = landscapeThumbDir;
    }

    public void setImageTransformation(Transformation imageTransformation) {
        this.myImageTransformation = imageTransformation;
    }
}
