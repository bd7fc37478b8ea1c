/*
 * Keeps brush width in step with the size seek bar: each new progress value becomes the doodle's
 * size and, when an item is selected, that item's size too.
 */
package app.doodle;

import android.widget.SeekBar;

import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.DoodleActivity;
import com.alibaba.ib.camera.mark.core.uikit.widget.doodle.base.IDoodleItem;

public class DoodleSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DoodleActivity activity;

    public DoodleSizeSeekListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Zero is replaced by 1; setProgress calls this listener again with 1, which then applies
        // the size.
        if (progress <= 0) {
            // 进度条不允许小于最小宽度
            activity.sizeSeekBar.setProgress(1);
            return;
        }
        // Compares the truncated float size, so a size of 5.7 and progress 5 count as unchanged.
        if ((int) activity.doodle.getSize() == progress) {
            // 画笔宽度没有改变
            return;
        }
        // 改变画笔宽度
        activity.doodle.setSize(progress);
        IDoodleItem selectDoodleItem = activity.selectionHandler.selectedItem;
        if (selectDoodleItem != null) {
            selectDoodleItem.setSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
