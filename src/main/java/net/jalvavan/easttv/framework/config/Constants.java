/*
 * Holds the shared timeouts, cache limits, key names and file paths used across the framework. The
 * directory paths are copied from SdkManager, and through it from StoragePaths, when this class
 * first loads. The store directory must therefore already be chosen before any code touches
 * Constants.
 */
package net.jalvavan.easttv.framework.config;

public class Constants {

	public static final int LONG_TIMEOUT_MS = 60000;
	public static final int SHORT_TIMEOUT_MS = 15000;
	public static final int CONNECT_TIMEOUT_MS = 15000;
	public static final int READ_TIMEOUT_MS = 15000;
	public static final int VERY_LONG_TIMEOUT_MS = 60000;

	/**
	 * 50 * 1024 * 1024 is 52,428,800 bytes; SdkManager passes it to the image loader as its disk
	 * cache size.
	 */
	public static final int MAX_CACHE_FILE_SIZE = 50 * 1024 * 1024;
	public static final int MAX_CACHE_FILE_COUNT = 100;

	public static final String PNG_SUFFIX = ".png";

	public static final String TEMP_PIC_NAME = "temp_pic";

	public static final String PROJECT_USER_NAME = "project_user";

	public static final String NAME_RESULT_KEY = "name_result";
	public static final String NAME_TYPE_KEY = "name_type";
	public static final String NAME_NUMBER_KEY = "name_number";
	public static final String NAME_DATA_KEY = "name_data";
	public static final String NAME_URI_KEY = "name_uri";

	public final static int MAX_MEMORY_KB = (int) (Runtime.getRuntime()
			.maxMemory() / 1024L);
	/**
	 * One eighth of the maximum heap in KB: with a 256 MB heap, MAX_MEMORY_KB is 262144 and this
	 * is 32768.
	 */
	public final static int MEMORY_CACHE_SIZE = MAX_MEMORY_KB / 8;

	/**
	 * Read once at class load, so later changes to the store directory never reach these fields.
	 */
	public static String LOG_DIR = SdkManager.getInstance().getLogDir();
	public static String UPDATE_DIR = SdkManager.getInstance().getUpdateDir();
	public static String PIC_DIR = SdkManager.getInstance().getPicDir();
	public static String CAMERA_CACHE_DIR = SdkManager.getInstance()
			.getCameraCacheDir();

	public static String IMAGE_DIR = CAMERA_CACHE_DIR;

	/**
	 * IMAGE_DIR already ends in a separator, so this yields a path such as
	 * ".../camera_cache/project_user.png".
	 */
	public static String PROJECT_USER_PIC_PATH = IMAGE_DIR + PROJECT_USER_NAME
			+ PNG_SUFFIX;

	public static String TEMP_PIC_PATH = IMAGE_DIR + TEMP_PIC_NAME + PNG_SUFFIX;
}
