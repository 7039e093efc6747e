package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for the fragment-stack library: horizontal slides, from the framework's animations.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
