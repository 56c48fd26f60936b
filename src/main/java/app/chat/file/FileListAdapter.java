package app.chat.file;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;

import java.util.ArrayList;

/**
 * The thumbnail grid of a bundle-file message (several images sent as one message). Each cell
 * (image_file_item) is laid out and loaded by the row's ThumbnailLayoutSetter; a tap or long
 * press on a cell goes to the chat screen's message listener with the message as the view's tag,
 * as for any other message view.
 */
public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ThumbHolder> {
    public final ArrayList<MsgFileData> items = new ArrayList<>();
    /** Whether the cells load their thumbnails (false while the files are still local uploads). */
    public boolean thumbLoad = false;
    public ThumbnailLayoutSetter layoutSetter = null;
    public MsgData msgData = null;
    public Activity activity = null;
    public MsgEventListener eventListener = null;

    public static final class ThumbHolder extends RecyclerView.ViewHolder {
        public final ViewGroup layout;
        public final ImageView thumbnail;

        public ThumbHolder(View itemView) {
            super(itemView);
            this.layout = (ViewGroup) itemView;
            this.thumbnail = itemView.findViewById(R.id.send_image_file_thumb);
        }
    }

    public void setOnEventListener(ThumbnailLayoutSetter layoutSetter) {
        this.layoutSetter = layoutSetter;
    }

    public void setTag(MsgData msgData) {
        this.msgData = msgData;
    }

    public void setListener(Activity activity, MsgEventListener listener) {
        this.activity = activity;
        this.eventListener = listener;
    }

    public void setList(ArrayList list, boolean thumbLoad) {
        items.clear();
        if (list != null) {
            for (Object o : list) {
                items.add((MsgFileData) o);
            }
        }
        this.thumbLoad = thumbLoad;
        notifyDataSetChanged();
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_file_item, parent, false);
        return new ThumbHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        MsgFileData fileData = items.get(position);
        holder.layout.setTag(msgData);
        holder.thumbnail.setTag(msgData);
        if (eventListener != null) {
            holder.thumbnail.setOnClickListener(eventListener);
            holder.thumbnail.setOnLongClickListener(eventListener);
        }
        if (layoutSetter != null) {
            layoutSetter.setThumbnailLayout(position, fileData, thumbLoad, holder.layout, holder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
