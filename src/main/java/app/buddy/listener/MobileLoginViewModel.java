/*
 * A ViewModel with no state or methods of its own.
 */
package app.buddy.listener;

import androidx.lifecycle.ViewModel;


public final class MobileLoginViewModel extends ViewModel {
}
