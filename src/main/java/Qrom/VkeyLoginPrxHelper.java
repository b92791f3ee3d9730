package Qrom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Each request is written at tag 1 and each reply read from tags 0 and 2, the same layout the
 * callback's _onDispatch decodes.
 */
public final class VkeyLoginPrxHelper extends ServantProxy implements VkeyLoginPrx
{
    @Override
    public void async_login( VkeyLoginPrxCallback _cb, LoginReq req )
    {
        async_login( _cb, req, __defaultContext() );
    }
    
    @Override
    public void async_login( VkeyLoginPrxCallback _cb, LoginReq req, final Map _ctx )
    {
        // Async calls send only the request; the reply reaches the callback's _onDispatch later
        // instead of being decoded here.
        JceOutputStream _os = new JceOutputStream( 0 );
        _os.setServerEncoding( sServerEncoding );
        _os.write( req, 1 );
        
        // The method name must match an entry in the callback's name table, or _onDispatch returns
        // -1 for the reply.
        taf_invokeAsync( _cb, "login", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap<String, String>() );
    }
    
    @Override
    public void async_refreshPic( VkeyLoginPrxCallback _cb, RefreshReq req )
    {
        async_refreshPic( _cb, req, __defaultContext() );
    }
    
    @Override
    public void async_refreshPic( VkeyLoginPrxCallback _cb, RefreshReq req, final Map _ctx )
    {
        JceOutputStream _os = new JceOutputStream( 0 );
        _os.setServerEncoding( sServerEncoding );
        _os.write( req, 1 );
        
        taf_invokeAsync( _cb, "refreshPic", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap<String, String>() );
    }
    
    @Override
    public void async_verifyPic( VkeyLoginPrxCallback _cb, VerifyReq req )
    {
        async_verifyPic( _cb, req, __defaultContext() );
    }
    
    @Override
    public void async_verifyPic( VkeyLoginPrxCallback _cb, VerifyReq req, final Map _ctx )
    {
        JceOutputStream _os = new JceOutputStream( 0 );
        _os.setServerEncoding( sServerEncoding );
        _os.write( req, 1 );
        
        taf_invokeAsync( _cb, "verifyPic", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap<String, String>() );
    }
    
    /**
     * Blocking overloads without a context delegate with a fresh empty map from __defaultContext.
     */
    @Override
    public int login( LoginReq req, LoginRspHolder loginRsp )
    {
        return login( req, loginRsp, __defaultContext() );
    }
    
    @Override
    public int login( LoginReq req, LoginRspHolder loginRsp, final Map _ctx )
    {
        JceOutputStream _os = new JceOutputStream( 0 );
        _os.setServerEncoding( sServerEncoding );
        _os.write( req, 1 );
        // A non-null holder value is also sent at tag 2, so the holder serves as both input and
        // output.
        if ( null != loginRsp.value ) {
            _os.write( loginRsp.value, 2 );
        }
        
        byte[] _sBuffer = taf_invoke( "login", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap<String, String>() );
        JceInputStream _is = new JceInputStream( _sBuffer );
        _is.setServerEncoding( sServerEncoding );
        // The int at tag 0 is returned unchanged, and the holder receives a newly decoded
        // LoginRsp, replacing the object the caller passed in rather than updating it.
        int _ret = _is.read( 0, 0, true );
        loginRsp.value = new LoginRsp();
        loginRsp.value = _is.read( loginRsp.value, 2, true );
        return _ret;
    }
    
    @Override
    public int refreshPic( RefreshReq req, LoginRspHolder loginRsp )
    {
        return refreshPic( req, loginRsp, __defaultContext() );
    }
    
    @Override
    public int refreshPic( RefreshReq req, LoginRspHolder loginRsp, final Map _ctx )
    {
        JceOutputStream _os = new JceOutputStream( 0 );
        _os.setServerEncoding( sServerEncoding );
        _os.write( req, 1 );
        if ( null != loginRsp.value ) {
            _os.write( loginRsp.value, 2 );
        }
        
        byte[] _sBuffer = taf_invoke( "refreshPic", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap<String, String>() );
        JceInputStream _is = new JceInputStream( _sBuffer );
        _is.setServerEncoding( sServerEncoding );
        int _ret = _is.read( 0, 0, true );
        loginRsp.value = new LoginRsp();
        loginRsp.value = _is.read( loginRsp.value, 2, true );
        return _ret;
    }
    
    @Override
    public int verifyPic( VerifyReq req, LoginRspHolder loginRsp )
    {
        return verifyPic( req, loginRsp, __defaultContext() );
    }
    
    @Override
    public int verifyPic( VerifyReq req, LoginRspHolder loginRsp, final Map _ctx )
    {
        JceOutputStream _os = new JceOutputStream( 0 );
        _os.setServerEncoding( sServerEncoding );
        _os.write( req, 1 );
        if ( null != loginRsp.value ) {
            _os.write( loginRsp.value, 2 );
        }
        
        byte[] _sBuffer = taf_invoke( "verifyPic", JceUtil.getJceBufArray(_os.getByteBuffer()), _ctx, new HashMap<String, String>() );
        JceInputStream _is = new JceInputStream( _sBuffer );
        _is.setServerEncoding( sServerEncoding );
        int _ret = _is.read( 0, 0, true );
        loginRsp.value = new LoginRsp();
        loginRsp.value = _is.read( loginRsp.value, 2, true );
        return _ret;
    }
    
    /**
     * Changes the encoding for all later calls on this proxy; the callback keeps its own encoding,
     * set separately. Always returns 0.
     */
    public int setServerEncoding(String encoding)
    {
        sServerEncoding = encoding;
        return 0;
    }
    
    @Override
    public VkeyLoginPrxHelper taf_hash(int _nHashCode)
    {
        // Returns this so a hash can be chained before a call, e.g. prx.taf_hash(h).login(req,
        // holder).
        super.taf_hash(_nHashCode);
        return this;
    }
    
    /**
     * Builds a new map on each call, so entries added to one call's context do not carry into the
     * next.
     */
    public Map __defaultContext()
    {
        return new HashMap<String, String>();
    }
    
    protected String sServerEncoding = "GBK";
}
