/*
 * Stand-in for the JCE serialisation library's JceInputStream (outside code that no registry
 * serves), written from this project's callers only. It reads the format JceOutputStream writes.
 */
package com.qq.taf.jce;

import static com.qq.taf.jce.JceOutputStream.*;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Tagged binary reader. A read looks for its tag from the current position, skipping values of
 * lower tags; an absent optional value gives the default passed in (numbers) or null, an absent
 * required one throws IllegalStateException. Objects are read after the shape of a prototype: a
 * String, a byte[], a list whose first element is the prototype of every element, a JceStruct
 * (a fresh instance of its class is filled) or a boxed number.
 */
public class JceInputStream {

    private final ByteBuffer buf;

    private String encoding = "GBK";

    public JceInputStream(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    /** Sets the charset that strings are read in. */
    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    /** Moves past the head of the value under tag and returns its type, or -1 when absent. */
    private int find(int tag, boolean isRequire) {
        while (buf.hasRemaining()) {
            int start = buf.position();
            int head = buf.get() & 0xff;
            int type = head >> 4;
            int t = (head & 15) == 15 ? buf.get() & 0xff : head & 15;
            if (type != END && t == tag) {
                return type;
            }
            if (type == END || t > tag) {
                buf.position(start);
                break;
            }
            skip(type);
        }
        if (isRequire) {
            throw new IllegalStateException("required tag " + tag + " is missing");
        }
        return -1;
    }

    private void skip(int type) {
        switch (type) {
            case BYTE: buf.get(); break;
            case INT: buf.getInt(); break;
            case LONG: case DOUBLE: buf.getLong(); break;
            case STRING: case BYTES: buf.position(buf.position() + buf.getInt()); break;
            case LIST:
                for (int n = buf.getInt(); n > 0; n--) {
                    int head = buf.get() & 0xff;
                    skip(head >> 4);
                }
                break;
            case STRUCT: skipToEnd(); break;
            default: throw new IllegalStateException("unknown type " + type);
        }
    }

    private void skipToEnd() {
        for (int type; (type = (buf.get() & 0xff) >> 4) != END;) {
            skip(type);
        }
    }

    private long number(int type) {
        switch (type) {
            case BYTE: return buf.get();
            case INT: return buf.getInt();
            case LONG: return buf.getLong();
            default: throw new IllegalStateException("type " + type + " is not an integer");
        }
    }

    private double real(int type) {
        return type == DOUBLE ? buf.getDouble() : number(type);
    }

    private byte[] bytes(int type, int expected) {
        expect(type, expected);
        byte[] data = new byte[buf.getInt()];
        buf.get(data);
        return data;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        int type = find(tag, isRequire);
        return type < 0 ? b : (byte) number(type);
    }

    public int read(int n, int tag, boolean isRequire) {
        int type = find(tag, isRequire);
        return type < 0 ? n : (int) number(type);
    }

    public long read(long n, int tag, boolean isRequire) {
        int type = find(tag, isRequire);
        return type < 0 ? n : number(type);
    }

    public double read(double d, int tag, boolean isRequire) {
        int type = find(tag, isRequire);
        return type < 0 ? d : real(type);
    }

    public String readString(int tag, boolean isRequire) {
        return read("", tag, isRequire);
    }

    @SuppressWarnings("unchecked")
    public <T> T read(T proto, int tag, boolean isRequire) {
        int type = find(tag, isRequire);
        return type < 0 ? null : (T) value(proto, type);
    }

    private Object value(Object proto, int type) {
        if (proto instanceof String) {
            return new String(bytes(type, STRING), Charset.forName(encoding));
        } else if (proto instanceof byte[]) {
            return bytes(type, BYTES);
        } else if (proto instanceof List) {
            expect(type, LIST);
            ArrayList<Object> list = new ArrayList<>();
            for (int n = buf.getInt(); n > 0; n--) {
                list.add(value(((List<?>) proto).get(0), find(0, true)));
            }
            return list;
        } else if (proto instanceof JceStruct) {
            expect(type, STRUCT);
            JceStruct struct;
            try {
                struct = (JceStruct) proto.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            struct.readFrom(this);
            skipToEnd();
            return struct;
        } else if (proto instanceof Byte) {
            return (byte) number(type);
        } else if (proto instanceof Integer) {
            return (int) number(type);
        } else if (proto instanceof Long) {
            return number(type);
        } else if (proto instanceof Double) {
            return real(type);
        }
        throw new IllegalArgumentException("cannot read into " + proto);
    }

    private void expect(int type, int expected) {
        if (type != expected) {
            throw new IllegalStateException("type " + type + " where " + expected + " was expected");
        }
    }
}
