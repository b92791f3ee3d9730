/*
 * Copies or drains input streams in 4 KB chunks, with copyStream and readStreamBytes both built on
 * copyStreamBytes; none of the methods closes or flushes either stream.
 */
package com.tencent.report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * StreamUtils <br>
 * Describe 流的工具方法
 */
public class StreamUtils {

    /**
     * 
     * copyStream
     * 
     * Describe 复制流，字节数超过 2147483647L 时返回 -1
     */
    public static int copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        long size = copyStreamBytes(inputStream, outputStream);
        // -1 is also what a null input gives, so callers cannot tell an oversized copy from a null
        // stream.
        return size > Integer.MAX_VALUE ? -1 : (int) size;
    }

    /**
     * 
     * readStreamBytes
     * 
     * Describe 从流中读取字节
     */
    public static byte[] readStreamBytes(InputStream is) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null stream writes nothing, so the result is an empty array.
        copyStream(is, baos);
        return baos.toByteArray();
    }

    /**
     * 
     * copyStreamBytes 
     * 
     * Describe 复制流
     */
    public static long copyStreamBytes(InputStream inputStream, OutputStream outputStream) throws IOException {

        // -1 marks a null input; any real stream, even an empty one, yields at least 0.
        long size = -1;

        if (null != inputStream) {
            size = 0;
            byte[] buffer = new byte[1024 * 4];
            int count = -1;

            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                size += count;
            }
        }

        return size;

    }

}
