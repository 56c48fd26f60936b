/*
 * Shows gallery items in a pager with a header holding the name, the size and a selection index
 * box, plus a footer that shows the selected count. onCreate reads settings and extras and binds
 * the views. The first onResume starts the loading on a new thread, and later resumes jump back to
 * the first page. Toggling an item updates the index box and the footer, then broadcasts the
 * change with the item's parent position and path. Both handlers are tied to the main looper, so
 * their messages run on the UI thread.
 */
package com.drabenia.android.brarinor.uc3.fileviewer;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util3.CompatUtils;
import app.prefs.MdpConfig;
import app.prefs.SettingsManager;
import app.buddy.ActionRunnable;
import app.async.StringUtil;
import app.fileviewer.GalleryPagerAdapter;
import app.fileviewer.ViewerClickListener;
import app.fileviewer.ViewerMessageHandler;
import app.fileviewer.ViewerToggleHandler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;
import com.drabenia.android.brarinor.uclib.view.TouchInterceptViewPager;

import java.util.ArrayList;

public class GalleryViewerListActivity extends PasswordLockActivity {
    public static final int DEFAULT_ZERO = 0;

    /**
     * Holds the GalleryItemData list from the selected_item_list extra; it stays null when the
     * intent carries no extras.
     */
    public ArrayList selectedItemList;

    /**
     * Ends up true only when both the user preference and the server config allow it. It decides
     * whether a selected item shows its number or a check icon.
     */
    public boolean sendBundleImage = true;
    /**
     * Guards the background load so that only the first onResume starts it.
     */
    public boolean loadStarted = false;
    public boolean bombMode = false;

    public ArrayList itemList = null;
    public final ViewerMessageHandler loadHandler = new ViewerMessageHandler(this, Looper.getMainLooper());

    public RelativeLayout headerLayout = null;
    public TextView nameView = null;
    public TextView sizeView = null;
    public TextView indexView = null;
    public ImageView checkIcon = null;
    public TextView selectedCountText = null;

    public final ViewerToggleHandler updateHandler = new ViewerToggleHandler(this, Looper.getMainLooper());
    /**
     * Neither field is assigned in onCreate, and each method that uses them checks for null first.
     */
    public TouchInterceptViewPager viewPager = null;
    public GalleryPagerAdapter adapter = null;


    /**
     * The page index that toggleSelection acts on.
     */
    public int currentPosition = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onPortraitMode();

        // The server config is consulted only when the user preference is on, so both must be
        // true.
        this.sendBundleImage = SettingsManager.getInstance(this.mContext).getPrefSendBundleImage(this.mContext);
        if (this.sendBundleImage) {
            this.sendBundleImage = MdpConfig.getInstance(this.mContext).getServerConfigSendBundleImage(this.mContext);
        }

        Intent intent = getIntent();
        Bundle arguments = intent.getExtras();
        if (arguments != null) {
            arguments.getString("VIEWER_ROOM_ID");
            this.selectedItemList = CompatUtils.INSTANCE.getParcelableArrayListCompat(arguments, "selected_item_list", GalleryItemData.class);
            this.bombMode = arguments.getBoolean("isBomb");
        }

        setContentView(R.layout.activity_gallery_view);

        this.headerLayout = findViewById(R.id.header_viewer_layout);

        View backButton = findViewById(R.id.btn_view_back);
        backButton.setOnClickListener(new ViewerClickListener(this, 0));

        this.nameView = findViewById(R.id.text_file_name_gallery);
        this.sizeView = findViewById(R.id.text_file_size_gallery);
        this.indexView = findViewById(R.id.select_item_gallery);
        this.indexView.setOnClickListener(new ViewerClickListener(this, 1));
        this.checkIcon = findViewById(R.id.check_button_view);
        // The check icon is only an indicator that is shown or hidden; selection changes go
        // through the listener on indexView.
        this.checkIcon.setClickable(false);


        View confirmLayout = findViewById(R.id.bottom_confirm);
        // ViewerClickListener tags: 0 is the back button, 1 is the index box and 2 is the confirm
        // bar.
        confirmLayout.setOnClickListener(new ViewerClickListener(this, 2));

        this.selectedCountText = findViewById(R.id.files_confirm);
        this.selectedCountText.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_toolbar_text_selected_color));

        if (this.bombMode) {
            this.selectedCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drw_count_selected_bomb, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO);
        } else {
            this.selectedCountText.setCompoundDrawablesWithIntrinsicBounds(DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO, DEFAULT_ZERO);
        }

        View toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            // Frees the adapter's bitmaps when the screen is destroyed and drops the item list
            // reference.
            this.adapter.recycleAllBitmap();
        }

        if (this.itemList != null) {
            this.itemList = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!this.loadStarted) {
            // The load runs off the main thread with ActionRunnable kind 3, and the flag stops
            // later resumes from starting it again.
            new Thread(new ActionRunnable(this, 3)).start();
            this.loadStarted = true;

        } else {
            // Later resumes reset the pager to the first page and refresh the header for item 0.
            if (this.viewPager != null) {
                this.viewPager.setCurrentItem(0);
            }

            showItem(0);
        }
    }

    /**
     * Example: an item whose position reads -1 becomes selected, and setSelectedPosition gets its
     * id, true and its old position. The index box then shows item.position + 1 when
     * sendBundleImage is on, such as "3" for position 2, or the check icon when it is off. A null
     * adapter or item does nothing.
     */
    public static void toggleSelection(GalleryViewerListActivity stuff) {
        int position = stuff.currentPosition;
        GalleryViewerListData item;
        if (stuff.adapter != null) {
            item = stuff.adapter.getItem(position);
        } else {
            item = null;
        }

        if (item != null) {
            // An item without a selection index (-1) becomes selected
            boolean isSelected = item.position == -1;
            stuff.adapter.setSelectedPosition(item.id, isSelected, item.position);

            if (isSelected){
                stuff.indexView.setBackgroundResource(R.drawable.select_index_box_active);
                if (stuff.sendBundleImage) {
                    stuff.indexView.setText(String.valueOf(item.position + 1));
                    stuff.checkIcon.setVisibility(View.GONE);
                } else {
                    stuff.indexView.setText("");
                    stuff.checkIcon.setVisibility(View.VISIBLE);
                }

            } else {
                stuff.indexView.setBackgroundResource(R.drawable.select_index_box);
                stuff.indexView.setText("");
                stuff.checkIcon.setVisibility(View.GONE);
            }
            stuff.updateSelectedCount();

            // Tells listeners which item changed, by its parent position and path.
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.CUSTOMGALLERY_CHANGED");
            intent.putExtra("selected_position", item.parentPosition);
            intent.putExtra("selected_path", item.path);
            LocalBroadcastManager.getInstance(stuff.mContext).sendBroadcast(intent);
        }
    }

    /**
     * Shows the viewer error toast and closes the screen.
     */
    public static void finishWithError(GalleryViewerListActivity stuff) {
        Toast.makeText(stuff.mContext, R.string.viewer_error, Toast.LENGTH_SHORT).show();
        stuff.finish();
    }

    /**
     * Runs a fade animation and then sets the final visibility. A null header is ignored.
     */
    public static void setHeaderVisible(GalleryViewerListActivity stuff, boolean isVisible) {
        if (stuff.headerLayout != null) {
            if (isVisible) {
                Animation fadeIn = AnimationUtils.loadAnimation(stuff.mContext, android.R.anim.fade_in);
                stuff.headerLayout.startAnimation(fadeIn);
                stuff.headerLayout.setVisibility(View.VISIBLE);

            } else {
                Animation fadeOut = AnimationUtils.loadAnimation(stuff.mContext, android.R.anim.fade_out);
                stuff.headerLayout.startAnimation(fadeOut);
                stuff.headerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts the adapter's selected list, treating a null list, a null adapter or any exception as
     * 0. With three items selected the label reads the selected string followed by " (3)"; with
     * none it shows the bare string.
     */
    public final void updateSelectedCount() {
        int selectedCount = DEFAULT_ZERO;

        if (this.adapter != null) {
            try {
                ArrayList list = this.adapter.getSelectedList();
                if (list != null) {
                    selectedCount = list.size();
                }

            } catch (Exception e) {
                selectedCount = DEFAULT_ZERO;
            }
        }

        if (selectedCount > 0) {
            String countText = this.mContext.getString(R.string.selected).concat(" (" + selectedCount + ")");
            this.selectedCountText.setText(countText);
        } else {
            String countText = this.mContext.getString(R.string.selected);
            this.selectedCountText.setText(countText);
        }
    }

    /**
     * Applies the same index-box rules as toggleSelection but leaves the selection unchanged. An
     * empty or null name hides the name view. The size appears only when it is above 0 and
     * byteTranslater does not throw.
     */
    public final void showItem(int position) {
        GalleryViewerListData item = null;
        if (this.adapter != null) {
            item = this.adapter.getItem(position);
        }

        if (item == null)
            return;

        if (this.indexView != null) {
            if (item.position != -1) {
                this.indexView.setBackgroundResource(R.drawable.select_index_box_active);
                if (this.sendBundleImage) {
                    this.indexView.setText(String.valueOf(item.position + 1));
                    this.checkIcon.setVisibility(View.GONE);
                } else {
                    this.indexView.setText("");
                    this.checkIcon.setVisibility(View.VISIBLE);
                }
            } else {
                this.indexView.setBackgroundResource(R.drawable.select_index_box);
                this.indexView.setText("");
                this.checkIcon.setVisibility(View.GONE);
            }
        }

        String name = item.name;
        long fileSize = item.size;

        if (name != null && !"".equals(name)) {
            this.nameView.setText(name);
            this.nameView.setVisibility(View.VISIBLE);
        } else {
            this.nameView.setText("");
            this.nameView.setVisibility(View.GONE);
        }

        if (fileSize > 0) {
            try {
                this.sizeView.setText(StringUtil.byteTranslater(fileSize));
                this.sizeView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                this.sizeView.setText("");
                this.sizeView.setVisibility(View.GONE);
            }
        } else {
            this.sizeView.setText("");
            this.sizeView.setVisibility(View.GONE);
        }
    }
}
