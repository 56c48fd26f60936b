package app.tree.sort;

import java.io.Serializable;

/**
 * A moim reply handed to the callback of its request: the result code, the tree and moim it is
 * about, and the reply's data (a list, or null).
 */
public final class MoimResult implements Serializable {
    public final int responseCode;
    public final String treeId;
    public final String moimId;
    public final Serializable data;

    public MoimResult(int responseCode, String treeId, String moimId, Serializable data) {
        this.responseCode = responseCode;
        this.treeId = treeId;
        this.moimId = moimId;
        this.data = data;
    }

    public int getResultCode() {
        return responseCode;
    }

    public String getTreeId() {
        return treeId;
    }

    public String getMoimId() {
        return moimId;
    }

    public Serializable getData() {
        return data;
    }
}
