/*
 * Navigation destination that carries a fragment class name, read from inflation attributes or set
 * directly, and folds that name into equality, hashing and the string form alongside the inherited
 * state.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet

class NavFragmentDestination(navigator: androidx.navigation.g) : NavigationDestination(navigator) {
    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        // Index 0 of SECONDARY_ATTRS is the class name. When it is absent, any name set earlier
        // stays, and the array is recycled either way.
        val array = context.resources.obtainAttributes(attrs,
            ViewStyleAttrs.SECONDARY_ATTRS)
        val className = array.getString(0)
        if (className != null) {
            fragmentClassName = className
        }
        array.recycle()
    }

    @JvmField
    var fragmentClassName: String? = null

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is NavFragmentDestination) return false
        return super.equals(other) &&
            CompatHelper.objectsEqual(fragmentClassName, other.fragmentClassName)
    }

    /**
     * The destination's fragment class name. This must be set.
     */
    fun getFragmentClass(): String? {
        // An unset name is reported through Checks.failState; if that call returns, null is
        // returned.
        val className = fragmentClassName
        if (className != null) {
            return className
        }
        Checks.failState("Fragment class was not set")
        return null
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // An unset name contributes 0, and the 31 multiplier mixes the name with the inherited
        // hash.
        result = 31 * result + (fragmentClassName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(super.toString())
        sb.append(" class=")
        if (fragmentClassName == null) {
            sb.append("null")
        } else {
            sb.append(fragmentClassName)
        }
        return sb.toString()
    }
}
