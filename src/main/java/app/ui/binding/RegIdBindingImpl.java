/*
 * Keeps a confirm button's enabled state in step with the validity of a form state held in a
 * RegIdViewModel's LiveData. setViewModel, invalidateAll and LiveData changes each set a dirty bit
 * and request a rebind. executeBindings then reads the model, re-registers the LiveData observer
 * and enables the button from isDataValid. mDirtyFlags is shared by these paths and is read and
 * written under the object's lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import telrovex.viewmodel.RegIdViewModel;

public class RegIdBindingImpl extends RegIdBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Six child ids map to slots 2 to 7. Slots 0 and 1, the container and confirm button, are not
    // listed, so mapBindings finds them by their binding tags instead.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131296431, 2);
    sViewsWithIds.put(2131298185, 3);
    sViewsWithIds.put(2131298177, 4);
    sViewsWithIds.put(2131297750, 5);
    sViewsWithIds.put(2131298024, 6);
    sViewsWithIds.put(2131298186, 7);
  }

  public RegIdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private RegIdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (android.widget.ImageView) bindings[2]
      , (android.widget.Button) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.drabenia.android.brarinor.uc3.common.view.CustomEditText) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[7]
      );
    // Clears the binding tags that mapBindings used to locate these two views.
    this.btnConfirm.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    // Marks flag 2 dirty, so the first executeBindings computes the button state even before a
    // view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
      setViewModel((RegIdViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RegIdViewModel ViewModel) {
    // The field is written before the dirty bit is set, so a rebind triggered by the flag reads
    // the new model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies property listeners of variable id 2 and asks for a rebind. A null model leaves the
    // button disabled on the next pass.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the one registered in executeBindings through updateLiveDataRegistration;
            // any other slot returns false.
            return onChangeViewModelRegIdForm((androidx.lifecycle.LiveData<com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelRegIdForm(androidx.lifecycle.LiveData<com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState> ViewModelRegIdForm, int fieldId) {
    // 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock. A change arriving during this pass sets fresh
      // bits and schedules another rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RegIdViewModel viewModel = mViewModel;
    boolean viewModelRegIdFormGetValueIsValid = false;
    androidx.lifecycle.LiveData<com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState> viewModelRegIdForm = null;
    com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState viewModelRegIdFormGetValue = null;

    // 0x7 covers all three flags, so a form change, a new view model or invalidateAll each
    // recompute the button.
    if ((dirtyFlags & 0x7L) != 0) {



      if (viewModel != null) {
        // read viewModel.regIdForm
        viewModelRegIdForm = viewModel.getRegIdForm();
      }
      // Moves the slot-0 observer to the current LiveData; passing null when the model or its form
      // is null drops the old registration. LiveData updates reach onFieldChange only while a
      // lifecycle owner is set on this binding.
      updateLiveDataRegistration(0, viewModelRegIdForm);


      if (viewModelRegIdForm != null) {
        // read viewModel.regIdForm.getValue()
        viewModelRegIdFormGetValue = viewModelRegIdForm.getValue();
      }


      if (viewModelRegIdFormGetValue != null) {
        // read viewModel.regIdForm.getValue().isDataValid()
        viewModelRegIdFormGetValueIsValid = viewModelRegIdFormGetValue.isDataValid();
      }
    }
    // Example: a model whose form value reports isDataValid true enables the button. A later
    // LiveData value reporting false sets flag 0x1, and the next pass disables it.
    if ((dirtyFlags & 0x7L) != 0) {

      // The button is enabled only when the view model, regIdForm and its value are all non-null
      // and isDataValid() is true.
      this.btnConfirm.setEnabled(viewModelRegIdFormGetValueIsValid);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.regIdForm
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
