/*
 * View model for the close sheet, holding five LiveData streams: the EllaVioInfo, a close flag,
 * the close date, a one-time empty event and a one-time click event carrying the tree id.
 * setEllaVio either fills info, flag and date in that order or fires the empty event. setCloseDate
 * updates the date and switches the flag to cancel. onButtonClick turns the stored info into a
 * click event, and read-only getters expose each stream.
 */
package app.ellavio;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import app.debounce.DebounceViewModel;
import app.eventbus.OneTimeEvent;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EllaVioViewModel extends DebounceViewModel {

    /**
     * Values of ellaVioFlagData. TreeCloseDispatcher treats only 1 as a close.
     */
    public static final int FLAG_ELLAVIO_CLOSE = 1;
    /**
     * setCloseDate posts this value, so a later close dispatch asks for a cancel.
     */
    public static final int FLAG_ELLAVIO_CLOSE_CANCEL = 2;

    public static final Companion Companion = new Companion(null);

    public final MutableLiveData clickEventData;

    public final MutableLiveData closeDateData;

    public final MutableLiveData emptyEventData;

    public final MutableLiveData ellaVioFlagData;

    public final MutableLiveData ellaVioInfoData;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public EllaVioViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.ellaVioInfoData = new MutableLiveData();
        this.ellaVioFlagData = new MutableLiveData();
        this.closeDateData = new MutableLiveData();
        this.emptyEventData = new MutableLiveData();
        this.clickEventData = new MutableLiveData();
    }

    public final LiveData getClickEvent() {
        return this.clickEventData;
    }

    public final LiveData getCloseDate() {
        return this.closeDateData;
    }

    public final LiveData getEmptyEvent() {
        return this.emptyEventData;
    }

    public final LiveData getEllaVioFlag() {
        return this.ellaVioFlagData;
    }

    public final LiveData getEllaVioInfo() {
        return this.ellaVioInfoData;
    }

    /**
     * Call this only after setEllaVio has stored a room. Otherwise checkNotNull throws.
     */
    public final void onButtonClick() {
        MutableLiveData t_2 = this.clickEventData;
        Object value = this.ellaVioInfoData.getValue();
        Intrinsics.checkNotNull(value);
        // setValue requires the main thread.
        t_2.setValue(new OneTimeEvent(((EllaVioInfo) value).treeId));
    }

    public final void setCloseDate(long closeDate) {
        // postValue allows calls from any thread. The date and the flag arrive as two separate
        // posts, and if several posts happen before delivery, only the last value of each is kept.
        this.closeDateData.postValue(Long.valueOf(closeDate));
        this.ellaVioFlagData.postValue(2);
    }

    public final void setEllaVio(EllaVioInfo ellaVioInfo, int i) {
        // A null info or an empty treeId fires only the empty event; info, flag and date keep
        // their previous values.
        if (ellaVioInfo == null || TextUtils.isEmpty(ellaVioInfo.treeId)) {
            this.emptyEventData.setValue(new OneTimeEvent(Boolean.TRUE));
            return;
        }
        // Info is set before the flag and date, so observers notified by those two can already
        // read it. Example: flag 1 here makes TreeCloseDispatcher request a close.
        this.ellaVioInfoData.setValue(ellaVioInfo);
        this.ellaVioFlagData.setValue(Integer.valueOf(i));
        MutableLiveData t_2 = this.closeDateData;
        Object value = this.ellaVioInfoData.getValue();
        Intrinsics.checkNotNull(value);
        t_2.setValue(Long.valueOf(((EllaVioInfo) value).closeDateUTC));
    }
}
