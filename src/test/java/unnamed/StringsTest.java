/*
 * Checks the Strings helpers. Concatenating null gives "null", and appendAll keeps adding to the
 * same builder and returns its whole text. logVerbose joins its parts into one verbose log entry
 * under the given tag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    @Test
    public void helpersKeepTheirPromises() {
        assertEquals("value: null", Strings.concatObject("value: ", null));
        StringBuilder sb = Strings.builderOf("a");
        Strings.appendAll(sb, "b", "c");
        assertEquals("abcde", Strings.appendAll(sb, "d", "e"));
        Strings.logVerbose("rate ", 12, "Breath");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Breath").get(0);
        assertEquals(Log.VERBOSE, item.type);
        assertEquals("rate 12", item.msg);
    }
}
