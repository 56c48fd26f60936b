/*
 * Concrete data binding for the create form that wires views found in the inflated tree into the
 * abstract binding's fields. A static table maps view ids to slots in the array that mapBindings
 * fills. The private constructor casts each slot to its field type, then tags the root and
 * schedules a first rebind. The only binding state is the dirty-flag word: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EllavioCreateBindingImpl extends EllavioCreateBinding {

  /**
   * Maps each view id to its slot in the bindings array; here the slots are 1 to 8, and slot 0 is
   * left for the root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297071, 1);
    sViewsWithIds.put(2131298016, 2);
    sViewsWithIds.put(2131298014, 3);
    sViewsWithIds.put(2131298011, 4);
    sViewsWithIds.put(2131298019, 5);
    sViewsWithIds.put(2131298018, 6);
    sViewsWithIds.put(2131298020, 7);
    sViewsWithIds.put(2131298013, 8);
  }

  public EllavioCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots, the root at 0 plus the eight ids in the table; mapBindings walks the tree and
    // fills the array before the private constructor runs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private EllavioCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the table, not the parameter order; e.g. slot 8 becomes the CustomButton
    // ellavioCreateBtn and slot 2 becomes the name field.
    super(bindingComponent, root
        , (com.drabenia.android.brarinor.uc3.common.view.TitleLayout) bindings[1]
        , (android.widget.CheckBox) bindings[4]
        , (com.drabenia.android.brarinor.uc3.common.view.CustomButton) bindings[8]
        , (com.drabenia.android.brarinor.uc3.common.view.CustomEditText) bindings[3]
        , (com.drabenia.android.brarinor.uc3.common.view.CustomEditText) bindings[2]
        , (android.widget.CheckBox) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // After the layout tag on slot 0 is cleared, this binding is stored on the root so the library
    // can find it from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag used in this class; setting it marks the binding stale before
        // requestRebind schedules executeBindings.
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

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Clearing the flags under the lock makes hasPendingBindings return false until the next
        // invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
