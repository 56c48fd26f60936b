/*
 * Routes a compound button's checked changes to one of several screens, choosing the behaviour by
 * the type given at construction and casting the stored target to match. Two types gate a dialog's
 * OK button on the checkbox, one forwards a file grid adapter's selection count, and the rest
 * toggle whether a password field shows its text.
 */
package app.dialog2;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import app.file.tasks.FileBoxGridListAdapter;
import app.file.tasks.FileBoxItemListener;
import app.ui.binding.DialogBinding;
import app.ui.binding.DialogScrollBinding;
import kotlin.jvm.internal.Intrinsics;
import com.drabenia.android.brarinor.uc3.setting.SecretCertBackupActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertBackupRestoreActivity;
import com.drabenia.android.brarinor.uclib.dialog.RegOptConfirmDialog;
import com.drabenia.android.brarinor.uclib.dialog.RegOptProfileConfirmDialog;

/**
 * target's class must match type or the cast throws: 0 DialogScrollBinding, 1 DialogBinding, 2
 * FileBoxGridListAdapter, 4 SecretCertBackupActivity, any other SecretCertBackupRestoreActivity.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	public final int type;
	public final Object target;
	
	public CheckedChangeListener(Object obj, int type) {
		this.type = type;
		this.target = obj;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Object target = this.target;
		switch(type) {
		case 0:
			int i = RegOptConfirmDialog.initialState;
			DialogScrollBinding binding = (DialogScrollBinding)target;
			Intrinsics.checkNotNullParameter(binding, "$this_with");
			// The OK button is usable only while the box is checked; unchecking disables it again.
			binding.dialogButtonOk.setEnabled(isChecked);
			break;
		case 1:
			int i2 = RegOptProfileConfirmDialog.initialState;
			DialogBinding binding2 = (DialogBinding)target;
			Intrinsics.checkNotNullParameter(binding2, "$this_with");
			binding2.dialogButtonOk.setEnabled(isChecked);
			break;
		case 2:
			// The checked flag is ignored here: the adapter is asked for its own selection count
			// and that number is passed on, and nothing happens when no event listener is set.
			FileBoxGridListAdapter adapter = (FileBoxGridListAdapter)target;
			int currentSelectionSize = adapter.getSelectedItemCount();
			FileBoxItemListener itemListener = adapter.onFileBoxEventListener;
			if(itemListener != null) {
					itemListener.onItemSelectionChanged(currentSelectionSize);
			}
			break;
		case 4:
			SecretCertBackupActivity cba = (SecretCertBackupActivity)target;
			// The caret position is saved before the transformation method is swapped and restored
			// after, so it stays where the user left it.
			int pos = cba.passwordEdit.getSelectionEnd();
			if(isChecked) {
				cba.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				cba.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			cba.passwordEdit.setSelection(pos);
			break;
		default:
			// Type 3 and any unlisted type land here, so the target must be a
			// SecretCertBackupRestoreActivity for them.
			SecretCertBackupRestoreActivity cbra = (SecretCertBackupRestoreActivity)target;
			int pos2 = cbra.passwordEdit.getSelectionEnd();
			if(isChecked) {
				cbra.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				cbra.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			cbra.passwordEdit.setSelection(pos2);
			break;
		}
	}
}
