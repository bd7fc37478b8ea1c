package app.exit

/**
 * LoginObserver's callback for the account provider's "login" call; the provider only invokes it.
 */
interface CallBack : (Any?) -> Unit {
    fun onNotify(boolean: Boolean)

    fun onError()

    override fun invoke(result: Any?) {}
}
