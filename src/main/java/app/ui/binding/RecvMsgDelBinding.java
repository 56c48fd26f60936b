/*
 * Binds a received-message row whose text slot is the TextView receiveMessageDel, surrounded by
 * the same profile, info, container, name and split header/footer views as the alert row. inflate
 * creates the tree from a layout resource and calls bind. bind resolves eight required children by
 * id, in order, and throws a NullPointerException naming the first absent one. The included split
 * header and footer views are turned into nested SplitHeaderBinding and SplitFooterBinding
 * objects, each holding a single TextView.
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

public final class RecvMsgDelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MsgItemRecvMsgInfoLayout layoutReceiveInfo;

  @NonNull
  public final LinearLayout mainBloomLayout;

  @NonNull
  public final LinearLayout receiveMessageBloon;

  /**
   * This is the row's only message text view. Unlike the alert row, there is no SpannableTextView
   * body here.
   */
  @NonNull
  public final TextView receiveMessageDel;

  @NonNull
  public final MsgItemRecvMsgProfileLayout recvMsgProfileLayout;

  /**
   * This is a nested binding over the included footer; its rootView and splitFooter are one
   * TextView.
   */
  @NonNull
  public final SplitFooterBinding splitFooter;

  @NonNull
  public final SplitHeaderBinding splitHeader;

  @NonNull
  public final TextView textFriendName;

  public RecvMsgDelBinding(@NonNull LinearLayout rootView,
      @NonNull MsgItemRecvMsgInfoLayout layoutReceiveInfo, @NonNull LinearLayout mainBloomLayout,
      @NonNull LinearLayout receiveMessageBloon, @NonNull TextView receiveMessageDel,
      @NonNull MsgItemRecvMsgProfileLayout recvMsgProfileLayout,
      @NonNull SplitFooterBinding splitFooter, @NonNull SplitHeaderBinding splitHeader,
      @NonNull TextView textFriendName) {
    this.rootView = rootView;
    this.layoutReceiveInfo = layoutReceiveInfo;
    this.mainBloomLayout = mainBloomLayout;
    this.receiveMessageBloon = receiveMessageBloon;
    this.receiveMessageDel = receiveMessageDel;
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
  public static RecvMsgDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecvMsgDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater. With attachToParent true it is added through
    // addView, so parent must not be null.
    View root = inflater.inflate(2131493193, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecvMsgDelBinding bind(@NonNull View rootView) {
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

      id = R.id.receiveMessageDel;
      TextView receiveMessageDel = ViewBindings.findChildViewById(rootView, id);
      if (receiveMessageDel == null) {
        break missingId;
      }

      id = R.id.recv_msg_profile_layout;
      MsgItemRecvMsgProfileLayout recvMsgProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (recvMsgProfileLayout == null) {
        break missingId;
      }

      id = R.id.split_footer;
      // Only after this null check is the view passed to SplitFooterBinding.bind. That method
      // casts it to TextView and throws ClassCastException for any other type.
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
      // The header view goes through the same null check and TextView cast as the footer.
      SplitHeaderBinding binding_splitHeader = SplitHeaderBinding.bind(splitHeader);

      id = R.id.textFriendName;
      TextView textFriendName = ViewBindings.findChildViewById(rootView, id);
      if (textFriendName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, after all lookups have passed. A root of another
      // type throws ClassCastException at this point.
      return new RecvMsgDelBinding((LinearLayout) rootView, layoutReceiveInfo, mainBloomLayout,
          receiveMessageBloon, receiveMessageDel, recvMsgProfileLayout, binding_splitFooter,
          binding_splitHeader, textFriendName);
    }
    // Only reached through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
