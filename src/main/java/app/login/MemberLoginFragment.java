/*
 * Fragment that hosts the member login screen: it starts an embedded activity through the
 * inherited localActivityManager and returns that activity's window decor view as its own view.
 * setView picks the auto-login activity or the regular one from the stored user settings. Before
 * it does, it turns auto-login off when the last logout was a kick-out or an auth failure. The
 * started activity then receives a reference back to this fragment through setFragment.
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
import app.prefs.LoginUtils;
import com.drabenia.android.brarinor.uc3.login.MemberLoginActivity;
import com.drabenia.android.brarinor.uc3.login.MemberLoginAutoActivity;

public class MemberLoginFragment extends LocalActivityFragment {
    /**
     * Intent used to start the hosted activity. setView always overwrites its target class, but
     * anything else the caller put on it is kept.
     */
    public Intent loginIntent;

    public MemberLoginFragment() {
    }

    /**
     * The no-argument constructor leaves loginIntent null, and setView then falls back to an empty
     * intent.
     */
    @SuppressLint("ValidFragment")
    public MemberLoginFragment(Intent intent) {
        loginIntent = intent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public View setView(){
        // A fragment recreated through the no-argument constructor has no intent, so an empty one
        // is created here.
        if(loginIntent == null){
            loginIntent = new Intent();
        }

        String logoutInfo = LoginUtils.getBrariNorUser(getActivity()).mLogoutInfo;
        // Auto-login is switched off before isUserAutoLogin is read below, so the activity choice
        // sees the updated setting.
        if (("INFO_KICKOUT".equals(logoutInfo) || "INFO_AUTH_FAIL".equals(logoutInfo)) == true) {
            LoginUtils.setAutoLogin(getActivity(), false);
        }
        final boolean isAutoLogin = LoginUtils.getBrariNorUser(getActivity()).isUserAutoLogin();
        if (isAutoLogin == true) {
            loginIntent.setClass(getActivity(), MemberLoginAutoActivity.class);
        }
        else {
            loginIntent.setClass(getActivity(), MemberLoginActivity.class);
        }
        Window w = localActivityManager.startActivity(getActivity().getClass().getSimpleName(), loginIntent);
        View view = null;
        if (w != null) {
            view = w.getDecorView();
        }

        if (view != null) {
            // The decor view is detached from any earlier parent first, because adding a view that
            // already has a parent to another container throws.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            view.setVisibility(View.VISIBLE);
            view.setFocusableInTouchMode(true);
            // These focus settings let the embedded screen's fields take keyboard focus. A failure
            // here is ignored and the view is still returned.
            try {
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            } catch (Exception e) {
            }
        }
        if (w != null) {
            Context bcontext =  w.getContext();

            // Only the two known login activity types receive the back-reference; any other
            // context is left untouched.
            if (bcontext instanceof MemberLoginActivity) {
                ((MemberLoginActivity) bcontext).setFragment(this);
            } else if (bcontext instanceof MemberLoginAutoActivity) {
                ((MemberLoginAutoActivity) bcontext).setFragment(this);
            }
        }
        return view;
    }
}
