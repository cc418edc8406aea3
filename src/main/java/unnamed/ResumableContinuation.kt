/*
 * Scoped coroutine job that wraps a SuspendLambda. On completion the recovered state goes through
 * BuildUtils.intercepted and ByteEncoder.resumeCancellable, afterResume hands the recovered state
 * to the lambda directly, and copy returns that lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.SuspendLambda

open class ResumableContinuation(
    context: Chainable,
    @JvmField public val continuation: SuspendLambda
) : ScopedCoroutineJob(context, true), Duplicable {
    final override val isScopedCoroutine: Boolean
        get() = true

    final override fun copy(): Duplicable? = continuation
    override fun afterCompletion(state: Any?) {
        ByteEncoder.resumeCancellable(
            BuildUtils.intercepted(continuation),
            BuildUtils.recoverResult(state)
        )
    }

    override fun afterResume(state: Any?) {
        val result = BuildUtils.recoverResult(state)
        continuation.b(result)
    }
}
