/*
 * Loads SDK settings once, at class initialisation, into one static Properties object shared by
 * all callers. The static block finds the classpath root and walks its directory tree for the
 * first csiiupay_sdk.properties. It loads that file, then loads the bundled
 * merchant_sdk.properties on top, so bundled keys overwrite matching merchant keys. A missing
 * merchant file or a read error makes class initialisation fail with CSIISourceException. getValue
 * and setProperties read and change the shared set.
 */
package com.melvitix.upay.api.factory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Properties;

/**
 * 
 * 类说明:外部配置文件读取的实现类<br>
 * <p>
 * <p>
 * 读取csiiupay_sdk.properties配置文件<br>
 * 通过遍历classpath的所有配置文件找到该文件名字 
 * 
 */
public class CSIISourceFactory implements SourceFactory {
	
	public static final String MER_CONFIG_FILE = "csiiupay_sdk.properties";
	private static final String SYS_CONFIG_FILE = "/com/melvitix/upay/api/config/merchant_sdk.properties";
	private static final CSIISourceFactory CSIISOURCEFACTORY = new CSIISourceFactory();
	/**
	 * Filled only by the static block and never replaced afterwards.
	 */
	private static Properties PROPERTIES;
	/**
	 * Holds the found file only during initialisation. findFile stops searching once it is
	 * non-null.
	 */
	private static volatile File MER_PROPERTIES = null;
	
	private CSIISourceFactory() {
		super();
	}

	static {
		// This block runs after MER_PROPERTIES is set to null above, because static initialisers
		// run in textual order. Moving that field below this block would wipe out the found file.
		String PROJECT_ROOT_PATH = getProjectRootPath();
		// listFiles returns null when the root path is not a directory, and findFile's loop then
		// throws NullPointerException.
		findFile(new File(PROJECT_ROOT_PATH).listFiles(), MER_CONFIG_FILE);
		
		if (MER_PROPERTIES == null) throw new CSIISourceException(MER_CONFIG_FILE + " is lost, please make sure the config file " + MER_CONFIG_FILE + " is exists in your project!");
		
		try {
			// 在初始化的时候读取商户配置文件和系统配置文件到PROPERTIES中
			PROPERTIES = new Properties();
			FileInputStream multiplFIS = new FileInputStream(MER_PROPERTIES);
			InputStream sysFIS = CSIISourceFactory.class.getResourceAsStream(SYS_CONFIG_FILE);
			PROPERTIES.load(multiplFIS);
			// Loaded second, so on a duplicate key its value replaces the merchant value.
			PROPERTIES.load(sysFIS);
			multiplFIS.close();
			if (sysFIS != null) sysFIS.close();
			MER_PROPERTIES = null;
		} catch (IOException e) {
			e.printStackTrace();
			throw new CSIISourceException("init CSIISourceFactory failed, please check file merchant_sdk.properties!");
		}
	}
	
	/**获取当前classpath的绝对路径
	 * @return
	 */
	private static String getProjectRootPath() {
		// getResource("") gives the URL of the classpath root; its path keeps escapes such as %20
		// for a space, hence the decode below.
		String PROJECT_ROOT_PATH = CSIISourceFactory.class.getClassLoader().getResource("").getPath();
		
		try {
			PROJECT_ROOT_PATH = URLDecoder.decode(PROJECT_ROOT_PATH, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new CSIISourceException("init CSIISourceFactory failed, please check the work space's dir!", e);
		}
		String LIB = null;
		String CLASSES = null;
		// 操作系统类型
		String osName = System.getProperty("os.name").toLowerCase();
		// 判断是否获取的本地环境下的classpath 如果不提供基本的包还是使用file.seperator分割
		if (osName.indexOf("win") != -1) {
			// Resource URL paths use forward slashes on every platform.
			LIB = "/WEB-INF/lib/";
			CLASSES = "/WEB-INF/classes/";
		} else if (osName.indexOf("nix") != -1 || osName.indexOf("nux") != -1 || osName.indexOf("aix") != -1) {
			LIB = "/WEB-INF/lib/";
			CLASSES = "/WEB-INF/classes/";
		} else {
			LIB = new StringBuilder(File.separator).append("WEB-INF").append(File.separator).append("lib").append(File.separator).toString();
			CLASSES = new StringBuilder(File.separator).append("WEB-INF").append(File.separator).append("classes").append(File.separator).toString();
		}
		String[] split = PROJECT_ROOT_PATH.split(LIB);
		// Example: "/srv/app/WEB-INF/lib/x/" splits into "/srv/app" and "x/", giving
		// "/srv/app/WEB-INF/classes/". A path without the lib segment is kept as it is, normalised
		// by File.
		if (split.length > 1) {
			PROJECT_ROOT_PATH = new File(split[0]).getPath() + CLASSES;
		} else {
			PROJECT_ROOT_PATH = new File(PROJECT_ROOT_PATH).getPath();
		}
		
		return PROJECT_ROOT_PATH;
	}
	
	/**
	 * 遍历当前classpath路径下的所有文件以获取指定文件名字的绝对路径
	 * 如果出现两个根据逻辑不报错 只是获取第一个
	 *
	 * @param files
	 * @param name
	 */
	private static void findFile(File[] files, String name) {
		// Once a match is found, every pending recursion returns at once. The result is the first
		// match in listFiles order, and that order is not guaranteed.
		if (MER_PROPERTIES != null) return;
		for (File file : files) {
			if (file.isDirectory()) {
				// Each subdirectory is searched in full before the next sibling, so the search is
				// depth-first.
				findFile(file.listFiles(), name);
			} else {
				if (name.equals(file.getName())) {
					MER_PROPERTIES = file;
					return;
				}
			}
		}
	}
	
	/**
	 * 获取单例模式的实例对象
	 *
	 * @return
	 */
	public static CSIISourceFactory getInstance() {
		return CSIISOURCEFACTORY;
	}

	public Properties getSystemProp() {
		 return PROPERTIES;
	}
	
	private static Properties findSysProp() {
		return null;
	}

	public String getValue(String key) {
		// Returns null for a key present in neither file.
		return PROPERTIES.getProperty(key);
	}

	public void setProperties(String key, String value) {
		// Changes the shared set, so every later getValue sees the change.
		PROPERTIES.setProperty(key, value);
	}

	public Properties getPropSource(String path) {
		// A path without a leading slash resolves against this class's package. A missing resource
		// yields a null stream; load then throws, and the catch wraps that in CSIISourceException.
		InputStream in = getClass().getResourceAsStream(path);
		Properties properties = new Properties();
		try {
			properties.load(in);
			in.close();
			return properties;
		} catch (Exception e) {
			throw new CSIISourceException("read file " + path + " failed!", e);
		}
	}

	public File getFileSource(String path) {
		// No existence check is made; the File may point to nothing.
		return new File(path);
	}
}
