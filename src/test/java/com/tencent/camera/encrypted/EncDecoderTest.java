/*
 * Checks that EncDecoder.decode returns input without the ENCR marker unchanged, byte for byte,
 * and returns null rather than throwing when marked input carries a length it cannot use.
 */
package com.tencent.camera.encrypted;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class EncDecoderTest {

    @Test
    public void plainDataPassesThroughUnchanged() {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3};
        assertArrayEquals(png, EncDecoder.decode(new ByteArrayInputStream(png)));
    }

    @Test
    public void aBadLengthGivesNull() {
        byte[] negative = {'E', 'N', 'C', 'R', (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
        assertNull(EncDecoder.decode(new ByteArrayInputStream(negative)));
        byte[] shortBlock = {'E', 'N', 'C', 'R', 0, 0, 0, 20, 0, 0, 0, 16, 1, 2, 3};
        assertNull(EncDecoder.decode(new ByteArrayInputStream(shortBlock)));
    }
}
