package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for the fragment-stack library (not served as a jar): the enter and exit
 * animations (view animation resources) of the fragments a stack shows.
 */
public class FragmentAnimator {

    int enter;
    int exit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    /** Sets the enter animation. */
    public FragmentAnimator setEnter(int enter) {
        this.enter = enter;
        return this;
    }

    /** Sets the exit animation. */
    public FragmentAnimator setExit(int exit) {
        this.exit = exit;
        return this;
    }

    public int getEnter() {
        return enter;
    }

    public FragmentAnimator copy() {
        return new FragmentAnimator(enter, exit);
    }
}
