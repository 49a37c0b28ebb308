package app.nature.multi.photo.frame.core.listener;

import android.view.View;

import com.fenrania.nature.multi.photo.frame.activity.MainActivity;

/**
 * The exit dialog's Yes button: closes the dialog and the editor.
 */
public class YesClickListener implements View.OnClickListener
{
    public MainActivity activity;

    public YesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.exitDialog.dismiss();
        activity.finish();
    }
}
