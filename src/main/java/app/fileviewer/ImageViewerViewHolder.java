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
    /**
     * Not set by initView, so it stays false until assigned elsewhere.
     */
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
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.viewer_forward_btn);
        mContainerFrame = frameLayout;
        // One click listener serves the frame and all the buttons, so it must tell them apart by
        // view id. The progress bar gets no listener.
        frameLayout.setOnClickListener(onClickListener);
        mPinchFrame = (FrameLayout) view.findViewById(R.id.ql);
        PinchZoomImageView pinchZoomImageView = (PinchZoomImageView) view.findViewById(R.id.qk);
        mImageView = pinchZoomImageView;
        pinchZoomImageView.setOnImageEventListener(imageTouchListener);
        mViewerAnimatedImageView = (ImageView) view.findViewById(R.id.qh);
        mControlLayout = (RelativeLayout) view.findViewById(R.id.fp);
        ImageView imageView = (ImageView) view.findViewById(R.id.viewer_thumb_image);
        mFirstIcon = imageView;
        imageView.setVisibility(8);
        mFirstIcon.setOnClickListener(onClickListener);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.viewer_thumb_video);
        mSecondIcon = imageView2;
        imageView2.setVisibility(8);
        mSecondIcon.setOnClickListener(onClickListener);
        TextView textView = (TextView) view.findViewById(R.id.viewer_thumb_file);
        mStatusText = textView;
        textView.setVisibility(8);
        mStatusText.setOnClickListener(onClickListener);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.viewer_thumb_icon);
        mMoreButton = imageButton;
        imageButton.setVisibility(8);
        mMoreButton.setOnClickListener(onClickListener);
        ImageButton imageButton2 = (ImageButton) view.findViewById(R.id.viewer_cancel_btn);
        mShareButton = imageButton2;
        imageButton2.setVisibility(8);
        mShareButton.setOnClickListener(onClickListener);
        ImageButton imageButton3 = (ImageButton) view.findViewById(R.id.viewer_save_btn);
        mCancelButton = imageButton3;
        imageButton3.setVisibility(8);
        mCancelButton.setOnClickListener(onClickListener);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.dr);
        mDownloadProgress = progressBar;
        progressBar.setVisibility(View.GONE);
    }
}
