package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the more menu. The root also serves as moimMoreMenuLayout, and three TextViews
 * are required.
 */
public final class MoimMoreMenuBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView moimMoreMenuBookmark;
    public final LinearLayout moimMoreMenuLayout;
    public final TextView moimMoreMenuNotification;
    public final TextView moimMoreMenuOut;

    public MoimMoreMenuBinding(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.moimMoreMenuBookmark = textView;
        this.moimMoreMenuLayout = linearLayout2;
        this.moimMoreMenuNotification = textView2;
        this.moimMoreMenuOut = textView3;
    }

    public static MoimMoreMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached so viewGroup only supplies layout params. The view is added only when attachToParent
     * is true, which then needs a non-null viewGroup.
     */
    public static MoimMoreMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131493379, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id always holds the id being looked up, so the exception names the first missing child.
     */
    public static MoimMoreMenuBinding bind(View view) {
        int i = 2131297328;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297328);
        if (textView != null) {
            // The root must be a LinearLayout. This cast runs before the last two lookups, so a
            // wrong root type fails first.
            LinearLayout linearLayout = (LinearLayout) view;
            i = 2131297331;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297331);
            if (textView2 != null) {
                i = 2131297332;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131297332);
                if (textView3 != null) {
                    return new MoimMoreMenuBinding((LinearLayout) view, textView, linearLayout, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
