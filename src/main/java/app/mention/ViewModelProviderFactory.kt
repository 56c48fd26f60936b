/*
 * Hands out one prebuilt ViewModel instance instead of constructing a new one.
 */
package app.mention

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelProviderFactory(private val viewModel: Any) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every requested class the instance can be assigned to gets the same object; any other
        // class throws.
        if (modelClass.isAssignableFrom(viewModel.javaClass)) {
            return viewModel as T
        } else {
            throw IllegalArgumentException("Unknown class name")
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Delegates to the interface default, which calls the one-argument create.
        return super.create(modelClass, extras)
    }
}
