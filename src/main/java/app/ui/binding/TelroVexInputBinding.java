/*
 * Binds a country code view model to two views: the location text shows the country code number,
 * and the confirm button is enabled only while the phone number form state is valid. Each LiveData
 * source has its own dirty bit, set through onFieldChange; setViewModel and invalidateAll set bits
 * that cover both sources. executeBindings takes the bits under the lock and uses the 0xd and 0xe
 * masks so that only the side whose inputs changed is refreshed. Observation of each LiveData is
 * re-registered in the same pass that reads it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.drabenia.android.brarinor.join.telrovex.data.model.CountryInfo;
import com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import telrovex.viewmodel.CountryCodeViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TelroVexInputBinding extends TelroVexInputBindingBase  {

    /**
     * Ids map to slots 3 through 18; slots 0, 1 and 2 are not listed and hold the container, the
     * location text and the confirm button, the three views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296431, 3);
        sViewsWithIds.put(2131298185, 4);
        sViewsWithIds.put(2131298177, 5);
        sViewsWithIds.put(2131296580, 6);
        sViewsWithIds.put(2131296359, 7);
        sViewsWithIds.put(2131296576, 8);
        sViewsWithIds.put(2131296355, 9);
        sViewsWithIds.put(2131296577, 10);
        sViewsWithIds.put(2131296356, 11);
        sViewsWithIds.put(2131296578, 12);
        sViewsWithIds.put(2131296357, 13);
        sViewsWithIds.put(2131296579, 14);
        sViewsWithIds.put(2131296358, 15);
        sViewsWithIds.put(2131296742, 16);
        sViewsWithIds.put(2131296436, 17);
        sViewsWithIds.put(2131297586, 18);
    }

    public TelroVexInputBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 19 covers slots 0 through 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private TelroVexInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not slot order; for example,
        // the first argument is slot 9 and btnConfirm is slot 2.
        super(bindingComponent, root
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[15]
                , (TextView) bindings[7]
                , (ImageView) bindings[3]
                , (CustomButton) bindings[2]
                , (ImageView) bindings[17]
                , (CheckBox) bindings[8]
                , (CheckBox) bindings[10]
                , (CheckBox) bindings[12]
                , (CheckBox) bindings[14]
                , (CheckBox) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[1]
                , (CustomEditText) bindings[18]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                );
        this.btnConfirm.setTag(null);
        this.container.setTag(null);
        this.location.setTag(null);
        setRootTag(root);
        // After field initializers set every bit, this replaces them with 0x8, which lies in both
        // 0xd and 0xe, so the first pass sets both the location text and the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough, because both masks include it.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is the view model, matching notifyPropertyChanged(2) in setViewModel; any other id
        // returns false.
        if (2 == variableId) {
            setViewModel((CountryCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CountryCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model refreshes the location text and the
            // button and moves both observations to its LiveData objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is country info and 1 is the phone number form state. These are the same
        // indices passed to j in executeBindings(), and they must stay within the count of 2 given to the base
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeCountryInfo(fieldId);
            case 1 :
                // viewModel.phoneNuberFormState changed
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Sets bit 0x1 when the country info LiveData value changes; in this class only onFieldChange
     * calls it, and fieldIds other than 0 return false.
     */
    public final boolean onChangeCountryInfo(int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means that a change arriving during this pass
            // sets bits for a later pass.
            mDirtyFlags = 0;
        }
        CountryCodeViewModel viewModel = mViewModel;
        String viewModelCountryInfoCountryCodeNum = null;
        ValidationFormState viewModelPhoneNuberFormStateGetValue = null;
        boolean viewModelPhoneNuberFormStateValid = false;

        // Example: if only the country info changed, dirtyFlags is 0x1. 0x1 & 0xd is non-zero, so
        // the code number is re-read, while 0x1 & 0xe is zero, so the phone form state is neither
        // re-read nor re-registered and the button keeps its state.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<CountryInfo> viewModelCountryInfo = null;
                CountryInfo viewModelCountryInfoGetValue = null;

                if (viewModel != null) {
                    // read viewModel.countryInfo
                    viewModelCountryInfo = viewModel.getCountryInfo();
                }
                // Index 0 here must match case 0 in onFieldChange; passing null drops observation
                // when there is no view model.
                updateLiveDataRegistration(0, viewModelCountryInfo);

                if (viewModelCountryInfo != null) {
                    // read viewModel.countryInfo.getValue()
                    viewModelCountryInfoGetValue = viewModelCountryInfo.getValue();
                }

                // Without a country info value the code number stays null, so the location text is
                // set to null rather than left as it was.
                if (viewModelCountryInfoGetValue != null) {
                    // read viewModel.countryInfo.getValue().getCountryCodeNum()
                    viewModelCountryInfoCountryCodeNum = viewModelCountryInfoGetValue.getCountryCodeNum();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<ValidationFormState> viewModelPhoneNuberFormState = null;

                if (viewModel != null) {
                    // read viewModel.phoneNuberFormState
                    viewModelPhoneNuberFormState = viewModel.getPhoneNuberFormState();
                }
                // Index 1 pairs with case 1 in onFieldChange.
                updateLiveDataRegistration(1, viewModelPhoneNuberFormState);

                if (viewModelPhoneNuberFormState != null) {
                    // read viewModel.phoneNuberFormState.getValue()
                    viewModelPhoneNuberFormStateGetValue = viewModelPhoneNuberFormState.getValue();
                }

                // If there is no value, valid stays false, so the button is disabled.
                if (viewModelPhoneNuberFormStateGetValue != null) {
                    // read viewModel.phoneNuberFormState.getValue().isDataValid()
                    viewModelPhoneNuberFormStateValid = viewModelPhoneNuberFormStateGetValue.isDataValid();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.btnConfirm.setEnabled(viewModelPhoneNuberFormStateValid);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // This runs only under 0xd, the same mask that computed the code number, so the text
            // is never overwritten with the null default while its inputs are unchanged.
            TextViewBindingAdapter.setText(this.location, viewModelCountryInfoCountryCodeNum);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.countryInfo
        flag 1 (0x2L): viewModel.phoneNuberFormState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
