/*
 * Rebuilds the camera screen's top app switcher from the current project's camera apps, either
 * when posted as a Runnable or whenever an observed LiveData changes. It first stores the app list
 * on the fragment's cameraTopViewModel. Then it picks the white or the normal set of switcher
 * views from the ultra-wide flag and hides the other set. Finally it shows nothing for no apps, a
 * single name label for one app, or up to four radio buttons, checking the one whose app id
 * matches the account's current app.
 */
package app.camera.observer

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.core.model.IBAccount

class CameraTopRefresher(val fragment: CameraFragment) : Runnable, Observer<Any?> {
    // Also refreshes when the small (white) top variant is switched on or off.
    override fun onChanged(value: Any?) = run()

    override fun run() {
        val TAG = CameraFragment.defaultIndex
        if (fragment.isRemoving) return
        // The list is stored before the view check below, so the view model is updated even when
        // this run stops because the view is gone.
        fragment.cameraTopViewModel.appList = IBAccount.getInstance().user?.member?.getCurrentProject()?.getCameraApps()
        // Posted 20 ms later, so the view may be gone by then.
        val v = fragment.view ?: return
        var rbArea: View? = null
        var singleIv: TextView? = null
        var rg: RadioGroup? = null
        var r1: RadioButton? = null
        var r2: RadioButton? = null
        var r3: RadioButton? = null
        var r4: RadioButton? = null
        // Only a value of exactly true selects the white set; false or null both fall to the
        // normal set.
        if (fragment.cameraViewModel.ultraWideEnabled.value == true) {
            rbArea = v.findViewById(R.id.layout_rb_area_white)
            singleIv = v.findViewById(R.id.iv_single_type_white)
            rg = rbArea?.findViewById(R.id.rg_type)
            r1 = rbArea?.findViewById(R.id.rb_type0)
            r2 = rbArea?.findViewById(R.id.rb_type1)
            r3 = rbArea?.findViewById(R.id.rb_type2)
            r4 = rbArea?.findViewById(R.id.rb_type3)
            // The unused set is hidden each run, so after the flag flips the two sets never show
            // at once.
            v.findViewById<View>(R.id.layout_rb_area).visibility = View.GONE
            v.findViewById<TextView>(R.id.iv_single_type).visibility = View.GONE
        } else {
            rbArea = v.findViewById(R.id.layout_rb_area)
            singleIv = v.findViewById(R.id.iv_single_type)
            rg = rbArea?.findViewById(R.id.rg_type)
            r1 = rbArea?.findViewById(R.id.rb_type0)
            r2 = rbArea?.findViewById(R.id.rb_type1)
            r3 = rbArea?.findViewById(R.id.rb_type2)
            r4 = rbArea?.findViewById(R.id.rb_type3)
            v.findViewById<View>(R.id.layout_rb_area_white).visibility = View.GONE
            v.findViewById<TextView>(R.id.iv_single_type_white).visibility = View.GONE
        }
        val appId = IBAccount.getInstance().user?.member?.getCurrentAppId()
        val apps = fragment.cameraTopViewModel.appList
        // Null and empty lists are treated alike: the area, the group and the single label are all
        // hidden.
        if (apps.isNullOrEmpty()) {
            rbArea!!.visibility = View.GONE
            rg?.visibility = View.GONE
            singleIv!!.visibility = View.GONE
        } else {
            rbArea!!.visibility = View.VISIBLE
            // With one app there is nothing to choose, so the name from findCurrentApp is shown as
            // plain text in place of the radio group.
            if (apps.size == 1) {
                singleIv!!.visibility = View.VISIBLE
                rg?.visibility = View.GONE
                val app = fragment.cameraTopViewModel.findCurrentApp()
                singleIv!!.text = app?.bean?.appName
            } else {
                singleIv!!.visibility = View.GONE
                rg?.visibility = View.VISIBLE
                r1?.visibility = View.VISIBLE
                // Only the first four apps get a button; with six apps r1 to r4 are filled and the
                // last two are left out.
                val maxCount = apps.size.coerceAtMost(4)
                for (i in 0 until maxCount) {
                    val app = apps[i]
                    val shortName = app.getShortName()
                    when (i) {
                        0 -> r1?.text = shortName
                        1 -> r2?.text = shortName
                        2 -> r3?.text = shortName
                        3 -> r4?.text = shortName
                    }
                    // Checking a button inside a RadioGroup unchecks the others, so only the match
                    // stays checked; if no app matches, the group keeps whatever check it had
                    // before.
                    if (app.bean?.appId == appId) {
                        when (i) {
                            0 -> r1?.isChecked = true
                            1 -> r2?.isChecked = true
                            2 -> r3?.isChecked = true
                            3 -> r4?.isChecked = true
                        }
                    }
                }
                // Buttons past the list size are hidden; with three apps r1 to r3 show and r4 is
                // gone.
                if (apps.size >= 2) {
                    r2?.visibility = View.VISIBLE
                } else {
                    r2?.visibility = View.GONE
                }
                if (apps.size >= 3) {
                    r3?.visibility = View.VISIBLE
                } else {
                    r3?.visibility = View.GONE
                }
                if (apps.size >= 4) {
                    r4?.visibility = View.VISIBLE
                } else {
                    r4?.visibility = View.GONE
                }
            }
        }
    }
}
