package com.tencent.camera.PhotoEditor;

import java.nio.FloatBuffer;

/**
 * A linked GLSL program with the quad it draws: clip-space corners and their texture coordinates.
 */
public class ShaderProgram {
    public final int programId;
    final FloatBuffer vertices;
    final FloatBuffer texCoords;

    ShaderProgram(int programId, FloatBuffer vertices, FloatBuffer texCoords) {
        this.programId = programId;
        this.vertices = vertices;
        this.texCoords = texCoords;
    }
}
