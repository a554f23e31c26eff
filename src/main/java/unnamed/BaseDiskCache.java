package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Base disk cache. Implements common functionality for disk cache.
 * <p/>
 * <br />
 * Defaults:<br />
 * 1) buffer size - {@value #DEFAULT_BUFFER_SIZE} bytes<br />
 * 2) compress format of saving image - {@link android.graphics.Bitmap.CompressFormat#PNG PNG}<br />
 * 3) compress quality of saving image - <b>100</b>
 */
public abstract class BaseDiskCache implements ImageDiskCache {

	/** {@value} */
	public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb
	/** {@value} */
	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

	protected int bufferSize = DEFAULT_BUFFER_SIZE;
	protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
	protected int compressQuality = 100;

	protected final File cacheDir;
	/**
	 * May be null; only cacheDir and the name generator are required.
	 */
	protected final File reservedCacheDir;
	protected final CacheNameGenerator fileNameGenerator;

	/**
	 * @param cacheDir             Directory for file caching
	 * @param reservedCacheDir     Reserved directory for file caching, may be null
	 * @param fileNameGenerator    {@linkplain CacheNameGenerator Name generator} for cached files
	 */
	public BaseDiskCache(File cacheDir, File reservedCacheDir, CacheNameGenerator fileNameGenerator) {
		// Both required arguments are checked before any field is set, so a failed check throws
		// before the object is ever usable.
		if (cacheDir == null) {
			throw new IllegalArgumentException("cacheDir argument must be not null");
		}
		if (fileNameGenerator == null) {
			throw new IllegalArgumentException("fileNameGenerator argument must be not null");
		}

		this.cacheDir = cacheDir;
		this.reservedCacheDir = reservedCacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

}
