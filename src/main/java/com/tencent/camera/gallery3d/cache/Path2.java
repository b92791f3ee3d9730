package com.tencent.camera.gallery3d.cache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A media object's address, such as "/local/image/item/12". Paths are interned: one string
 * gives one Path2 object, so paths compare by identity. A segment may be a whole path in braces,
 * as in "/filter/mediatype/2/{/local/all}". Each path holds its media object weakly.
 */
public class Path2 {
    private static final Object lock = new Object();
    private static final Path2 root = new Path2(null, "");

    private final Path2 parent;
    private final String segment;
    private HashMap<String, Path2> children;
    private WeakReference<MediaObject> object;

    private Path2(Path2 parent, String segment) {
        this.parent = parent;
        this.segment = segment;
    }

    public static Path2 fromString(String s) {
        Path2 current = root;
        for (String segment : split(s)) {
            current = current.getChild(segment);
        }
        return current;
    }

    public Path2 getChild(String segment) {
        synchronized (lock) {
            if (children == null) {
                children = new HashMap<String, Path2>();
            }
            Path2 child = children.get(segment);
            if (child == null) {
                child = new Path2(this, segment);
                children.put(segment, child);
            }
            return child;
        }
    }

    public Path2 child(long id) {
        return getChild(String.valueOf(id));
    }

    /**
     * The root's parent is null; a top-level path's parent is the root, "".
     */
    public Path2 getParent() {
        return parent;
    }

    public String getSuffix() {
        return segment;
    }

    void setObject(MediaObject mediaObject) {
        synchronized (lock) {
            object = new WeakReference<MediaObject>(mediaObject);
        }
    }

    /**
     * The media object made at this path, or null when none is alive.
     */
    public MediaObject getObject() {
        synchronized (lock) {
            return object == null ? null : object.get();
        }
    }

    public String[] split() {
        ArrayList<String> segments = new ArrayList<String>();
        for (Path2 p = this; p != root; p = p.parent) {
            segments.add(0, p.segment);
        }
        return segments.toArray(new String[segments.size()]);
    }

    /**
     * "/a/{/b/c}/d" gives a, /b/c and d. Throws IllegalArgumentException when s does not start
     * with "/" or its braces do not match.
     */
    public static String[] split(String s) {
        int n = s.length();
        if (n == 0 || s.charAt(0) != '/') {
            throw new IllegalArgumentException("bad path: " + s);
        }
        ArrayList<String> segments = new ArrayList<String>();
        int i = 1;
        while (i < n) {
            int depth = 0;
            int j = i;
            for (; j < n; j++) {
                char c = s.charAt(j);
                if (c == '{') {
                    depth++;
                } else if (c == '}') {
                    depth--;
                } else if (c == '/' && depth == 0) {
                    break;
                }
            }
            if (depth != 0) {
                throw new IllegalArgumentException("unbalanced braces: " + s);
            }
            String segment = s.substring(i, j);
            if (segment.startsWith("{") && segment.endsWith("}")) {
                segment = segment.substring(1, segment.length() - 1);
            }
            if (segment.length() > 0) {
                segments.add(segment);
            }
            i = j + 1;
        }
        return segments.toArray(new String[segments.size()]);
    }

    public static String[] splitPath(String s) {
        return split(s);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String segment : split()) {
            builder.append('/');
            builder.append(segment.indexOf('/') >= 0 ? "{" + segment + "}" : segment);
        }
        return builder.length() == 0 ? "/" : builder.toString();
    }
}
