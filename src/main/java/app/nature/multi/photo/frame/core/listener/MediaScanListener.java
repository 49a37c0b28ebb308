package app.nature.multi.photo.frame.core.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.fenrania.nature.multi.photo.frame.activity.MainActivity;

/**
 * Called when the media scanner is done with a saved image. It only logs the path and the
 * content Uri the media store gave it (null when the scan failed).
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MainActivity activity;

    public MediaScanListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
}
