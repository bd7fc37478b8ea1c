package start

import android.app.Activity
import android.app.Instrumentation
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.ib.camera.mark.core.alpha.manager.AlphaManager
import com.alibaba.ib.camera.mark.core.util.privacy.ApplicationInstrumentation
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric as the app's host: creates Activities the way the platform does (through the
 * instrumentation that the ActivityThread holds, which the privacy gate can swap) and follows the
 * Activities the app starts.
 */
object AppHost {
    /** The manifest's launcher Activity, created and resumed. */
    fun launch(intent: Intent = launcherIntent()): Activity {
        val app = RuntimeEnvironment.getApplication()
        val threadClass = Class.forName("android.app.ActivityThread")
        val thread = threadClass.getMethod("currentActivityThread").invoke(null)
        val field = threadClass.getDeclaredField("mInstrumentation").apply { isAccessible = true }
        val instrumentation = field.get(thread) as Instrumentation
        val activity = instrumentation.newActivity(app.classLoader, intent.component!!.className, intent)
        ActivityController.of(activity, intent).setup()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * What the platform does when the app binds [service] (one its libraries' manifests declare): the service is made
     * in this process and its binder handed to the connection. Call it once the privacy gate holds the instrumentation.
     */
    fun bindService(service: Class<out Service>) {
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(service).create().get().onBind(Intent(app, service))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service), binder)
    }

    /** Puts back the platform's instrumentation if the privacy gate still holds it (for teardown). */
    fun releaseGate() {
        val threadClass = Class.forName("android.app.ActivityThread")
        val thread = threadClass.getMethod("currentActivityThread").invoke(null)
        val field = threadClass.getDeclaredField("mInstrumentation").apply { isAccessible = true }
        val current = field.get(thread)
        if (current is ApplicationInstrumentation) field.set(thread, ReflectionHelpers.getField(current, "base"))
    }

    fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    /** Runs the main looper until the start-up tasks have all finished (at most 30 s). */
    fun awaitStartup() {
        val manager = AlphaManager.getInstance(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 30_000
        while (manager.tasks.isNotEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        check(manager.tasks.isEmpty()) { "start-up tasks did not finish" }
        ShadowLooper.idleMainLooper()
    }

    /** The Activity that [from] asked to start last (the newest), launched; null when it started none. */
    fun follow(from: Activity): Activity? {
        ShadowLooper.idleMainLooper()
        var intent: Intent? = null
        while (true) {
            val instrumentation = ReflectionHelpers.getField<Instrumentation>(from, "mInstrumentation")
            val next = ReflectionHelpers.callInstanceMethod<Intent?>(shadowOf(instrumentation), "getNextStartedActivity")
                ?: break
            if (next.component != null && intent == null) intent = next // newest first
        }
        return intent?.let { launch(it) }
    }

    /** The texts shown in the view tree, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
