/*
 * Checks how media paths are parsed, shared and matched: `Path2.fromString` hands back the same
 * object for equal strings, and a braced segment carries a whole nested path. `PathTrie` maps a
 * path to the id of the pattern it matches, with exact segments winning over wildcards. It also
 * keeps the text of each wildcard segment for later lookup.
 */
package com.tencent.camera.gallery3d.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PathRulesTest {

    @Test
    public void oneStringGivesOnePathObject() {
        Path2 item = Path2.fromString("/local/image/item/12");
        assertSame(item, Path2.fromString("/local/image/item/12"));
        // A numeric child of the parent path reaches the same object as parsing the full string.
        assertSame(item, Path2.fromString("/local/image/item").child(12));
        assertSame(Path2.fromString("/local/image/item"), item.getParent());
        assertEquals("/local/image/item/12", item.toString());
    }

    @Test
    public void bracedSegmentsHoldWholePaths() {
        assertArrayEquals(new String[] {"filter", "mediatype", "2", "/local/all"},
                Path2.split("/filter/mediatype/2/{/local/all}"));
        Path2 filter = Path2.fromString("/filter/mediatype/2/{/local/all}");
        assertEquals("/filter/mediatype/2/{/local/all}", filter.toString());
        // Empty segments from doubled and trailing slashes are dropped, so "/a//b/" yields just
        // "a" and "b".
        assertArrayEquals(new String[] {"a", "b"}, Path2.splitPath("/a//b/"));
        // A missing leading slash, an empty string and an unclosed brace must each be rejected.
        for (String bad : new String[] {"local/all", "", "/a/{b"}) {
            try {
                Path2.split(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
                // not a path
            }
        }
    }

    @Test
    public void theTrieMatchesExactSegmentsBeforeWildcards() {
        PathTrie trie = new PathTrie();
        trie.insert("/local/image/*", 1);
        trie.insert("/local/image/item/*", 2);
        trie.insert("/local/image/special", 3);

        // "/local/image/42" has no exact "42" child, so it falls to the wildcard pattern with id
        // 1.
        assertEquals(1, trie.findId(Path2.fromString("/local/image/42")));
        // After a match, `getIdAt(0)` gives the first wildcard segment as a number, here 42.
        assertEquals(42, trie.getIdAt(0));
        assertEquals(2, trie.findId(Path2.fromString("/local/image/item/7")));
        // `getSegment(0)` gives the same captured segment as text.
        assertEquals("7", trie.getSegment(0));
        // The exact "special" segment beats the "*" of pattern 1 at the same depth.
        assertEquals(3, trie.findId(Path2.fromString("/local/image/special")));
        assertEquals(-1, trie.findId(Path2.fromString("/local/video/1")));
        // "/local" is only a prefix of registered patterns and ends on a node with no id, so it
        // gives -1.
        assertEquals(-1, trie.findId(Path2.fromString("/local")));
    }
}
