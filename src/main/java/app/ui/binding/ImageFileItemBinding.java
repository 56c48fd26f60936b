package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the image file item. The root view also serves as imageFileContentLayout, so
 * both fields hold the same object.
 */
public final class ImageFileItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageFileAnimIcon;
    public final ConstraintLayout imageFileContentLayout;
    public final RoundedImageView sendImageFileThumb;

    public ImageFileItemBinding(ConstraintLayout rootView, ImageView imageFileAnimIcon, ConstraintLayout imageFileContentLayout, RoundedImageView sendImageFileThumb) {
        this.rootView = rootView;
        this.imageFileAnimIcon = imageFileAnimIcon;
        this.imageFileContentLayout = imageFileContentLayout;
        this.sendImageFileThumb = sendImageFileThumb;
    }

    public static ImageFileItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates without attaching, so viewGroup only supplies layout params. The view is added only
     * when attachToParent is true, and attachToParent true with a null viewGroup throws.
     */
    public static ImageFileItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131493150, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id always holds the id being looked up, so the exception names the first missing child. The
     * root must be a ConstraintLayout, or the cast throws.
     */
    public static ImageFileItemBinding bind(View view) {
        int id = 2131296935;
        ImageView imageFileAnimIcon = (ImageView) ViewBindings.findChildViewById(view, 2131296935);
        if (imageFileAnimIcon != null) {
            ConstraintLayout imageFileContentLayout = (ConstraintLayout) view;
            RoundedImageView sendImageFileThumb = (RoundedImageView) ViewBindings.findChildViewById(view, 2131297851);
            if (sendImageFileThumb != null) {
                return new ImageFileItemBinding((ConstraintLayout) view, imageFileAnimIcon, imageFileContentLayout, sendImageFileThumb);
            }
            id = 2131297851;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
