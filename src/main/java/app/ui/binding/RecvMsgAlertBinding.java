/*
 * Binds a received-message alert row: sender name, alert text, message body in a
 * SpannableTextView, profile and info layouts, two LinearLayout containers, and split header and
 * footer rows. inflate builds the row from a layout resource and hands it to bind. bind finds nine
 * required children by id and throws a NullPointerException naming the first one missing. The
 * split header and footer children are wrapped in their own SplitHeaderBinding and
 * SplitFooterBinding, so callers reach those text views through nested bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemRecvMsgInfoLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemRecvMsgProfileLayout;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;

public final class RecvMsgAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertMsgText;

  @NonNull
  public final MsgItemRecvMsgInfoLayout layoutReceiveInfo;

  @NonNull
  public final LinearLayout mainBloomLayout;

  @NonNull
  public final SpannableTextView receiveMessage;

  @NonNull
  public final LinearLayout receiveMessageBloon;

  @NonNull
  public final MsgItemRecvMsgProfileLayout recvMsgProfileLayout;

  /**
   * This is a nested binding over the included footer view. Its rootView and splitFooter fields
   * are the same TextView.
   */
  @NonNull
  public final SplitFooterBinding splitFooter;

  /**
   * This is a nested binding over the included header view, built the same way as splitFooter.
   */
  @NonNull
  public final SplitHeaderBinding splitHeader;

  @NonNull
  public final TextView textFriendName;

  public RecvMsgAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView alertMsgText,
      @NonNull MsgItemRecvMsgInfoLayout layoutReceiveInfo, @NonNull LinearLayout mainBloomLayout,
      @NonNull SpannableTextView receiveMessage, @NonNull LinearLayout receiveMessageBloon,
      @NonNull MsgItemRecvMsgProfileLayout recvMsgProfileLayout,
      @NonNull SplitFooterBinding splitFooter, @NonNull SplitHeaderBinding splitHeader,
      @NonNull TextView textFriendName) {
    this.rootView = rootView;
    this.alertMsgText = alertMsgText;
    this.layoutReceiveInfo = layoutReceiveInfo;
    this.mainBloomLayout = mainBloomLayout;
    this.receiveMessage = receiveMessage;
    this.receiveMessageBloon = receiveMessageBloon;
    this.recvMsgProfileLayout = recvMsgProfileLayout;
    this.splitFooter = splitFooter;
    this.splitHeader = splitHeader;
    this.textFriendName = textFriendName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecvMsgAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecvMsgAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. A true attachToParent adds it afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(2131493195, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecvMsgAlertBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.alertMsgText;
      TextView alertMsgText = ViewBindings.findChildViewById(rootView, id);
      if (alertMsgText == null) {
        break missingId;
      }

      id = R.id.layout_receive_info;
      MsgItemRecvMsgInfoLayout layoutReceiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiveInfo == null) {
        break missingId;
      }

      id = R.id.mainBloomLayout;
      LinearLayout mainBloomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBloomLayout == null) {
        break missingId;
      }

      id = R.id.receive_message;
      SpannableTextView receiveMessage = ViewBindings.findChildViewById(rootView, id);
      if (receiveMessage == null) {
        break missingId;
      }

      id = R.id.receiveMessageBloon;
      LinearLayout receiveMessageBloon = ViewBindings.findChildViewById(rootView, id);
      if (receiveMessageBloon == null) {
        break missingId;
      }

      id = R.id.recv_msg_profile_layout;
      MsgItemRecvMsgProfileLayout recvMsgProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (recvMsgProfileLayout == null) {
        break missingId;
      }

      id = R.id.split_footer;
      // The footer is fetched as a plain View and wrapped only after the null check, so
      // SplitFooterBinding.bind never receives null. Its cast throws ClassCastException if the
      // included root is not a TextView.
      View splitFooter = ViewBindings.findChildViewById(rootView, id);
      if (splitFooter == null) {
        break missingId;
      }
      SplitFooterBinding binding_splitFooter = SplitFooterBinding.bind(splitFooter);

      id = R.id.split_header;
      View splitHeader = ViewBindings.findChildViewById(rootView, id);
      if (splitHeader == null) {
        break missingId;
      }
      // The header gets the same treatment as the footer: null-checked first, then wrapped, with
      // the same TextView cast inside SplitHeaderBinding.bind.
      SplitHeaderBinding binding_splitHeader = SplitHeaderBinding.bind(splitHeader);

      id = R.id.textFriendName;
      TextView textFriendName = ViewBindings.findChildViewById(rootView, id);
      if (textFriendName == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise the cast throws ClassCastException even after
      // every child lookup has succeeded.
      return new RecvMsgAlertBinding((LinearLayout) rootView, alertMsgText, layoutReceiveInfo,
          mainBloomLayout, receiveMessage, receiveMessageBloon, recvMsgProfileLayout,
          binding_splitFooter, binding_splitHeader, textFriendName);
    }
    // The numeric id left by the failed lookup is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
