package me.yokeyword.fragmentation;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.FragmentLifecycleCallbacks;

/**
 * Stand-in for the fragment-stack library (not served as a jar): a fragment that starts,
 * replaces and pops the fragments of its {@link SupportActivity}'s stack, and hands a
 * result back to the fragment that started it for one.
 */
public class SupportFragment extends Fragment {

    boolean isRoot;
    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode;
    private Bundle resultData;
    private FragmentAnimator fragmentAnimator;

    private SupportActivity stackActivity() {
        return (SupportActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (FragmentLifecycleCallbacks callbacks : stackActivity().lifecycleCallbacks) {
            callbacks.onFragmentCreated(this, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        long duration = 0;
        int enter = getFragmentAnimator().getEnter();
        if (!isRoot && enter != 0) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), enter);
            view.startAnimation(animation);
            duration = animation.getDuration();
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                onEnterAnimationEnd(savedInstanceState);
                for (FragmentLifecycleCallbacks callbacks : stackActivity().lifecycleCallbacks) {
                    callbacks.onFragmentEnterAnimationEnd(SupportFragment.this, savedInstanceState);
                    callbacks.onFragmentLazyInitView(SupportFragment.this, savedInstanceState);
                    callbacks.onFragmentSupportVisible(SupportFragment.this);
                }
            }
        }, duration);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden state is reported here, whereas the library also reports the fragment
        // becoming visible or invisible to the user whenever it is shown or hidden.
        for (FragmentLifecycleCallbacks callbacks : stackActivity().lifecycleCallbacks) {
            callbacks.onFragmentHiddenChanged(this, hidden);
        }
    }

    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    protected FragmentAnimator onCreateFragmentAnimator() {
        return stackActivity().getFragmentAnimator().copy();
    }

    private FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /** Back pressed while this fragment is on top: true when it has handled it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void start(SupportFragment to) {
        stackActivity().push(this, to, false);
    }

    public void startForResult(SupportFragment to, int requestCode) {
        to.resultTarget = this;
        to.requestCode = requestCode;
        start(to);
    }

    public void startWithPop(SupportFragment to) {
        stackActivity().push(this, to, true);
    }

    public void replaceFragment(SupportFragment to, boolean addToBackStack) {
        stackActivity().push(this, to, !addToBackStack);
    }

    public void pop() {
        SupportActivity activity = stackActivity();
        activity.popTo(activity.stack.size() - 2);
    }

    public void popTo(Class<?> target, boolean includeTarget) {
        SupportActivity activity = stackActivity();
        for (int i = activity.stack.size() - 1; i >= 0; i--) {
            if (activity.stack.get(i).getClass() == target) {
                activity.popTo(includeTarget ? i - 1 : i);
                return;
            }
        }
    }

    public SupportFragment getPreFragment() {
        SupportActivity activity = stackActivity();
        int index = activity.stack.indexOf(this);
        return index > 0 ? activity.stack.get(index - 1) : null;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    void deliverResult() {
        if (resultTarget != null) {
            resultTarget.onFragmentResult(requestCode, resultCode, resultData);
            resultTarget = null;
        }
    }
}
