/*
 * Extends ResumableContinuation so that a resume first passes any pending pair from contextHolder
 * to a helper and clears it. It then runs the lambda with a mark taken for its context and hands
 * the context and mark back on both return and throw. contextHolder must be set before
 * consumeContext or afterResume runs, since both use !!.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.SuspendLambda

class UndispatchedResumer(
    ui: Chainable,
    lambda: SuspendLambda
) : ResumableContinuation(ui, lambda) {

    // Holds a pending context and state to restore before resuming
    @JvmField
    var contextHolder : ThreadLocal<Any?>? = null

    /**
     * Reports whether a value was pending, and clears it either way.
     */
    fun consumeContext() : Boolean {
        val contextHolder = contextHolder!!
        val result = contextHolder.get() != null
        contextHolder.set(null)
        return result
    }

    override fun afterResume(state: Any?) {
        val contextHolder = this.contextHolder!!
        val contextParam = contextHolder.get() as Pair<*, *>?
        var swap: UndispatchedResumer? = null
        if (contextParam != null) {
            val contActor: Chainable? = contextParam.first as Chainable?
            kotlinx.coroutines.internal.b.a(contActor, contextParam.second)
            contextHolder.set(null)
        }

        val startWith = BuildUtils.recoverResult(state)
        val lambda = continuation
        val context: Chainable = lambda.b_2
        var mark = kotlinx.coroutines.internal.b.c(context, null)
        if(mark!==kotlinx.coroutines.internal.b.a){
            swap = kotlinx.coroutines.a.c(lambda, context, mark)
        }
        try {
            lambda.b(startWith)
        }catch (e: Throwable) {
            // The closing call is skipped only when a swap exists and had nothing pending;
            // otherwise that swap's pending value is cleared first.
            if (swap == null || swap!!.consumeContext()) {
                kotlinx.coroutines.internal.b.a(context, mark)
            }
            throw e
        }
        if (swap == null || swap!!.consumeContext()) {
            kotlinx.coroutines.internal.b.a(context, mark)
        }


    }


}
