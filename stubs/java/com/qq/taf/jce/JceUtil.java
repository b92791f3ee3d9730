/*
 * Stand-in for the JCE serialisation library's JceUtil (outside code that no registry serves),
 * written from this project's callers only.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class JceUtil {

    private JceUtil() {
    }

    /** Field equality for the structs' equals: byte arrays by content, lists element by element. */
    public static boolean equals(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        if (a instanceof List && b instanceof List) {
            List<?> x = (List<?>) a, y = (List<?>) b;
            if (x.size() != y.size()) {
                return false;
            }
            for (int i = 0; i < x.size(); i++) {
                if (!equals(x.get(i), y.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return Objects.equals(a, b);
    }

    /** The bytes written into a JceOutputStream's buffer, up to its position. */
    public static byte[] getJceBufArray(ByteBuffer buf) {
        return Arrays.copyOf(buf.array(), buf.position());
    }
}
