/*
 * Binds the post-menu layout, a LinearLayout root holding mention, pin and scrap text entries.
 * inflate builds the tree and passes it to bind, which looks up each entry in turn and either
 * returns a binding with all three set or throws a NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Unlike MoimMoreMenuBinding, it keeps no second field for the root layout.
 */
public final class MoimPostMenuBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView moimMoreMenuMention;
    public final TextView moimMoreMenuPin;
    public final TextView moimMoreMenuScrap;

    /**
     * No null checks here. bind is what guarantees every field is set.
     */
    public MoimPostMenuBinding(LinearLayout rootView, TextView moimMoreMenuMention, TextView moimMoreMenuPin, TextView moimMoreMenuScrap) {
        this.rootView = rootView;
        this.moimMoreMenuMention = moimMoreMenuMention;
        this.moimMoreMenuPin = moimMoreMenuPin;
        this.moimMoreMenuScrap = moimMoreMenuScrap;
    }

    /**
     * Same as inflating with no parent and no attach.
     */
    public static MoimPostMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached so viewGroup only supplies layout params. The view is attached only when
     * attachToParent is true, which then needs a non-null viewGroup.
     */
    public static MoimPostMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131493377, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id tracks the current lookup, so a missing child is reported by its resource name. The root
     * must be a LinearLayout.
     */
    public static MoimPostMenuBinding bind(View view) {
        int id = 2131297330;
        TextView moimMoreMenuMention = (TextView) ViewBindings.findChildViewById(view, 2131297330);
        if (moimMoreMenuMention != null) {
            id = 2131297333;
            TextView moimMoreMenuPin = (TextView) ViewBindings.findChildViewById(view, 2131297333);
            if (moimMoreMenuPin != null) {
                id = 2131297334;
                TextView moimMoreMenuScrap = (TextView) ViewBindings.findChildViewById(view, 2131297334);
                if (moimMoreMenuScrap != null) {
                    // The root cast happens only here, after all three lookups, so a wrong root
                    // type shows up only once every child was found.
                    return new MoimPostMenuBinding((LinearLayout) view, moimMoreMenuMention, moimMoreMenuPin, moimMoreMenuScrap);
                }
            }
        }
        // Example: with mention and pin found but scrap missing, id was last set to the scrap id,
        // and that name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
