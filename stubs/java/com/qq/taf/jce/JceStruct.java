/*
 * Stand-in for the JCE serialisation library's JceStruct (outside code that no registry serves),
 * written from this project's callers only.
 */
package com.qq.taf.jce;

/**
 * A record that writes its fields to a JceOutputStream under numeric tags, in ascending tag
 * order, and reads them back by the same tags.
 */
public abstract class JceStruct {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** Appends the fields as readable text, indented by level, through a JceDisplayer. */
    public abstract void display(StringBuilder sb, int level);
}
