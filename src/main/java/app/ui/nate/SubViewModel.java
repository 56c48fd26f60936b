/*
 * View model for the sub web screen, obtained through SubViewModelProvider; it adds nothing to
 * ViewModel.
 */
package app.ui.nate;

import androidx.lifecycle.ViewModel;

public final class SubViewModel extends ViewModel {
}
