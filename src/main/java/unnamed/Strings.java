/*
 * Static helpers that join strings with Java concatenation, append into a caller's StringBuilder,
 * or send a joined message to Android's verbose log.
 */
package unnamed;

import android.util.Log;

public class Strings {

	static public String concatObject(String message, Object o) {
		// A null o is appended as the text "null".
		return message + o;
	}

	static public String concatWithSuffix(String prefix, Object middle, String suffix) {
		return prefix + middle + suffix;
	}

	static public String concat(String a, String b) {
		return a + b;
	}

	/**
	 * Appends to the caller's builder, so the returned string also includes anything it already
	 * held.
	 */
	static public String appendAll(StringBuilder sb, String a, String b) {
		sb.append(a).append(b);
		return sb.toString();
	}

	static public StringBuilder builderOf(String s) {
		return new StringBuilder().append(s);
	}

	static public void logVerbose(String message, Object o, String tag) {
		Log.v(tag, message + o);
	}

}
