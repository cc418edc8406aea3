package unnamed

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import org.xmlpull.v1.XmlPullParser

/*
 * NOT COMPILED (out of the build: not named in the Kotlin <sourceDirs>): three first-commit members
 * of ViewDragCallback's companion object that cannot compile there, kept here verbatim:
 *  - resumeCoroutine: kotlinx.coroutines' undispatched start of a scoped coroutine, over the
 *    left-out ResumableContinuation and the lost nx, LambdaChecks, CoroutineFailure and StateBox
 *  - inflateComplexColor: androidx's named complex-color attribute read, over the left-out
 *    MixedHolder
 *  - buildOptions: an options builder over the left-out ViewState and the lost Config
 */
object ViewDragCallbackRemnants {
    @JvmStatic
    fun resumeCoroutine(completion: ResumableContinuation,
                        receiver: ResumableContinuation, block: nx
    ): Any? {
        // A throwable from the block is wrapped in CoroutineFailure rather than thrown, so
        // makeCompleting records it as the completion state.
        val result: Any? = try {
            LambdaChecks.check(block as SuspendLambda)
            block.f(receiver, completion)
        } catch (e: Throwable) {
            CoroutineFailure(e)
        }
        var outcome: Any? = COROUTINE_SUSPENDED
        // If the block suspended, COROUTINE_SUSPENDED is returned unchanged and completion is
        // left untouched.
        if (result !== outcome) {
            val state = completion.makeCompleting(result)
            // A waitingMarker state also yields COROUTINE_SUSPENDED.
            if (state !== CompatHelper.waitingMarker) {
                if (state is CoroutineFailure) {
                    throw state.cause
                }
                // A StateBox with a null state is not unwrapped, so the box itself is
                // returned.
                val box = state as? StateBox
                if (box != null) {
                    val boxed = box.state
                    if (boxed != null) {
                        return boxed
                    }
                }
                outcome = state
            }
        }
        return outcome
    }

    @JvmStatic
    fun inflateComplexColor(
        array: TypedArray, parser: XmlPullParser,
        theme: Resources.Theme?,
        attrName: String, attrId: Int
    ): MixedHolder {
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            val typedValue = TypedValue()
            array.getValue(attrId, typedValue)
            // Types 28 to 31 are TypedValue's literal color-int range, so the color is
            // returned directly without inflating a resource.
            if (typedValue.type in 28..31) {
                return MixedHolder(null, null, typedValue.data)
            }
            val resources: Resources = array.resources
            val resourceId = array.getResourceId(attrId, 0)
            // An inflation failure is logged and falls through to the transparent default.
            val holder: MixedHolder? = try {
                MixedHolder.inflate(resources, resourceId, theme)
            } catch (e: Exception) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                null
            }
            if (holder != null) {
                return holder
            }
        }
        // This default applies when the attribute is absent or inflation produced nothing.
        return MixedHolder(null, null, Color.TRANSPARENT)
    }

    @JvmStatic
    fun buildOptions(builder: Transform): Config {
        val state = ViewState()
        builder.invoke(state)
        val setUp=state.enabled
        val showPreview= state.settings

        val index=state.index
        val visible=state.visible
        // The builder's values are copied into the settings object. restored is always forced
        // to false, and the trailing fields are always -1.
        showPreview.enabled=setUp
        showPreview.index=index
        showPreview.restored=false
        showPreview.visible=visible
        return Config(showPreview.enabled, false, showPreview.index, showPreview.restored, showPreview.visible, showPreview.startValue, showPreview.endValue, -1, -1)
    }
}
