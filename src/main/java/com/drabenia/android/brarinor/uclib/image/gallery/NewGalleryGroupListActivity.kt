/*
 * Lists the device's gallery albums for choosing images and opens the chosen album in a file
 * viewer screen. Intent extras set the gallery type and flags in onCreate, and each onResume
 * checks media permission again and starts GalleryLoadTask. The task is given this activity, and
 * setView switches between the list and an empty message. Under partial media access, a banner
 * offers buttons to change the permission or add more media. Three result launchers are set up as
 * fields, and they pass their results to GalleryResultCallback with the codes 0, 1 and 2.
 */
package com.drabenia.android.brarinor.uclib.image.gallery

import app.fileviewer2.FileViewerHelper

import app.gallery.GalleryGroupAdapter
import app.gallery.GalleryGroupClickListener
import app.gallery.GalleryResultCallback
import app.gallery.ActivityBindingFactory
import app.gallery.GalleryLoadTask
import app.gallery.GalleryLoader

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.AdapterView

import androidx.activity.result.ActivityResultLauncher

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity

import app.util3.AndroidUtil
import androidx.core.content.ContextCompat

import app.ui.binding.GalleryLayoutBinding

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

class NewGalleryGroupListActivity : PasswordLockActivity(), AdapterView.OnItemClickListener {


    /**
     * Created lazily on first access, which here is setContentView in onCreate.
     */
    val binding: GalleryLayoutBinding by lazy(ActivityBindingFactory(this))
    @JvmField var groupAdapter: GalleryGroupAdapter? = null

    /**
     * Set up as property initializers, so registration happens at construction, before the
     * activity is started, as the Activity Result API requires.
     */
    val permissionResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), GalleryResultCallback(this, 0))

    /**
     * 갤러리 앨범 클릭시 콜백 (Activity)
     */
    @JvmField val galleryItemLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), GalleryResultCallback(this, 1))

    @JvmField val pickMediaLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), GalleryResultCallback(this, 2))
    @JvmField var galleryType: Int = 0
    private var multiSelect = false
    @JvmField var isBomb = false
    private var isSecretRoom = false

    private var groupTitle: String = ""
    @JvmField var permission: String? = null      // 변경된 접근 권한
    /**
     * Holds the permission from the previous onResume, so a change between resumes can be
     * detected.
     */
    @JvmField var previousPermission: String? = null
    private var mLastClickTime: Long = 0
    @JvmField var groupManager: GalleryLoader? = null


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        if (intent != null) {
            galleryType = intent.getIntExtra("GalleryType", 0)
            // Multi-select is on unless the intent turns it off, while the other flags default to
            // false.
            multiSelect = intent.getBooleanExtra("MultiSelect", true)
            isBomb = intent.getBooleanExtra("isBomb", false)
            isSecretRoom = intent.getBooleanExtra("IsSecretRoom", false)
        }

        setContentView(binding.root)

        // Only types 0 and 1 set a title; any other value leaves the title bar without one.
        when (galleryType) {
            0 -> binding.layoutCommTitle.setTitle(
                0, null, 2131953769
            )

            1 -> binding.layoutCommTitle.setTitle(
                0,
                null,
                2131953770
            )
        }
        binding.layoutCommTitle.setNavigateButton(0, null, null, null)

        // The option button is added only for gallery type 0.
        if (galleryType == 0) {
            binding.layoutCommTitle.setOptionButton(
                GalleryGroupClickListener(this, 2),
                2131230985,
                null,
                2131953766
            )
        }

        binding.listGallery.setOnItemClickListener(this)
        binding.viewCustomEmpty.setText(2131951857)

        // The album group name depends on the gallery type and is used both in the permission
        // banner here and in setView's empty messages.
        groupTitle = mContext.getString(if (galleryType == 0) 2131953765 else 2131953774)
        binding.includeSelectedPermission.textMediaSelectedPermission.text =
            String.format(mContext.getString(2131953773), groupTitle)

        binding.includeSelectedPermission.textChangePermission.setOnClickListener(
            GalleryGroupClickListener(
                this,
                0
            )
        )
        binding.includeSelectedPermission.textAddMedia.setOnClickListener(
            GalleryGroupClickListener(
                this,
                1
            )
        )
    }

    public override fun onDestroy() {
        super.onDestroy()
        GalleryLoader.clearInstance()
    }

    override fun onItemClick(adapterView: AdapterView<*>?, v: View, position: Int, id: Long) {
        // Ignores clicks less than one second after the last accepted one. An ignored click does
        // not restart the timer: clicks at 5000 ms and 5600 ms leave only the first, while one at
        // 6100 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return
        mLastClickTime = SystemClock.elapsedRealtime()

        // If groupManager is still null, the click is accepted for the debounce but nothing opens.
        groupManager?.let {
            // Stops if the position has no group or the group has no file list.
            val group = it.getGalleryGroupItem(position) ?: return
            val fileList = group.galleryDataList ?: return
            val intentOpenFile = FileViewerHelper.getGalleryItemListIntent(
                mContext,
                galleryType,
                isBomb,
                isSecretRoom,
                multiSelect,
                position,
                group.groupId.toLong()
            )

            // The viewer's result comes back through GalleryResultCallback with code 1.
            galleryItemLauncher.launch(intentOpenFile)
        }
    }

    public override fun onResume() {
        super.onResume()
        previousPermission = permission
        // Records partial access only when full image access is denied and user-selected access is
        // granted. In every other case, including when neither is granted, READ_MEDIA_IMAGES is
        // recorded.
        permission = if (AndroidUtil.hasAndroidU() &&
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_MEDIA_IMAGES
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        } else {
            Manifest.permission.READ_MEDIA_IMAGES
        }

        // The banner is shown only under partial access, so the user can widen the permission or
        // pick more media.
        if (AndroidUtil.hasAndroidU() && permission == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) {
            binding.includeSelectedPermission.layoutMediaSelectedPermission.visibility = View.VISIBLE
        } else {
            binding.includeSelectedPermission.layoutMediaSelectedPermission.visibility = View.GONE
        }

        // Reloads the albums on every resume, so a permission change made in settings shows up on
        // return.
        GalleryLoadTask(this).execute()
    }

    /**
     * 앨범 목록 유무에 따라 목록 또는 빈 화면 표시
     */
    fun setView(adapter: GalleryGroupAdapter) {
        // Called with the loaded adapter; an empty result hides the list and picks a message that
        // depends on the current permission.
        if (adapter.count > 0) {
            binding.viewCustomEmpty.visibility = View.GONE
            binding.listGallery.visibility = View.VISIBLE
        } else {
            binding.viewCustomEmpty.visibility = View.VISIBLE
            binding.listGallery.visibility = View.GONE
            // Under partial access, the message says that only selected media are visible, instead
            // of the general empty-gallery text.
            if (permission == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) {
                binding.viewCustomEmpty.setText(String.format(mContext.getString(2131953772), groupTitle))
            } else {
                binding.viewCustomEmpty.setText(String.format(mContext.getString(2131953763), groupTitle))
            }
        }
    }


    companion object {
        @JvmStatic
        fun openAppSettings(activity: NewGalleryGroupListActivity) {
            // A "package:" URI naming this app opens its details page in system settings, where
            // the user can change media permissions.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.mContext.packageName, null)
            )
            activity.mContext.startActivity(intent)
        }
    }
}
