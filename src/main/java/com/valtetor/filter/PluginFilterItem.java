package com.valtetor.filter;

import java.util.ArrayList;

/**
 * What a plugin zip's filter.xml describes (PluginFilterManager fills it): the filter's name,
 * description, icon and group, and its shaders in pipeline order, each with its uniforms.
 */
public class PluginFilterItem {
	public String mName;
	public String mDescription;
	public String mIconFile;
	public String mGroup;
	/**
	 * Path of the zip the item was read from; PluginFilter reopens it to load shaders and textures.
	 */
	public String mPluginZipFile;
	public ArrayList<ShaderItem> mShaders;

	/**
	 * One shader: the zip entry of its source, the source once loaded, and its params.
	 */
	public static class ShaderItem {
		public String mShaderFile;
		public byte[] mShader;
		public ArrayList<ShaderParam> mShaderParams;
	}

	/**
	 * One uniform: type "texture" (value_file names a zip entry), "float" or "int" (value holds
	 * comma-separated numbers).
	 */
	public static class ShaderParam {
		public String mType;
		public String mName;
		public String mValue;
		public String mValueFile;
	}
}
