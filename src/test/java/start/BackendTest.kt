package start

import backend.BackendServer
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
}
