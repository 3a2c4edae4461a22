// Stand-in for the lazy base fragment of PhotoViewer (not served by Maven Central): a viewer page loads its
// image once per view, the first time it is resumed while visible to the user.
package com.wanglu.photoviewerlibrary;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    private boolean loaded;

    public abstract void loadData();

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            loadOnce();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    private void loadOnce() {
        if (!loaded && getUserVisibleHint()) {
            loaded = true;
            loadData();
        }
    }
}
