package com.tencent.camera.encrypted;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * EncDeocder class is to decode the supplied InputStream in RAM and then return the decoded byte array which you can use it to create any image decode class.
 */
public class EncDecoder {

    public static byte[] decode(InputStream stream) {
        byte[] resultImage = null;
        try {
            byte[] tempStr = new byte[4];
            int tempLen = 0;
            int r;
            while (tempLen < 4 && (r = stream.read(tempStr, tempLen, 4 - tempLen)) > 0) {
                tempLen += r;
            }

            /*Check if the file begins with the magic header*/
            if (tempLen == 4 && tempStr[0] == MAGIC_HEADER[0] && tempStr[1] == MAGIC_HEADER[1]
                    && tempStr[2] == MAGIC_HEADER[2] && tempStr[3] == MAGIC_HEADER[3]) {
                // readInt method automatically gets the file length which is the 5-8th bytes of the file.
                int totalByteLength = readInt(stream);
                if (totalByteLength < 0) {
                    throw new IOException("Invalid file length: " + totalByteLength);
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                // readInt method gets the length of the encrypted block, which is the 9~12th bytes of the file.
                int encByteLength = readInt(stream);
                if (encByteLength < 0) {
                    throw new IOException("Invalid block length: " + encByteLength);
                }
                byte[] destBytes = readFully(stream, encByteLength);

                // do des decrypt
                byte[] decodedByte = DesCipher.decrypt(destBytes, DES_KEY);
                outputStream.write(decodedByte, 0, decodedByte.length);

                //copy the rest of file into memory
                StreamUtils.copyClamped(stream, outputStream);
                resultImage = outputStream.toByteArray();
            } else {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                outputStream.write(tempStr, 0, tempLen);
                StreamUtils.copyClamped(stream, outputStream);
                resultImage = outputStream.toByteArray();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            resultImage = null;
        }
        return resultImage;
    }

    private static byte[] readFully(InputStream stream, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 4096));
        byte[] buffer = new byte[4096];
        int remaining = length;
        while (remaining > 0) {
            int read = stream.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    static int readInt(InputStream stream) throws IOException {
        int ch1 = stream.read();
        int ch2 = stream.read();
        int ch3 = stream.read();
        int ch4 = stream.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
    }

    public static final byte MAGIC_HEADER[] = new byte[]{0x45, 0x4e, 0x43, 0x52};

    private static final String DES_KEY = "YOUR_DES_KEY";
}
