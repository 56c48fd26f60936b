/*
 * Binds the web preview layout: a ConstraintLayout root holding a ViewPager for pages and a page
 * indicator. inflate builds the tree and hands it to bind, which finds both children by id and
 * returns a binding, or throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final PageIndicator webPreviewIndicator;
    /**
     * Not a child lookup: bind stores the root here, so it is the same view as rootView.
     */
    public final ConstraintLayout webPreviewLayout;
    public final ViewPager webPreviewPager;

    /**
     * No checks here. bind guarantees both children are non-null.
     */
    public WebPreviewBinding(ConstraintLayout rootView, PageIndicator webPreviewIndicator, ConstraintLayout webPreviewLayout, ViewPager webPreviewPager) {
        this.rootView = rootView;
        this.webPreviewIndicator = webPreviewIndicator;
        this.webPreviewLayout = webPreviewLayout;
        this.webPreviewPager = webPreviewPager;
    }

    /**
     * Inflates with no parent and no attach.
     */
    public static WebPreviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached and adds the view only when attachToParent is true. A null viewGroup with attachToParent true
     * throws.
     */
    public static WebPreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131493169, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up the indicator first, then the pager. A missing indicator stops the lookup before
     * the pager is checked.
     */
    public static WebPreviewBinding bind(View view) {
        int id = 2131298270;
        PageIndicator webPreviewIndicator = (PageIndicator) ViewBindings.findChildViewById(view, 2131298270);
        if (webPreviewIndicator != null) {
            // The root cast runs after the indicator lookup, so a root of another type throws
            // ClassCastException only when the indicator exists.
            ConstraintLayout webPreviewLayout = (ConstraintLayout) view;
            ViewPager webPreviewPager = (ViewPager) ViewBindings.findChildViewById(view, 2131298272);
            if (webPreviewPager != null) {
                return new WebPreviewBinding((ConstraintLayout) view, webPreviewIndicator, webPreviewLayout, webPreviewPager);
            }
            // id is updated only after the pager lookup fails, which still yields the right name in
            // the message.
            id = 2131298272;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
