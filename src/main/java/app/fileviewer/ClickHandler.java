/*
 * One click listener serves four unrelated views, and type picks which behavior runs. Type 0 jumps
 * the file viewer's pager to a clicked thumbnail. Type 1 selects a custom emoticon, but only if
 * its thumbnail is already cached. Type 2 toggles a date picker's calendar-type label. Any other
 * type hands the click to the buddy list input layout. The target, data and extra fields are cast
 * to different classes in each branch, so a caller must pass objects matching its type.
 */
package app.fileviewer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.picker.CalendarTypeHelper;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uclib.extchar.view.vertical.VerticalScrollView;
import emoticon.CustomEmoticonManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    /**
     * A cast outside a try block, such as the activity cast in type 0, throws ClassCastException
     * to the caller when the objects do not match the type.
     */
    public final int type;
    public final KeyEvent.Callback target;
    public final Object data;
    public final Object extra;

    public ClickHandler(KeyEvent.Callback target, Object data, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        KeyEvent.Callback callback = this.target;
        Object extraObject = this.extra;
        Object dataObject = this.data;
        switch (this.type) {
            case 0: {
                int defaultValue = FileListViewerActivity.DEFAULT_VALUE;
                FileListViewerActivity activity = (FileListViewerActivity) callback;
                activity.getClass();
                int position = 0;
                ((ImageView) dataObject).setVisibility(View.VISIBLE);

                try {
                    // The clicked view's tag carries its ViewerData, and findIndexInList maps it
                    // to a position in the adapter's file list; the list is null when the adapter
                    // does not exist yet.
                    ViewerData tag = (ViewerData) v.getTag();
                    ViewerDataProvider provider = activity.controller;
                    FileViewerAdapter pagerAdapter = activity.mFileViewerAdapter;
                    ArrayList fileList = null;

                    if (pagerAdapter != null) {
                        fileList = pagerAdapter.getFileList();
                    }

                    provider.getClass();
                    position = ViewerDataProvider.findIndexInList(fileList, tag);
                    activity.mPager.setCurrentItem(position);
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }

                ConstraintLayout layout = (ConstraintLayout) extraObject;
                ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();
                // The listener gets the activity and the thumbnail container and runs on each
                // later global layout pass of that container's view tree.
                ThumbnailLayoutListener listener = new ThumbnailLayoutListener(activity, layout);
                viewTreeObserver.addOnGlobalLayoutListener(listener);
                break;
            } case 1: {
                String loginCmn = (String) extraObject;
                VerticalScrollView.Companion companion = VerticalScrollView.Companion;
                VerticalScrollView scrollView = (VerticalScrollView) callback;
                Intrinsics.checkNotNullParameter(scrollView, "this$0");

                try {
                    // Clicks on views that are not ImageViews are ignored.
                    if (v instanceof ImageView) {
                        CustomEmoticonData emoticonData = (CustomEmoticonData) dataObject;
                        // A null login string throws here; the catch below logs it, and nothing is
                        // selected.
                        Intrinsics.checkNotNull(loginCmn);
                        Context activityContext = scrollView.getContext();
                        CustomEmoticonManager manager = CustomEmoticonManager.getInstance(activityContext);
                        // The download URL built from the emoticon id and login string is the key
                        // used for the thumbnail cache lookup.
                        String path = manager.getCustomEmoticonDownloadUrl(emoticonData.emoticonId, loginCmn);
                        Context context = scrollView.getContext();
                        CacheType cacheType = CacheType.CUSTOM_EMOTICON_THUMB;

                        ImageCacheManager cacheManager = ImageCacheManager.getInstance(context, cacheType);
                        // only emoticons whose thumbnail is already cached can be selected
                        if (cacheManager.getImageCache(path) != null) {
                            scrollView.getItemListener().onSelectedItem(dataObject);
                        }
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
                break;
            }
            case 2: {
                CalendarTypeHelper helper = (CalendarTypeHelper) dataObject;
                Intrinsics.checkNotNullParameter(helper, "$datePickerViewData");
                Context context = (Context) extraObject;
                Intrinsics.checkNotNullParameter(context, "$context");
                TextView textView = (TextView) callback;
                // The label changes only when the clicked view is the stored TextView itself.
                if (Intrinsics.areEqual(v, textView)) {
                    Intrinsics.checkNotNull(textView);
                    // The helper computes the new label from the context and the TextView's
                    // current state.
                    textView.setText(helper.getToggleCalTypeText(context, textView));
                }
                break;
            }
            default:
                // Type 3 and every other unmatched value land here.
                BuddyListActivity.onInputLayoutClick((BuddyListActivity) callback, (LinearLayout) dataObject, (EditText) extraObject);
        }
    }
}
