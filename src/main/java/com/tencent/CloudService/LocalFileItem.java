/*
 * Adds to FileItem the folder that a file name is appended to.
 */
package com.tencent.CloudService;

//本地文件的条目
public class LocalFileItem extends FileItem
{
	public String mLocalFileFolder = ""; //本地文件夹，以"/"结尾
}
