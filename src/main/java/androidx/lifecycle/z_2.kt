package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

// Block that runs [block] once the scope's lifecycle is at least CREATED.
internal fun LifecycleCoroutineScope.z_2(
    block: suspend CoroutineScope.() -> Unit
): suspend CoroutineScope.() -> Unit = {
    lifecycle.whenCreated(block)
}
