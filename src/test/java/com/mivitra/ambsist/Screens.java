package com.mivitra.ambsist;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/** Finds views by their text, as a person reads the screen. */
final class Screens {

    static View withText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when nothing matches. Matching is a case-insensitive
        // substring test, and the first match wins.
        return views.get(0);
    }

    static void click(Activity activity, String text) {
        withText(activity, text).performClick();
    }
}
