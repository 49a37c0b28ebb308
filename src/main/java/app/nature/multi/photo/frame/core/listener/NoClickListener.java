package app.nature.multi.photo.frame.core.listener;

import android.view.View;

import com.fenrania.nature.multi.photo.frame.activity.MainActivity;

/**
 * The exit dialog's No button: closes the dialog and stays in the editor.
 */
public class NoClickListener implements View.OnClickListener
{
    // MainActivity hands itself in; No needs only the static exitDialog.
    public NoClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(View v) {
        MainActivity.exitDialog.dismiss();
    }
}
