package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the post menu. It has three required TextViews under a LinearLayout root.
 */
public final class MoimPostMenuBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView moimMoreMenuMention;
    public final TextView moimMoreMenuPin;
    public final TextView moimMoreMenuScrap;

    public MoimPostMenuBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.moimMoreMenuMention = textView;
        this.moimMoreMenuPin = textView2;
        this.moimMoreMenuScrap = textView3;
    }

    public static MoimPostMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached so viewGroup only supplies layout params. The view is attached only when
     * attachToParent is true, which then needs a non-null viewGroup.
     */
    public static MoimPostMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131493377, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id tracks the current lookup, so a missing child is reported by its resource name. The root
     * must be a LinearLayout.
     */
    public static MoimPostMenuBinding bind(View view) {
        int i = 2131297330;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297330);
        if (textView != null) {
            i = 2131297333;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297333);
            if (textView2 != null) {
                i = 2131297334;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131297334);
                if (textView3 != null) {
                    return new MoimPostMenuBinding((LinearLayout) view, textView, textView2, textView3);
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
