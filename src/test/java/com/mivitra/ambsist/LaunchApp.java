/*
 * Finds the activity that the package's launch intent names and builds it. It then polls every 50
 * ms until that activity starts another one, and builds that one as well.
 */
package com.mivitra.ambsist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher would and prints each screen: mvn test -Dtest=LaunchApp */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Intent next;
        // The polling has no limit; it ends only when the first screen has started another
        // activity.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            Thread.sleep(50);
        }
        start(next);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class is loaded by name, and asSubclass throws ClassCastException unless
        // it extends Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println(type.getSimpleName() + ": " + activity.getTitle());
        return activity;
    }
}
