/*
 * Restarts the fragment's countdown each time true is observed. Null or false does nothing.
 */
package app.login.callbacks.phone

import com.alibaba.ib.camera.mark.biz.login.ui.StartCountTimer
import android.os.CountDownTimer
import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.login.ui.PhoneLoginFragment

/**
 * 通过观察者开启倒计时
 */
class StartCountObserver(private val fragment: PhoneLoginFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {

        if ((o as Boolean?) == true) {
            // The old timer is cancelled before it is replaced, so it does not keep ticking after
            // the new one starts.
            fragment.countDownTimer?.cancel()
            fragment.countDownTimer = StartCountTimer(fragment)
            fragment.countDownTimer?.start()
        }
    }
}
