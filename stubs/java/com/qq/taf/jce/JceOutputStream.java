/*
 * Stand-in for the JCE serialisation library's JceOutputStream (outside code that no registry
 * serves), written from this project's callers only. The binary format is this replacement's own;
 * JceInputStream reads it back.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;

/**
 * Tagged binary writer. Every value starts with a head: its type in the high four bits and its
 * tag in the low four (15 there means the tag follows in the next byte). Numbers follow
 * big-endian at their own width; a string or byte[] follows as an int length and the bytes; a
 * list as an int count and each element under tag 0; a struct as its fields, then an END head.
 */
public class JceOutputStream {

    static final int BYTE = 0, INT = 1, LONG = 2, DOUBLE = 3, STRING = 4, BYTES = 5, LIST = 6,
            STRUCT = 7, END = 8;

    private ByteBuffer buf;

    private String encoding = "GBK";

    public JceOutputStream(int capacity) {
        buf = ByteBuffer.allocate(Math.max(capacity, 128));
    }

    /** Sets the charset that strings are written in. */
    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    /** The buffer written so far: its position is the length of the encoded bytes. */
    public ByteBuffer getByteBuffer() {
        return buf;
    }

    private void reserve(int n) {
        if (buf.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate((buf.capacity() + n) * 2);
            buf.flip();
            bigger.put(buf);
            buf = bigger;
        }
    }

    private void head(int type, int tag) {
        reserve(2);
        if (tag < 15) {
            buf.put((byte) (type << 4 | tag));
        } else {
            buf.put((byte) (type << 4 | 15));
            buf.put((byte) tag);
        }
    }

    public void write(byte b, int tag) {
        head(BYTE, tag);
        reserve(1);
        buf.put(b);
    }

    public void write(int n, int tag) {
        head(INT, tag);
        reserve(4);
        buf.putInt(n);
    }

    public void write(long n, int tag) {
        head(LONG, tag);
        reserve(8);
        buf.putLong(n);
    }

    public void write(double d, int tag) {
        head(DOUBLE, tag);
        reserve(8);
        buf.putDouble(d);
    }

    private void bytes(int type, byte[] data, int tag) {
        head(type, tag);
        reserve(4 + data.length);
        buf.putInt(data.length);
        buf.put(data);
    }

    /** Writes a String, byte[], list, JceStruct or boxed number by its runtime type. */
    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write((byte) (Byte) o, tag);
        } else if (o instanceof Integer) {
            write((int) (Integer) o, tag);
        } else if (o instanceof Long) {
            write((long) (Long) o, tag);
        } else if (o instanceof Double) {
            write((double) (Double) o, tag);
        } else if (o instanceof String) {
            bytes(STRING, ((String) o).getBytes(Charset.forName(encoding)), tag);
        } else if (o instanceof byte[]) {
            bytes(BYTES, (byte[]) o, tag);
        } else if (o instanceof Collection) {
            Collection<?> list = (Collection<?>) o;
            head(LIST, tag);
            reserve(4);
            buf.putInt(list.size());
            for (Object element : list) {
                write(element, 0);
            }
        } else if (o instanceof JceStruct) {
            head(STRUCT, tag);
            ((JceStruct) o).writeTo(this);
            head(END, 0);
        } else {
            throw new IllegalArgumentException("cannot write " + o + " at tag " + tag);
        }
    }
}
