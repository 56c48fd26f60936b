/*
 * Plain holder for one room participant's cmn, id and name, a join flag and two line sequence
 * numbers, with no behaviour.
 */
package com.drabenia.android.brarinor.lib.data.msg;

public class BrariNorMsgJoiner {
    // field
    public String  cmn           = null;
    public String  id            = null;
    public String  name          = null;
    public long    readLineSeq   = -1L;
    public boolean isJoin        = false;
    public long    lastLineSeq   = -1L;
}
