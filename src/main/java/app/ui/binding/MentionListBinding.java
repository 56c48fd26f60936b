/*
 * Wraps the mention-list screen layout. inflate turns the layout resource into a view tree, and
 * bind resolves each required child by id and stores it in a final field. Callers then reach the
 * title, refresh row, progress bar, texts, divider, list and spinner through those fields or
 * getRoot. bind is the only place children are checked, so an instance built through it holds no
 * null field, while the public constructor does no checks. Both inflate overloads end in bind, so
 * a layout missing a child fails during inflation with a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.uc3.common.view.SpinnerView;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MentionListBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind passes the same object again as
     * layoutMentionList, so both fields point at one view.
     */
    public final ConstraintLayout rootView;
    public final TitleLayout layoutCommTitle;
    /**
     * Not looked up as a child: bind reuses the root view for this field.
     */
    public final ConstraintLayout layoutMentionList;
    public final LinearLayout layoutRefresh;
    public final ProgressBar msgListProgressBar;
    public final TextView textMessage;
    public final TextView textRefreshBtn;
    public final TextView textUpdateDate;
    /**
     * Held as a plain View because bind looks it up without a cast, so any view type at that id is
     * accepted.
     */
    public final View titleDivider;
    public final RecyclerView viewMentionList;
    public final SpinnerView viewSpinner;

    /**
     * Stores the views as given with no null checks. Only bind guarantees that each one is
     * present.
     */
    public MentionListBinding(ConstraintLayout constraintLayout, TitleLayout titleLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3, View view, RecyclerView recyclerView, SpinnerView spinnerView) {
        this.rootView = constraintLayout;
        this.layoutCommTitle = titleLayout;
        this.layoutMentionList = constraintLayout2;
        this.layoutRefresh = linearLayout;
        this.msgListProgressBar = progressBar;
        this.textMessage = textView;
        this.textRefreshBtn = textView2;
        this.textUpdateDate = textView3;
        this.titleDivider = view;
        this.viewMentionList = recyclerView;
        this.viewSpinner = spinnerView;
    }

    /**
     * Inflates with no parent, so the root has no parent layout params until it is added
     * somewhere.
     */
    public static MentionListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates unattached so viewGroup only supplies layout params. The view is attached only when
     * attachToParent is true, and attachToParent true with a null viewGroup throws.
     */
    public static MentionListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131493192, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * id is set before each lookup, so the exception names the first missing child and the rest are
     * not checked.
     */
    public static MentionListBinding bind(View view) {
        int id = 2131297071;
        // findChildViewById returns null when no view under the root has this id, and that null
        // ends the chain.
        TitleLayout titleLayout = (TitleLayout) ViewBindings.findChildViewById(view, 2131297071);
        if (titleLayout != null) {
            // The root cast runs only after the title is found. A root of another type with the
            // title missing reports the missing view instead of throwing ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = 2131297166;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131297166);
            if (linearLayout != null) {
                id = 2131297376;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131297376);
                if (progressBar != null) {
                    id = 2131298086;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131298086);
                    if (textView != null) {
                        id = 2131298105;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131298105);
                        if (textView2 != null) {
                            id = 2131298119;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131298119);
                            if (textView3 != null) {
                                id = 2131298137;
                                // No cast here, matching the View-typed titleDivider field.
                                View findChildViewById = ViewBindings.findChildViewById(view, 2131298137);
                                if (findChildViewById != null) {
                                    id = 2131298223;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131298223);
                                    if (recyclerView != null) {
                                        id = 2131298232;
                                        SpinnerView spinnerView = (SpinnerView) ViewBindings.findChildViewById(view, 2131298232);
                                        if (spinnerView != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null. The arguments follow the constructor's
                                            // field order.
                                            return new MentionListBinding(constraintLayout, titleLayout, constraintLayout, linearLayout, progressBar, textView, textView2, textView3, findChildViewById, recyclerView, spinnerView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the title and refresh row are found but the progress bar is not, id was last
        // set to the progress bar's id, so the message carries that resource name. getResourceName
        // itself throws if the resources do not know the id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
