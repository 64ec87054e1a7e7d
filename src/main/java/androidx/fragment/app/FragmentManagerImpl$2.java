/*
 * Forwards every animation callback to an optional wrapped listener and, once the animation ends,
 * finishes a fragment's pending removal. The end callback posts its work to the container view, so
 * the state change runs on a later turn of the view's message queue instead of inside the
 * animation callback.
 */
package androidx.fragment.app;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class FragmentManagerImpl$2 implements Animation.AnimationListener {
    private final Animation.AnimationListener mWrapped;
    public final FragmentManagerImpl fragmentManager;
    public final ViewGroup container;
    public final Fragment fragment;

    public FragmentManagerImpl$2(FragmentManagerImpl fragmentManager, Animation.AnimationListener wrapped, ViewGroup
     container, Fragment fragment) {
        this.fragmentManager = fragmentManager;
        this.container = container;
        this.fragment = fragment;
        this.mWrapped = wrapped;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (mWrapped != null) {
            mWrapped.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (mWrapped != null) {
            mWrapped.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (mWrapped != null) {
            mWrapped.onAnimationEnd(animation);
        }
        container.post(new Runnable() {

            public void run() {
                // If the animating-away marker was already cleared by the time this runs, nothing
                // is moved a second time.
                if (fragment.getAnimatingAway() != null) {
                    fragment.setAnimatingAway(null);
                    fragmentManager.moveToState(fragment, fragment.getStateAfterAnimating(), 0, 0, false);
                }
            }
        });
    }
}
