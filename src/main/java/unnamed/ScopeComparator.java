package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Orders scopes by their scope URI.
 */
public final class ScopeComparator implements Comparator<Scope> {
  @Override
  public final int compare(Scope s1, Scope s2) {
    // Assumes non-null scopes with non-null URIs; ordering is the string's natural lexicographic
    // order.
    return s1.getScopeUri().compareTo(s2.getScopeUri());
  }
}
