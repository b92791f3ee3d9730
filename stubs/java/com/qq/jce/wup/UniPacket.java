/*
 * Stand-in for the JCE serialisation library's UniPacket (outside code that no registry serves),
 * written from this project's callers only. The layout is this replacement's own.
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A call's envelope: servant and function names and named values. encode() gives one tagged
 * stream: tag 0 servant, tag 1 function, tag 2 the names, tag 3 each value's type ("byte", "int",
 * "long", "double", "string", "bytes", "list&lt;element type&gt;" or a struct's class name) and tag
 * 4 each value encoded alone under tag 0. The type lets get(name) decode without a prototype.
 */
public class UniPacket {

    private String servantName = "";

    private String funcName = "";

    private final Map<String, String> types = new LinkedHashMap<>();

    private final Map<String, byte[]> values = new LinkedHashMap<>();

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    /** The charset of the strings in the packet. */
    public String getEncodeName() {
        return "GBK";
    }

    /** Encodes the value now: later changes to it are not sent. */
    public <T> void put(String name, T value) {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(getEncodeName());
        os.write(value, 0);
        types.put(name, typeOf(value));
        values.put(name, JceUtil.getJceBufArray(os.getByteBuffer()));
    }

    /** The value under name, decoded as the type it was put with; null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        String type = types.get(name);
        return type == null ? null : get(name, (T) prototype(type));
    }

    /** The value under name, decoded after proto's shape (null proto: as get(name)). */
    public <T> T get(String name, T proto) {
        if (proto == null) {
            return get(name);
        }
        byte[] data = values.get(name);
        if (data == null) {
            return null;
        }
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(getEncodeName());
        return is.read(proto, 0, true);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(getEncodeName());
        os.write(servantName, 0);
        os.write(funcName, 1);
        os.write(types.keySet(), 2);
        os.write(types.values(), 3);
        os.write(values.values(), 4);
        return JceUtil.getJceBufArray(os.getByteBuffer());
    }

    public void decode(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(getEncodeName());
        servantName = is.readString(0, true);
        funcName = is.readString(1, true);
        List<String> names = is.read(listOf(""), 2, true);
        List<String> typeNames = is.read(listOf(""), 3, true);
        List<byte[]> encoded = is.read(listOf(new byte[0]), 4, true);
        types.clear();
        values.clear();
        for (int i = 0; i < names.size(); i++) {
            types.put(names.get(i), typeNames.get(i));
            values.put(names.get(i), encoded.get(i));
        }
    }

    private static <E> List<E> listOf(E element) {
        List<E> list = new ArrayList<>();
        list.add(element);
        return list;
    }

    private static String typeOf(Object value) {
        if (value instanceof Byte) return "byte";
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Double) return "double";
        if (value instanceof String) return "string";
        if (value instanceof byte[]) return "bytes";
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            return "list<" + (list.isEmpty() ? "" : typeOf(list.get(0))) + ">";
        }
        if (value instanceof JceStruct) return value.getClass().getName();
        throw new IllegalArgumentException("cannot put " + value);
    }

    private static Object prototype(String type) {
        switch (type) {
            case "byte": return (byte) 0;
            case "int": return 0;
            case "long": return 0L;
            case "double": return 0.0;
            case "string": return "";
            case "bytes": return new byte[0];
        }
        if (type.startsWith("list<")) {
            String element = type.substring(5, type.length() - 1);
            return element.isEmpty() ? new ArrayList<>() : listOf(prototype(element));
        }
        try {
            return Class.forName(type).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("unknown type " + type, e);
        }
    }
}
