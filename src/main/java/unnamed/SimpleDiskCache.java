/*
 * Concrete disk cache that only hands its directories and name generator to the base constructor.
 */
package unnamed;

import java.io.File;

/**
 * 
 * Cache pour Disk
 *
 */
public class SimpleDiskCache extends BaseDiskCache{
	public SimpleDiskCache(File cacheDir, File reservedCacheDir, CacheNameGenerator fileNameGenerator) {
		super(cacheDir, reservedCacheDir, fileNameGenerator);
	}

	

}
