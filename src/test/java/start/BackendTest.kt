package start

import backend.BackendServer
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass

/** A test class whose app talks to one seeded backend stand-in, started for the class (the ib.backend.url setting points at it). */
abstract class BackendTest {
    companion object {
        lateinit var backend: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendServer(SignIn.seed())
            System.setProperty("ib.backend.url", backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @After fun release() = AppHost.releaseGate()

    /** A first start signed in by phone as [mobile], with the download service (drawings at sign-in) bound. */
    protected fun signInWithDownloads(mobile: String) {
        val login = SignIn.firstStart()
        AppHost.bindService(FileDownloadService.SeparateProcessService::class.java)
        SignIn.phoneLogin(login, backend, mobile)
        SignIn.awaitNext(login)
    }
}
