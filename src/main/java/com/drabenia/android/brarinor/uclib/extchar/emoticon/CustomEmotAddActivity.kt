/*
 * Lets the user pick a gallery image, pass it through a crop screen, give it a name and upload it
 * as a custom emoticon. Tapping the image starts the gallery launcher; handleImagePickResult hands
 * the chosen file to the crop launcher, whose callback writes the cropped bytes to the temp file
 * and sets bitmap and imageFile. The add button runs uploadEmoticon, which validates the input,
 * shrinks the image in place and posts it with uploadHandler. responseUploadSuccess parses the
 * server reply into the emoticon fields, caches the image and broadcasts a list update.
 * ResponseReceiver lives from onCreate to onDestroy and turns copy results into snackbars.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.image.cache.CacheType
import app.image.cache.ImageCacheManager
import app.image.cache.ImageCacheTask
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.LoginPreference
import app.storage.BrariNorPaths
import app.storage.HttpTask
import app.storage.HttpMultipartPost
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.binding.CustomEmoticonBinding
import app.util3.AndroidUtil
import app.dialog2.DialogHelper
import emoticon.CustomEmoticonManager
import emoticon.EmotAddTimeoutHandler
import emoticon.EmotAddUploadHandler
import emoticon.EmotNameTextWatcher
import app.message.MimeTypes
import app.image.BitmapUtil
import app.config.ApiConfig
import app.log.AppLogger
import app.log.LogConfig
import app.prefs.LoginUtils
import app.media.FileUtils
import app.file.share.BrariNorUCNavi
import app.net.PacketUtil
import app.async.SnackBarHelper
import app.async.StringUtil
import java.io.File
import java.io.FileOutputStream
import java.util.Hashtable

/**
 * 커스텀이모티콘을 추가하는 Activity
 */
class CustomEmotAddActivity : PasswordLockActivity() {
    /**
     * Lazy, so the first access (setContentView in onCreate) inflates the layout; every later use
     * shares that one instance.
     */
    val binding: CustomEmoticonBinding by lazy {
        CustomEmoticonBinding.inflate(layoutInflater)
    }
    /**
     * The gallery result only leads to the crop screen; imageFile is set only once the crop result
     * arrives.
     */
    private val galleryLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        handleImagePickResult(this, result)
    }
    private val cropLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                // The crop screen returns the cropped image as JPEG bytes under "data"
                // (CropDoneClickListener). They are written to the temp file, whose path then
                // stands for the image. No bytes, or a file that could not be written, counts as
                // no image.
                val cropped = data.getByteArrayExtra("data")
                val tempFile = File(getEmotTempImagePath())
                tempFile.parentFile?.mkdirs()
                // runCatching turns a failed write into a null path, so a disk error shows the
                // empty-image message instead of crashing.
                val originalImagePath = if (cropped != null && runCatching { tempFile.writeBytes(cropped) }.isSuccess) tempFile.path else null
                if (originalImagePath != null && "" != originalImagePath) {
                    val originalImageFile = File(originalImagePath)
                    if (originalImageFile.exists()) {
                        // This decoded bitmap is what uploadEmoticon later resizes, so bitmap and
                        // imageFile must stay paired; both are set here together.
                        bitmap = BitmapUtil.decodeSampledBitmap(originalImagePath, 1280)
                        binding.imageCustomEmoticon.setImageBitmap(bitmap)
                        imageFile = originalImageFile
                    } else {
                        SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.toast_emoticon_empty)
                    }
                } else {
                    SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.toast_emoticon_empty)
                }
            } else {
                SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.message_image_load_fail)
            }
        }
    }
    /**
     * The image currently shown and sent. saveResizedImage replaces it or clears it to null.
     */
    private var bitmap: Bitmap? = null
    /**
     * The file that is uploaded. It is null until a crop succeeds, and uploadEmoticon refuses to
     * run while it is null.
     */
    private var imageFile: File? = null
    @JvmField
    var mHttpConnection: HttpTask? = null
    private var responseReceiver: ResponseReceiver? = null
    /**
     * The limit in KB. uploadEmoticon compares the file length against 1024 * 1024 = 1,048,576
     * bytes.
     */
    private val maxFileSizeKb: Int = 1024
    /**
     * The target length of the longer side when resizing. The trigger in uploadEmoticon is a side
     * over 255, so a 256-pixel side is already resized.
     */
    private val maxImageSize: Int = 256
    /**
     * Empty until getEmotTempImagePath fills it, so read it through that getter, not directly.
     */
    private var tempImagePath: String = ""
    /**
     * Holds the id, name and version decoded from the last upload reply. They are cleared at each
     * upload start and on each reply.
     */
    private var emoticonId: String = ""
    private var emoticonName: String = ""
    private var emoticonVersion: String = ""
    /**
     * Both handlers use the main looper, so their messages are handled on the UI thread and may
     * touch views.
     */
    private val uploadHandler: EmotAddUploadHandler =
        EmotAddUploadHandler(this, Looper.getMainLooper())
    private val timeoutHandler: EmotAddTimeoutHandler =
        EmotAddTimeoutHandler(this, Looper.getMainLooper())

    companion object {
        // The message `what` used for the upload timeout; registTimeOut and unregistTimeOut must
        // use the same code.
        const val initialCode: Int = 0

        // Resets the form to the placeholder image and an empty name. It does not touch bitmap or
        // imageFile.
        fun initDataView(activity: CustomEmotAddActivity) {
            val binding = activity.binding
            binding.imageCustomEmoticon.setImageResource(R.drawable.bg_image_emoticon4)
            binding.editCustomEmoticonName.setText("")
        }

        // Queues the timeout message for 60,000 ms, which is 60 seconds. Unless unregistTimeOut
        // removes it first, EmotAddTimeoutHandler receives it.
        fun registTimeOut(activity: CustomEmotAddActivity) {
            val timeoutHandler = activity.timeoutHandler
            timeoutHandler.sendEmptyMessageDelayed(initialCode, 60000L)
        }

        // Accepts message.obj as a String or as a String array whose first element is used. Any
        // other obj leaves result null, and the `!!` below then throws.
        fun responseUploadSuccess(activity: CustomEmotAddActivity, message: Message) {
            var result: String? = null
            val obj = message.obj
            if (obj is String) {
                result = obj
            } else if (obj is Array<*> && obj.isArrayOf<String>()) {
                val message = obj as Array<String?>
                result = message[0]
            }

            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("CustomEmot", "parseResponse message.obj=", result)
            }

            // Splits the reply on CRLF and drops trailing empty lines. Only the third line (index
            // 2) is decoded. For "A\r\nB\r\nC\r\n" the list is [A, B, C] and emotInfo =
            // packetDecoding("C"). With fewer than three lines, emotInfo stays "".
            val emotLines: Array<String> = result!!.split("\r\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var emotInfo: String = ""
            if (emotLines.size > 2) {
                emotInfo = PacketUtil.packetDecoding(emotLines.get(2))
            }

            if (LogConfig.LOG_ENABLE) {
                AppLogger.i("CustomEmot", "parseResponse message[2]= ", emotInfo)
            }

            // The decoded third line is split on spaces, and each token is decoded again. For "id1
            // nm v2" the fields become id1, nm and v2. With fewer than three tokens, all three
            // fields stay empty.
            val infos: Array<String> = emotInfo.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            activity.emoticonId = ""
            activity.emoticonName = ""
            activity.emoticonVersion = ""
            if (infos.size > 2) {
                activity.emoticonId = PacketUtil.packetDecoding(infos[0])
                activity.emoticonName = PacketUtil.packetDecoding(infos[1])
                activity.emoticonVersion = PacketUtil.packetDecoding(infos[2])
            }

            if (LogConfig.LOG_ENABLE) {
                AppLogger.i("CustomEmot", "parseResponse eid= ", activity.emoticonId)
                AppLogger.i("CustomEmot", "parseResponse ename= ", activity.emoticonName)
                AppLogger.i("CustomEmot", "parseResponse version= ", activity.emoticonVersion)
            }

            var emoticonId: String
            emoticonId = activity.emoticonId

            // The login session id (mCMN) and the new id build the download URL. The uploaded
            // image is cached under that URL in the custom-emoticon cache.
            val loginPreference = LoginPreference.getInstance(activity.mContext)
            val loginInfo = loginPreference.getLoginInfo(activity.mContext)
            val sessionId = loginInfo.mCMN
            val manager = CustomEmoticonManager.getInstance(activity.mContext)
            val url = manager.getCustomEmoticonDownloadUrl(emoticonId, sessionId)
            // Decodes again from the temp path, not from imageFile. The cached and displayed
            // bitmap is therefore whatever that file holds now.
            val bitmap = BitmapUtil.decodeSampledBitmap(activity.getEmotTempImagePath(), 1280)
            ImageCacheTask(
                ImageCacheManager.getInstance(
                    activity.mContext,
                    CacheType.CUSTOM_EMOTICON,
                ),
                url,
                bitmap,
            ).execute()
            activity.bitmap = bitmap
            activity.binding.imageCustomEmoticon.setImageBitmap(bitmap)
            // Sends the EMOTICON_IMG_LIST command with code 100. This activity's own
            // ResponseReceiver ignores every command except EMOTICON_IMG_COPY_BUDDY, so only other
            // receivers of this action react.
            val responseIntent = Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON")
            responseIntent.putExtra("ACTION_COMMAND", "EMOTICON_IMG_LIST")
            responseIntent.putExtra("RESULT_CODE", 100)
            LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(responseIntent)
        }

        // Closes any open dialog first, so at most one alert is shown. It shows the new one only
        // while the activity is not finishing. The Close button has no listener, so it just
        // dismisses.
        fun showTimeOutDialog(activity: CustomEmotAddActivity) {
            activity.closeAlertDialog()
            activity.mAlertDialog = DialogHelper.getAlertDialog(
                activity.mContext,
                activity.getString(R.string.dia_title_notice),
                activity.getString(R.string.toast_request_time_out),
            )
            if (activity.mAlertDialog != null && !activity.isFinishing) {
                activity.mAlertDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    activity.getString(R.string.close),
                    null as DialogInterface.OnClickListener?,
                )
                activity.mAlertDialog.show()
            }
        }

        // Removes a pending timeout so it cannot fire after a reply has arrived. Any exception is
        // only logged.
        fun unregistTimeOut(activity: CustomEmotAddActivity) {
            val timeoutHandler = activity.timeoutHandler
            try {
                if (timeoutHandler.hasMessages(initialCode)) {
                    timeoutHandler.removeMessages(initialCode)
                }
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
        }

        // Opens the user's own emoticon list. This is wired to the title's option button.
        fun openMyList(activity: CustomEmotAddActivity) {
            val intent = Intent(activity.mContext, CustomEmotMyListActivity::class.java)
            activity.startActivity(intent)
        }

        // Runs the checks in order: empty name, name with a space, duplicate name, 100 or more
        // emoticons, no image. Each failure shows a snackbar and returns before any file or
        // network work. The result fields are cleared first so values from an earlier upload
        // cannot persist.
        fun uploadEmoticon(activity: CustomEmotAddActivity) {
            AndroidUtil.hideKeyboard(activity)
            // 업로드를 시작하면 결과값 정보를 초기화한다.
            activity.emoticonId = ""
            activity.emoticonName = ""
            activity.emoticonVersion = ""

            // 이름입력 확인
            val name = activity.binding.editCustomEmoticonName.text.toString()
            if ("" == name) {
                SnackBarHelper.showSnackBar(activity.binding!!.layoutAddCustomEmoticon, R.string.toast_enter_emoticon_name)
                return
            } else if (name.contains(" ")) {
                // 공백을 포함한 검사
                SnackBarHelper.showSnackBar(activity.binding!!.layoutAddCustomEmoticon, R.string.toast_emoticon_name_blank_exception)
                return
            }

            // 중복된 이름 검색
            if (CustomEmoticonManager.getInstance(activity.mContext).isExistCustomEmoticonName(name)) {
                SnackBarHelper.showSnackBar(activity.binding!!.layoutAddCustomEmoticon, R.string.toast_exist_custom_emoticon_name)
                return
            }

            // 100개가 꽉 찬 경우 메세지를 보여준다.
            if (CustomEmoticonManager.getInstance(activity.mContext).getCustoEmoticonSize() >= 100) {
                SnackBarHelper.showSnackBar(activity.binding!!.layoutAddCustomEmoticon, R.string.toast_custom_emoticon_full)
                return
            }

            // 이미지 등록 확인
            if (activity.imageFile == null) {
                SnackBarHelper.showSnackBar(activity.binding!!.layoutAddCustomEmoticon, R.string.toast_emoticon_empty)
                return
            }

            // 이미지를 리사이징 하고 결과를 파일에 저장한다.
            val fileName = activity.imageFile!!.path
            val resultPath = activity.imageFile!!.absolutePath
            val widthSize = BitmapUtil.getBitmapOfWidth(fileName)
            val heightSize = BitmapUtil.getBitmapOfHeight(fileName)
            val size = activity.maxImageSize
            // The larger side decides the branch, and ties go to width. Examples: 400x300 is
            // resized to max width 256; 300x500 to max height 256; 200x255 is left alone. A failed
            // save returns with imageFile and bitmap cleared.
            if (widthSize >= heightSize && widthSize > 255) {
                activity.showProgressDialog("너비 255 이상의 파일은 사이즈가 조정됩니다.", false)
                val resultBitmap = BitmapUtil.resizeBitmapByMaxWidth(activity.bitmap, size, true)
                if (!activity.saveResizedImage(resultBitmap, resultPath)) {
                    return
                }
            } else if (heightSize > widthSize && heightSize > 255) {
                activity.showProgressDialog("높이 255 이상의 파일은 사이즈가 조정됩니다.", false)
                val resultBitmap = BitmapUtil.resizeBitmapByMaxHeight(activity.bitmap, size, true)
                if (!activity.saveResizedImage(resultBitmap, resultPath)) {
                    return
                }
            }

            // 이미지 사이즈 체크
            val maxSize = activity.maxFileSizeKb
            // A file over 1,048,576 bytes is decoded again from the temp path with the value 1024
            // and saved over resultPath. For example, 1,200,000 bytes triggers this and 900,000
            // bytes does not.
            if (activity.imageFile!!.length() > maxSize * 1024) {
                activity.showProgressDialog(
                    "1M 이상의 파일은 용량이 조정됩니다.",
                    false,
                )
                val resultBitmap = BitmapUtil.decodeSampledBitmap(activity.tempImagePath, maxSize)
                if (!activity.saveResizedImage(resultBitmap, resultPath)) {
                    return
                }
            }

            // network 연결 확인
            if (!AndroidUtil.isNetworkConnected(activity.mContext)) {
                SnackBarHelper.showSnackBarNetwork(activity.binding!!.layoutAddCustomEmoticon)
                return
            }

            // upload를 시작한다.
            val params = Hashtable<String, Any?>()
            params.put("from", "pc")
            params.put(
                "t",
                LoginUtils.getBrariNorUser(activity.mContext).mTicket,
            )
            params.put("image", activity.imageFile)
            params.put("ename", name)
            activity.mHttpConnection = HttpMultipartPost(
                activity.mContext,
                activity.uploadHandler,
                activity.getString(R.string.mall_custom_emoticon_upload_url),
                false,
            )
            (activity.mHttpConnection as HttpMultipartPost).execute(
                ApiConfig.WEB_ADDRESS_TEST + "/action/UploadEmoticon.do",
                params,
                null,
                activity.imageFile!!.length().toInt(),
            )
        }

        // Acts only on RESULT_OK, so a cancelled pick shows nothing. A path that resolves to an
        // existing file is turned into a URI and opened in the crop screen with editImage false.
        // resultWhen marks that data was non-null; null data gives the load-failure snackbar.
        private fun handleImagePickResult(activity: CustomEmotAddActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                var resultWhen: Unit? = null

                if (data != null) {
                    val selectedImagePath = FileUtils().getPathFromUri(activity.mContext, data.data, false)

                    // A null or empty path means the URI could not be resolved, which is a load
                    // failure. A path with no file behind it shows the empty-image message
                    // instead.
                    if (selectedImagePath != null && "" != selectedImagePath) {
                        val selectedImageFile = File(selectedImagePath)

                        if (selectedImageFile.exists()) {
                            val imageUri = FileUtils.getUriFromFile(activity.mContext, selectedImageFile)
                            val intent = BrariNorUCNavi.getCropImageActivityIntent(activity, imageUri)
                            intent.putExtra("editImage", false)
                            activity.cropLauncher.launch(intent)
                        } else {
                            SnackBarHelper.showSnackBar(activity.binding.layoutAddCustomEmoticon, R.string.toast_emoticon_empty)
                        }
                    } else {
                        SnackBarHelper.showSnackBar(activity.binding.layoutAddCustomEmoticon, R.string.message_image_load_fail)
                    }
                    resultWhen = Unit
                }

                if (resultWhen == null) {
                    SnackBarHelper.showSnackBar(activity.binding.layoutAddCustomEmoticon, R.string.message_image_load_fail)
                }
            }
        }

        // Writes the bitmap to filePath, replacing any file already there. An exception is
        // logged and null is returned, and the stream is always closed in finally.
        fun saveBitmapToFile(bitmap: Bitmap, filePath: String): File? {
            var file: File?
            var fileOutputStream: FileOutputStream? = null

            try {
                var compressFormat = Bitmap.CompressFormat.JPEG
                // Only an extension equal to "png" selects PNG. Anything else, such as
                // emot_temp.jpg, is written as JPEG. Both use quality 100.
                if ("png" == MimeTypes.getFileExtension(filePath)) {
                    compressFormat = Bitmap.CompressFormat.PNG
                }

                file = File(filePath)

                // The existing file is deleted and a fresh one created, so a smaller image never
                // leaves stale trailing bytes.
                if (file.exists()) {
                    file.delete()
                }

                file.createNewFile()
                fileOutputStream = FileOutputStream(file)
                bitmap.compress(compressFormat, 100, fileOutputStream!!)
                fileOutputStream.flush()
            } catch (e: Exception) {
                file = null
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close()
                    }
                } catch (e: Exception) {
                }
            }

            return file
        }
    }

    /**
     * Wires the title bar, the gallery pick on the image, the upload on the add button and the
     * name text watcher. It then registers ResponseReceiver, which onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.layoutCommTitle.setTitle(0, null, R.string.title_add_custom_emoticon)
        binding.layoutCommTitle.setNavigateButton(0, null, null, null)
        binding.layoutCommTitle.setTitleMarquee()
        binding.layoutCommTitle.setOptionButton(
            View.OnClickListener {
                openMyList(this)
            },
            R.drawable.btn_my_list,
            null,
            R.string.text_my_custom_emoticon_list,
        )

        // 이벤트 리스너를 등록한다.
        binding.imageCustomEmoticon.setOnClickListener {
            // 갤러리에서 이미지를 선택한다.
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            galleryLauncher.launch(intent)
        }
        binding.btnCustomEmoticonAdd.setOnClickListener {
            uploadEmoticon(this)
        }
        binding.editCustomEmoticonName.addTextChangedListener(EmotNameTextWatcher(binding))

        // 브로드캐스트 리시버를 생성한다.
        val responseFilter = IntentFilter()
        responseFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON")
        val receiver = ResponseReceiver()
        responseReceiver = receiver
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, responseFilter)
    }

    /**
     * The receiver is unregistered only when it was created, so a failure in onCreate before
     * registration does not cause an unregister of nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        val receiver = responseReceiver
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver)
        }
    }

    /**
     * On success, it swaps in the new file and bitmap, shows the bitmap, closes the progress
     * dialog and returns true. On a null bitmap or a failed write, it clears both bitmap and
     * imageFile, so the user must pick an image again before uploading. It then closes the dialog,
     * shows a snackbar and returns false.
     */
    private fun saveResizedImage(newBitmap: Bitmap?, filePath: String): Boolean {
        var isSuccess = false
        if (newBitmap != null) {
            imageFile = saveBitmapToFile(newBitmap, filePath)
            if (imageFile != null) {
                bitmap = newBitmap
                binding.imageCustomEmoticon.setImageBitmap(newBitmap)
                closeProgressDialog()
                isSuccess = true
            } else {
                bitmap = null
                imageFile = null
                closeProgressDialog()
                SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.toast_resizing_fail)
            }
        } else {
            bitmap = null
            imageFile = null
            closeProgressDialog()
            SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.toast_resizing_fail)
        }
        return isSuccess
    }

    /**
     * Deletes the current image file and forgets it. If the file no longer exists, imageFile is
     * kept as is. Any exception is only logged.
     */
    fun deleteTempFile() {
        try {
            if (imageFile != null) {
                if (imageFile!!.exists()) {
                    imageFile!!.delete()
                    imageFile = null
                }
            }
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    // 임시 이미지 경로가 비어 있으면 기본 경로로 채운다.
    fun getEmotTempImagePath(): String {
        // Blank means null, empty or whitespace-only. In that case the default temp file under
        // BRARINOR_TEMP_PATH is used and remembered.
        if (StringUtil.isNullOrBlank(tempImagePath)) {
            tempImagePath = BrariNorPaths.BRARINOR_TEMP_PATH + "emot_temp.jpg"
        }
        return tempImagePath
    }

    /**
     * Reacts only to the custom-emoticon action with the EMOTICON_IMG_COPY_BUDDY command. Every
     * other intent returns early without a message.
     */
    private inner class ResponseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null || "" == intent.action) {
                return
            }

            val action = intent.action
            try {
                if ("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON" != action) {
                    return
                }

                val command = intent.getStringExtra("ACTION_COMMAND")
                if (command == null || "" == command) {
                    return
                }

                if ("EMOTICON_IMG_COPY_BUDDY" != command) {
                    return
                }

                // A missing RESULT_CODE reads as -1 and falls through to the generic
                // upload-failure message. The codes 100, 212, 301 and 330 each have their own
                // message.
                val resultCode = intent.getIntExtra("RESULT_CODE", -1)

                if (resultCode == 100) {
                    SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.toast_upload_success)
                } else if (resultCode == 212) {
                    SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.toast_under_maximum_count)
                } else if (resultCode == 301) {
                    SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.toast_custom_emoticon_add_fail)
                } else if (resultCode == 330) {
                    SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.toast_custom_emoticon_full)
                } else {
                    SnackBarHelper.showSnackBar(binding.layoutAddCustomEmoticon, R.string.toast_upload_fail)
                }
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e)
                }
            }
        }
    }
}
