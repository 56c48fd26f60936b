/*
 * Inverse binding listener that copies the date TextView's current text back into the view model's
 * header time LiveData. WebViewBindingImpl installs it as the date text's watcher callback on each
 * full rebind.
 */
package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.nate.HeaderTimeViewModel;
import androidx.lifecycle.MutableLiveData;

public final class WebViewDateListener implements InverseBindingListener {
    public final WebViewBindingImpl binding;

    public WebViewDateListener(WebViewBindingImpl webViewBinding) {
        this.binding = webViewBinding;
    }

    @Override
    public void onChange() {
        // The text is read first; if there is no view model or no LiveData, the edit is dropped.
        String text = TextViewBindingAdapter.getTextString(this.binding.webviewDate);
        HeaderTimeViewModel headerTimeViewModel = binding.viewModel;
        if (headerTimeViewModel != null) {
            MutableLiveData<String> headerTime = headerTimeViewModel.getHeaderTime();
            if (headerTime != null) {
                // setValue leads to onFieldChange and a rebind that writes the same text back,
                // which TextViewBindingAdapter.setText then skips.
                headerTime.setValue(text);
            }
        }
    }
}
