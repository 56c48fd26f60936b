/*
 * Shows media items in a RecyclerView and keeps a numbered, ordered selection of them. Each bind
 * attaches a GalleryItemClickListener built with this adapter, the row's position and its item.
 * onItemClick, which changeCheckBox also reaches, adds or removes the position in selectedList,
 * lets updateSequence renumber the items' sequence fields, and reports the new count to the
 * GalleryEventListener. Changes are posted with the VALUE_CHANGED payload, so rows take the light
 * onChanged path that redraws only the badge and leaves the thumbnail in place. A sequence of -1
 * marks an unselected item.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image2.MediaImageFetcher;
import app.listener.GalleryItemClickListener;
import app.message.FileIconResolver;
import app.message.FileUtils;
import app.prefs.MdpConfig;
import app.prefs.SettingsManager;
import app.ui.binding.GalleryItemBinding;
import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Payload for notifyItemChanged; any non-empty payload list makes onBindViewHolder call
     * onChanged rather than onBind.
     */
    public static final String VALUE_CHANGED = "SELECTED_CHANGED";
    public final int galleryType;
    public final MediaImageFetcher imageLoader;
    /**
     * Raw list of GalleryItemData whose sequence fields hold the selection numbers; selectedList
     * stores indexes into it.
     */
    public List items;
    public final boolean disableBundleSend;
    public GalleryEventListener listener;
    public final int maxSelectCount;
    /**
     * Selected positions in click order, so the entry at index i is shown as number i + 1.
     */
    public final ArrayList selectedList;

    public static final Companion Companion = new Companion(null);

    public final class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final GalleryItemBinding binding;

        public final GalleryItemBinding getBinding() {
            return this.binding;
        }

        public final void onBind(GalleryItemData item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Only the full bind loads the thumbnail; onChanged skips this, so a badge update
            // doesn't reload the image.
            GalleryAdapter.this.imageLoader.loadImage(new MediaImageFetcher.MediaRequest(GalleryAdapter.this.galleryType, item.id, item.path), this.binding.imgThumb, null, null);
            int indicatorImageId = FileIconResolver.getFileExtensionIndicator(FileUtils.getFileExtension(item.path));
            // The resolver gives a positive resource id, or zero or less for no indicator. The
            // view is then hidden so a recycled view doesn't keep the previous item's
            // icon.
            if (indicatorImageId > 0) {
                this.binding.galleryListExtensionIndicator.setImageResource(Integer.valueOf(indicatorImageId).intValue());
                this.binding.galleryListExtensionIndicator.setVisibility(View.VISIBLE);
            } else {
                this.binding.galleryListExtensionIndicator.setVisibility(View.GONE);
            }
            TextView textGalleryListSequence = this.binding.textGalleryListSequence;
            Intrinsics.checkNotNullExpressionValue(textGalleryListSequence, "textGalleryListSequence");
            ImageView imgGalleryListCheck = this.binding.imgGalleryListCheck;
            Intrinsics.checkNotNullExpressionValue(imgGalleryListCheck, "imgGalleryListCheck");
            updateSequenceBadge(textGalleryListSequence, imgGalleryListCheck, item.sequence);
        }

        public final void onChanged(GalleryItemData item) {
            Intrinsics.checkNotNullParameter(item, "item");
            TextView textGalleryListSequence = this.binding.textGalleryListSequence;
            Intrinsics.checkNotNullExpressionValue(textGalleryListSequence, "textGalleryListSequence");
            ImageView imgGalleryListCheck = this.binding.imgGalleryListCheck;
            Intrinsics.checkNotNullExpressionValue(imgGalleryListCheck, "imgGalleryListCheck");
            updateSequenceBadge(textGalleryListSequence, imgGalleryListCheck, item.sequence);
        }

        // The selection number is shown only for images when bundled sending is enabled; otherwise a check icon is shown.
        public final void updateSequenceBadge(TextView sequenceText, ImageView checkIcon, int sequence) {
            // isImage ends true only for galleryType 0 with the user setting on, the server
            // setting on and disableBundleSend false. For any other type it stays false, so a
            // selected item shows the check icon and no number.
            boolean isImage = false;
            if (GalleryAdapter.this.galleryType == 0) {
                isImage = SettingsManager.getInstance(sequenceText.getContext()).getPrefSendBundleImage(sequenceText.getContext());
                if (isImage) {
                    isImage = MdpConfig.getInstance(sequenceText.getContext()).getServerConfigSendBundleImage(sequenceText.getContext());
                }
                if (GalleryAdapter.this.disableBundleSend) {
                    isImage = false;
                }
            }
            // Example: sequence 3 with bundling gives the selected background, text "3" and no
            // check icon; sequence -1 gives the plain background, no text and no icon.
            if (sequence != -1) {
                sequenceText.setBackgroundResource(R.drawable.gallery_number_selected);
                if (isImage) {
                    String sequenceNumber = String.valueOf(sequence);
                    sequenceText.setText(sequenceNumber);
                    checkIcon.setVisibility(View.GONE);
                    return;
                } else {
                    sequenceText.setText("");
                    checkIcon.setVisibility(View.VISIBLE);
                    return;
                }
            }
            sequenceText.setBackgroundResource(R.drawable.gallery_number_bg);
            sequenceText.setText("");
            checkIcon.setVisibility(View.GONE);
        }

        public GalleryViewHolder(GalleryItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    public GalleryAdapter(Context context, int galleryType, List<? extends GalleryItemData> galleryList, int maxSelectCount, boolean isEnterChatRoom, boolean disableBundleSend) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(galleryList, "galleryList");
        this.galleryType = galleryType;
        this.items = galleryList;
        this.disableBundleSend = disableBundleSend;
        Context context2 = context;
        this.imageLoader = new MediaImageFetcher(context2, 1);
        this.selectedList = new ArrayList();
        // The loading placeholder depends on the type; a type other than 0 or 1 gets none set
        // here.
        if (galleryType == 0) {
            this.imageLoader.setLoadingImage(R.drawable.spc_16);
        } else if (galleryType == 1) {
            this.imageLoader.setLoadingImage(R.drawable.no_photo);
        }
        // Outside a chat room only one item can be picked; for example, isEnterChatRoom false with
        // maxSelectCount 10 gives 1.
        this.maxSelectCount = !isEnterChatRoom ? 1 : maxSelectCount;
    }

    public final List<GalleryItemData> getList() {
        return this.items;
    }

    /**
     * The new list replaces items without notifying the view or clearing selectedList, whose
     * positions then point into the new list.
     */
    public final void setList(ArrayList<GalleryItemData> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    public final void setOnGalleryEventListener(GalleryEventListener listener) {
        this.listener = listener;
    }

    public final ArrayList<Integer> getSelectedList() {
        return this.selectedList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payload) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payload, "payload");
        GalleryItemData galleryItemData = (GalleryItemData) this.items.get(position);
        galleryItemData.position = position;
        // An empty payload means a full bind; a VALUE_CHANGED update arrives non-empty and
        // refreshes only the badge.
        if (payload.isEmpty()) {
            ((GalleryViewHolder) holder).onBind(galleryItemData);
        } else {
            ((GalleryViewHolder) holder).onChanged(galleryItemData);
        }
        // A new listener is set on every bind so it holds this bind's position and item, which a
        // recycled view would otherwise carry over.
        holder.itemView.setOnClickListener(new GalleryItemClickListener(this, position, galleryItemData));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        GalleryItemBinding binding = GalleryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new GalleryViewHolder(binding);
    }

    /**
     * A sequence of -1 means the item isn't selected, so the click selects it; any other value
     * deselects it. At the limit, for example maxSelectCount 3 with three already selected, only
     * onItemMaxClick is called and nothing changes.
     */
    public final void onItemClick(int position, int sequence) {
        if (sequence == -1) {
            if (this.selectedList.size() >= this.maxSelectCount) {
                GalleryEventListener galleryEventListener = this.listener;
                if (galleryEventListener != null) {
                    galleryEventListener.onItemMaxClick();
                    return;
                }
                return;
            }
            this.selectedList.add(Integer.valueOf(position));
            // The position is added first, so updateSequence finds it as the last entry and
            // numbers it with the new size.
            updateSequence(position, true);
        } else {
            // Integer.valueOf makes this remove by value; an int argument would remove the entry
            // at that index instead.
            this.selectedList.remove(Integer.valueOf(position));
            updateSequence(position, false);
        }
        GalleryEventListener listener = this.listener;
        if (listener != null) {
            listener.onItemClick(this.selectedList.size());
        }
    }

    public final void changeCheckBox(int position) {
        // Passing the item's current sequence makes this a toggle, the same as a click.
        onItemClick(position, ((GalleryItemData) this.items.get(position)).sequence);
    }

    // Sets the item's number from its place in the selection; on deselection, later numbers move down by one.
    public final void updateSequence(int position, boolean selected) {
        // Stays empty when position isn't in selectedList, as after a removal, and the item then
        // gets -1.
        String number = "";
        if (this.selectedList.size() > 0) {
            int size = this.selectedList.size();
            for (int i = 0; i < size; i++) {
                int myNum = ((GalleryItemData) this.items.get(position)).sequence;
                int compareNum = ((GalleryItemData) this.items.get(((Number) this.selectedList.get(i)).intValue())).sequence;
                Integer num = (Integer) this.selectedList.get(i);
                if (num != null && num.intValue() == position) {
                    number = String.valueOf(i + 1);
                }
                // On deselection, each selected item numbered above the removed one moves down.
                // Example: positions [5, 2, 9] with sequences 1, 2, 3; removing 2 leaves [5, 9]
                // and myNum is 2, so position 9 goes from 3 to 2 and is refreshed while 5 keeps 1.
                // On selection this step is skipped.
                if (!selected && myNum < compareNum) {
                    ((GalleryItemData) this.items.get(((Number) this.selectedList.get(i)).intValue())).sequence--;
                    notifyItemChanged(((Number) this.selectedList.get(i)).intValue(), VALUE_CHANGED);
                }
            }
        }
        if (!(number != null && number.length() > 0)) {
            ((GalleryItemData) this.items.get(position)).sequence = -1;
        } else {
            ((GalleryItemData) this.items.get(position)).sequence = Integer.parseInt(number);
        }
        notifyItemChanged(position, VALUE_CHANGED);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker kotlinDefaultMarker) {
        }
    }
}
