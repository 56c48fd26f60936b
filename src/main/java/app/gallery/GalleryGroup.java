/*
 * Models one album as a group id, a title and the items added to it in insertion order. The first
 * item added serves as the album's representative. getGalleryDataList returns the group's own list
 * object, so callers that change it change the group.
 */
package app.gallery;

import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;

import java.util.ArrayList;

/**
 * 앨범을 표현하기 위해 그룹핑 하는 Id값, 그룹타이틀을 가지고 있다.
 * 대표이미지와 대표이미지 개수를 가지고 있다.
 */
public class GalleryGroup {

    public final ArrayList galleryItems;
    public String name;
    public Long groupId;

    public GalleryGroup(Long groupId, String name) {
        this.galleryItems = new ArrayList();
        // The constructor arguments immediately replace these defaults, so a null argument leaves
        // its field null.
        this.name = "";
        this.groupId = -1L;
        this.groupId = groupId;
        this.name = name;
    }

    public void addGalleryData(GalleryItemData galleryItemData) {
        // Null items are dropped, so the count reflects only real items.
        if (galleryItemData != null)
            galleryItems.add(galleryItemData);
    }

    public int getGalleryDataCount() {
        return galleryItems.size();
    }

    public ArrayList<GalleryItemData> getGalleryDataList() {
        return galleryItems;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return name;
    }

    /**
     * Returns the first item added, or null while the group is empty.
     */
    public GalleryItemData getRepGalleryData() {
        if (galleryItems.size() > 0) {
            return (GalleryItemData) galleryItems.get(0);
        } else {
            return null;
        }
    }

}
