/*
 * Shows a room's saved snap images as a paged grid in a ViewPager, and closes on back or on a
 * click on either of two views. snapItems is the shared state: SnapPagerAdapter slices it into
 * pages of itemsPerPage, and each page's SnapGridAdapter loads thumbnails from the SNAPCHAT image
 * cache or by decoding the item's bytes. Once an image is in the cache, removeSnapItem drops the
 * item's bytes and the room manager's in-memory copy. removeSnapsByIds does the same for a set of
 * sequences and then rebuilds the pager. updateGridSize must set the grid before setupPager runs,
 * and a rotation reruns both.
 */
package com.drabenia.android.brarinor.uc3.msg.snapchat;

import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.image2.PreloadedThumbLoader;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRoomManager;
import app.snap.SnapBubblePaddingUpdater;
import app.snap.SnapCollectRestoreTask;
import app.snap.SnapKeys;
import app.snap.SnapMsgDeleteReceiver;
import app.snap.SnapPageChangeListener;
import app.util3.AndroidUtil;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MsgSnapCollectActivity extends PasswordLockActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX;
    public MsgSnapCollectActivity activity;
    public LayoutInflater inflater;
    public String roomId;
    public int selectedPage;
    public long lastMsgSeq;
    public int roomIdNo;
    public String buddyCmn;
    public String label;
    public String groupName;
    /**
     * Items shown by the grid, read in place by SnapPagerAdapter and SnapGridAdapter; entries are
     * never removed here, only their imageBytes set to null.
     */
    public ArrayList<SnapItem> snapItems;
    public ViewPager viewPager;
    public TextView pageCounter;
    public SnapMsgDeleteReceiver deleteReceiver;
    /**
     * Grid shape set by updateGridSize; all three stay 0 until it runs, and setupPager divides by
     * itemsPerPage, so it must be called first.
     */
    public int itemsPerPage;
    public int columns;
    public int rows;

    static {
        DEFAULT_INDEX = 0;
    }

    public MsgSnapCollectActivity() {
        super();
        this.inflater = null;
        this.roomId = null;
        this.selectedPage = 0;
        this.lastMsgSeq = 0;
        this.label = "";
        this.groupName = null;
        this.snapItems = new ArrayList<>();
        this.viewPager = null;
        this.pageCounter = null;
        this.itemsPerPage = 0;
        this.columns = 0;
        this.rows = 0;
    }

    @Override
    public void onBackPressed() {
        this.finish();
        this.overridePendingTransition(0, 2130772007);
    }

    @Override
    public void onAttachedToWindow() {
        // Posts the restore task to the main thread after 20 ms rather than running it during
        // attachment.
        new Handler(Looper.getMainLooper()).postDelayed(new SnapCollectRestoreTask(this), 20);
    }

    @Override
    public final void onCreate(Bundle arg3) {
        super.onCreate(arg3);
        this.activity = this;
        this.inflater = LayoutInflater.from(this);
        this.overridePendingTransition(2130772006, 0);
        IntentFilter v1 = new IntentFilter();
        v1.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL");
        v1.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST");
        this.deleteReceiver = new SnapMsgDeleteReceiver(this);
        // Listens for the two delete actions through the local broadcast manager; onDestroy
        // unregisters this same receiver.
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.deleteReceiver, v1);
        this.setContentView(2131493204);
        this.viewPager = this.findViewById(2131297952);
        // Clearing first leaves SnapPageChangeListener as the pager's only page listener.
        this.viewPager.clearOnPageChangeListeners();
        this.viewPager.addOnPageChangeListener(new SnapPageChangeListener(this));
        this.pageCounter = this.findViewById(2131297408);
        Paint v1_1 = new Paint();
        v1_1.setColor(-16777216);
        v1_1.setAlpha(178);
        FrameLayout v0 = this.findViewById(2131297088);
        v0.setBackgroundColor(v1_1.getColor());
        // Clicks on this frame and on the image below both reach onClick, which closes the screen.
        v0.setOnClickListener(this);
        ((ImageView) this.findViewById(2131296954)).setOnClickListener(this);
    }

    /**
     * Portrait uses a 4 by 4 grid (16 per page), any other orientation 5 by 2 (10 per page);
     * itemsPerPage is always columns times rows.
     */
    public final void updateGridSize() {
        if(this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.columns = 4;
            this.rows = 4;
            this.itemsPerPage = 16;
        }
        else {
            this.columns = 5;
            this.rows = 2;
            this.itemsPerPage = 10;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration arg3) {
        super.onConfigurationChanged(arg3);
        // Index of the first item on the current page under the old grid, so the same item stays
        // in view: page 2 at 16 per page gives item 32, which becomes page 3 at 10 per page.
        int v0 = this.viewPager.getCurrentItem() * this.itemsPerPage;
        this.updateGridSize();
        this.setupPager(v0);
    }

    /**
     * Rebuilds the pager with a fresh adapter and opens the page holding item index arg14, found
     * by integer division.
     */
    public final void setupPager(int arg14) {
        // Sizes the pager at 65 dip per cell plus one dip for each gap between cells: 4 columns
        // give 4*65+3 = 263 dip wide, 2 rows give 2*65+1 = 131 dip high.
        this.viewPager.setLayoutParams(new RelativeLayout.LayoutParams(AndroidUtil.dipToPixel(this.activity, this.columns * 65 + (this.columns - 1)), AndroidUtil.dipToPixel(this.activity, this.rows * 65 + (this.rows - 1))));
        SnapPagerAdapter v0 = new SnapPagerAdapter(this);
        this.viewPager.setAdapter(v0);
        this.viewPager.setCurrentItem(arg14 / this.itemsPerPage, true);
        String v8 = this.groupName;
        // Reads the current item back after setCurrentItem, since the pager keeps the requested
        // page within its range.
        this.updatePageCounter(v0.getCount(), this.viewPager.getCurrentItem());
        RelativeLayout v1 = this.findViewById(2131297406);
        RelativeLayout v2 = this.findViewById(2131297410);
        TextView v3 = this.findViewById(2131297408);
        TextView v4 = this.findViewById(2131297409);
        TextView v5 = this.findViewById(2131297407);
        // With no group name the fixed title goes into one text view; otherwise the name goes into
        // another and the first is left as it is.
        if(TextUtils.isEmpty(((CharSequence)v8))) {
            v4.setText("\uD45C\uC815 \uBAA8\uC74C");
        }
        else {
            v5.setText(v8);
        }

        // Posted to the main looper, so it runs after this call returns rather than inside it.
        new Handler(Looper.getMainLooper()).post(new SnapBubblePaddingUpdater(this, v5, v1, v3, v4, v2));
    }

    /**
     * Hides the counter for a single page; otherwise shows the one-based page over the total, so
     * item 0 of 3 pages reads 1/3.
     */
    public final void updatePageCounter(int arg3, int arg4) {
        try {
            if(this.pageCounter != null) {
                if(arg3 == 1) {
                    this.pageCounter.setVisibility(View.GONE);
                }
                else {
                    this.pageCounter.setVisibility(View.VISIBLE);
                    this.pageCounter.setText(arg4 + 1 + "/" + arg3);
                }
            }
        }
        catch(Exception v0) {
            AppLogger.e(v0);
        }
    }

    @Override
    public void onClick(View arg3) {
        // Both views close the screen with the same exit transition as the back key.
        switch(arg3.getId()) {
            case 2131296954: 
            case 2131297088: {
                this.finish();
                this.overridePendingTransition(0, 2130772007);
            } break;
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Nulled after unregistering so a second pass skips it; any failure is ignored, so
            // super.onDestroy still runs.
            if(this.deleteReceiver != null) {
                LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.deleteReceiver);
                this.deleteReceiver = null;
            }
        }
        catch(Exception v0) {
        }

        super.onDestroy();
    }

    /**
     * Clears the image bytes of the first item with this sequence and drops the room manager's
     * in-memory snap data for it; the room manager call runs even if no item matched.
     */
    public final void removeSnapItem(long arg6) {
        int v0 = this.snapItems == null ? 0 : this.snapItems.size();
        for(int v1 = 0; v1 < v0; ++v1) {
            try {
                if(arg6 == this.snapItems.get(v1).msgSeq) {
                    this.snapItems.get(v1).imageBytes = null;
                    break;
                }
            }
            catch(Exception v2) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.e(v2);
                }
            }
        }

        MsgRoomManager.getInstance(this.activity).removeSnapDataInMemory(this.roomId, arg6);
    }

    // Drops the image data of the given message sequences and rebuilds the pager.
    public static void removeSnapsByIds(MsgSnapCollectActivity arg13, ArrayList arg14) {
        // The map serves as a set of the sequences to drop; an element that is not a Long fails
        // the cast and is logged and skipped.
        int v5 = arg14 == null ? 0 : arg14.size();
        HashMap<Long, Long> v6 = new HashMap<>();
        for(int v0 = 0; v0 < v5; ++v0) {
            try {
                v6.put((Long) arg14.get(v0), (Long) arg14.get(v0));
            }
            catch(Exception v1_2) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.e(v1_2);
                }
            }
        }

        int v1 = arg13.snapItems == null ? 0 : arg13.snapItems.size();
        for(int v2 = 0; v2 < v1; ++v2) {
            try {
                // Every matching item loses its bytes and its in-memory copy but stays in the
                // list, so page counts do not change.
                if(v6.containsKey(Long.valueOf(arg13.snapItems.get(v2).msgSeq))) {
                    arg13.snapItems.get(v2).imageBytes = null;
                    MsgRoomManager.getInstance(arg13.activity).removeSnapDataInMemory(arg13.roomId, arg13.snapItems.get(v2).msgSeq);
                }
            }
            catch(Exception v0_1) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.e(v0_1);
                }
            }
        }

        // Rebuilds the pager at the first item of the current page, so each visible cell runs
        // getView again.
        arg13.setupPager(arg13.viewPager.getCurrentItem() * arg13.itemsPerPage);
    }

    /**
     * One snap in the grid; imageBytes holds the encoded image until its thumbnail is cached, and
     * is then set to null.
     */
    public static class SnapItem {
        public final long msgSeq;
        public byte[] imageBytes;

        public SnapItem(long arg2, long arg4, byte[] arg6) {
            super();
            this.msgSeq = arg4;
            this.imageBytes = arg6;
        }

        public long getMsgSeq() {
            return this.msgSeq;
        }

        public long getUTCTime() {
            return 0;
        }
    }

    /**
     * Adapter for one page of the grid, over the sublist that SnapPagerAdapter builds for that
     * page.
     */
    public class SnapGridAdapter extends BaseAdapter {
        public SnapViewHolder holder;
        public final ArrayList<MsgSnapCollectActivity.SnapItem> items;

        public SnapGridAdapter(ArrayList<MsgSnapCollectActivity.SnapItem> arg2) {
            super();
            new ArrayList<>();
            this.holder = null;
            this.items = arg2;
        }

        MsgSnapCollectActivity getActivity() {
            return MsgSnapCollectActivity.this;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public MsgSnapCollectActivity.SnapItem getItem(int arg2) {
            return this.items.get(arg2);
        }

        @Override
        public long getItemId(int arg3) {
            return ((long)arg3);
        }

        @Override
        public View getView(int arg5, View arg6, ViewGroup arg7) {
            // New cells inflate the cell layout and keep their holder in the view tag; recycled
            // cells take the holder back from the tag. The holder field is reassigned on every
            // call, so it only refers to the cell being bound.
            if(arg6 == null) {
                arg6 = MsgSnapCollectActivity.this.inflater.inflate(2131493206, arg7, false);
                this.holder = new SnapViewHolder();
                this.holder.thumbnail = null;
                this.holder.thumbnail = arg6.findViewById(2131296875);
                arg6.setTag(this.holder);
            }
            else {
                this.holder = (SnapViewHolder)arg6.getTag();
            }

            MsgSnapCollectActivity.SnapItem v0 = this.getItem(arg5);
            if(v0 != null) {
                long v1 = v0.msgSeq;
                String v5 = SnapKeys.getSnapFilKey(MsgSnapCollectActivity.this.roomId, v1);
                // A cache hit is shown at once and the item's bytes are dropped, since the cache
                // now holds the image.
                Bitmap v2 = ImageCacheManager.getInstance(MsgSnapCollectActivity.this.activity, CacheType.SNAPCHAT).getImageCache(v5);
                if(v2 == null) {
                    Bitmap v3 = null;
                    // With no bytes, or bytes that fail to decode, the cell gets no image from
                    // this call.
                    if(v0.imageBytes != null) {
                        try {
                            v3 = BitmapFactory.decodeByteArray(v0.imageBytes, 0, v0.imageBytes.length);
                        }
                        catch(Exception v1_1) {
                            if(LogConfig.LOG_ENABLE) {
                                AppLogger.e(v1_1);
                            }
                            v3 = null;
                        }
                    }

                    if(v3 != null) {
                        // The loader gets the snap key and the decoded bitmap, which also serves
                        // as its loading image; SnapImageLoadListener drops the item's bytes when
                        // the load succeeds.
                        PreloadedThumbLoader v4 = new PreloadedThumbLoader(MsgSnapCollectActivity.this.activity, CacheType.SNAPCHAT);
                        v4.setLoadingImage(v3);
                        v4.setImageWorkerListener(new SnapImageLoadListener(this, v0));
                        v4.loadImage(v4.new ThumbHolder(v5, v3), this.holder.thumbnail, null, null);
                    }
                }
                else {
                    this.holder.thumbnail.setImageBitmap(v2);
                    MsgSnapCollectActivity.this.removeSnapItem(v1);
                }
            }

            return arg6;
        }
    }
}
