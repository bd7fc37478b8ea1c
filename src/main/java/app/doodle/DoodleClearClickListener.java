/*
 * On a long press, asks the user to confirm clearing the doodle in a dialog whose title, message,
 * cancel and confirm labels come from string resources. Only the supplied click listener clears
 * the canvas, so the press itself changes nothing.
 */
package app.doodle;

import android.view.View;

import common.utils.ViewBindingAdapters;
import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleActivity;

public class DoodleClearClickListener implements View.OnLongClickListener {
    public final DoodleActivity activity;

    public DoodleClearClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        ViewBindingAdapters.showConfirmDialog(activity, activity.getString(R.string.doodle_clear_screen), activity.getString(R.string.doodle_cant_undo_after_clearing), activity.getString(R.string.doodle_cancel), activity.getString(R.string.doodle_enter),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.doodle.clear();
                    }
                }, null);
        // Returning true consumes the long press.
        return true;
    }
}
