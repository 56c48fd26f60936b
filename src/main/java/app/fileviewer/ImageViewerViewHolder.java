/*
 * Holds the child views of one image viewer item for a RecyclerView. The constructor only passes
 * the item view to the superclass. initView then looks up each child by id, wires the shared click
 * listener to the clickable ones, and connects the touch listener to the pinch-zoom image.
 * mIsExistThumbBitmap is not touched here and stays false until a caller sets it.
 */
package app.fileviewer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.touch.ImageTouchListener;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView;

public final class ImageViewerViewHolder extends RecyclerView.ViewHolder {
    public ImageButton mCancelButton;
    public FrameLayout mContainerFrame;
    public RelativeLayout mControlLayout;
    public ProgressBar mDownloadProgress;
    public ImageView mFirstIcon;
    public PinchZoomImageView mImageView;
    public boolean mIsExistThumbBitmap;
    public ImageButton mMoreButton;
    public FrameLayout mPinchFrame;
    public ImageView mSecondIcon;
    public ImageButton mShareButton;
    public TextView mStatusText;
    public ImageView mViewerAnimatedImageView;

    public ImageViewerViewHolder(View view) {
        super(view);
    }

    /**
     * Must run before any field is used, since the constructor sets none of them. Every control
     * starts GONE.
     */
    public void initView(View view, View.OnClickListener onClickListener, ImageTouchListener imageTouchListener) {
        // The container frame under viewer_forward_btn gets the same click listener as the icons
        // and buttons. That handler must tell the sources apart by the View it receives.
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.viewer_forward_btn);
        mContainerFrame = frameLayout;
        frameLayout.setOnClickListener(onClickListener);
        mPinchFrame = (FrameLayout) view.findViewById(R.id.ql);
        // Only the pinch-zoom image gets the touch listener; its touch, zoom and single-tap events
        // all go to imageTouchListener.
        PinchZoomImageView pinchZoomImageView = (PinchZoomImageView) view.findViewById(R.id.qk);
        mImageView = pinchZoomImageView;
        pinchZoomImageView.setOnImageEventListener(imageTouchListener);
        // The animated image, the control layout and the pinch frame get no listener and keep the
        // visibility set in the layout.
        mViewerAnimatedImageView = (ImageView) view.findViewById(R.id.qh);
        mControlLayout = (RelativeLayout) view.findViewById(R.id.fp);
        ImageView firstIcon = (ImageView) view.findViewById(R.id.viewer_thumb_image);
        mFirstIcon = firstIcon;
        firstIcon.setVisibility(View.GONE);
        mFirstIcon.setOnClickListener(onClickListener);
        ImageView secondIcon = (ImageView) view.findViewById(R.id.viewer_thumb_video);
        mSecondIcon = secondIcon;
        secondIcon.setVisibility(View.GONE);
        mSecondIcon.setOnClickListener(onClickListener);
        TextView statusText = (TextView) view.findViewById(R.id.viewer_thumb_file);
        mStatusText = statusText;
        statusText.setVisibility(View.GONE);
        mStatusText.setOnClickListener(onClickListener);
        ImageButton moreButton = (ImageButton) view.findViewById(R.id.viewer_thumb_icon);
        mMoreButton = moreButton;
        moreButton.setVisibility(View.GONE);
        mMoreButton.setOnClickListener(onClickListener);
        // Fields pair with ids exactly as written here (mShareButton holds viewer_cancel_btn,
        // mCancelButton holds viewer_save_btn), so look a field up here rather than inferring it
        // from the id name.
        ImageButton shareButton = (ImageButton) view.findViewById(R.id.viewer_cancel_btn);
        mShareButton = shareButton;
        shareButton.setVisibility(View.GONE);
        mShareButton.setOnClickListener(onClickListener);
        ImageButton cancelButton = (ImageButton) view.findViewById(R.id.viewer_save_btn);
        mCancelButton = cancelButton;
        cancelButton.setVisibility(View.GONE);
        mCancelButton.setOnClickListener(onClickListener);
        // The progress bar is hidden like the controls, but it gets no click listener.
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.dr);
        mDownloadProgress = progressBar;
        progressBar.setVisibility(View.GONE);
    }
}
