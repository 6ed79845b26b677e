package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Shortens stack traces that contain runs of the same frames, such as deep recursion, keeping at
 * most maxRepeats copies of each run.
 */
public class RepeatingStackTraceFilter implements StackTraceFilter {
    public final int maxRepeats;

    public RepeatingStackTraceFilter(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stack) {
        // The original array is returned when nothing was collapsed, so callers get a new array
        // only when it is shorter.
        StackTraceElement[] collapsed = collapseRepeats(stack, maxRepeats);
        if (collapsed.length < stack.length) {
            return collapsed;
        }
        return stack;
    }

    /**
     * Keeps the last index seen for each frame; when a frame recurs, the frames from that index up
     * to here are compared against the frames that follow. For example, with maxRepeats 2, A B A B
     * A B C becomes A B A B C.
     */
    public static StackTraceElement[] collapseRepeats(StackTraceElement[] stack, int maxRepeats) {
        Map<StackTraceElement, Integer> elements = new HashMap<>();
        StackTraceElement[] resultStack = new StackTraceElement[stack.length];
        int resultSize = 0;
        int currentRepeats = 1;
        int i = 0;
        while (i < stack.length) {
            StackTraceElement element = stack[i];
            Integer firstIndex = elements.get(element);
            int next;
            // Only the most recent earlier index is tried, so only a run whose period equals the
            // distance to the last occurrence is detected.
            if (firstIndex != null && isRepeatedSequence(stack, firstIndex, i)) {
                int rangeSize = i - firstIndex;
                // Once the limit is reached, later repeats are skipped without being copied, but
                // the loop still advances past them.
                if (currentRepeats < maxRepeats) {
                    // write out the intermediate elements in the sequence, including the 'repeat'
                    System.arraycopy(stack, i, resultStack, resultSize, rangeSize);
                    resultSize += rangeSize;
                    currentRepeats++;
                }
                // skip over the repeated elements
                next = i + rangeSize - 1;
            } else {
                resultStack[resultSize++] = stack[i];
                // Any frame that does not start a repeat resets the count, so separate runs of the
                // same sequence are each limited on their own.
                currentRepeats = 1;
                next = i;
            }

            // Record the index of this element.
            elements.put(element, i);
            i = next + 1;
        }

        // Return result trimmed to the right size.
        StackTraceElement[] trimmedResult = new StackTraceElement[resultSize];
        System.arraycopy(resultStack, 0, trimmedResult, 0, resultSize);
        return trimmedResult;
    }

    /**
     * Does a comparison of two sections of the input array to check if they contain exactly the
     * same elements.
     *
     * @param stack      The input stack.
     * @param prevIndex  The start index of the first section to compare.
     * @param startIndex The end index of the first section and start index of the second section to
     *                   compare.
     * @return {@code true} if the two sequences are the same, {@code false} otherwise.
     */
    public static boolean isRepeatedSequence(StackTraceElement[] stack, int prevIndex, int startIndex) {
        int rangeSize = startIndex - prevIndex;
        // The second section must fit fully inside the array, so a partial repeat at the tail is
        // kept as it is.
        if (startIndex + rangeSize > stack.length) {
            // Range is not a sequence.
            return false;
        }
        for (int j = 0; j < rangeSize; j++) {
            if (!stack[prevIndex + j].equals(stack[startIndex + j])) {
                return false;
            }
        }
        return true;
    }
}
