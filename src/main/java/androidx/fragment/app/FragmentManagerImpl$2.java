package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Ends the fragment's exit animation: forwards the end event, then finishes the deferred state
 * change once the animation is over.
 */
public class FragmentManagerImpl$2 implements Animation.AnimationListener {
    private final Animation.AnimationListener mWrapped;
    public final FragmentManagerImpl this$0;
    public final ViewGroup val$container;
    public final Fragment val$fragment;

    public FragmentManagerImpl$2(FragmentManagerImpl this$0, Animation.AnimationListener wrapped, ViewGroup
     viewGroup, Fragment fragment) {
        this.this$0 = this$0;
        this.val$container = viewGroup;
        this.val$fragment = fragment;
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
        Animation.AnimationListener wrapped = this.mWrapped;
        if (wrapped != null) {
            wrapped.onAnimationEnd(animation);
        }
        // Posted to the container so the state move runs after the current animation callback
        // returns, not inside it.
        this.val$container.post(new Runnable() {

            public void run() {
                // A null animating-away view means the move was already done elsewhere, so this
                // runs it at most once.
                if (FragmentManagerImpl$2.this.val$fragment.getAnimatingAway() != null) {
                    FragmentManagerImpl$2.this.val$fragment.setAnimatingAway((View) null);
                    FragmentManagerImpl$2 fragmentManagerImpl$2 = FragmentManagerImpl$2.this;
                    FragmentManagerImpl fragmentManagerImpl2 = fragmentManagerImpl$2.this$0;
                    Fragment fragment = fragmentManagerImpl$2.val$fragment;
                    fragmentManagerImpl2.moveToState(fragment, fragment.getStateAfterAnimating(), 0, 0, false);
                }
            }
        });
    }
}
