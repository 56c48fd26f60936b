/*
 * Concrete binding for the web-view screen, built to work together with the included toolbar
 * binding. A static include table tells mapBindings to build the toolbar's binding in slot 2, and
 * an ID table places the error view in slot 1 and the web view in slot 3. After construction,
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to the
 * toolbar as well. Change notices from the toolbar reach this binding through onFieldChange as
 * local field 0 and set dirty bit 0x1. As in the other implementations, executeBindings evaluates
 * no expressions: it clears this binding's flags and then runs the toolbar's bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ui.nate.SubViewModel;

public class WebviewBindingImpl extends WebviewBinding {

    /**
     * Declares the one include found under the root (index 0): the included layout name, the
     * binding slot it fills (2) and its layout resource.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // 4 is the number of binding slots, the same count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"nate_sub_webview_bar"},
            new int[] {2},
            new int[] {2131493259});
        sViewsWithIds = new SparseIntArray();
        // Only slots 1 and 3 are looked up by ID. Slot 2 comes from the include and slot 0 is the
        // root.
        sViewsWithIds.put(2131296812, 1);
        sViewsWithIds.put(2131298275, 3);
    }

    public WebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array and creates the included toolbar's binding directly
        // in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root
                , bindings[1] != null ? ErrorLayoutBinding.bind((View) bindings[1]) : null
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.drabenia.android.brarinor.uc3.nate.webview.NateWebView) bindings[3]
                , (WebviewBarBinding) bindings[2]
                );
        // Clears the root's inflation tag before setRootTag records this binding on the root.
        this.root.setTag(null);
        // the included bar reports its changes to this binding
        if (this.webviewBar != null) {
            setContainedBinding(this.webviewBar);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4L is this binding's "invalidate all" bit. Bit 0x1 is reserved for changes reported
            // by the toolbar.
            mDirtyFlags = 4L;
        }
        // Invalidates the toolbar too, so a full rebind covers its views as well.
        webviewBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen still counts as pending while the included toolbar has unexecuted bindings,
        // even after this binding's own flags reach 0.
        if (webviewBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((app.ui.nate.SubViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SubViewModel ViewModel) {
        // Stores the reference only; it is not passed to the toolbar binding, and no rebind is
        // requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both bindings follow the same
        // lifecycle.
        webviewBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding. Any other ID is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onFieldChangeWebviewBar((WebviewBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onFieldChangeWebviewBar(WebviewBarBinding WebviewBarBinding, int fieldId) {
        // Field ID 0 is the data-binding library's "all properties changed" notice. Only that
        // notice sets bit 0x1 and returns true; any other field ID returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clears every bit, 0x1 and 4 included, because no expression here needs to be
            // recalculated.
            mDirtyFlags = 0;
        }
        // Clears this binding's flags first, then calls executeBindings() on the bar.
        executeBindingsOn(webviewBar);
    }
}
