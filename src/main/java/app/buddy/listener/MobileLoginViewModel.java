package app.buddy.listener;

import androidx.lifecycle.z0_2;

/**
 * Declares no members of its own.
 */
public final class MobileLoginViewModel extends z0_2 {
}
