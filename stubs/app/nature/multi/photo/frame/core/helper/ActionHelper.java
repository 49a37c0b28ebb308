package app.nature.multi.photo.frame.core.helper;

import android.app.Activity;

/**
 * Stand-in for the ad helper that the screens call after an action (save, effects, text edit).
 * On a device it shows an interstitial ad; the ad service is not rebuilt here, so it shows nothing.
 */
public class ActionHelper {
    public final Activity activity;

    public ActionHelper(Activity activity) {
        this.activity = activity;
    }

    public void onAction() {
    }
}
