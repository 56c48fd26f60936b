/*
 * Lets a support fragment own a LocalActivityManager and forwards the fragment's lifecycle and
 * configuration changes to it, so an embedded activity follows the fragment. The manager is
 * created in onCreate, and the other lifecycle callbacks use it without a null check, so onCreate
 * must run first. Saved manager state travels in the fragment bundle under the key
 * localActivityManagerState.
 */
package app.msg.ui;

import android.app.LocalActivityManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class LocalActivityFragment extends Fragment {
    public LocalActivityManager localActivityManager;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        final LocalActivityManager manager = this.localActivityManager;
        // Forwarding is skipped before onCreate has run or when no activity is current.
        if (manager != null && manager.getCurrentActivity() != null) {
            this.localActivityManager.getCurrentActivity().onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = bundle != null ? bundle.getBundle("localActivityManagerState") : null;
        // The second argument true creates the manager in single mode, which keeps at most one
        // activity resident. A null bundle2 means no state is restored.
        LocalActivityManager manager = new LocalActivityManager(getActivity(), true);
        this.localActivityManager = manager;
        manager.dispatchCreate(bundle2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host activity's finishing flag tells the manager whether its embedded activities
        // should be finished as well.
        this.localActivityManager.dispatchDestroy(getActivity().isFinishing());
    }

    @Override
    public void onPause() {
        super.onPause();
        this.localActivityManager.dispatchPause(getActivity().isFinishing());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.localActivityManager.dispatchResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBundle("localActivityManagerState", this.localActivityManager.saveInstanceState());
    }

    @Override
    public void onStop() {
        super.onStop();
        this.localActivityManager.dispatchStop();
    }
}
