/*
 * Declares six calls keyed by a UserInfo, each in four overloads: synchronous or async_, and each
 * of those with or without a trailing Map. The synchronous reads (getImage, getImageList, getSize,
 * getThumb) take a holder that receives their output, while their async_ forms drop that
 * parameter. addImage and deleteImage take no holder in either form, so in their synchronous forms
 * the returned int is the only result.
 */
package LorlaRa;

import com.qq.taf.holder.JceArrayListHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * Calls of the CameraImage servant, implemented by CameraImagePrxHelper. The synchronous forms
 * return the server's code and fill the holders; the async_ forms hand the reply to the callback.
 */
public interface CameraImagePrx {
    int addImage(UserInfo userinfo, ImageInfo picinfo);

    int addImage(UserInfo userinfo, ImageInfo picinfo, Map __ctx);

    void async_addImage(CameraImagePrxCallback __cb, UserInfo userinfo, ImageInfo picinfo);

    void async_addImage(CameraImagePrxCallback __cb, UserInfo userinfo, ImageInfo picinfo, Map __ctx);

    /**
     * filelist is a raw ArrayList, so its element type is not checked at compile time.
     */
    int deleteImage(UserInfo userinfo, ArrayList filelist);

    int deleteImage(UserInfo userinfo, ArrayList filelist, Map __ctx);

    void async_deleteImage(CameraImagePrxCallback __cb, UserInfo userinfo, ArrayList filelist);

    void async_deleteImage(CameraImagePrxCallback __cb, UserInfo userinfo, ArrayList filelist, Map __ctx);

    int getImage(UserInfo userinfo, ImageInfoHolder picinfo);

    int getImage(UserInfo userinfo, ImageInfoHolder picinfo, Map __ctx);

    void async_getImage(CameraImagePrxCallback __cb, UserInfo userinfo);

    void async_getImage(CameraImagePrxCallback __cb, UserInfo userinfo, Map __ctx);

    /**
     * Unlike the other reads, this one takes a request object, GetListReq, besides the UserInfo;
     * its async_ form keeps it.
     */
    int getImageList(UserInfo userinfo, GetListReq getListReq, JceArrayListHolder imageInfolevellist);

    int getImageList(UserInfo userinfo, GetListReq getListReq, JceArrayListHolder imageInfolevellist, Map __ctx);

    void async_getImageList(CameraImagePrxCallback __cb, UserInfo userinfo, GetListReq getListReq);

    void async_getImageList(CameraImagePrxCallback __cb, UserInfo userinfo, GetListReq getListReq, Map __ctx);

    int getSize(UserInfo userinfo, UserSizeHolder videosize);

    int getSize(UserInfo userinfo, UserSizeHolder videosize, Map __ctx);

    void async_getSize(CameraImagePrxCallback __cb, UserInfo userinfo);

    void async_getSize(CameraImagePrxCallback __cb, UserInfo userinfo, Map __ctx);

    int getThumb(UserInfo userinfo, JceArrayListHolder imageInfolist);

    int getThumb(UserInfo userinfo, JceArrayListHolder imageInfolist, Map __ctx);

    void async_getThumb(CameraImagePrxCallback __cb, UserInfo userinfo);

    void async_getThumb(CameraImagePrxCallback __cb, UserInfo userinfo, Map __ctx);
}
