package Qrom;

import java.util.Map;

/**
 * Calls of the VkeyLogin servant, implemented by VkeyLoginPrxHelper. The synchronous forms
 * return the server's code and fill the holder; the async_ forms hand the reply to the callback.
 */
public interface VkeyLoginPrx
{
    int login( LoginReq req, LoginRspHolder loginRsp );

    int login( LoginReq req, LoginRspHolder loginRsp, Map _ctx );

    void async_login( VkeyLoginPrxCallback _cb, LoginReq req );

    void async_login( VkeyLoginPrxCallback _cb, LoginReq req, Map _ctx );

    int refreshPic( RefreshReq req, LoginRspHolder loginRsp );

    int refreshPic( RefreshReq req, LoginRspHolder loginRsp, Map _ctx );

    void async_refreshPic( VkeyLoginPrxCallback _cb, RefreshReq req );

    void async_refreshPic( VkeyLoginPrxCallback _cb, RefreshReq req, Map _ctx );

    int verifyPic( VerifyReq req, LoginRspHolder loginRsp );

    int verifyPic( VerifyReq req, LoginRspHolder loginRsp, Map _ctx );

    void async_verifyPic( VkeyLoginPrxCallback _cb, VerifyReq req );

    void async_verifyPic( VkeyLoginPrxCallback _cb, VerifyReq req, Map _ctx );
}
