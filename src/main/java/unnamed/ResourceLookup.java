/*
 * Declares two lookups returning a LookupResult for an identifier, one also taking an int.
 */
package unnamed;

public interface ResourceLookup {

    public LookupResult findResource(String identifier);


    public LookupResult findResourceWithDefault(String identifier, int id);
}
