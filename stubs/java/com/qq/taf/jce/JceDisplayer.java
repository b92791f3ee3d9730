/*
 * Stand-in for the JCE serialisation library's JceDisplayer (outside code that no registry
 * serves), written from this project's callers only.
 */
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.List;

/** Appends one "name: value" line a field to a StringBuilder, nested values indented one more. */
public class JceDisplayer {

    private final StringBuilder sb;

    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void indent() {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
    }

    public void display(Object value, String name) {
        indent();
        if (name != null) {
            sb.append(name).append(": ");
        }
        if (value instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) value).display(sb, level + 1);
            indent();
            sb.append("}\n");
        } else if (value instanceof List) {
            sb.append("[\n");
            for (Object element : (List<?>) value) {
                new JceDisplayer(sb, level + 1).display(element, null);
            }
            indent();
            sb.append("]\n");
        } else if (value instanceof byte[]) {
            sb.append(Arrays.toString((byte[]) value)).append('\n');
        } else {
            sb.append(value).append('\n');
        }
    }
}
