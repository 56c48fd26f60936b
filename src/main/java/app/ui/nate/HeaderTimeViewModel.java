/*
 * View model holding the header's display date as LiveData; the value is set once at construction
 * from the current time, formatted by DateUtil, and this class never updates it again.
 */
package app.ui.nate;

import androidx.lifecycle.ViewModel;

import app.async.DateUtil;
import androidx.lifecycle.MutableLiveData;

public final class HeaderTimeViewModel extends ViewModel {
    public final MutableLiveData headerTime = new MutableLiveData<>();

    public HeaderTimeViewModel() {
        String nateWebDisplayDate = DateUtil.getNateWebDisplayDate(System.currentTimeMillis());
        this.headerTime.setValue(nateWebDisplayDate);
    }

    public final MutableLiveData getHeaderTime() {
        return this.headerTime;
    }
}
