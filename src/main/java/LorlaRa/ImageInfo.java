/*
 * Holds the metadata and optional content of one image as a JCE struct, with each field bound to a
 * fixed tag from 0 to 13. readFrom and writeTo must keep the same tag numbers and value types for
 * data to round-trip. Only the name at tag 0 is required on read; every other tag is optional.
 * Three static prototype objects are created on the first readFrom and reused by all instances to
 * pick the read overload for the array, location and list fields.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ImageInfo extends JceStruct implements Cloneable
{

    /**
     * Prototype list built lazily by readFrom and shared by every instance; its single byte-array
     * element gives the element type for tag 13.
     */
    static ArrayList cachedVThumbs;

    /**
     * Lazily built one-byte array whose static type selects the byte-array read overload for tag
     * 1.
     */
    static byte cachedVImageContent[];
    /**
     * Prototype LBS handed to the stream when reading tag 8; created once and shared.
     */
    static LBS cachedStLbs;
    static int cachedEType;
    public String sImageName;
    public byte vImageContent[];
    public String sFolderPath;
    public String sImgMd5;
    public int eType;
    public int iImgRet;
    public String sTag;
    public long lPicTime;
    /**
     * Location of the image; null by default, in which case writeTo leaves tag 8 out.
     */
    public LBS stLbs;
    public int iWidth;
    public long lupdateTime;
    public int iPicId;
    public long iImgSize;
    /**
     * Thumbnail list whose elements are byte arrays, as the read prototype implies; null means tag
     * 13 is omitted on write.
     */
    public ArrayList vThumbs;

    /**
     * Defaults are empty strings, zero numbers, null references and the type code of
     * FileType.FILETYPE_FILE; the setter calls that follow store the same values again.
     */
    public ImageInfo()
    {
        sImageName = "";
        vImageContent = null;
        sFolderPath = "";
        sImgMd5 = "";
        eType = FileType.FILETYPE_FILE.value();
        iImgRet = 0;
        sTag = "";
        lPicTime = 0L;
        stLbs = null;
        iWidth = 0;
        lupdateTime = 0L;
        iPicId = 0;
        iImgSize = 0L;
        vThumbs = null;
        setSImageName(sImageName);
        setVImageContent(vImageContent);
        setSFolderPath(sFolderPath);
        setSImgMd5(sImgMd5);
        setEType(eType);
        setIImgRet(iImgRet);
        setSTag(sTag);
        setLPicTime(lPicTime);
        setStLbs(stLbs);
        setIWidth(iWidth);
        setLupdateTime(lupdateTime);
        setIPicId(iPicId);
        setIImgSize(iImgSize);
        setVThumbs(vThumbs);
    }

    /**
     * Each field is first reset to its default and then overwritten by the argument, so the
     * arguments are stored as given, null included.
     */
    public ImageInfo(String sImageName, byte vImageContent[], String sFolderPath, String sImgMd5, int eType, int iImgRet, String sTag, long lPicTime, LBS stLbs, int iWidth, 
            long lupdateTime, int iPicId, long iImgSize, ArrayList vThumbs)
    {
        this.sImageName = "";
        this.vImageContent = null;
        this.sFolderPath = "";
        this.sImgMd5 = "";
        this.eType = FileType.FILETYPE_FILE.value();
        this.iImgRet = 0;
        this.sTag = "";
        this.lPicTime = 0L;
        this.stLbs = null;
        this.iWidth = 0;
        this.lupdateTime = 0L;
        this.iPicId = 0;
        this.iImgSize = 0L;
        this.vThumbs = null;
        this.sImageName = sImageName;
        this.vImageContent = vImageContent;
        this.sFolderPath = sFolderPath;
        this.sImgMd5 = sImgMd5;
        this.eType = eType;
        this.iImgRet = iImgRet;
        this.sTag = sTag;
        this.lPicTime = lPicTime;
        this.stLbs = stLbs;
        this.iWidth = iWidth;
        this.lupdateTime = lupdateTime;
        this.iPicId = iPicId;
        this.iImgSize = iImgSize;
        this.vThumbs = vThumbs;
    }

    public String className()
    {
        return "LorlaRa.ImageInfo";
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the byte array, LBS object and
     * thumbnail list with this instance.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    /**
     * Appends every field with its name, in tag order, through a JceDisplayer built on sb and l.
     */
    public void display(StringBuilder sb, int l)
    {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(sImageName, "sImageName");
        _os.display(vImageContent, "vImageContent");
        _os.display(sFolderPath, "sFolderPath");
        _os.display(sImgMd5, "sImgMd5");
        _os.display(eType, "eType");
        _os.display(iImgRet, "iImgRet");
        _os.display(sTag, "sTag");
        _os.display(lPicTime, "lPicTime");
        _os.display(stLbs, "stLbs");
        _os.display(iWidth, "iWidth");
        _os.display(lupdateTime, "lupdateTime");
        _os.display(iPicId, "iPicId");
        _os.display(iImgSize, "iImgSize");
        _os.display(vThumbs, "vThumbs");
    }

    /**
     * Two instances are equal when all fourteen fields match under JceUtil.equals; a null or
     * non-ImageInfo argument gives false.
     */
    public boolean equals(Object o)
    {
        if(!(o instanceof ImageInfo))
            return false;
        ImageInfo other = (ImageInfo)o;
        return JceUtil.equals(sImageName, other.sImageName) && JceUtil.equals(vImageContent, other.vImageContent) && JceUtil.equals(sFolderPath, other.sFolderPath) && JceUtil.equals(sImgMd5, other.sImgMd5) && JceUtil.equals(eType, other.eType) && JceUtil.equals(iImgRet, other.iImgRet) && JceUtil.equals(sTag, other.sTag) && JceUtil.equals(lPicTime, other.lPicTime) && JceUtil.equals(stLbs, other.stLbs) && JceUtil.equals(iWidth, other.iWidth) && JceUtil.equals(lupdateTime, other.lupdateTime) && JceUtil.equals(iPicId, other.iPicId) && JceUtil.equals(iImgSize, other.iImgSize) && JceUtil.equals(vThumbs, other.vThumbs);
    }

    public String fullClassName()
    {
        return "LorlaRa.ImageInfo";
    }

    public int getEType()
    {
        return eType;
    }

    public int getIImgRet()
    {
        return iImgRet;
    }

    public long getIImgSize()
    {
        return iImgSize;
    }

    public int getIPicId()
    {
        return iPicId;
    }

    public int getIWidth()
    {
        return iWidth;
    }

    public long getLPicTime()
    {
        return lPicTime;
    }

    public long getLupdateTime()
    {
        return lupdateTime;
    }

    public String getSFolderPath()
    {
        return sFolderPath;
    }

    public String getSImageName()
    {
        return sImageName;
    }

    public String getSImgMd5()
    {
        return sImgMd5;
    }

    public String getSTag()
    {
        return sTag;
    }

    public LBS getStLbs()
    {
        return stLbs;
    }

    public byte[] getVImageContent()
    {
        return vImageContent;
    }

    public ArrayList getVThumbs()
    {
        return vThumbs;
    }

    public int hashCode()
    {
        int ret = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads tags 0 to 13 in order. Tag 0 is required. For each optional primitive the current
     * field value is passed, and the stream returns it when the tag is absent, so a missing tag
     * keeps the value already held.
     */
    public void readFrom(JceInputStream _is)
    {
        setSImageName(_is.readString(0, true));
        // Built only on the first call; the array's contents play no part, only its type, which
        // chooses the overload.
        if(cachedVImageContent == null)
        {
            cachedVImageContent = new byte[1];
            cachedVImageContent[0] = 0;
        }
        setVImageContent(_is.read(cachedVImageContent, 1, false));
        setSFolderPath(_is.readString(2, false));
        setSImgMd5(_is.readString(3, false));
        setEType(_is.read(eType, 4, false));
        setIImgRet(_is.read(iImgRet, 5, false));
        setSTag(_is.readString(6, false));
        setLPicTime(_is.read(lPicTime, 7, false));
        // The LBS argument selects the struct read overload for tag 8.
        if(cachedStLbs == null)
            cachedStLbs = new LBS();
        setStLbs(_is.read(cachedStLbs, 8, false));
        setIWidth(_is.read(iWidth, 9, false));
        setLupdateTime(_is.read(lupdateTime, 10, false));
        setIPicId(_is.read(iPicId, 11, false));
        setIImgSize(_is.read(iImgSize, 12, false));
        // The list is filled once with a single one-byte array so the stream knows the element
        // type for tag 13.
        if(cachedVThumbs == null)
        {
            cachedVThumbs = new ArrayList();
            cachedVThumbs.add(new byte[1]);
            ((byte[])cachedVThumbs.get(0))[0] = 0;
        }
        setVThumbs(_is.read(cachedVThumbs, 13, false));
    }

    public void setEType(int eType)
    {
        this.eType = eType;
    }

    public void setIImgRet(int iImgRet)
    {
        this.iImgRet = iImgRet;
    }

    public void setIImgSize(long iImgSize)
    {
        this.iImgSize = iImgSize;
    }

    public void setIPicId(int iPicId)
    {
        this.iPicId = iPicId;
    }

    public void setIWidth(int iWidth)
    {
        this.iWidth = iWidth;
    }

    public void setLPicTime(long lPicTime)
    {
        this.lPicTime = lPicTime;
    }

    public void setLupdateTime(long lupdateTime)
    {
        this.lupdateTime = lupdateTime;
    }

    public void setSFolderPath(String sFolderPath)
    {
        this.sFolderPath = sFolderPath;
    }

    public void setSImageName(String sImageName)
    {
        this.sImageName = sImageName;
    }

    public void setSImgMd5(String sImgMd5)
    {
        this.sImgMd5 = sImgMd5;
    }

    public void setSTag(String sTag)
    {
        this.sTag = sTag;
    }

    public void setStLbs(LBS stLbs)
    {
        this.stLbs = stLbs;
    }

    public void setVImageContent(byte vImageContent[])
    {
        this.vImageContent = vImageContent;
    }

    public void setVThumbs(ArrayList vThumbs)
    {
        this.vThumbs = vThumbs;
    }

    /**
     * Tag 0 and the primitives are always written, and each reference field only when non-null,
     * mirroring the optional reads in readFrom; tag numbers here must stay equal to those there.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(sImageName, 0);
        if(vImageContent != null)
            _os.write(vImageContent, 1);
        if(sFolderPath != null)
            _os.write(sFolderPath, 2);
        if(sImgMd5 != null)
            _os.write(sImgMd5, 3);
        _os.write(eType, 4);
        _os.write(iImgRet, 5);
        if(sTag != null)
            _os.write(sTag, 6);
        _os.write(lPicTime, 7);
        if(stLbs != null)
            _os.write(stLbs, 8);
        _os.write(iWidth, 9);
        _os.write(lupdateTime, 10);
        _os.write(iPicId, 11);
        _os.write(iImgSize, 12);
        if(vThumbs != null)
            _os.write(vThumbs, 13);
    }

}
