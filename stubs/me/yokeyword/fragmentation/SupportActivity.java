package me.yokeyword.fragmentation;

import android.app.Activity;
import android.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.FragmentLifecycleCallbacks;

/**
 * Stand-in for the fragment-stack library (not served as a jar): an Activity holding a
 * stack of {@link SupportFragment}s in one container. Back goes to the top fragment
 * first, then pops it, and finishes the activity at the root.
 */
public class SupportActivity extends Activity {

    final List<SupportFragment> stack = new ArrayList<SupportFragment>();
    final List<FragmentLifecycleCallbacks> lifecycleCallbacks = new ArrayList<FragmentLifecycleCallbacks>();
    int containerId;
    private FragmentAnimator fragmentAnimator;

    public void loadRootFragment(int containerId, SupportFragment root) {
        this.containerId = containerId;
        root.isRoot = true;
        stack.add(root);
        getFragmentManager().beginTransaction().add(containerId, root, root.getClass().getName()).commit();
    }

    public void registerFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callbacks) {
        lifecycleCallbacks.add(callbacks);
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        SupportFragment top = topFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        if (stack.size() > 1) {
            popTo(stack.size() - 2);
        } else {
            finish();
        }
    }

    SupportFragment topFragment() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Puts a fragment on the stack, hiding the one below, or removing it when it is replaced. */
    void push(SupportFragment from, SupportFragment to, boolean removeFrom) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (from != null && stack.contains(from)) {
            if (removeFrom) {
                stack.remove(from);
                transaction.remove(from);
            } else {
                transaction.hide(from);
            }
        }
        stack.add(to);
        transaction.add(containerId, to, to.getClass().getName()).commit();
    }

    /** Removes every fragment above the given index of the stack and shows that one. */
    void popTo(int index) {
        if (index < 0 || index >= stack.size() - 1) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        List<SupportFragment> popped = new ArrayList<SupportFragment>();
        while (stack.size() > index + 1) {
            SupportFragment fragment = stack.remove(stack.size() - 1);
            transaction.remove(fragment);
            popped.add(fragment);
        }
        transaction.show(stack.get(index)).commit();
        for (SupportFragment fragment : popped) {
            fragment.deliverResult();
        }
    }
}
