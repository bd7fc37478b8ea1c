/*
 * Long-pressing resets the currently selected doodle item's scale to 1.0; with nothing selected it
 * does nothing, and the press is always consumed.
 */
package app.doodle;

import android.view.View;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleActivity;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleItem;

public class DoodleResetScaleListener implements View.OnLongClickListener {
    public final DoodleActivity activity;

    public DoodleResetScaleListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        IDoodleItem selectDoodleItem = activity.selectionHandler.selectedItem;
        if (selectDoodleItem != null) {
            selectDoodleItem.setScale(1.0f);
        }
        // True stops the long press from also producing a click.
        return true;
    }
}
