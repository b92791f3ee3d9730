package MTT;

import com.qq.taf.holder.JceArrayHolder;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务调用的代理对象
 */
public final class PublicPrxHelper extends ServantProxy implements PublicPrx 
{

    /**
     * Charset for string fields in requests this proxy writes and sync replies it reads. It is
     * independent of the encoding each callback holds.
     */
    protected String sServerEncoding = "GBK";
    /**
     * 默认的调用上下文
     *
     * @return 空的metadata数据
     */
    public Map __defaultContext()
    {
        // A new map on every call, so metadata added for one call never carries into the next.
        return new HashMap();
    }
    /**
     * 获取Banner信息
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.BannerReq
     */
    public void async_getBanner(
        PublicPrxCallback callback
        ,BannerReq oReq
    )
    {
        async_getBanner(callback,oReq,__defaultContext());
    }
    /**
     * 获取Banner信息
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.BannerReq
     * @param __context 调用的TAF Metadata
     */
    public void async_getBanner(
        PublicPrxCallback callback
        ,BannerReq oReq
        ,Map __context
    )
    {
        // Request arguments go at tag 1; the tag numbers must match the server's interface.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        // Returns without waiting. The reply is later decoded by the callback's _onDispatch under
        // the name given here, which must be an entry of its sorted name table.
        super.taf_invokeAsync(callback,"getBanner",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
    }

    /**
     * 主动上报
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.ActionReq
     */
    public void async_reportAct(
        PublicPrxCallback callback
        ,ActionReq oReq
    )
    {
        async_reportAct(callback,oReq,__defaultContext());
    }
    /**
     * 主动上报
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.ActionReq
     * @param __context 调用的TAF Metadata
     */
    public void async_reportAct(
        PublicPrxCallback callback
        ,ActionReq oReq
        ,Map __context
    )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        super.taf_invokeAsync(callback,"reportAct",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
    }

    /**
     * 意见反馈
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.FeedBackReq
     */
    public void async_reportFeedBack(
        PublicPrxCallback callback
        ,FeedBackReq oReq
    )
    {
        async_reportFeedBack(callback,oReq,__defaultContext());
    }
    /**
     * 意见反馈
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.FeedBackReq
     * @param __context 调用的TAF Metadata
     */
    public void async_reportFeedBack(
        PublicPrxCallback callback
        ,FeedBackReq oReq
        ,Map __context
    )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        super.taf_invokeAsync(callback,"reportFeedBack",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
    }

    /**
     * 更新检查
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.UpdateReq
     */
    public void async_checkUpdate(
        PublicPrxCallback callback
        ,UpdateReq oReq
    )
    {
        async_checkUpdate(callback,oReq,__defaultContext());
    }
    /**
     * 更新检查
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.UpdateReq
     * @param __context 调用的TAF Metadata
     */
    public void async_checkUpdate(
        PublicPrxCallback callback
        ,UpdateReq oReq
        ,Map __context
    )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        super.taf_invokeAsync(callback,"checkUpdate",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
    }

    /**
     * 生成GUID号
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.Request
     */
    public void async_genGuid(
        PublicPrxCallback callback
        ,Request oReq
    )
    {
        async_genGuid(callback,oReq,__defaultContext());
    }
    /**
     * 生成GUID号
     *
     * @param callback 异步回调对象
     * @param oReq 请求参数:MTT.Request
     * @param __context 调用的TAF Metadata
     */
    public void async_genGuid(
        PublicPrxCallback callback
        ,Request oReq
        ,Map __context
    )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        super.taf_invokeAsync(callback,"genGuid",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
    }

    /**
     * 获取Banner信息
     *
     * @param oReq 请求参数:MTT.BannerReq
     * @param oAppRsp 请求参数:MTT.BannerRsp & 返回参数:MTT.BannerRsp
     * @return 函数返回值：0 success; 非0 失败
     */
    public int getBanner(
        BannerReq oReq
        ,BannerRspHolder oAppRsp
    )
    {
        return getBanner(oReq,oAppRsp,__defaultContext());
    }
    /**
     * 获取Banner信息
     *
     * @param oReq 请求参数:MTT.BannerReq
     * @param oAppRsp 请求参数:MTT.BannerRsp & 返回参数:MTT.BannerRsp
     * @param __context 调用的TAF Metadata
     * @return 函数返回值：0 success; 非0 失败
     */
    public int getBanner(
        BannerReq oReq
        ,BannerRspHolder oAppRsp
        ,Map __context
    )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        // The holder is an in/out parameter: its value is sent at tag 2 only when set. The holder
        // itself must not be null, because value is read unconditionally.
        if(oAppRsp.value != null)
        {
            // oAppRsp
            _os.write(oAppRsp.value, 2);
        }
        // Waits for the reply before decoding.
        byte[] _returnBytes = super.taf_invoke("getBanner",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(sServerEncoding);
        // Tag 0 is the remote return code, read as required; 0 means success.
        int _returnCode = _is.read(0,0, true);

        // oAppRsp
        oAppRsp.value = new BannerRsp();
        // Whatever the holder held before is discarded; it always ends up with a newly decoded
        // response from tag 2.
        oAppRsp.value = _is.read(oAppRsp.value, 2, true);
        return _returnCode;
    }

    /**
     * 主动上报
     *
     * @param oReq 请求参数:MTT.ActionReq
     * @param oRsp 请求参数:MTT.ActionRsp & 返回参数:MTT.ActionRsp
     * @return 函数返回值：0 success; 非0 失败
     */
    public int reportAct(
        ActionReq oReq
        ,ActionRspHolder oRsp
    )
    {
        return reportAct(oReq,oRsp,__defaultContext());
    }
    /**
     * 主动上报
     *
     * @param oReq 请求参数:MTT.ActionReq
     * @param oRsp 请求参数:MTT.ActionRsp & 返回参数:MTT.ActionRsp
     * @param __context 调用的TAF Metadata
     * @return 函数返回值：0 success; 非0 失败
     */
    public int reportAct(
        ActionReq oReq
        ,ActionRspHolder oRsp
        ,Map __context
    )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        if(oRsp.value != null)
        {
            // oRsp
            _os.write(oRsp.value, 2);
        }
        byte[] _returnBytes = super.taf_invoke("reportAct",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(sServerEncoding);
        int _returnCode = _is.read(0,0, true);

        // oRsp
        oRsp.value = new ActionRsp();
        oRsp.value = _is.read(oRsp.value, 2, true);
        return _returnCode;
    }

    /**
     * 意见反馈
     *
     * @param oReq 请求参数:MTT.FeedBackReq
     * @return 函数返回值：0 success; 非0 失败
     */
    public int reportFeedBack(
        FeedBackReq oReq
    )
    {
        return reportFeedBack(oReq,__defaultContext());
    }
    /**
     * 意见反馈
     *
     * @param oReq 请求参数:MTT.FeedBackReq
     * @param __context 调用的TAF Metadata
     * @return 函数返回值：0 success; 非0 失败
     */
    public int reportFeedBack(
        FeedBackReq oReq
        ,Map __context
    )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        // No output parameter, so only the return code at tag 0 is decoded.
        byte[] _returnBytes = super.taf_invoke("reportFeedBack",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(sServerEncoding);
        int _returnCode = _is.read(0,0, true);

        return _returnCode;
    }

    /**
     * 更新检查
     *
     * @param oReq 请求参数:MTT.UpdateReq
     * @param oRsp 请求参数:MTT.UpdateRsp & 返回参数:MTT.UpdateRsp
     * @return 函数返回值：0 success; 非0 失败
     */
    public int checkUpdate(
        UpdateReq oReq
        ,UpdateRspHolder oRsp
    )
    {
        return checkUpdate(oReq,oRsp,__defaultContext());
    }
    /**
     * 更新检查
     *
     * @param oReq 请求参数:MTT.UpdateReq
     * @param oRsp 请求参数:MTT.UpdateRsp & 返回参数:MTT.UpdateRsp
     * @param __context 调用的TAF Metadata
     * @return 函数返回值：0 success; 非0 失败
     */
    public int checkUpdate(
        UpdateReq oReq
        ,UpdateRspHolder oRsp
        ,Map __context
    )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        if(oRsp.value != null)
        {
            // oRsp
            _os.write(oRsp.value, 2);
        }
        byte[] _returnBytes = super.taf_invoke("checkUpdate",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(sServerEncoding);
        int _returnCode = _is.read(0,0, true);

        // oRsp
        oRsp.value = new UpdateRsp();
        oRsp.value = _is.read(oRsp.value, 2, true);
        return _returnCode;
    }

    /**
     * 生成GUID号
     *
     * @param oReq 请求参数:MTT.Request
     * @param guid 返回参数:byte[]
     * @return 函数返回值：0 success; 非0 失败
     */
    public int genGuid(
        Request oReq
        ,JceArrayHolder guid
    )
    {
        return genGuid(oReq,guid,__defaultContext());
    }
    /**
     * 生成GUID号
     *
     * @param oReq 请求参数:MTT.Request
     * @param guid 返回参数:byte[]
     * @param __context 调用的TAF Metadata
     * @return 函数返回值：0 success; 非0 失败
     */
    public int genGuid(
        Request oReq
        ,JceArrayHolder guid
        ,Map __context
    )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // oReq
        _os.write(oReq, 1);
        if(guid.value != null)
        {
            // guid
            _os.write(guid.value, 2);
        }
        byte[] _returnBytes = super.taf_invoke("genGuid",JceUtil.getJceBufArray(_os.getByteBuffer()),__context,new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(sServerEncoding);
        int _returnCode = _is.read(0,0, true);

        // guid
        guid.value = new byte[]{(byte)0};
        // The one-byte array only tells read to decode a byte array; the holder ends up with the
        // decoded bytes.
        guid.value = _is.read(guid.value, 2, true);
        return _returnCode;
    }

    /**
     * 设置服务编码
     *
     * @param sEncoding 编码
     * @return 执行结果
     */
    public int setServerEncoding(String sEncoding)
    {
        this.sServerEncoding = sEncoding;
        return 0;
    }
    // 设置请求的 hash 值
    public PublicPrxHelper taf_hash(int _value )
    {
        // Returns this so the hash can be set inline before a call, e.g.
        // proxy.taf_hash(id).getBanner(req, holder).
        super.taf_hash(_value);
        return this;
    }
}
