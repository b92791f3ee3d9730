/*
 * Builds a tree keyed by path segments: obtainChild walks down and creates missing nodes, while
 * getChild only looks and returns null for an absent segment. Each node's id stays -1 until
 * setValue.
 */
package com.tencent.camera.gallery3d.cache;

import java.util.HashMap;

/**
 * A node of a PathTrie: children by segment, and an id, -1 until one is set.
 */
public class TrieNode {
    private HashMap<String, TrieNode> children;
    private int value = -1;

    public TrieNode getChild(String segment) {
        return children == null ? null : children.get(segment);
    }

    public TrieNode obtainChild(String segment) {
        // The map is made on the first insert, so a node with no children carries no map.
        if (children == null) {
            children = new HashMap<String, TrieNode>();
        }
        TrieNode child = children.get(segment);
        if (child == null) {
            child = new TrieNode();
            children.put(segment, child);
        }
        return child;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
