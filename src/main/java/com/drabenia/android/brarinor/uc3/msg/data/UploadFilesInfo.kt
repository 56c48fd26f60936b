/*
 * Holds upload details for one message: parallel path lists, original file content, file data
 * entries, and a lookup of a path's position in `files`.
 */
package com.drabenia.android.brarinor.uc3.msg.data

class UploadFilesInfo(
    val messageId: Long = 0,
    var files: List<String> = ArrayList(),
    var orgfiles: List<String> = ArrayList(),
    var dbSeq: Long = 0
) {
    var orgFileContent: String = ""
    var fileDatas: ArrayList<MsgFileData> = ArrayList()

    fun getFileIndex(filePath: String): Int {
        return files.indexOf(filePath)
    }
}
