/*
 * Adapts java.util.regex results to Kotlin: a match found from an index is wrapped, and a group's
 * bounds become an IntRange.
 */
package unnamed;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class MatcherUtilsKt {

    public static final kotlin.text.MatchResult findMatchImpl(Matcher matcher, int start, CharSequence input) {

        // find(start) resets the matcher first; null means there is no match at or after start.
        if(!matcher.find(start)) {
            return null;
        } else {
            return new RegexMatcherResult(matcher, input);
        }
    }

    public static final kotlin.text.MatchResult findMatch(Matcher matcher, int start, CharSequence input) {

        return findMatchImpl(matcher, start, input);
    }

    public static final kotlin.ranges.IntRange groupRangeImpl(MatchResult result, int group) {

        // end is exclusive, so start 2 and end 5 give 2..4; a group that did not take part reports
        // -1 for both, which gives an empty range.
        return kotlin.ranges.RangesKt.until(result.start(group), result.end(group));
    }

    public static final kotlin.ranges.IntRange groupRange(MatchResult result, int group) {

        return groupRangeImpl(result, group);
    }
}
