/*
 * Creates Handlers for a given Looper and prefers asynchronous ones. It uses Handler.createAsync
 * on API 28 and above, a reflected constructor below that, and a plain Handler as the last resort.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object AsyncHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-thread handler wrapper; a failure is ignored.
        val mainHandler = runCatching { HandlerWrapper(createHandler(Looper.getMainLooper()), false) }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // Below P, only NoSuchMethodException falls back to Handler(looper); any other reflection
        // failure reaches the caller.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                .newInstance(looper, null, true)
        } catch(e: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
