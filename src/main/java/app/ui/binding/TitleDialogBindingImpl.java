/*
 * Concrete binding for title_dialog. mapBindings collects the root and six ids into seven slots,
 * and the private constructor hands slots 1 to 6 to the parent's fields. The root is then tagged
 * with this binding. Dirty-flag handling is minimal because no expressions are bound: construction
 * marks the binding dirty and requests a rebind, and executeBindings only resets the flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.drabenia.android.brarinor.R;

public class TitleDialogBindingImpl extends TitleDialogBinding {
  /**
   * Maps ids to slot numbers; slot 0 is the root and is not listed.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.dialog_body, 1);
    sViewsWithIds.put(R.id.dialog_title, 2);
    sViewsWithIds.put(R.id.dialog_message, 3);
    sViewsWithIds.put(R.id.layout_buttons, 4);
    sViewsWithIds.put(R.id.dialog_button_cancel, 5);
    sViewsWithIds.put(R.id.dialog_button_ok, 6);
  }

  // Dirty flags; non-zero while a rebind is pending.
  public long mDirtyFlags = -1L;

  public TitleDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the slot count: the root at slot 0 plus indices 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private TitleDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The indices must match sViewsWithIds, for example dialog_button_cancel at 5 and
    // dialog_button_ok at 6.
    super(bindingComponent, root
        , (android.widget.LinearLayout) bindings[1]
        , (com.drabenia.android.brarinor.uc3.common.view.CustomButton) bindings[5]
        , (com.drabenia.android.brarinor.uc3.common.view.CustomButton) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // After the root's mapping tag is cleared on slot 0 above, this stores the binding itself on
    // root so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single flag bit; hasPendingBindings treats any nonzero value as pending.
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
    // Taken under the same lock as invalidateAll, so setting and clearing the flags do not
    // interleave.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
