/*
 * Carries one image's metadata and content bytes between processes as a Parcelable. The ImageInfo
 * constructor copies the source's fields, turning null strings into empty ones and a null content
 * array into a one-byte array. writeToParcel writes the fields in a fixed order, and CREATOR reads
 * them back in that same order, so both sides must change together.
 */
package com.tencent.CloudService;

import LorlaRa.FileType;
import LorlaRa.ImageInfo;
import LorlaRa.LBS;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfoParcelable implements Parcelable {
    private ImageInfo mImageInfo;
    public String sImageName = "";
    /**
     * Starts as one zero byte. writeToParcel reads its length, so it must not be null when an item
     * is written.
     */
    public byte[] vImageContent = new byte[1];
    public String sFolderPath = "";
    public String sImgMd5 = "";
    public int eType = FileType.FILETYPE_FILE.value();

    public int iImgRet = 0;
    public String sTag = "";
    public long lPicTime = 0;
    public LBS stLbs = null;

    public int iWidth = 0;
    public long lupdateTime = 0;
    public int iPicId = 0;
    public long iImgSize = 0;
    
    public static final Creator CREATOR = new Creator() {
        public ImageInfoParcelable createFromParcel(final Parcel source) {
            ImageInfoParcelable item = new ImageInfoParcelable();

            item.sImageName = source.readString();
            // The count written before the array sizes the buffer. writeByteArray also stores its
            // own length, which readByteArray checks against this buffer's size.
            int size = source.readInt();
            item.vImageContent = new byte[size];
            source.readByteArray(item.vImageContent);

            item.sFolderPath = source.readString();
            item.sImgMd5 = source.readString();
            item.eType = source.readInt();

            item.iImgRet = source.readInt();
            item.sTag = source.readString();
            item.lPicTime = source.readLong();

            item.iWidth = source.readInt();
            item.lupdateTime = source.readLong();
            item.iPicId = source.readInt();
            item.iImgSize = source.readLong();
            return item;
        }

        public ImageInfoParcelable[] newArray(final int size) {
            return new ImageInfoParcelable[size];
        }
    };

    public ImageInfoParcelable() {

    }
    
    public ImageInfoParcelable(ImageInfo info) {
        sImageName = (null != info.sImageName) ? info.sImageName : "";
        // The caller's array is referenced, not copied, so later changes to it show here.
        vImageContent = (null != info.vImageContent) ? info.vImageContent : new byte[1];
        sFolderPath = (null != info.sFolderPath) ? info.sFolderPath : "";
        sImgMd5 = (null != info.sImgMd5) ? info.sImgMd5 : "";
        eType =  info.eType;
        
        iImgRet = info.iImgRet;
        sTag = (null != info.sTag) ? info.sTag : "";
        lPicTime = info.lPicTime;
        
        iWidth = info.iWidth;
        lupdateTime = info.lupdateTime;
        iPicId = info.iPicId;
        iImgSize = info.iImgSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sImageName);
        dest.writeInt(vImageContent.length);
        dest.writeByteArray(vImageContent);
        dest.writeString(sFolderPath);
        dest.writeString(sImgMd5);
        dest.writeInt(eType);

        dest.writeInt(iImgRet);
        dest.writeString(sTag);
        dest.writeLong(lPicTime);

        dest.writeInt(iWidth);
        dest.writeLong(lupdateTime);
        dest.writeInt(iPicId);
        dest.writeLong(iImgSize);
    }

}
