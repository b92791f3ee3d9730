/*
 * Client-side proxy for the six remote image operations. Each method encodes its inputs into a Jce
 * buffer with the instance's charset, with the user at tag 1 and the next argument at tag 2, then
 * passes the bytes to the framework under the operation name. Synchronous calls decode tag 0 as
 * the int result and copy any out-value into the caller's holder. Asynchronous calls leave
 * decoding to CameraImagePrxCallback._onDispatch. Overloads without a context map delegate with a
 * fresh empty map.
 */
package LorlaRa;

import com.qq.taf.holder.JceArrayListHolder;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CameraImagePrxHelper extends ServantProxy implements CameraImagePrx {
    /**
     * Used both to encode requests and to decode replies, so a change through setServerEncoding
     * applies to every later call on this proxy; the callback keeps its own separate setting.
     */
    protected String sServerEncoding = "GBK";

    /**
     * Builds a new map on each call, so one call's default context is never shared with another's.
     */
    public Map __defaultContext() {
        return new HashMap();
    }

    public int addImage(UserInfo userinfo, ImageInfo picinfo) {
        return this.addImage(userinfo, picinfo, this.__defaultContext());
    }

    public int addImage(UserInfo userinfo, ImageInfo picinfo, Map __ctx) {
        // Each call builds its own stream, so apart from the charset the proxy keeps no per-call
        // state between invocations.
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        __os.write(picinfo, 2);
        // The returned array is the reply body that the next lines decode, not error text. The
        // last argument is a fresh empty map on every call.
        byte[] __sError = this.taf_invoke("addImage", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__sError);
        __is.setServerEncoding(this.sServerEncoding);
        // The operation's int result sits at tag 0 and is read with the required flag set.
        int __return = __is.read(0, 0, true);
        return __return;
    }

    public void async_addImage(CameraImagePrxCallback __cb, UserInfo userinfo, ImageInfo picinfo) {
        this.async_addImage(__cb, userinfo, picinfo, this.__defaultContext());
    }

    public void async_addImage(CameraImagePrxCallback __cb, UserInfo userinfo, ImageInfo picinfo, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        __os.write(picinfo, 2);
        // Returns nothing. The reply is delivered to __cb, whose _onDispatch matches it by the
        // name "addImage" and decodes the same tag 0 result.
        this.taf_invokeAsync(__cb, "addImage", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    public void async_deleteImage(CameraImagePrxCallback __cb, UserInfo userinfo, ArrayList filelist) {
        this.async_deleteImage(__cb, userinfo, filelist, this.__defaultContext());
    }

    public void async_deleteImage(CameraImagePrxCallback __cb, UserInfo userinfo, ArrayList filelist, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        __os.write(filelist, 2);
        this.taf_invokeAsync(__cb, "deleteImage", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    public void async_getImage(CameraImagePrxCallback __cb, UserInfo userinfo) {
        this.async_getImage(__cb, userinfo, this.__defaultContext());
    }

    public void async_getImage(CameraImagePrxCallback __cb, UserInfo userinfo, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        this.taf_invokeAsync(__cb, "getImage", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    public void async_getImageList(CameraImagePrxCallback __cb, UserInfo userinfo, GetListReq getListReq) {
        this.async_getImageList(__cb, userinfo, getListReq, this.__defaultContext());
    }

    /**
     * The reply for this call carries the list at tag 3, and the callback reads it from that tag.
     */
    public void async_getImageList(CameraImagePrxCallback __cb, UserInfo userinfo, GetListReq getListReq, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        __os.write(getListReq, 2);
        this.taf_invokeAsync(__cb, "getImageList", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    public void async_getSize(CameraImagePrxCallback __cb, UserInfo userinfo) {
        this.async_getSize(__cb, userinfo, this.__defaultContext());
    }

    public void async_getSize(CameraImagePrxCallback __cb, UserInfo userinfo, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        this.taf_invokeAsync(__cb, "getSize", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    public void async_getThumb(CameraImagePrxCallback __cb, UserInfo userinfo) {
        this.async_getThumb(__cb, userinfo, this.__defaultContext());
    }

    public void async_getThumb(CameraImagePrxCallback __cb, UserInfo userinfo, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        this.taf_invokeAsync(__cb, "getThumb", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
    }

    public int deleteImage(UserInfo userinfo, ArrayList filelist) {
        return this.deleteImage(userinfo, filelist, this.__defaultContext());
    }

    /**
     * Same sequence as addImage, with the caller's file list written at tag 2; only the int result
     * comes back.
     */
    public int deleteImage(UserInfo userinfo, ArrayList filelist, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        __os.write(filelist, 2);
        byte[] __sError = this.taf_invoke("deleteImage", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__sError);
        __is.setServerEncoding(this.sServerEncoding);
        int __return = __is.read(0, 0, true);
        return __return;
    }

    public int getImage(UserInfo userinfo, ImageInfoHolder picinfo) {
        return this.getImage(userinfo, picinfo, this.__defaultContext());
    }

    public int getImage(UserInfo userinfo, ImageInfoHolder picinfo, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        // A holder that already carries a value also sends it at tag 2, the same tag the reply
        // uses for the out-value. An empty holder sends only the user.
        if(null != picinfo.value) {
            __os.write(picinfo.value, 2);
        }

        byte[] __sError = this.taf_invoke("getImage", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__sError);
        __is.setServerEncoding(this.sServerEncoding);
        int __return = __is.read(0, 0, true);
        // The holder's previous value is discarded: a fresh ImageInfo is the decode target, and
        // the result of the read is stored back into the holder.
        picinfo.value = new ImageInfo();
        picinfo.value = __is.read(picinfo.value, 2, true);
        return __return;
    }

    public int getImageList(UserInfo userinfo, GetListReq getListReq, JceArrayListHolder imageInfolevellist) {
        return this.getImageList(userinfo, getListReq, imageInfolevellist, this.__defaultContext());
    }

    public int getImageList(UserInfo userinfo, GetListReq getListReq, JceArrayListHolder imageInfolevellist, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        __os.write(getListReq, 2);
        // Out-list holders follow the same rule, but this operation uses tag 3 because tag 2
        // carries the GetListReq.
        if(null != imageInfolevellist.value) {
            __os.write(imageInfolevellist.value, 3);
        }

        byte[] __sError = this.taf_invoke("getImageList", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__sError);
        __is.setServerEncoding(this.sServerEncoding);
        int __return = __is.read(0, 0, true);
        imageInfolevellist.value = new ArrayList();
        // The single prototype element tells the stream which element type to build. The holder
        // finally keeps the list returned by the read, not this prototype-only list.
        ImageInfo elementPrototype = new ImageInfo();
        imageInfolevellist.value.add(elementPrototype);
        imageInfolevellist.value = __is.read(imageInfolevellist.value, 3, true);
        return __return;
    }

    public int getSize(UserInfo userinfo, UserSizeHolder videosize) {
        return this.getSize(userinfo, videosize, this.__defaultContext());
    }

    public int getSize(UserInfo userinfo, UserSizeHolder videosize, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        if(null != videosize.value) {
            __os.write(videosize.value, 2);
        }

        byte[] __sError = this.taf_invoke("getSize", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__sError);
        __is.setServerEncoding(this.sServerEncoding);
        int __return = __is.read(0, 0, true);
        // Same pattern as getImage: any earlier UserSize in the holder is replaced by one decoded
        // from tag 2.
        videosize.value = new UserSize();
        videosize.value = __is.read(videosize.value, 2, true);
        return __return;
    }

    public int getThumb(UserInfo userinfo, JceArrayListHolder imageInfolist) {
        return this.getThumb(userinfo, imageInfolist, this.__defaultContext());
    }

    public int getThumb(UserInfo userinfo, JceArrayListHolder imageInfolist, Map __ctx) {
        JceOutputStream __os = new JceOutputStream(0);
        __os.setServerEncoding(this.sServerEncoding);
        __os.write(userinfo, 1);
        if(null != imageInfolist.value) {
            __os.write(imageInfolist.value, 2);
        }

        byte[] __sError = this.taf_invoke("getThumb", JceUtil.getJceBufArray(__os.getByteBuffer()), __ctx, new HashMap());
        JceInputStream __is = new JceInputStream(__sError);
        __is.setServerEncoding(this.sServerEncoding);
        int __return = __is.read(0, 0, true);
        // Here the out-list is at tag 2 because getThumb sends only the user, at tag 1.
        imageInfolist.value = new ArrayList();
        ImageInfo elementPrototype = new ImageInfo();
        imageInfolist.value.add(elementPrototype);
        imageInfolist.value = __is.read(imageInfolist.value, 2, true);
        return __return;
    }

    /**
     * Always returns 0. The new charset affects later calls only, not ones already encoded.
     */
    public int setServerEncoding(String se) {
        this.sServerEncoding = se;
        return 0;
    }

    /**
     * Delegates to the base class and returns this same proxy typed as CameraImagePrxHelper, so
     * calls can be chained, e.g. proxy.taf_hash(h).getSize(user, holder).
     */
    public CameraImagePrxHelper taf_hash(int hashCode) {
        super.taf_hash(hashCode);
        return this;
    }
}
