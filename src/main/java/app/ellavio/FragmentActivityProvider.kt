/*
 * Supplies a FragmentActivity on demand by reading the owner's context on every call.
 */
package app.ellavio

import androidx.fragment.app.FragmentActivity

// Casts the owner's context to FragmentActivity
class FragmentActivityProvider(private val owner: ContextActivityProvider) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return try {
            owner.getContext() as FragmentActivity
        } catch (e: ClassCastException) {
            // The original exception is not kept as the cause.
            throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
        }
    }
}
