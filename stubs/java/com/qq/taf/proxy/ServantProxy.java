/*
 * Stand-in for the JCE serialisation library's ServantProxy (outside code that no registry
 * serves), written from this project's callers only.
 */
package com.qq.taf.proxy;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.ResponsePacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Base of the generated *PrxHelper classes. A call POSTs a UniPacket to http://&lt;server&gt;/,
 * where server is the system property qqgallery.server (host:port): servant "&lt;package&gt;.&lt;helper
 * name less PrxHelper&gt;" (e.g. "Qrom.VkeyLogin"), the function's name, and the encoded arguments
 * as a byte[] under "req". The reply is a UniPacket with the framework code (int, 0 ok) under ""
 * and the encoded results (byte[]) under "rsp".
 */
public class ServantProxy {

    /** Sets the hash that picks a server among several; with one server there is nothing to pick. */
    public ServantProxy taf_hash(int hash) {
        return this;
    }

    /** Calls func and returns the encoded results; fails when the call does not succeed. */
    public byte[] taf_invoke(String func, byte[] body, Map context, Map status) {
        ResponsePacket response;
        try {
            response = invoke(func, body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (response.iRet != 0) {
            throw new IllegalStateException(func + " failed with code " + response.iRet);
        }
        return response.sBuffer;
    }

    /** Calls func on a new thread and hands the reply to callback; a failed call gives code -1. */
    public void taf_invokeAsync(final ServantProxyCallback callback, final String func,
            final byte[] body, Map context, Map status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponsePacket response;
                try {
                    response = invoke(func, body);
                } catch (IOException | RuntimeException e) {
                    response = new ResponsePacket();
                    response.iRet = -1;
                }
                callback._onDispatch(func, response);
            }
        }).start();
    }

    private ResponsePacket invoke(String func, byte[] body) throws IOException {
        String server = System.getProperty("qqgallery.server");
        if (server == null) {
            throw new IOException("no server: the system property qqgallery.server is not set");
        }
        UniPacket request = new UniPacket();
        request.setServantName(getClass().getName().replaceAll("PrxHelper$", ""));
        request.setFuncName(func);
        request.put("req", body);
        HttpURLConnection connection =
                (HttpURLConnection) new URL("http://" + server + "/").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/multipart-formdata");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.encode());
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(func + ": HTTP " + connection.getResponseCode());
        }
        UniPacket reply = new UniPacket();
        try (InputStream in = connection.getInputStream()) {
            reply.decode(in.readAllBytes());
        }
        ResponsePacket response = new ResponsePacket();
        response.iRet = reply.<Integer>get("");
        response.sBuffer = reply.get("rsp");
        return response;
    }
}
