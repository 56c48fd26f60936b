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

/**
 * Holds the board notice layout's views. Every field is non-null once bind returns, and rootLayout
 * and boardLayout are the same ConstraintLayout.
 */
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
     * Arguments follow the field order. The first and fourth must be the same root view, as bind
     * passes them.
     */
    public BoardNoticeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull ScrollViewWithMaxHeight scrollViewWithMaxHeight, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ConstraintLayout constraintLayout3, @NonNull TextView textView, @NonNull SpannableTextView spannableTextView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view) {
        this.rootLayout = constraintLayout;
        this.boardBodyLayout = linearLayout;
        this.boardExpandScroll = scrollViewWithMaxHeight;
        this.boardLayout = constraintLayout2;
        this.btnBoardToggle = imageView;
        this.imgBoardIcon = imageView2;
        this.layoutRootNotice = constraintLayout3;
        this.textBoardClose = textView;
        this.textBoardMsg = spannableTextView;
        this.textBoardMsgSender = textView2;
        this.textBoardRegistInfo = textView3;
        this.viewDivider = view;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is missing. A
     * view of another type than its cast throws ClassCastException, and so does a root that is not
     * a ConstraintLayout.
     */
    @NonNull
    public static BoardNoticeBinding bind(@NonNull View view) {
        // id always holds the lookup just tried, so the error below names the first missing view.
        int id = 2131296415;
        // findChildViewById searches only below the given view, so the root is cast directly
        // instead of looked up.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296415);
        if (linearLayout != null) {
            id = 2131296416;
            ScrollViewWithMaxHeight scrollViewWithMaxHeight = (ScrollViewWithMaxHeight) ViewBindings.findChildViewById(view, 2131296416);
            if (scrollViewWithMaxHeight != null) {
                // The root view doubles as the board layout.
                ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                id = 2131296465;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131296465);
                if (imageView != null) {
                    id = 2131296950;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131296950);
                    if (imageView2 != null) {
                        id = 2131297172;
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131297172);
                        if (constraintLayout3 != null) {
                            id = 2131298033;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131298033);
                            if (textView != null) {
                                id = 2131298034;
                                SpannableTextView spannableTextView = (SpannableTextView) ViewBindings.findChildViewById(view, 2131298034);
                                if (spannableTextView != null) {
                                    id = 2131298035;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131298035);
                                    if (textView2 != null) {
                                        id = 2131298036;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131298036);
                                        if (textView3 != null) {
                                            id = 2131298218;
                                            View divider = ViewBindings.findChildViewById(view, 2131298218);
                                            if (divider != null) {
                                                return new BoardNoticeBinding(constraintLayout2, linearLayout, scrollViewWithMaxHeight, constraintLayout2, imageView, imageView2, constraintLayout3, textView, spannableTextView, textView2, textView3, divider);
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
        // Reached only when a lookup returned null. The message carries that view's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static BoardNoticeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, so the result is the layout root itself while viewGroup
        // still supplies layout params. Attaching happens below, so attachToParent true needs a
        // non-null viewGroup.
        View root = layoutInflater.inflate(2131493211, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates a detached root with no parent for layout params.
     */
    @NonNull
    public static BoardNoticeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
