package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Formats a {@link Throwable} by its root cause and the first stack frame that belongs
 * to one of the known package names.
 *
 * Patterns can be added through {@link ThrowableFormatter#updatePackages(Context, Collection)}.
 * <p>
 * Pattern are taken automatically from the result of
 * {@code Context.getApplicationContext().getPackageName()}.
 */
public class ThrowableFormatter implements Formatter {

    public final TreeSet<String> packageNames;

    public ThrowableFormatter(Context context, Collection<String> patterns) {
        this.packageNames = new TreeSet<>();
        updatePackages(context, patterns);
    }

    /**
     * The set is rebuilt from scratch each time, and the application package name is always added
     * when a context is given.
     */
    public void updatePackages(Context context, Collection<String> patterns) {
        packageNames.clear();

        Set<String> packageNamePatterns = new HashSet<>();
        if (patterns != null) {
            packageNamePatterns.addAll(patterns);
        }

        if (context != null) {
            packageNamePatterns.add(context.getApplicationContext().getPackageName());
        }

        // a pattern covered by a kept prefix is skipped; a kept pattern covered by the new one is replaced
        for (String current : packageNamePatterns) {
            boolean valid = true;
            for (String processed : packageNames) {
                if (current.startsWith(processed)) {
                    valid = false;
                    continue;
                }

                if (processed.startsWith(current)) {
                    // After this removal the loop breaks at once, so the iterator is never
                    // advanced over the changed set.
                    packageNames.remove(processed);
                }

                break;
            }

            if (valid) {
                packageNames.add(current);
            }
        }
    }

    /**
     * Shortfinder for root cause.
     * @param throwable The input throwable (hopefully with cause).
     * @return The root cause, if any, otherwise the parameter.
     */
    public Throwable getRootCause(Throwable throwable) {
        Throwable root = throwable;

        // Follows the cause chain down to the last link and returns the input itself when there is
        // no cause, but a cause cycle would never end.
        do {
            if (root.getCause() == null) {
                break;
            }
            root = root.getCause();
        } while (true);

        return root;
    }

    /**
     * Search for first application owned stack trace.
     * @param throwable The input throwable.
     * @return The first application element within the stack trace, otherwise the first one, if any.
     */
    public StackTraceElement findAppElement(Throwable throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();

        if (trace == null || trace.length == 0) {
            return null;
        }

        for (StackTraceElement current : trace) {
            String className = current.getClassName();

            for (String next : packageNames) {
                if (className.startsWith(next)) {
                    return current;
                }
            }
        }

        // When no frame matches a known package, the top frame is used instead.
        return trace[0];
    }

    public String buildDescription(Throwable throwable, StackTraceElement target, String message) {
        StringBuilder builder = new StringBuilder();

        builder.append(throwable.getClass().getSimpleName());
        if (target != null) {
            // Keeps the simple class name, for example "a.b.Foo" becomes "Foo", and nested classes
            // keep their "$" part.
            String[] split = target.getClassName().split("\\.");
            String last = "unknown";

            if (split != null && split.length > 0) {
                last = split[split.length - 1];
            }

            // For example this gives "IOException (@Foo:bar:42)".
            builder.append(String.format(" (@%s:%s:%s)", last, target.getMethodName(), target.getLineNumber()));
        }
        if (message != null) {
            builder.append(String.format(" {%s}", message));
        }
        return builder.toString();
    }

    @Override
    public String formatThrowable(String s, Throwable throwable) {
        // The root cause is found twice, once for its name and once for the frame lookup.
        return buildDescription(getRootCause(throwable),
                findAppElement(getRootCause(throwable)), s);
    }

}
