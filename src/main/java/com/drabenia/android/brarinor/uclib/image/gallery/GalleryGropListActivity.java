/*
 * Lists gallery groups of images (type 0) or videos (type 1) and hands a picked result back to
 * whoever launched it. onCreate reads the type, multi-select and bomb flags from the launching
 * intent, sets the title and starts GalleryGroupLoadTask. Tapping a group opens
 * GalleryItemListActivity by the group's position, and a successful result from it is returned
 * unchanged to this activity's caller. Results for request 2 upload the returned URI, and results
 * for request 6 turn it into a one-element SelectedList. The shared GalleryLoader instance is
 * cleared when the screen is destroyed.
 */
package com.drabenia.android.brarinor.uclib.image.gallery;

import Uxpp.UC.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.chat.attach.FileUploadHelper;
import app.gallery.GalleryGroup;
import app.gallery.GalleryGroupAdapter;
import app.gallery.GalleryLoader;
import app.media.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryGropListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 0 means images and 1 means videos; any other value sets no title and no empty text.
     */
    public int galleryType = 0;
    private boolean multiSelect = false;
    private boolean bombMode = false;
    
    public ListView listView = null;
    
    public GalleryGroupAdapter galleryAdapter = null;
    public GalleryLoader groupData = null;

    // Shows the empty notice instead of the list when there are no groups
    public static void updateEmptyView(GalleryGropListActivity activity) {
        
        LinearLayout emptyLayout = (LinearLayout)activity.findViewById(R.id.layout_empty);
        TextView emptyText = (TextView)activity.findViewById(R.id.text_empty);
        
        if (activity.galleryType == 0)
            emptyText.setText(R.string.gallery_not_image);
        else if (activity.galleryType == 1)
            emptyText.setText(R.string.gallery_not_video);
        
        // A null adapter counts as empty, just like an adapter with zero groups.
        if (activity.galleryAdapter != null && activity.galleryAdapter.getCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        
        super.onCreate(bundle);
        
        Intent intent = getIntent();
        if (intent != null) {
            galleryType = intent.getIntExtra("GalleryType", 0);
            // A missing MultiSelect extra gives true, while a null intent leaves the field default
            // of false.
            multiSelect = intent.getBooleanExtra("MultiSelect", true);
            bombMode = intent.getBooleanExtra("isBomb", false);
        }
        
        setContentView(R.layout.gallery_group_list);
        
        TitleLayout titleLayout = (TitleLayout)findViewById(R.id.layout_comm_title);
        
        if (galleryType == 0)
            titleLayout.setTitle(0, null, R.string.gallery_select_image);
        else if (galleryType == 1)
            titleLayout.setTitle(0, null, R.string.gallery_select_video);
        
        // The extra title button is only added for images.
        if (galleryType == 0) {
            titleLayout.setOptionButton(new GalleryMoreClickListener(this), R.drawable.dialog_sendphoto_app_ico, null, R.string.gallery_more);
        }
        
        listView = (ListView)findViewById(R.id.list_gallery);
        listView.setOnItemClickListener(this);
        
        // Started last, so listView is already assigned when the task gets this activity.
        new GalleryGroupLoadTask(this).execute(new Void[0]);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        GalleryLoader.clearInstance();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Request 1000 is the item list started in onItemClick. On success its data is passed
        // through and this screen closes; a cancel leaves the user on the group list.
        if (requestCode == 1000) {
            
            if (resultCode == RESULT_OK){
                setResult(RESULT_OK, data);
                finish();
            }
            
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                
                // The upload starts here with bombMode passed along, and this activity stays open.
                FileUploadHelper sendHelper = new FileUploadHelper(this, null);
                sendHelper.uploadFromUri(data.getData(), bombMode);
            }
        } else if (requestCode == 6) {
            if (resultCode == RESULT_OK) {

                // An empty or null path leaves SelectedList unset, but the result is still
                // returned as OK. For example, "/sdcard/a.jpg" becomes SelectedList
                // ["/sdcard/a.jpg"].
                FileUtils resolver = new FileUtils();
                String imagePath = resolver.getPathFromUri(this, data.getData(), true);
                
                if (imagePath != null && !"".equals(imagePath)) {
                    String[] results = null;
                    List<String> arrayList = new ArrayList<String>();
                    arrayList.add(imagePath);
                    results = arrayList.toArray(new String[arrayList.size()]);
                    
                    data.putExtra("SelectedList", results);
                }
                
                setResult(RESULT_OK, data);
                finish();
            }
        }
        
        // The superclass is called for every request code, even after finish().
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        
        // groupData must be non-null by the time a group is tapped, because it is read here
        // without a check.
        GalleryGroup groupItem = groupData.getGalleryGroupItem(position);

        // A missing group, or one with no item list, is ignored without feedback.
        if (groupItem == null || groupItem.galleryItems == null)
            return;
        
        Intent galleryIntent = new Intent(mContext, GalleryItemListActivity.class);
        galleryIntent.putExtra("GalleryType", galleryType);
        galleryIntent.putExtra("MultiSelect", multiSelect);
        // The group is identified only by its position in groupData; the group itself is not
        // passed.
        galleryIntent.putExtra("GalleryDataIndex", position);
        galleryIntent.putExtra("isBomb", bombMode);
        startActivityForResult(galleryIntent, 1000);
    }
}
