/*
 * Runnable that starts an asynchronous token refresh on the default coroutine dispatcher when the
 * account's member token is missing or invalid.
 */
package account.token

import com.alibaba.ib.camera.mark.core.model.IBAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TokenRefreshTask(private val account: IBAccount) : Runnable {

    override fun run() {
        val user = account.user
        val token = user?.member?.getToken()
        // A null user or member also counts as a missing token.
        if (token == null || !token.isValid()) {
            CoroutineScope(Dispatchers.Default).launch {
                account.commonRefreshToken()
            }
        }
    }
}
