package unnamed;

import java.util.List;
import java.util.regex.Matcher;
import kotlin.ranges.IntRange;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;

/**
 * Match result for a matcher that has just found a match in input (kotlin.text MatcherMatchResult
 * contract). The groups, values and next match come from kotlin.text.Regex over the same pattern,
 * found at the matcher's match start.
 */
public final class RegexMatcherResult implements MatchResult {
    private final MatchResult delegate;

    public RegexMatcherResult(Matcher matcher, CharSequence input) {
        this.delegate = new kotlin.text.Regex(matcher.pattern()).find(input, matcher.start());
    }

    @Override
    public IntRange getRange() {
        return delegate.getRange();
    }

    @Override
    public String getValue() {
        return delegate.getValue();
    }

    @Override
    public MatchGroupCollection getGroups() {
        return delegate.getGroups();
    }

    @Override
    public List<String> getGroupValues() {
        return delegate.getGroupValues();
    }

    @Override
    public MatchResult.Destructured getDestructured() {
        return delegate.getDestructured();
    }

    @Override
    public MatchResult next() {
        return delegate.next();
    }
}
