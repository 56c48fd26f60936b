/*
 * Feeds a RecyclerView either team room rows or empty-state cards, chosen by adapterType. Every
 * position gets that one view type, and getItemCount, getItemId and onBindViewHolder read the
 * matching list. Each room holder wires its six controls once, at creation, through setClick,
 * handing each action the adapter and the holder. The setters only swap references, so a notify
 * call is needed before the list redraws.
 */
package com.drabenia.android.brarinor.uc3.tree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import java.util.ArrayList;

import app.ellavio.CloseDateBinder;
import app.ellavio.EllaVioClickListener;
import app.ui.binding.EllavioCardBinding;
import app.ui.binding.MoimDetailBinding;
import kotlin.jvm.functions.Function1;

/**
 * Team room list of the trees tab. Adapter type 1 shows one row per joined team room, type 2 the
 * empty-state cards. The row controls hand their clicks to the click actions of this package,
 * which read the row's room from ellaVioList and pass it to onItemClickListener.
 */
public final class EllaVioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 1 selects room rows from ellaVioList; any other value selects cards from emptyList and
     * EmptyViewHolder.
     */
    public int adapterType = 1;
    public int orientation;
    /**
     * Combined with each room's new flag: the notification icon shows only when both are true.
     */
    public boolean isAlarmOn;
    public ArrayList<EllaVioInfo> ellaVioList;
    /**
     * Starts empty, so card mode counts 0 items before a list is set; a null list also counts 0.
     */
    public ArrayList<EmptyItem> emptyList = new ArrayList<>();
    public EllaVioClickListener onItemClickListener;

    /** One empty-state card: its text, image and card colour. */
    public static final class EmptyItem {
        public final String title;
        public final int imageRes;
        /**
         * A colour resource id, resolved with ContextCompat.getColor against the card's context
         * when the card is bound.
         */
        public final int colorRes;

        public EmptyItem(String title, int imageRes, int colorRes) {
            this.title = title;
            this.imageRes = imageRes;
            this.colorRes = colorRes;
        }
    }

    public final class EllaVioViewHolder extends RecyclerView.ViewHolder {
        public final MoimDetailBinding binding;

        public EllaVioViewHolder(MoimDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Attached once per holder and reused across binds; the holder is passed so the action
            // can find the row it shows when clicked.
            setClick(binding.imageSetting, new EllaVioSettingClickListener(EllaVioAdapter.this, this));
            setClick(binding.imageBookmark, new EllaVioBookmarkClickAction(EllaVioAdapter.this, this));
            setClick(binding.imageAlarm, new EllaVioAlarmClickAction(EllaVioAdapter.this, this));
            setClick(binding.layoutEllavioDefault, new EllaVioDefaultMoimClickAction(EllaVioAdapter.this, this));
            setClick(binding.layoutMoimAll, new EllaVioMoimAllClickListener(EllaVioAdapter.this, this));
            // This action also receives the binding, unlike the other five.
            setClick(binding.imageAddMember, new EllaVioMemberInviteClickAction(EllaVioAdapter.this, binding, this));
        }

        public void bind(EllaVioInfo info) {
            binding.textTitle.setText(info.getTreeName(binding.getRoot().getContext(), true));
            binding.textMaster.setVisibility(info.isOwner ? View.VISIBLE : View.GONE);
            // The close date text is set only when it is shown, so a recycled row that hides it
            // keeps the old text behind GONE.
            binding.textCloseExpected.setVisibility(info.isDisplayCloseInfo() ? View.VISIBLE : View.GONE);
            if (info.isDisplayCloseInfo()) {
                CloseDateBinder.setCloseDate(binding.textCloseExpected, info.closeDateUTC);
            }
            binding.imageBookmark.setSelected(info.isBookmarkOn());
            binding.imageAlarm.setSelected(info.isNotiOn());
            binding.imageNotification.setVisibility(info.isNew() && isAlarmOn ? View.VISIBLE : View.GONE);
            binding.imageAddMember.setVisibility(info.isInviteAuth() ? View.VISIBLE : View.GONE);
        }
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public final EllavioCardBinding binding;

        public EmptyViewHolder(EllavioCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Adapts a Kotlin one-argument function to a click listener: the clicked view is passed to
     * invoke, and its result is dropped.
     */
    static void setClick(View view, Function1 action) {
        view.setOnClickListener(action::invoke);
    }

    public void setOnItemClickListener(EllaVioClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Stores the list and the alarm flag without notifying the RecyclerView.
     */
    public void setEllaVioList(ArrayList<EllaVioInfo> list, boolean isAlarmOn) {
        this.ellaVioList = list;
        this.isAlarmOn = isAlarmOn;
    }

    public void setEllaVioEmptyList(ArrayList<EmptyItem> list) {
        this.emptyList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so rows and cards never mix in one list.
        return adapterType;
    }

    @Override
    public int getItemCount() {
        if (adapterType == 1) {
            return ellaVioList != null ? ellaVioList.size() : 0;
        }
        return emptyList != null ? emptyList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (adapterType == 1 && ellaVioList != null) {
            // The id comes from the tree id's hash, so equal tree ids give equal ids; in card
            // mode, or with no list, the position is used.
            return ellaVioList.get(position).treeId.hashCode();
        }
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new EllaVioViewHolder(MoimDetailBinding.inflate(inflater, parent, false));
        }
        return new EmptyViewHolder(EllavioCardBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; a room holder reads ellaVioList, which must then be
        // non-null.
        if (holder instanceof EllaVioViewHolder) {
            ((EllaVioViewHolder) holder).bind(ellaVioList.get(position));
        } else {
            EmptyItem item = emptyList.get(position);
            EllavioCardBinding binding = ((EmptyViewHolder) holder).binding;
            binding.textTitle.setText(item.title);
            binding.viewImage.setImageResource(item.imageRes);
            binding.viewCard.setCardBackgroundColor(ContextCompat.getColor(binding.getRoot().getContext(), item.colorRes));
        }
    }
}
