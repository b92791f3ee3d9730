/*
 * Static stream helpers. copy drains an input stream into an output stream in 4096-byte chunks and
 * counts the bytes, and copyClamped narrows that count to an int. Neither method closes either
 * stream.
 */
package com.tencent.camera.encrypted;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * To manipulate streams, this class contains static method such as `copy` and `copyClamped`.
 */
public class StreamUtils {

    public static final char FILE_SEPARATOR = File.separatorChar;

    /**
     * The system line separator string.
     */
    public static final String LINE_SEPARATOR;

    static {
        StringWriter buf = new StringWriter(4);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        // This captures whatever ending println writes on this platform, such as \n or \r\n.
        LINE_SEPARATOR = buf.toString();
    }

    public static int copyClamped(
            InputStream in,
            OutputStream out)
            throws IOException {
        final long transferLength = copy(in, out);
        // A count above Integer.MAX_VALUE cannot fit in an int, so -1 signals overflow. For
        // example, 3,000,000,000 bytes returns -1 even though every byte was written.
        if (transferLength > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) transferLength;
    }

    public static long copy(
            InputStream in,
            OutputStream out)
            throws IOException {
        long transferred = 0;
        final byte[] buffer = new byte[4096];
        int read;
        // The loop stops only when read returns -1 at end of stream.
        while (-1 != (read = in.read(buffer))) {
            out.write(buffer, 0, read);
            transferred += read;
        }
        return transferred;
    }
}
