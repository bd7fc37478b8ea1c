/*
 * Pins eight literal view-id numbers to the R ids they must equal, so that binding classes which
 * look views up by number keep finding the right views. It then inflates the no-permission layout
 * and checks that its binding's title is the very view found by R.id.tv_title.
 */
package com.alibaba.ib.camera.mark.databinding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.ib.camera.mark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumericIdsTest {
    @Test
    public void numericIdsOfTheBindingsAreTheRIds() {
        // Numbers and ids are paired by index, e.g. 2131298005 with R.id.tv_title and 2131298072
        // with R.id.v_status_bar.
        assertArrayEquals(new int[] {2131298005, 2131298072, 2131296282, 2131296563, 2131297911,
                        2131296572, 2131297268, 2131297597},
                new int[] {R.id.tv_title, R.id.v_status_bar, R.id.about_drawing_count, R.id.cl_bottom,
                        R.id.tv_icp_info, R.id.cl_wt_bottom, R.id.ll_wt_select_project, R.id.rv_wt_content});
        // the no-permission binding finds its title through the number 2131298005
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_no_permission, null);
        // Built directly from the inflated root with a null first argument, without going through
        // DataBindingUtil.
        ActivityNoPermissionBinding binding = new ActivityNoPermissionBindingImpl(null, root);
        // assertSame checks identity, not equality: the field must hold the inflated TextView
        // itself.
        assertSame(root.findViewById(R.id.tv_title), binding.titleText);
    }
}
