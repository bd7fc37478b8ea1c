package common.ext

import android.app.Activity

/**
 * A home activity with a bottom tab bar and a centre ("diamond") button. MainActivity's layout
 * holds only the fragment container, so on it these calls change nothing.
 */
interface MainTabHost {
    fun selectMainTab(index: Int)

    fun visibleMainTab(visible: Boolean)

    fun showDiamond(show: Boolean)
}

fun Activity.selectMainTab(index: Int) {
    (this as? MainTabHost)?.selectMainTab(index)
}

fun Activity.visibleMainTab(visible: Boolean) {
    (this as? MainTabHost)?.visibleMainTab(visible)
}

fun Activity.showDiamond(show: Boolean) {
    (this as? MainTabHost)?.showDiamond(show)
}
