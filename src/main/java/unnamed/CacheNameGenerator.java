package unnamed;

/**
 * Names the files that a disk cache writes.
 */
public interface CacheNameGenerator {

}
