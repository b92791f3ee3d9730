/*
 * Reads a chunked binary stream. It skips an eight-byte prefix, then walks length-and-tag chunk
 * headers until the tag 0x6E705463 appears. DataHeader then reads its fields from the stream,
 * positioned just after that tag.
 */
package com.tencent.camera.PhotoEditor;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChunkParser {

    public ChunkParser() {
        
    }
    
    public static DataHeader parse(DataInput stream) throws IOException {
        skipToTag(stream);
        DataHeader header = new DataHeader();
        header.read(stream);
        return header;
    }
    
    public static DataHeader parseStream(InputStream stream) throws IOException {
        return parse(new DataInputStream(stream));
    }
    
    public static void skipToTag(DataInput stream) throws IOException {
        stream.skipBytes(8);
        
        while(true) {
            int length = 0;
            // A failed length read is swallowed and length stays 0, but a failure on the tag read
            // that follows still propagates.
            try {
                length = stream.readInt();
            } catch(IOException ex) {
            }
            int tag = stream.readInt();
            if(tag == 0x6E705463) {
                // npTc chunk, stop here
                return;
            }
            // Skips the chunk body plus four more bytes after it; with a length of 0 only those
            // four bytes are skipped.
            stream.skipBytes(length + 4);
        }
    }

}
