/*
 * Receives asynchronous replies for the six remote image operations and routes each one to a typed
 * abstract handler. The proxy's async methods are given an instance of a subclass, and _onDispatch
 * is then called with the operation name and the raw response. A nonzero return code goes to the
 * matching _exception handler. Otherwise the body is decoded with the configured charset and the
 * success handler is called with the decoded values.
 */
package LorlaRa;

import com.qq.taf.ResponsePacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.proxy.ServantProxyCallback;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class CameraImagePrxCallback extends ServantProxyCallback {
    /**
     * Must stay in ascending string order because _onDispatch finds names by binary search. The
     * index found is the case number in its switch, so inserting a name shifts every later case.
     */
    protected String[] __LorlaRa__CameraImage_all = new String[] { "addImage", "deleteImage", "getImage", "getImageList", "getSize", "getThumb"};
    protected String sServerEncoding = "GBK";

    /**
     * Returns -1 for an unknown operation name, the server's return code when it is nonzero, and 0
     * after a successful decode and handler call.
     */
    public final int _onDispatch(String sFuncName, ResponsePacket response) {
        int pos = Arrays.binarySearch(this.__LorlaRa__CameraImage_all, sFuncName);
        if(pos < 0 || pos >= 6) {
            return -1;
        } else {
            switch(pos) {
            case 0:
                if(response.iRet != 0) {
                    this.callback_addImage_exception(response.iRet);
                    return response.iRet;
                } else {
                    JceInputStream is = new JceInputStream(response.sBuffer);
                    is.setServerEncoding(this.sServerEncoding);
                    // Tag 0 holds the operation's own int result, read with the required flag set;
                    // it is separate from the transport return code in response.iRet.
                    int __return = is.read(0, 0, true);
                    this.callback_addImage(__return);
                    return 0;
                }
            case 1:
                if(response.iRet != 0) {
                    this.callback_deleteImage_exception(response.iRet);
                    return response.iRet;
                } else {
                    JceInputStream is = new JceInputStream(response.sBuffer);
                    is.setServerEncoding(this.sServerEncoding);
                    int __return = is.read(0, 0, true);
                    this.callback_deleteImage(__return);
                    return 0;
                }
            case 2:
                if(response.iRet != 0) {
                    this.callback_getImage_exception(response.iRet);
                    return response.iRet;
                } else {
                    JceInputStream is = new JceInputStream(response.sBuffer);
                    is.setServerEncoding(this.sServerEncoding);
                    int __return = is.read(0, 0, true);
                    // The out-value sits at tag 2, the same tag the synchronous getImage in the
                    // helper reads.
                    ImageInfo picinfo = is.read(new ImageInfo(), 2, true);
                    this.callback_getImage(__return, picinfo);
                    return 0;
                }
            case 3:
                if(response.iRet != 0) {
                    this.callback_getImageList_exception(response.iRet);
                    return response.iRet;
                } else {
                    JceInputStream is = new JceInputStream(response.sBuffer);
                    is.setServerEncoding(this.sServerEncoding);
                    int __return = is.read(0, 0, true);
                    // The one ImageInfo placed in the list acts as the element template the stream
                    // decodes into, and the list returned by the read replaces this one. This
                    // operation's list is at tag 3, unlike getThumb's at tag 2.
                    ArrayList imageInfolevellist = new ArrayList();
                    imageInfolevellist.add(new ImageInfo());
                    imageInfolevellist = is.read(imageInfolevellist, 3, true);
                    this.callback_getImageList(__return, imageInfolevellist);
                    return 0;
                }
            case 4:
                if(response.iRet != 0) {
                    this.callback_getSize_exception(response.iRet);
                    return response.iRet;
                } else {
                    JceInputStream is = new JceInputStream(response.sBuffer);
                    is.setServerEncoding(this.sServerEncoding);
                    int __return = is.read(0, 0, true);
                    UserSize videosize = is.read(new UserSize(), 2, true);
                    this.callback_getSize(__return, videosize);
                    return 0;
                }
            case 5:
                if(response.iRet != 0) {
                    this.callback_getThumb_exception(response.iRet);
                    return response.iRet;
                } else {
                    JceInputStream is = new JceInputStream(response.sBuffer);
                    is.setServerEncoding(this.sServerEncoding);
                    int __return = is.read(0, 0, true);
                    ArrayList imageInfolist = new ArrayList();
                    imageInfolist.add(new ImageInfo());
                    imageInfolist = is.read(imageInfolist, 2, true);
                    this.callback_getThumb(__return, imageInfolist);
                    return 0;
                }
            default:
                return 0;
            }
        }
    }

    /**
     * Handlers come in pairs, and exactly one of each pair runs per reply, chosen by whether
     * response.iRet is zero.
     */
    public abstract void callback_addImage(int ret);

    public abstract void callback_addImage_exception(int ret);

    public abstract void callback_deleteImage(int ret);

    public abstract void callback_deleteImage_exception(int ret);

    public abstract void callback_getImage(int ret, ImageInfo picinfo);

    public abstract void callback_getImage_exception(int ret);

    public abstract void callback_getImageList(int ret, ArrayList imageInfolevellist);

    public abstract void callback_getImageList_exception(int ret);

    public abstract void callback_getSize(int ret, UserSize videosize);

    public abstract void callback_getSize_exception(int ret);

    public abstract void callback_getThumb(int ret, ArrayList imageInfolist);

    public abstract void callback_getThumb_exception(int ret);

    /**
     * Changes the charset for replies decoded afterwards and always returns 0.
     */
    public int setServerEncoding(String se) {
        this.sServerEncoding = se;
        return 0;
    }
}
