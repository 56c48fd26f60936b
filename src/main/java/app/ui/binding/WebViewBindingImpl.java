/*
 * Concrete data binding for the web page layout that keeps the date TextView in two-way sync with
 * the view model's header time LiveData. Three routes set bits in dirtyFlags and request a rebind:
 * invalidateAll, setViewModel, and onFieldChange when the observed LiveData changes.
 * executeBindings then takes and clears the bits under the lock. It re-registers the LiveData and
 * copies its value into the date text. On a full rebind it also installs a text watcher that feeds
 * edits back through WebViewDateListener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.nate.HeaderTimeViewModel;

import com.drabenia.android.brarinor.uc3.nate.webview.NateWebView;
import androidx.lifecycle.MutableLiveData;

public class WebViewBindingImpl extends WebViewBinding {
    /**
     * Only slots 2 to 6 have ids here. Slot 0, the root, and slot 1, the date text, are filled by
     * mapBindings from their binding tags, which the constructor clears afterwards.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created once per binding and reused each time the text watcher is installed.
     */
    public final WebViewDateListener dateListener;
    // Dirty bits: 1 = header time, 2 = view model, 4 = full rebind.
    public long dirtyFlags;

    static {
        sViewsWithIds.put(2131296812, 2);
        sViewsWithIds.put(2131298280, 3);
        sViewsWithIds.put(2131298279, 4);
        sViewsWithIds.put(2131297749, 5);
        sViewsWithIds.put(2131298275, 6);
    }

    public WebViewBindingImpl(DataBindingComponent component, View root) {
        // 7 is the slot count, covering indices 0 to 6.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, sViewsWithIds));
    }

    // Takes the views collected by a single mapping pass over the layout.
    private WebViewBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 2 is an included layout; it is wrapped in its own ErrorLayoutBinding only when
        // present. Slot 1, the date text, is the one view driven by binding expressions.
        super(component, root, bindings[2] != null ? ErrorLayoutBinding.bind((View) bindings[2]) : null, (SwipeRefreshLayout) bindings[5], (RelativeLayout) bindings[0], (NateWebView) bindings[6], (TextView) bindings[1], (TextView) bindings[4], (ConstraintLayout) bindings[3]);
        // Built after super returns, because the listener needs this, which cannot be used before
        // the super call.
        dateListener = new WebViewDateListener(this);
        dirtyFlags = -1L;
        this.root.setTag(null);
        // Like the root, the date text loses the tag it carried for mapping.
        this.webviewDate.setTag(null);
        setRootTag(root);
        // Sets bit 4, so the first executeBindings reads the header time and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HeaderTimeViewModel headerTimeViewModel = this.viewModel;
        // Bits 1, 2 and 4 all require the header time to be read again. For example, after
        // setViewModel, flags is 2, and 7 & 2 = 2, so the new model's LiveData is registered and
        // its value shown.
        long headerTimeDirty = 7L & flags;
        String headerTimeValue;
        if (headerTimeDirty != 0L) {
            LiveData<String> headerTime;
            if (headerTimeViewModel != null) {
                headerTime = headerTimeViewModel.getHeaderTime();
            } else {
                headerTime = null;
            }
            // Registering slot 0 moves observation to the current LiveData, or drops it when null,
            // so later value changes reach onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, headerTime);
            if (headerTime != null) {
                headerTimeValue = headerTime.getValue();
            } else {
                headerTimeValue = null;
            }
        } else {
            headerTimeValue = null;
        }
        if (headerTimeDirty != 0L) {
            // Runs only when the value was read again, so a missing model or LiveData clears the
            // text. TextViewBindingAdapter.setText skips the write when the text is unchanged,
            // which ends the loop with dateListener.
            TextViewBindingAdapter.setText(webviewDate, headerTimeValue);
        }
        // Only a full rebind (bit 4) installs the watcher, so it is added once per invalidateAll
        // rather than on every value change.
        if ((flags & 4L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(webviewDate, null, null, null, dateListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the only one accepted; setViewModel announces the same id through
        // notifyPropertyChanged.
        if (2 != variableId) {
            return false;
        }
        setViewModel((HeaderTimeViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(HeaderTimeViewModel headerTimeViewModel) {
        this.viewModel = headerTimeViewModel;
        synchronized (this) {
            // Bit 2 records the model change before observers are notified and the rebind that
            // reads it is requested.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the header time LiveData, is ever registered, so any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData headerTime = (MutableLiveData) object;
        // For fieldId 0, bit 1 is set, and returning true lets the library schedule the rebind
        // that shows the new value.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
