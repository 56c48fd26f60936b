/*
 * Contract for one chat row holder: it builds the row view, binds a MsgData with head and tail
 * date flags, applies a render type, attaches a single MsgEventListener, plays an optional
 * animation chain and reports its content type.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public interface MsgViewHolder {

    void bindData(MsgData msgData, boolean isHeadDate, boolean isTailDate);

    View createView(Context context, ViewGroup parent);

    void setName(String name);

    void renderByType(int recyclerType, MsgData msgData);

    void setListener(Activity activity, MsgEventListener listener);

    void setVibrateAnimation(Animation shake, Animation alpha1, Animation alpha2, Animation alpha3, boolean doShake);

    int getContentType();

}
