package com.melvitix.upay.api.factory;

import com.melvitix.upay.api.CSIIUPayAPIException;

import java.io.File;
import java.util.Properties;

/**
 * 
 * 类说明:资源获取类
 * 
 */
public interface SourceFactory {
	
	/**
	 * 获取系统配置信息
	 *
	 * @return
	 * @throws CSIIUPayAPIException
	 */
	public Properties getSystemProp() throws CSIIUPayAPIException;

	/**
	 * 获取某个配置信息
	 *
	 * @param key
	 * @return
	 * @throws CSIIUPayAPIException
	 */
	public String getValue(String key) throws CSIIUPayAPIException;

	/**
	 * 设置配置信息
	 *
	 * @param key
	 * @param value
	 * @throws CSIIUPayAPIException 
	 */
	public void setProperties(String key, String value)  throws CSIIUPayAPIException;

	/**
	 * 读取properties资源
	 *
	 * @param sourse
	 * @return
	 */
	public Properties getPropSource(String sourse);

	/**
	 * 获取文件对象
	 *
	 * @param path
	 * @return
	 */
	public File getFileSource(String path);
	
	
	
}
