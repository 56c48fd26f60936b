package app.dialog2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The app's bottom sheets (event popup, gift event, buddy profile, more menu, ellavio close) are
 * BottomSheetDialogFragments of this type.
 */
public class BaseBottomSheet extends BottomSheetDialogFragment {
}
