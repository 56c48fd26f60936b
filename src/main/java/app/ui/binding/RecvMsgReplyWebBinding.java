/*
 * Binds a received-message row that carries a reply block and a web preview block, alongside the
 * profile, info, container, friend-name and split header/footer views. inflate builds the tree
 * from a layout resource and passes it to bind. bind resolves nine required children by id and
 * throws a NullPointerException naming the first missing one. Four of those children are included
 * layouts, and each is wrapped by the bind method of its own binding class:
 * ReplyMessageItemBinding, SplitFooterBinding, SplitHeaderBinding and WebPreviewBinding. Callers
 * reach their inner views through those nested objects.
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

public final class RecvMsgReplyWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MsgItemRecvMsgInfoLayout layoutReceiveInfo;

  @NonNull
  public final LinearLayout mainBloomLayout;

  @NonNull
  public final LinearLayout receiveMessageBloon;

  @NonNull
  public final MsgItemRecvMsgProfileLayout recvMsgProfileLayout;

  /**
   * This nested binding is created by ReplyMessageItemBinding.bind from the replyLayout child
   * view.
   */
  @NonNull
  public final ReplyMessageItemBinding replyLayout;

  @NonNull
  public final SplitFooterBinding splitFooter;

  @NonNull
  public final SplitHeaderBinding splitHeader;

  @NonNull
  public final TextView textFriendName;

  /**
   * This nested binding is created by WebPreviewBinding.bind from the webPreviewLayout child,
   * which is the last child checked.
   */
  @NonNull
  public final WebPreviewBinding webPreviewLayout;

  public RecvMsgReplyWebBinding(@NonNull LinearLayout rootView,
      @NonNull MsgItemRecvMsgInfoLayout layoutReceiveInfo, @NonNull LinearLayout mainBloomLayout,
      @NonNull LinearLayout receiveMessageBloon,
      @NonNull MsgItemRecvMsgProfileLayout recvMsgProfileLayout,
      @NonNull ReplyMessageItemBinding replyLayout, @NonNull SplitFooterBinding splitFooter,
      @NonNull SplitHeaderBinding splitHeader, @NonNull TextView textFriendName,
      @NonNull WebPreviewBinding webPreviewLayout) {
    this.rootView = rootView;
    this.layoutReceiveInfo = layoutReceiveInfo;
    this.mainBloomLayout = mainBloomLayout;
    this.receiveMessageBloon = receiveMessageBloon;
    this.recvMsgProfileLayout = recvMsgProfileLayout;
    this.replyLayout = replyLayout;
    this.splitFooter = splitFooter;
    this.splitHeader = splitHeader;
    this.textFriendName = textFriendName;
    this.webPreviewLayout = webPreviewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecvMsgReplyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecvMsgReplyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching happens inside the inflater. A true attachToParent adds the view afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(2131493194, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecvMsgReplyWebBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in id.
    int id;
    missingId: {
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

      id = R.id.replyLayout;
      // The reply view is fetched as a plain View and handed to ReplyMessageItemBinding.bind only
      // after this null check.
      View replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }
      ReplyMessageItemBinding binding_replyLayout = ReplyMessageItemBinding.bind(replyLayout);

      id = R.id.split_footer;
      // The footer view must be a TextView, or SplitFooterBinding.bind throws ClassCastException
      // after this null check.
      View splitFooter = ViewBindings.findChildViewById(rootView, id);
      if (splitFooter == null) {
        break missingId;
      }
      SplitFooterBinding binding_splitFooter = SplitFooterBinding.bind(splitFooter);

      id = R.id.split_header;
      // The header view follows the same rule: it must be a TextView for SplitHeaderBinding.bind.
      View splitHeader = ViewBindings.findChildViewById(rootView, id);
      if (splitHeader == null) {
        break missingId;
      }
      SplitHeaderBinding binding_splitHeader = SplitHeaderBinding.bind(splitHeader);

      id = R.id.textFriendName;
      TextView textFriendName = ViewBindings.findChildViewById(rootView, id);
      if (textFriendName == null) {
        break missingId;
      }

      id = R.id.webPreviewLayout;
      // Even when every earlier child is found, a missing web preview still throws, with this id
      // in the message.
      View webPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webPreviewLayout == null) {
        break missingId;
      }
      WebPreviewBinding binding_webPreviewLayout = WebPreviewBinding.bind(webPreviewLayout);

      // The root is cast to LinearLayout only here, so a root of the wrong type throws
      // ClassCastException after all nested bindings were already built.
      return new RecvMsgReplyWebBinding((LinearLayout) rootView, layoutReceiveInfo, mainBloomLayout,
          receiveMessageBloon, recvMsgProfileLayout, binding_replyLayout, binding_splitFooter,
          binding_splitHeader, textFriendName, binding_webPreviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
