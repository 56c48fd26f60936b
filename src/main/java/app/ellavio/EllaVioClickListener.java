/*
 * Callbacks for taps on parts of an EllaVioInfo item. Three of the five also receive the tapped
 * View; the two moim callbacks receive only the info.
 */
package app.ellavio;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

public interface EllaVioClickListener {
    void onEllaVioAlarmClick(View view, EllaVioInfo ellaVioInfo);

    void onEllaVioBookmarkClick(View view, EllaVioInfo ellaVioInfo);

    void onEllaVioDefaultMoimClick(EllaVioInfo ellaVioInfo);

    void onEllaVioMoimAllClick(EllaVioInfo ellaVioInfo);

    void onEllaVioSettingClick(View view, EllaVioInfo ellaVioInfo);
}
