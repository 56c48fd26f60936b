package app.login2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegPwdFragment;

/**
 * Click handler of the password step: action 0 acts like the back key, any other value goes on to
 * the options step.
 */
public final class RegPwdClickListener implements View.OnClickListener {
    public final int action;
    public final JoinRegPwdFragment fragment;

    public RegPwdClickListener(JoinRegPwdFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return;
        }
        NavHostFragment.findNavController(fragment).navigate(R.id.joinRegOptFragment);
    }
}
