package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Main-looper dispatcher backed by an asynchronous Handler.
 * Stays null when the dispatcher cannot be created.
 */
object MainHandler {
    /**
     * Any failure while building the handler leaves dispatcher null instead of throwing from
     * object initialisation.
     */
    val dispatcher: HandlerDispatcher? = runCatching {
        createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Builds a Handler whose messages are asynchronous: through Handler.createAsync on
     * API 28 and above, otherwise through the hidden (Looper, Callback, boolean) constructor,
     * falling back to a plain Handler when that constructor does not exist.
     */
    fun createAsyncHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // createAsync is called through reflection; its failures reach the runCatching above
            // when called from there.
            return method.invoke(null, looper) as Handler
        }
        val c = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Without the hidden constructor the handler posts ordinary, non-asynchronous
            // messages.
            return Handler(looper)
        }
        // true is the async flag, and a null callback leaves dispatch to handleMessage.
        return c.newInstance(looper, null, true)
    }
}
