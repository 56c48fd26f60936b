/*
 * Concrete binding for the constraint_dialog layout. It collects the layout's views into a
 * nine-slot array and hands them to the abstract parent's fields. It also runs the library's
 * dirty-flag cycle, although the layout binds no expressions. Construction tags the root, marks
 * the binding dirty and requests a rebind. executeBindings later only clears the flags, so
 * hasPendingBindings returns false after the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.drabenia.android.brarinor.R;

public class ConstraintDialogBindingImpl extends ConstraintDialogBinding {
  /**
   * Maps each view id to its slot in the array built by mapBindings. Slots 1 to 8 come from this
   * table; slot 0 is not listed, and the constructor reads it as the root dialogLayout.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.dialog_body_scroll, 1);
    sViewsWithIds.put(R.id.dialog_body, 2);
    sViewsWithIds.put(R.id.dialog_message, 3);
    sViewsWithIds.put(R.id.dialog_check, 4);
    sViewsWithIds.put(R.id.dialog_check_text, 5);
    sViewsWithIds.put(R.id.layout_buttons, 6);
    sViewsWithIds.put(R.id.dialog_button_ok, 7);
    sViewsWithIds.put(R.id.dialog_button_cancel, 8);
  }

  // Dirty flags; non-zero while a rebind is pending.
  public long mDirtyFlags = -1L;

  public ConstraintDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count, one more than the highest index in sViewsWithIds, so slots 0 to 8 all
    // exist.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ConstraintDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index must match the slot given in sViewsWithIds. For example, dialog_button_ok was put
    // at 7, so bindings[7] becomes dialogButtonOk; renumbering a slot there means changing the
    // cast here too.
    super(bindingComponent, root
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.core.widget.NestedScrollView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (com.drabenia.android.brarinor.uc3.common.view.CustomButton) bindings[7]
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        );
    // Clears the tag that was used to find the root during mapping. setRootTag then stores this
    // binding on root so the binding can be looked up from the view later.
    this.dialogLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag; any nonzero value, including the initial -1, counts as a pending
        // rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  // No observed fields, so a change never invalidates the data.
  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so a pass only resets the flags, under the same lock that invalidateAll
      // uses to set them.
      mDirtyFlags = 0;
    }
  }
}
