/*
 * Fragment that hosts the phone-id login screen: it starts PhoneIdLoginActivity through the
 * inherited localActivityManager and returns that activity's window decor view. setView forces the
 * target class onto whatever intent it has, then detaches and prepares the decor view. Last, it
 * gives the started activity a back-reference to this fragment.
 */
package app.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.msg.ui.LocalActivityFragment;
import com.drabenia.android.brarinor.uc3.login.PhoneIdLoginActivity;

public class PhoneIdLoginFragment extends LocalActivityFragment {
    public Intent loginIntent;

    public PhoneIdLoginFragment() {
    }

    @SuppressLint("ValidFragment")
    public PhoneIdLoginFragment(Intent intent) {
        loginIntent = intent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setView();
    }

    public View setView(){
        if(loginIntent == null){
            // The fallback intent already targets the activity, but setClass below runs anyway so
            // that a caller-supplied intent is retargeted too.
            loginIntent = new Intent(getActivity(), PhoneIdLoginActivity.class);
        }
        loginIntent.setClass(getActivity(), PhoneIdLoginActivity.class);
        // Unlike MemberLoginFragment, the embedding id here is this fragment's class name, not the
        // host activity's.
        Window w = localActivityManager.startActivity(this.getClass().getSimpleName(), loginIntent);
        View view = null;
        if (w != null) {
            view = w.getDecorView();
        }

        if (view != null) {
            ViewParent parent = view.getParent();
            // Detaching is needed because a view that still has a parent cannot be added to
            // another container.
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            view.setVisibility(View.VISIBLE);
            view.setFocusableInTouchMode(true);
            try {
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            } catch (Exception e) {
            }
        }
        if (w != null) {
            Context bcontext =  w.getContext();

            if (bcontext instanceof PhoneIdLoginActivity) {
                ((PhoneIdLoginActivity) bcontext).setFragment(this);
            }
        }
        return view;
    }
}
