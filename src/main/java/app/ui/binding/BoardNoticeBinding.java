/*
 * Holds direct references to the views of a board notice layout, in the view binding style rather
 * than data binding. inflate builds the view tree detached, optionally adds it to the parent, and
 * then calls bind. bind looks up each required child by id in a fixed order and stops at the first
 * one that is missing, throwing NullPointerException with that id's resource name. When every
 * child is found, the constructor stores them, and getRoot exposes the top ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.view.ScrollViewWithMaxHeight;

public final class BoardNoticeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout boardBodyLayout;
    @NonNull
    public final ScrollViewWithMaxHeight boardExpandScroll;
    @NonNull
    public final ConstraintLayout boardLayout;
    @NonNull
    public final ImageView btnBoardToggle;
    @NonNull
    public final ImageView imgBoardIcon;
    @NonNull
    public final ConstraintLayout layoutRootNotice;
    /**
     * This is the same object as boardLayout, because bind passes the root view for both.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView textBoardClose;
    @NonNull
    public final SpannableTextView textBoardMsg;
    @NonNull
    public final TextView textBoardMsgSender;
    @NonNull
    public final TextView textBoardRegistInfo;
    @NonNull
    public final View viewDivider;

    /**
     * Takes the root first and then the children in field order. Nothing is null-checked here, so
     * any caller other than bind must pass real views.
     */
    public BoardNoticeBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout boardBodyLayout, @NonNull ScrollViewWithMaxHeight boardExpandScroll, @NonNull ConstraintLayout boardLayout, @NonNull ImageView btnBoardToggle, @NonNull ImageView imgBoardIcon, @NonNull ConstraintLayout layoutRootNotice, @NonNull TextView textBoardClose, @NonNull SpannableTextView textBoardMsg, @NonNull TextView textBoardMsgSender, @NonNull TextView textBoardRegistInfo, @NonNull View viewDivider) {
        this.rootLayout = rootLayout;
        this.boardBodyLayout = boardBodyLayout;
        this.boardExpandScroll = boardExpandScroll;
        this.boardLayout = boardLayout;
        this.btnBoardToggle = btnBoardToggle;
        this.imgBoardIcon = imgBoardIcon;
        this.layoutRootNotice = layoutRootNotice;
        this.textBoardClose = textBoardClose;
        this.textBoardMsg = textBoardMsg;
        this.textBoardMsgSender = textBoardMsgSender;
        this.textBoardRegistInfo = textBoardRegistInfo;
        this.viewDivider = viewDivider;
    }

    @NonNull
    public static BoardNoticeBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so the exception after the chain names
        // the view that came back null. For example, if btnBoardToggle is missing, id is
        // 2131296465 when control falls through to the throw.
        int id = 2131296415;
        // findChildViewById searches only the descendants of view, not view itself, which is why
        // the root is cast directly instead of looked up.
        LinearLayout boardBodyLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296415);
        if (boardBodyLayout != null) {
            id = 2131296416;
            ScrollViewWithMaxHeight boardExpandScroll = (ScrollViewWithMaxHeight) ViewBindings.findChildViewById(view, 2131296416);
            // Past this check the root is cast to ConstraintLayout; a root of any other type fails
            // with ClassCastException rather than the missing-view error.
            if (boardExpandScroll != null) {
                // The root view doubles as the board layout.
                ConstraintLayout boardLayout = (ConstraintLayout) view;
                id = 2131296465;
                ImageView btnBoardToggle = (ImageView) ViewBindings.findChildViewById(view, 2131296465);
                if (btnBoardToggle != null) {
                    id = 2131296950;
                    ImageView imgBoardIcon = (ImageView) ViewBindings.findChildViewById(view, 2131296950);
                    if (imgBoardIcon != null) {
                        id = 2131297172;
                        // layoutRootNotice is found among the descendants, so it is a nested
                        // ConstraintLayout distinct from the root that getRoot returns.
                        ConstraintLayout layoutRootNotice = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297172);
                        if (layoutRootNotice != null) {
                            id = 2131298033;
                            TextView textBoardClose = (TextView) ViewBindings.findChildViewById(view, 2131298033);
                            if (textBoardClose != null) {
                                id = 2131298034;
                                // The cast requires a SpannableTextView. A plain TextView with
                                // this id would throw ClassCastException instead of the
                                // missing-view error.
                                SpannableTextView textBoardMsg = (SpannableTextView) ViewBindings.findChildViewById(view, 2131298034);
                                if (textBoardMsg != null) {
                                    id = 2131298035;
                                    TextView textBoardMsgSender = (TextView) ViewBindings.findChildViewById(view, 2131298035);
                                    if (textBoardMsgSender != null) {
                                        id = 2131298036;
                                        TextView textBoardRegistInfo = (TextView) ViewBindings.findChildViewById(view, 2131298036);
                                        if (textBoardRegistInfo != null) {
                                            id = 2131298218;
                                            // viewDivider is kept as a plain View, so a view of
                                            // any class with this id is accepted.
                                            View viewDivider = ViewBindings.findChildViewById(view, 2131298218);
                                            if (viewDivider != null) {
                                                // boardLayout is passed twice, filling both
                                                // rootLayout and boardLayout.
                                                return new BoardNoticeBinding(boardLayout, boardBodyLayout, boardExpandScroll, boardLayout, btnBoardToggle, imgBoardIcon, layoutRootNotice, textBoardClose, textBoardMsg, textBoardMsgSender, textBoardRegistInfo, viewDivider);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // resource name for the message, and it throws Resources.NotFoundException if the id is
        // unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root view that was given to bind; this is the view to place in a parent or
        // window.
        return this.rootLayout;
    }

    @NonNull
    public static BoardNoticeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses viewGroup only for layout params and returns
        // the layout root itself. Attaching is done by hand next, so bind always receives the root
        // and never the parent.
        View root = layoutInflater.inflate(2131493211, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true and a null viewGroup, this call throws
            // NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BoardNoticeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root is created without parent layout params and stays
        // detached.
        return inflate(layoutInflater, null, false);
    }
}
