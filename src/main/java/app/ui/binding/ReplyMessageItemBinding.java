/*
 * Binds the reply message item: a ConstraintLayout root with a reply content row, an icon, an
 * original-message block, and styled texts for the reply, the quoted original and its sender name.
 * inflate builds the tree from the layout resource, and bind resolves the six children by id,
 * throwing a NullPointerException that names the first one absent. The result gives direct access
 * to each view through public final fields.
 */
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

public final class ReplyMessageItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout replyContentLayout;
    public final ImageView replyIcon;
    /**
     * A nested layout looked up by id, distinct from rootView.
     */
    public final ConstraintLayout replyLayoutOrg;
    /**
     * replyMsg and replyOriginMsg share the SpannableTextView type. bind casts both, so the layout
     * must use that class at both ids.
     */
    public final SpannableTextView replyMsg;
    public final SpannableTextView replyOriginMsg;
    public final TextView replyOriginMsgName;

    /**
     * Stores views without checks. bind is the path that ensures each one is present.
     */
    public ReplyMessageItemBinding(ConstraintLayout rootView, LinearLayout replyContentLayout, ImageView replyIcon, ConstraintLayout replyLayoutOrg, SpannableTextView replyMsg, SpannableTextView replyOriginMsg, TextView replyOriginMsgName) {
        this.rootView = rootView;
        this.replyContentLayout = replyContentLayout;
        this.replyIcon = replyIcon;
        this.replyLayoutOrg = replyLayoutOrg;
        this.replyMsg = replyMsg;
        this.replyOriginMsg = replyOriginMsg;
        this.replyOriginMsgName = replyOriginMsgName;
    }

    /**
     * Detached result: no parent and no attach.
     */
    public static ReplyMessageItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached so viewGroup only supplies layout params. The view is added by hand when
     * attachToParent is true, and that case needs a non-null viewGroup.
     */
    public static ReplyMessageItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131493163, viewGroup, false);
        if (attachToParent) {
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
        int id = 2131297759;
        LinearLayout replyContentLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131297759);
        if (replyContentLayout != null) {
            id = 2131297760;
            ImageView replyIcon = (ImageView) ViewBindings.findChildViewById(view, 2131297760);
            if (replyIcon != null) {
                id = 2131297762;
                ConstraintLayout replyLayoutOrg = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297762);
                if (replyLayoutOrg != null) {
                    id = 2131297763;
                    // Example: if only the reply text is missing, id holds its id at this point
                    // and the two lookups after it never run.
                    SpannableTextView replyMsg = (SpannableTextView) ViewBindings.findChildViewById(view, 2131297763);
                    if (replyMsg != null) {
                        id = 2131297765;
                        SpannableTextView replyOriginMsg = (SpannableTextView) ViewBindings.findChildViewById(view, 2131297765);
                        if (replyOriginMsg != null) {
                            id = 2131297766;
                            TextView replyOriginMsgName = (TextView) ViewBindings.findChildViewById(view, 2131297766);
                            if (replyOriginMsgName != null) {
                                return new ReplyMessageItemBinding((ConstraintLayout) view, replyContentLayout, replyIcon, replyLayoutOrg, replyMsg, replyOriginMsg, replyOriginMsgName);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into a package:type/entry string for the message, and it
        // throws if the resources do not know the id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
