/*
 * Looks up the views of the custom_emoticon layout once and keeps them in final fields, so callers
 * reach them without searching again. Both inflate overloads inflate the layout, optionally add it
 * to a parent, then hand the root to bind. bind checks each required child in turn and throws with
 * the resource name of the first one that is absent. The root view is stored twice, as rootView
 * and as layoutAddCustomEmoticon.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditTextSmall;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

public final class CustomEmoticonBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final FrameLayout btnCustomEmoticonAdd;
    public final CustomEditTextSmall editCustomEmoticonName;
    public final ImageView imageCustomEmoticon;
    public final LinearLayout layoutAddCustomEmoticon;
    public final TitleLayout layoutCommTitle;

    public CustomEmoticonBinding(
            LinearLayout rootView,
            FrameLayout btnCustomEmoticonAdd,
            CustomEditTextSmall editCustomEmoticonName,
            ImageView imageCustomEmoticon,
            LinearLayout layoutAddCustomEmoticon,
            TitleLayout layoutCommTitle) {
        this.rootView = rootView;
        this.btnCustomEmoticonAdd = btnCustomEmoticonAdd;
        this.editCustomEmoticonName = editCustomEmoticonName;
        this.imageCustomEmoticon = imageCustomEmoticon;
        this.layoutAddCustomEmoticon = layoutAddCustomEmoticon;
        this.layoutCommTitle = layoutCommTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and false, so the layout is inflated without a container and the result is
     * left detached.
     */
    public static CustomEmoticonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomEmoticonBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and then added by hand. So attachToParent true
        // needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.custom_emoticon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes its ID into id before searching, so when a check breaks out of the
     * labeled block, id still names the view that was not found. The code after the block turns
     * that ID into a resource name for the message. The root itself must be a LinearLayout, or the
     * casts throw ClassCastException.
     */
    public static CustomEmoticonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnCustomEmoticonAdd;
            FrameLayout btnCustomEmoticonAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnCustomEmoticonAdd == null) {
                break missingId;
            }

            id = R.id.editCustomEmoticonName;
            CustomEditTextSmall editCustomEmoticonName = ViewBindings.findChildViewById(rootView, id);
            if (editCustomEmoticonName == null) {
                break missingId;
            }

            id = R.id.imageCustomEmoticon;
            ImageView imageCustomEmoticon = ViewBindings.findChildViewById(rootView, id);
            if (imageCustomEmoticon == null) {
                break missingId;
            }

            // No lookup here: the root view doubles as this field, so it can never be the missing
            // one.
            LinearLayout layoutAddCustomEmoticon = (LinearLayout) rootView;

            id = R.id.layoutCommTitle;
            TitleLayout layoutCommTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutCommTitle == null) {
                break missingId;
            }

            return new CustomEmoticonBinding(
                    (LinearLayout) rootView,
                    btnCustomEmoticonAdd,
                    editCustomEmoticonName,
                    imageCustomEmoticon,
                    layoutAddCustomEmoticon,
                    layoutCommTitle);
        }
        // Reached only through a break, when one required child came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
