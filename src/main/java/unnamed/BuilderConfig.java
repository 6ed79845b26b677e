package unnamed;

/** GA v4 service context a BaseBuilder (measurement producer) belongs to. */
public class BuilderConfig {
}
