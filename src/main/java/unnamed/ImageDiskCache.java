package unnamed;

/**
 * Disk cache of images; implemented by {@link BaseDiskCache}.
 */
public interface ImageDiskCache {

}
