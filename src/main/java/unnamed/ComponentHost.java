package unnamed;

/** GA v4 service context that components are created with. */
public class ComponentHost {
}
