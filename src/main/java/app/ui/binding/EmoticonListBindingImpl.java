/*
 * Concrete data binding for the emoticon list that wires the mapped views into the abstract
 * binding's fields and tracks a single dirty flag. Here the root LinearLayout, slot 0, is itself a
 * field, layoutMyEmoticon, so its layout tag is cleared through that field. Invalidation, the
 * pending check and execution all work on mDirtyFlags under the instance lock, and executeBindings
 * only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EmoticonListBindingImpl extends EmoticonListBinding {

  /**
   * Five ids map to slots 1 to 5; slot 0 is taken by the root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297071, 1);
    sViewsWithIds.put(2131297085, 2);
    sViewsWithIds.put(2131296787, 3);
    sViewsWithIds.put(2131296786, 4);
    sViewsWithIds.put(2131297086, 5);
  }

  public EmoticonListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five table entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private EmoticonListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow slot numbers: slot 4 is the ListView emotList, slot 3 is its
    // RelativeLayout, and slot 0, the root, becomes layoutMyEmoticon.
    super(bindingComponent, root
        , (android.widget.ListView) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.drabenia.android.brarinor.uc3.common.view.TitleLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[0]
        );
    // Clears the plain tag that mapBindings used to locate the root; setRootTag then attaches this
    // binding to that same view.
    this.layoutMyEmoticon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting bit 0 marks the binding stale; requestRebind then schedules executeBindings.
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
        // Resetting to 0 is the whole rebind; hasPendingBindings then returns false until
        // invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
