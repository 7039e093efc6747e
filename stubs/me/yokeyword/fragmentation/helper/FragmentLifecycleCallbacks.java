package me.yokeyword.fragmentation.helper;

import android.os.Bundle;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Stand-in for the fragment-stack library: what a stack reports of its fragments.
 * Every method does nothing unless overridden.
 */
public abstract class FragmentLifecycleCallbacks {

    public void onFragmentSupportVisible(SupportFragment fragment) {
    }

    public void onFragmentCreated(SupportFragment fragment, Bundle savedInstanceState) {
    }

    public void onFragmentEnterAnimationEnd(SupportFragment fragment, Bundle savedInstanceState) {
    }

    public void onFragmentHiddenChanged(SupportFragment fragment, boolean hidden) {
    }

    public void onFragmentLazyInitView(SupportFragment fragment, Bundle savedInstanceState) {
    }
}
