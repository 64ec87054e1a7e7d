/*
 * Checks under Robolectric that a fragment removed during its exit animation stays attached until
 * that animation ends. The nested fragment supplies a plain view and a one second fade on exit
 * only. The test adds it to a container, removes it and inspects the running animation. It then
 * lets two seconds of frames pass, so the animation's end detaches the fragment.
 */
package androidx.fragment.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentManagerImplAnimationTest {

    public static class FadingFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
            Animation exit = new AlphaAnimation(1, 0);
            exit.setDuration(1000);
            // With no enter animation, adding the fragment finishes at once; only the removal
            // leaves an animation running.
            return enter ? null : exit;
        }
    }

    @Test
    public void endingTheExitAnimationMovesTheRemovedFragmentOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(1);
        // add(1, fragment) needs a view with id 1 in the activity's content.
        activity.setContentView(container);
        Fragment fragment = new FadingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(1, fragment).commitNow();

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        Animation exit = fragment.getAnimatingAway().getAnimation();
        // Reads the private mListener field to check that the manager attached its
        // FragmentManagerImpl$2 listener to the exit animation.
        assertTrue(ReflectionHelpers.getField(exit, "mListener") instanceof FragmentManagerImpl$2);
        assertNotNull(fragment.getActivity());

        // Frames run while the clock moves past the animation's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(fragment.getAnimatingAway());
        assertNull(fragment.getActivity());
    }
}
