package app.ui.nate;

import androidx.lifecycle.T_2;
import androidx.lifecycle.ViewModel;

import app.async.DateUtil;

public final class HeaderTimeViewModel extends ViewModel {
    public final T_2 headerTime = new T_2<>();

    public HeaderTimeViewModel() {
        // The header time is set once, at creation, from the current clock. Nothing here refreshes
        // it.
        String nateWebDisplayDate = DateUtil.getNateWebDisplayDate(System.currentTimeMillis());
        this.headerTime.setValue(nateWebDisplayDate);
    }

    public final T_2 getHeaderTime() {
        return this.headerTime;
    }
}
