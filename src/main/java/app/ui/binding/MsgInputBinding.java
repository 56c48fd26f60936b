/*
 * Binds the message input bar: a LinearLayout root holding the send button, a mention-aware edit
 * text, attach and emoticon buttons, a new-emoticon badge and two ConstraintLayout containers.
 * inflate inflates the layout and passes the root to bind, and bind can also wrap a view inflated
 * elsewhere. bind checks each required id in order and throws a NullPointerException naming the
 * first one not found, so every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenia.android.brarinor.uc3.msg.view.MsgSendButton;
import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

public final class MsgInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MsgSendButton btnSend;

  @NonNull
  public final SpannableMentionEditText input;

  @NonNull
  public final ImageButton inputAttachBtn;

  @NonNull
  public final ImageButton inputEmoticonBtn;

  @NonNull
  public final ImageView inputEmoticonNewBadge;

  @NonNull
  public final ConstraintLayout layoutEmoticon;

  /**
   * Same object as rootView, assigned from the cast root in bind.
   */
  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final ConstraintLayout layoutInputBtn;

  public MsgInputBinding(@NonNull LinearLayout rootView, @NonNull MsgSendButton btnSend,
      @NonNull SpannableMentionEditText input, @NonNull ImageButton inputAttachBtn,
      @NonNull ImageButton inputEmoticonBtn, @NonNull ImageView inputEmoticonNewBadge,
      @NonNull ConstraintLayout layoutEmoticon, @NonNull LinearLayout layoutInput,
      @NonNull ConstraintLayout layoutInputBtn) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.input = input;
    this.inputAttachBtn = inputAttachBtn;
    this.inputEmoticonBtn = inputEmoticonBtn;
    this.inputEmoticonNewBadge = inputEmoticonNewBadge;
    this.layoutEmoticon = layoutEmoticon;
    this.layoutInput = layoutInput;
    this.layoutInputBtn = layoutInputBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies layout params; addView
    // attaches the view only when requested, before bind runs.
    View root = inflater.inflate(2131493112, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup so the failure path can report it; keep that pattern
      // when adding a view.
      id = 2131296491;
      MsgSendButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = 2131296991;
      // The lookup's generic result takes the declared variable's type, so a view of another class
      // under this id fails with ClassCastException rather than the missing-id message.
      SpannableMentionEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = 2131296992;
      ImageButton inputAttachBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputAttachBtn == null) {
        break missingId;
      }

      id = 2131296994;
      ImageButton inputEmoticonBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputEmoticonBtn == null) {
        break missingId;
      }

      id = 2131296995;
      ImageView inputEmoticonNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (inputEmoticonNewBadge == null) {
        break missingId;
      }

      id = 2131297083;
      ConstraintLayout layoutEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmoticon == null) {
        break missingId;
      }

      // Taken from the root itself without a lookup; sitting between lookups, it does not change
      // which id a failure reports.
      LinearLayout layoutInput = (LinearLayout) rootView;

      id = 2131297119;
      ConstraintLayout layoutInputBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputBtn == null) {
        break missingId;
      }

      return new MsgInputBinding((LinearLayout) rootView, btnSend, input, inputAttachBtn,
          inputEmoticonBtn, inputEmoticonNewBadge, layoutEmoticon, layoutInput, layoutInputBtn);
    }
    // getResourceName renders the failed id as a package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
