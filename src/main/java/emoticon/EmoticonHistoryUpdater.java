/*
 * Runnable that writes an EmoticonManager's historyEntries to the database through
 * EmoticonDbManager and then sets that manager's mainHandler field to null.
 */
package emoticon;

import app.meldenia.EmoticonDbManager;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;

public final class EmoticonHistoryUpdater implements Runnable {
    public final EmoticonManager emoticonActivity;

    public EmoticonHistoryUpdater(EmoticonManager emoticonManager) {
        this.emoticonActivity = emoticonManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        EmoticonManager emoticonManager;
        emoticonManager = this.emoticonActivity;
        EmoticonDbManager.getInstance(emoticonManager.context).replaceBrariNorEmoticontHistory(emoticonManager.historyEntries);

        emoticonManager.mainHandler = null;
    }
}
