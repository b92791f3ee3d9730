/*
 * Routes a response from the VkeyLogin service to the matching user callback. _onDispatch looks up
 * the method name and sends a nonzero framework return code to that method's _exception callback.
 * Otherwise it decodes the int result at tag 0 and a LoginRsp at tag 2, then calls the normal
 * callback. Subclasses implement the six abstract methods, and sServerEncoding, set through
 * setServerEncoding, controls how strings are decoded.
 */
package Qrom;

import com.qq.taf.ResponsePacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.proxy.ServantProxyCallback;

import java.util.Arrays;

public abstract class VkeyLoginPrxCallback extends ServantProxyCallback
{
    public abstract void callback_login( int ret, LoginRsp loginRsp );
    
    public abstract void callback_login_exception( int ret );
    
    public abstract void callback_refreshPic( int ret, LoginRsp loginRsp );
    
    public abstract void callback_refreshPic_exception( int ret );
    
    public abstract void callback_verifyPic( int ret, LoginRsp loginRsp );
    
    public abstract void callback_verifyPic_exception( int ret );
    
    public int setServerEncoding(String encoding)
    {
        sServerEncoding = encoding;
        return 0;
    }
    
    @Override
    public final int _onDispatch( String _method, ResponsePacket response )
    {
        // Arrays.binarySearch needs __Qrom__VkeyLogin_all sorted, which it is alphabetically, so
        // "refreshPic" gives 1 and an unknown name gives a negative index. A new method must keep
        // the array sorted and update the bound 3 and the case numbers.
        int index = Arrays.binarySearch( __Qrom__VkeyLogin_all, _method );
        if ( index < 0 || index >= 3 )
        {
            // Unknown method name
            return -1;
        }
        switch ( index )
        {
            case 0:
                {
                    // With a nonzero iRet no payload is decoded; the code goes to the exception
                    // callback and is also returned.
                    if ( response.iRet != 0 )
                    {
                        callback_login_exception( response.iRet );
                        return response.iRet;
                    }
                    JceInputStream _is = new JceInputStream( response.sBuffer );
                    _is.setServerEncoding( sServerEncoding );
                    // Tag 0 holds the service's own result, passed on as ret even when nonzero;
                    // both tag 0 and tag 2 are read as required.
                    int _ret = _is.read( 0, 0, true );
                    LoginRsp rsp = _is.read( new LoginRsp(), 2, true );
                    this.callback_login( _ret, rsp );
                }
                return 0;
                
            case 1:
                {
                    if ( response.iRet != 0 )
                    {
                        callback_refreshPic_exception( response.iRet );
                        return response.iRet;
                    }
                    JceInputStream _is = new JceInputStream( response.sBuffer );
                    _is.setServerEncoding( sServerEncoding );
                    int _ret = _is.read( 0, 0, true );
                    LoginRsp rsp = _is.read( new LoginRsp(), 2, true );
                    this.callback_refreshPic( _ret, rsp );
                }
                return 0;
                
            case 2:
                {
                    if ( response.iRet != 0 )
                    {
                        callback_verifyPic_exception( response.iRet );
                        return response.iRet;
                    }
                    JceInputStream _is = new JceInputStream( response.sBuffer );
                    _is.setServerEncoding( sServerEncoding );
                    int _ret = _is.read( 0, 0, true );
                    LoginRsp rsp = _is.read( new LoginRsp(), 2, true );
                    this.callback_verifyPic( _ret, rsp );
                }
                return 0;
                
        }
        return 0;
    }
    
    protected String sServerEncoding = "GBK";
    
    protected String[] __Qrom__VkeyLogin_all = new String[]{"login","refreshPic","verifyPic"};
}
