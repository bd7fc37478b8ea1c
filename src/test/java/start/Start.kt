package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import backend.BackendServer
import com.alibaba.ib.camera.mark.IBApplication
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start under Robolectric, its host here: starts the backend stand-in on loopback and
 * points the app at it (ib.backend.url), lets Robolectric create IBApplication and launch the
 * manifest's launcher Activity, prints the texts on the screen, writes target/start-screen.png and
 * ends. Arguments are what the launcher Activity reads: key=value intent extras (numbers as ints,
 * e.g. env_type=1) and data=<uri>.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = BackendServer(Start::class.java.getResource("/backend-seed.json")!!.readText())
        System.setProperty("ib.backend.url", server.start())
        System.setProperty("start.args", args.joinToString("\u0000"))
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = IBApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class StartRun {
    @Test
    fun start() {
        val intent = AppHost.launcherIntent()
        System.getProperty("start.args").orEmpty().split('\u0000').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                key == "data" -> intent.data = Uri.parse(value)
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        val activity = AppHost.launch(intent)
        val views = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        println("Screen: ${activity.javaClass.name}")
        views.flatMap { AppHost.texts(it) }.forEach { println(it) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        views.forEach { drawCentered(it, canvas, root) }
        val file = File("target/start-screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: $file")
        AppHost.releaseGate()
    }

    private fun drawCentered(view: View, canvas: Canvas, root: View) {
        canvas.save()
        canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
