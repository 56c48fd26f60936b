/*
 * Wires six child views of the layout and stores a JoinViewModel, but binds no expressions, so
 * executeBindings only clears the dirty flags. mapBindings fills a seven-slot array in which slot
 * 0 is the root scroll view and slots 1 to 6 come from the id table. The private constructor hands
 * those slots to the parent's fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import telrovex.viewmodel.JoinViewModel;

public class AgreeAnimationBindingImpl extends AgreeAnimationBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each child view id to its slot in the bindings array. Slot 0 is kept for the root,
    // which is why the array size passed to mapBindings is 7.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131296639, 1);
    sViewsWithIds.put(2131296382, 2);
    sViewsWithIds.put(2131298185, 3);
    sViewsWithIds.put(2131298177, 4);
    sViewsWithIds.put(2131296433, 5);
    sViewsWithIds.put(2131298176, 6);
  }

  public AgreeAnimationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private AgreeAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (com.airbnb.lottie.LottieAnimationView) bindings[2]
      , (android.widget.Button) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      );
    ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flag value with 0x2 and requests a rebind, so
    // hasPendingBindings reports one pending pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // 2 is the id of the viewModel variable
    if (2 == variableId) {
      // A variable of the wrong type here throws ClassCastException; any other id returns false.
      setViewModel((JoinViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable JoinViewModel ViewModel) {
    // Stores the view model without changing the dirty flags or requesting a rebind, since no
    // expression in this layout reads it.
    this.mViewModel = ViewModel;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed (count 0 in the base constructor), so a change notification never
    // triggers a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
