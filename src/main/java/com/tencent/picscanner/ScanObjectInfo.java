package com.tencent.picscanner;

/**
 * One folder or file found by the scanner. For a folder mType is 1 when it holds pictures and 0
 * when it does not, and mThumbPath is its newest picture; times are in seconds.
 * mWantActionType marks what a rescan must do: 1 the folder is gone, 2 it changed.
 */
public class ScanObjectInfo {
    public String mFilePath;
    public long mModifyDate;
    public String mThumbPath;
    public long mType;
    public int mWantActionType;
}
