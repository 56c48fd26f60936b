/*
 * Binding for a layout that declares no variables and observes no fields, so its work is mapping
 * the layout's views into the base class fields once. The constructor fetches the views through
 * mapBindings, clears the root's tag and marks the binding dirty. Each later executeBindings pass
 * only resets the flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingArrowImgLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingCheckBoxLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingGroupBarLayout;

/**
 * Binding with no variables. Its only dirty bit is 0x1, set by invalidateAll, and executeBindings() clears it
 * without writing to any view.
 */
public class SettingsScreenBinding extends SettingsLayoutBinding {

    /**
     * Seven ids map to slots 1 through 7; slot 0 is not listed and holds the LinearLayout root,
     * whose tag the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297071, 1);
        sViewsWithIds.put(2131297191, 2);
        sViewsWithIds.put(2131297138, 3);
        sViewsWithIds.put(2131297105, 4);
        sViewsWithIds.put(2131297075, 5);
        sViewsWithIds.put(2131297192, 6);
        sViewsWithIds.put(2131297193, 7);
    }

    public SettingsScreenBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 8 covers the root at slot 0 plus the seven listed ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private SettingsScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, so slot 5 comes before slots
        // 4 and 3.
        super(bindingComponent, root
                , (TitleLayout) bindings[1]
                , (SettingCheckBoxLayout) bindings[5]
                , (SettingGroupBarLayout) bindings[4]
                , (SettingArrowImgLayout) bindings[3]
                , (ConstraintLayout) bindings[2]
                , (SettingArrowImgLayout) bindings[6]
                , (SettingArrowImgLayout) bindings[7]
                );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Field initializers set mDirtyFlags to all ones before this body runs; invalidateAll then
        // replaces that value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings() call, because invalidateAll sets 0x1.
     */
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
        // Every variable id yields true and the value is dropped, because this binding has no
        // field to hold it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered for observation, so no field change can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // No view is written here; clearing the flags is enough to make hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
