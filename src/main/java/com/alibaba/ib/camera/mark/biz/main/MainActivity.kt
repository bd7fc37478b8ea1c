/*
 * Hosts the home screen and swaps fragments inside fl_content through switchFragment. That method
 * finds a fragment by its class-name tag, adds or shows it, then hides or removes every other
 * visible fragment in one transaction. currentTab records whether the work table (0) or the about
 * page (1) is current, so a repeated request for the same tab does nothing. Several lifecycle
 * hooks run their extra base-class work only when the signed-in member's client type is WORKBENCH.
 */
package com.alibaba.ib.camera.mark.biz.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.AboutFragment
import com.alibaba.ib.camera.mark.biz.camera.CameraActivity
import com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.base.BaseHomeActivity
import com.alibaba.ib.camera.mark.databinding.ActivityMainBinding
import com.mpaas.mas.adapter.api.MPLogger

class MainActivity : BaseHomeActivity(), WorkTableFragment.WorkTableFragmentAction, AboutFragment.AboutFragmentAction, CommonFragmentAction {
    val tag = "===MainActivity"
    /**
     * Set by the tab methods before they switch; the overlay methods leave it unchanged.
     */
    private var currentTab: Int = 0

    override fun onBackRequested() {
        // Forwards the schemeEvent and query extras this activity was started with to
        // CameraActivity.
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("schemeEvent", getIntent().getStringExtra("schemeEvent"))
        intent.putExtra("query", getIntent().getStringExtra("query"))
        startActivity(intent)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var binding: ActivityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        currentTab = 0
        // Starts on the work table; shouldHideOthers false means any other fragment present is
        // removed.
        switchFragment(supportFragmentManager, WorkTableFragment::class.java, R.id.fl_content, Bundle(), false)

        MPLogger.debug(tag, "onCreate clientType : ${IBAccount.getInstance().user?.member?.getClientType()?.name}")

        // initHomePage2 runs only for WORKBENCH members, and onDestroy checks the same type before
        // cleanUpOnDestroy.
        if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH) {
            initHomePage2()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MPLogger.debug(tag, "onDestroy")
        if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH) {
            cleanUpOnDestroy()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        @Suppress("DEPRECATION")
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // The first visible fragment that is neither WorkTableFragment nor AboutFragment
                // opens the overlay and returns false, so super.onKeyDown is skipped.
                supportFragmentManager.fragments.forEach {
                    if (it.isVisible) {
                        if (it !is WorkTableFragment) {
                            if (it is AboutFragment) {
                            } else {
                                showAboutOverlay()
                                return false
                            }
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH) {
              handleSchemeEvent(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        if (IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.WORKBENCH) {
            installDownloadedApk()
        }
    }

    override fun onHomeRequested() {
        // Returning to the work table removes the other fragments rather than hiding them.
        if (currentTab != 0) {
            currentTab = 0
            switchFragment(supportFragmentManager, WorkTableFragment::class.java, R.id.fl_content, Bundle(), false)
        }
    }

    override fun showFragment(aClass: Class<out BaseFragment>) {
        // Other fragments are removed because shouldHideOthers is false, and shouldHideSelf true
        // adds the slide animations.
        switchFragment(supportFragmentManager, aClass, R.id.fl_content, Bundle(), false, true)
    }

    override fun onWorkbenchRefresh() {
        if (currentTab != 1) {
            currentTab = 1
            switchFragment(supportFragmentManager, AboutFragment::class.java, R.id.fl_content, Bundle(), false)
        }
    }

    override fun showAboutOverlay() {
        // Unlike the tab switch, the overlay keeps the other fragments added but hidden, so they
        // can be shown again.
        switchFragment(supportFragmentManager, AboutFragment::class.java, R.id.fl_content, Bundle(), true, true)
    }

    /**
     * Synchronized on the activity. Fragments are keyed by class name, so an existing instance is
     * reused. shouldHideSelf only picks the animations: slide in from the right for a new
     * fragment, and from the left for one shown again or added back.
     */
    @Synchronized
    fun switchFragment(fragmentManager: FragmentManager, aClass: Class<out BaseFragment>, container: Int, bundle: Bundle?, shouldHideOthers: Boolean, shouldHideSelf: Boolean = false) {
        val tag = aClass.getName()
        var fragment = fragmentManager.findFragmentByTag(tag)
        val ft = fragmentManager.beginTransaction()
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor. On failure the error is
                // printed, fragment stays null, and nothing is committed.
                fragment = aClass.newInstance()
                if (null != fragment) {
                    if (shouldHideSelf) {
                        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                    ft.add(container, fragment, tag)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (fragment.isAdded) {
            // An added fragment that is already visible gets no show call; only the other
            // fragments change below.
            if (fragment.isHidden) {
                if (shouldHideSelf) {
                    ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                }
                ft.show(fragment)
            }
        } else {
            if (shouldHideSelf) {
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
            }
            ft.add(container, fragment, tag)
        }
        if (null != fragment) {
            // Arguments are reassigned on every switch, whether the fragment is new or reused.
            fragment.arguments = bundle
            for (frag in fragmentManager.fragments) {
                // Hidden fragments are skipped, so with shouldHideOthers false a hidden fragment
                // stays added while the visible ones are removed.
                if (frag == fragment || frag.isHidden)
                    continue
                if (shouldHideOthers)
                    ft.hide(frag)
                else
                    ft.remove(frag)
            }
            // commit is asynchronous, so fragmentManager.fragments shows the change only after the
            // transaction runs.
            ft.commit()
        }

    }
}
