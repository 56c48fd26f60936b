/*
 * Holds direct references to the more-menu layout's views: bookmark, notification and out text
 * entries under a LinearLayout root. inflate creates the view tree and hands it to bind, which
 * resolves each entry by id or throws naming the absent one. MoimMemberListBindingImpl also calls
 * bind on its included menu view, so this class serves both standalone inflation and the include
 * inside the member list.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoimMoreMenuBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView moimMoreMenuBookmark;
    /**
     * Not a separate child: bind stores the root view here, so it is the same object as rootView.
     */
    public final LinearLayout moimMoreMenuLayout;
    public final TextView moimMoreMenuNotification;
    public final TextView moimMoreMenuOut;

    /**
     * Assigns without checks. Only bind ensures the views are non-null.
     */
    public MoimMoreMenuBinding(LinearLayout rootView, TextView moimMoreMenuBookmark, LinearLayout moimMoreMenuLayout, TextView moimMoreMenuNotification, TextView moimMoreMenuOut) {
        this.rootView = rootView;
        this.moimMoreMenuBookmark = moimMoreMenuBookmark;
        this.moimMoreMenuLayout = moimMoreMenuLayout;
        this.moimMoreMenuNotification = moimMoreMenuNotification;
        this.moimMoreMenuOut = moimMoreMenuOut;
    }

    /**
     * Without a parent the inflater has no layout params to give the root, and the result stays
     * detached.
     */
    public static MoimMoreMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached so viewGroup only supplies layout params. The view is added only when attachToParent
     * is true, which then needs a non-null viewGroup.
     */
    public static MoimMoreMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131493379, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id always holds the id being looked up, so the exception names the first missing child.
     */
    public static MoimMoreMenuBinding bind(View view) {
        int id = 2131297328;
        TextView moimMoreMenuBookmark = (TextView) ViewBindings.findChildViewById(view, 2131297328);
        if (moimMoreMenuBookmark != null) {
            // This cast runs after the first lookup succeeds, so a root of another type throws
            // ClassCastException here rather than at return.
            LinearLayout moimMoreMenuLayout = (LinearLayout) view;
            id = 2131297331;
            TextView moimMoreMenuNotification = (TextView) ViewBindings.findChildViewById(view, 2131297331);
            if (moimMoreMenuNotification != null) {
                id = 2131297332;
                TextView moimMoreMenuOut = (TextView) ViewBindings.findChildViewById(view, 2131297332);
                if (moimMoreMenuOut != null) {
                    return new MoimMoreMenuBinding((LinearLayout) view, moimMoreMenuBookmark, moimMoreMenuLayout, moimMoreMenuNotification, moimMoreMenuOut);
                }
            }
        }
        // Example: bookmark found, notification missing. id holds the notification id, so its
        // resource name goes into the message and the out entry is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
