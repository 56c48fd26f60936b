package app.message;

import com.drabenia.android.brarinor.main.BaseActivity;

/**
 * Holds no state; the constructor and both setters ignore their arguments.
 */
public class MsgFileTransferManager {

    public MsgFileTransferManager(BaseActivity baseActivity) {
    }

    public void setDeleteListener(FileBoxDataSource fileBoxDataSource) {


    }

    public void setUploadListener(FileBoxManager fileBoxManager) {

    }
}
