/*
 * Small static helpers that build strings, fill lists and maps, write a preference and log. Most
 * builder helpers append to a StringBuilder the caller passes in and return its whole content, so
 * the caller's builder keeps the appended text afterwards.
 */
package common.text;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.graphics.ColorValue;
import task.scheduler.model.TaskInfo;

import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class Strings {

    /**
     * Subtracts range1 from a1, multiplies by offset1, then adds offset2. For example, mapRange(5,
     * 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
     */
    public static float mapRange(float a1, float range1, float offset1, float offset2) {
        return (a1-range1)*offset1 + offset2;
    }

    /**
     * Appends the view, its adapter, layout manager and context after a space, changing errorMsg,
     * and returns the complete message.
     */
    public static String appendViewLabel(RecyclerView e, StringBuilder errorMsg) {
        errorMsg.append(" ").append(e).append(", adapter:").append(e.getAdapter()).append(", layout:").append(e.getLayoutManager()).append(", context:").append(e.getContext());
        return errorMsg.toString();
    }

    public static String concatInt(String a, int b) {
        return a + b;
    }

    public static String concatLong(String a, long b) {
        return a + b;
    }

    public static String appendIntAndString(StringBuilder indexes, int index, String s1) {
        indexes.append(index);
        indexes.append(s1);
        return indexes.toString();
    }

    public static String appendTwoStrings(StringBuilder msgs, String s1, String s2) {
        msgs.append(s1);
        msgs.append(s2);
        return msgs.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String tag) {
        sb.append(parser.getPositionDescription());
        sb.append(tag);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderWithInt(String s, int i, String s1) {
        return new StringBuilder().append(s).append(i).append(s1);
    }

    public static StringBuilder newBuilderWithIntPair(String s, int i, String s1, int j, String s2) {
        return new StringBuilder().append(s).append(i).append(s1).append(j).append(s2);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * Adds s0 to first and s2 to second. The returned list is a new empty one, not either
     * argument, and the same holds for the next two helpers.
     */
    public static ArrayList addToTwoLists(ArrayList first, String s0, ArrayList second, String s2) {
        ArrayList list = new ArrayList<>();
        first.add(s0);
        second.add(s2);
        return list;
    }

    public static ArrayList addThreeToLists(ArrayList first, String s0, ArrayList second, String s2, String s3) {
        ArrayList list = new ArrayList<>();
        first.add(s0);
        second.add(s2);
        second.add(s3);
        return list;
    }

    public static ArrayList addPairsToLists(ArrayList one, String s2, String s3, ArrayList two, String t3) {
        ArrayList list = new ArrayList<>();
        one.add(s2);
        one.add(s3);
        two.add(t3);
        return list;
    }

    /**
     * Stores info under the key s1 and returns a new empty list that is unrelated to the map.
     */
    public static ArrayList putSetting(Map settings2, String s1, TaskInfo info) {
        settings2.put(s1, info);
        return new ArrayList<>();
    }

    public static void putBorder(int red, int green, int blue, Map borderMap, String s3) {
        // Builds a ColorValue from the three components, replacing any earlier entry stored under
        // s3.
        borderMap.put(s3, new ColorValue(red, green, blue));
    }

    public static void putStringPref(SharedPreferences prefs, String key, String langCode) {
        // apply() updates the in-memory values at once and writes to disk in the background,
        // without reporting any result.
        prefs.edit().putString(key, langCode).apply();
    }

    public static void logFragment(StringBuilder sb, Fragment editFragment, String s) {
        sb.append(editFragment);
        // Logs at debug level with s as the tag and the builder's full content, including anything
        // appended before this call.
        Log.d(s, sb.toString());
    }

    /**
     * Appends a, the single character c and d with no separators; nothing is returned.
     */
    public static void appendWithChar(StringBuilder b, String a, char c, String d) {
        b.append(a);
        b.append(c);
        b.append(d);
    }

    public static void addFourToList(ArrayList results, String a, String b, String c,String d) {
        results.add(a);
        results.add(b);
        results.add(c);
        results.add(d);
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThree(String s0, String s1, String s2) {
        return s0 + s1 + s2;
    }

}
