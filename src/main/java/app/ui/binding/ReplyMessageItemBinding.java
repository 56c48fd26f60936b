package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the reply message item. All six child views are required, and bind refuses a
 * layout that lacks any of them.
 */
public final class ReplyMessageItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout replyContentLayout;
    public final ImageView replyIcon;
    public final ConstraintLayout replyLayoutOrg;
    public final SpannableTextView replyMsg;
    public final SpannableTextView replyOriginMsg;
    public final TextView replyOriginMsgName;

    public ReplyMessageItemBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, ImageView imageView, ConstraintLayout constraintLayout2, SpannableTextView spannableTextView, SpannableTextView spannableTextView2, TextView textView) {
        this.rootView = constraintLayout;
        this.replyContentLayout = linearLayout;
        this.replyIcon = imageView;
        this.replyLayoutOrg = constraintLayout2;
        this.replyMsg = spannableTextView;
        this.replyOriginMsg = spannableTextView2;
        this.replyOriginMsgName = textView;
    }

    /**
     * With no parent, the root gets no layout params from a container, and it is left unattached.
     */
    public static ReplyMessageItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached so viewGroup only supplies layout params. The view is added by hand when
     * attachToParent is true, and that case needs a non-null viewGroup.
     */
    public static ReplyMessageItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131493163, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Children are looked up in field order and id is set before each lookup. The exception
     * therefore names the first absent view, and later ones are not checked. The root must be a
     * ConstraintLayout, or the cast on return throws.
     */
    public static ReplyMessageItemBinding bind(View view) {
        int i = 2131297759;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131297759);
        if (linearLayout != null) {
            i = 2131297760;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131297760);
            if (imageView != null) {
                i = 2131297762;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297762);
                if (constraintLayout != null) {
                    i = 2131297763;
                    SpannableTextView spannableTextView = (SpannableTextView) ViewBindings.findChildViewById(view, 2131297763);
                    if (spannableTextView != null) {
                        i = 2131297765;
                        SpannableTextView spannableTextView2 = (SpannableTextView) ViewBindings.findChildViewById(view, 2131297765);
                        if (spannableTextView2 != null) {
                            i = 2131297766;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297766);
                            if (textView != null) {
                                return new ReplyMessageItemBinding((ConstraintLayout) view, linearLayout, imageView, constraintLayout, spannableTextView, spannableTextView2, textView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
