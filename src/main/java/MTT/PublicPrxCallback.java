/*
 * Turns raw asynchronous responses for five remote operations into calls on typed handler methods
 * that a subclass supplies. The proxy runtime hands each response to _onDispatch with the
 * operation name, which is looked up in a sorted table. A nonzero transport code goes to the
 * matching _exception handler. Otherwise the response bytes are decoded with the configured string
 * encoding and passed to the success handler, so at most one handler runs per response with a
 * known name.
 */
package MTT;

import com.qq.taf.ResponsePacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.proxy.ServantProxyCallback;

import java.util.Arrays;

/**
 * 回调对象基类;
 *
 * 这是一个抽象类, 使用着需要定义类继承该类,然后实现异步请求需要的callback...方法。
 *
 */
public abstract class PublicPrxCallback extends ServantProxyCallback
{

    /**
     * Charset name applied to every JceInputStream built in _onDispatch, so strings in responses
     * decode with it. It is GBK unless setServerEncoding replaces it, and a change affects only
     * responses dispatched afterwards.
     */
    protected String   sServerEncoding      = "GBK";

    /**
     * 回调 MTT.BannerRsp
     *
     * @param ret 函数返回值,0表示调用成功
     * @param oAppRsp 返回参数:MTT.BannerRsp @see MTT.BannerRsp
     */
    public abstract void callback_getBanner(
            int ret,
            BannerRsp oAppRsp
    );
    /**
     * 定义错误回调方法
     *
     * @param ret 执行结果
     */
    public abstract void callback_getBanner_exception(
            int ret
    );

    /**
     * 回调 MTT.ActionRsp
     *
     * @param ret 函数返回值,0表示调用成功
     * @param oRsp 返回参数:MTT.ActionRsp @see MTT.ActionRsp
     */
    public abstract void callback_reportAct(
            int ret,
            ActionRsp oRsp
    );
    /**
     * 定义错误回调方法
     *
     * @param ret 执行结果
     */
    public abstract void callback_reportAct_exception(
            int ret
    );

    /**
     * 回调
     *
     * @param ret 函数返回值,0表示调用成功
     */
    public abstract void callback_reportFeedBack(
            int ret
    );
    /**
     * 定义错误回调方法
     *
     * @param ret 执行结果
     */
    public abstract void callback_reportFeedBack_exception(
            int ret
    );

    /**
     * 回调 MTT.UpdateRsp
     *
     * @param ret 函数返回值,0表示调用成功
     * @param oRsp 返回参数:MTT.UpdateRsp @see MTT.UpdateRsp
     */
    public abstract void callback_checkUpdate(
            int ret,
            UpdateRsp oRsp
    );
    /**
     * 定义错误回调方法
     *
     * @param ret 执行结果
     */
    public abstract void callback_checkUpdate_exception(
            int ret
    );

    /**
     * 回调 GUID
     *
     * @param ret 函数返回值,0表示调用成功
     * @param sGUID 返回参数:byte[] @see com.qq.taf.holder.JceArrayHolder
     */
    public abstract void callback_genGuid(
            int ret,
            byte[] sGUID
    );
    /**
     * 定义错误回调方法
     *
     * @param ret 执行结果
     */
    public abstract void callback_genGuid_exception(
            int ret
    );

    /**
     * Must stay in ascending String order because _onDispatch finds names with
     * Arrays.binarySearch, and each index is the case number in the switch below (0 checkUpdate
     * through 4 reportFeedBack). Adding an operation means inserting it in order and renumbering
     * the cases.
     */
    protected String[] __MTT__Public_all={"checkUpdate","genGuid","getBanner","reportAct","reportFeedBack"};
    /**
     * 响应结果分发函数
     *
     * @param sFuncName 方法名称
     * @param resp 响应包
     * @return 执行结果
     */
    public final int _onDispatch(String sFuncName, ResponsePacket resp)
    {
        // -1 is returned for a name not in the table and becomes 0 once a response passes its
        // transport check. The decoded function return code goes to the callback rather than being
        // returned here.
        int iRet = -1;
        //请求分发
        int imod = Arrays.binarySearch(__MTT__Public_all, sFuncName);
        // binarySearch gives a negative insertion point for a name it does not find; "login" would
        // sort after three entries and yield -4. Unknown operations therefore return -1 without
        // calling any handler.
        if (imod < 0 || imod >=5) return iRet;
        switch (imod)
        {
            case 0:
            {
                // A nonzero iRet on the packet routes only to the exception handler, and that code
                // is returned; sBuffer is not read.
                if (resp.iRet != 0)
                {
                    callback_checkUpdate_exception(resp.iRet);
                    return resp.iRet;
                }
                else
                {
                    iRet = 0;
                }
                // 方法返回值
                JceInputStream   _is    = new JceInputStream(resp.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                // Tag 0 holds the remote function's own return value, separate from resp.iRet, and
                // tag 2 holds the output struct (the helper sends the request at tag 1). Both
                // reads are marked required.
                int _ret = _is.read(0, 0, true);

                // 输出参数 oRsp
                UpdateRsp oRsp;
                oRsp = _is.read(new UpdateRsp(), 2, true);


                callback_checkUpdate(_ret    // 函数返回值,0表示调用成功
                                                 ,oRsp  // 调用函数的返回值参数 oRsp
                     );
                break;
            }
            case 1:
            {
                if (resp.iRet != 0)
                {
                    callback_genGuid_exception(resp.iRet);
                    return resp.iRet;
                }
                else
                {
                    iRet = 0;
                }
                // 方法返回值
                JceInputStream   _is    = new JceInputStream(resp.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);

                // 输出参数 guid
                byte[] guid = new byte[]{(byte)0};
                guid = _is.read(guid, 2, true);


                callback_genGuid(_ret    // 函数返回值,0表示调用成功
                                                 ,guid  // 调用函数的返回值参数 guid
                     );
                break;
            }
            case 2:
            {
                if (resp.iRet != 0)
                {
                    callback_getBanner_exception(resp.iRet);
                    return resp.iRet;
                }
                else
                {
                    iRet = 0;
                }
                // 方法返回值
                JceInputStream   _is    = new JceInputStream(resp.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);

                // 输出参数 oAppRsp
                BannerRsp oAppRsp;
                oAppRsp = _is.read(new BannerRsp(), 2, true);


                callback_getBanner(_ret    // 函数返回值,0表示调用成功
                                                 ,oAppRsp  // 调用函数的返回值参数 oAppRsp
                     );
                break;
            }
            case 3:
            {
                if (resp.iRet != 0)
                {
                    callback_reportAct_exception(resp.iRet);
                    return resp.iRet;
                }
                else
                {
                    iRet = 0;
                }
                // 方法返回值
                JceInputStream   _is    = new JceInputStream(resp.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);

                // 输出参数 oRsp
                ActionRsp oRsp;
                oRsp = _is.read(new ActionRsp(), 2, true);


                callback_reportAct(_ret    // 函数返回值,0表示调用成功
                                                 ,oRsp  // 调用函数的返回值参数 oRsp
                     );
                break;
            }
            case 4:
            {
                if (resp.iRet != 0)
                {
                    callback_reportFeedBack_exception(resp.iRet);
                    return resp.iRet;
                }
                else
                {
                    iRet = 0;
                }
                // 方法返回值
                JceInputStream   _is    = new JceInputStream(resp.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                // reportFeedBack has no output parameter, so only the tag 0 return value is
                // decoded and passed on.
                int _ret = _is.read(0, 0, true);


                callback_reportFeedBack(_ret    // 函数返回值,0表示调用成功
                     );
                break;
            }
        }
        return iRet;

    }
    /**
     * 设置服务编码
     *
     * @param sEncoding 编码
     * @return 执行结果
     */
    public int setServerEncoding(String sEncoding)
    {
        // Always returns 0; the new name is used by the next JceInputStream created in
        // _onDispatch.
        this.sServerEncoding = sEncoding;
        return 0;
    }
}
