package app.message;

import com.drabenia.android.brarinor.main.BaseActivity;

/**
 * Holds no state; the constructor and both setters ignore their arguments (listeners of the file box,
 * whose types no caller names: nothing sets them).
 */
public class MsgFileTransferManager {

    public MsgFileTransferManager(BaseActivity baseActivity) {
    }

    public void setDeleteListener(Object fileBoxDataSource) {


    }

    public void setUploadListener(Object fileBoxManager) {

    }
}
