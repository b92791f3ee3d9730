/*
 * Compiles a vertex and a fragment shader and links them into one program, keeping the quad's
 * vertex and texture-coordinate arrays beside its id as direct buffers. render binds that program
 * and the source texture, then feeds the quad as a four-vertex triangle strip. For a texture
 * target it wraps the draw in a temporary framebuffer and restores the viewport afterwards. Every
 * call needs a current GLES 2.0 context on the calling thread.
 */
package com.tencent.camera.PhotoEditor;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Builds GLSL programs and draws a texture through one, into another texture or onto the screen.
 * The programs take the attributes a_position and a_texcoord and the sampler tex_sampler.
 */
public class ShaderUtils {

    public static ShaderProgram createProgram(String vertexSource, String fragmentSource, float[] vertices, float[] texCoords) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return new ShaderProgram(program, floats(vertices), floats(texCoords));
    }

    /**
     * Draws the source texture through the program into the target texture (width x height), or
     * onto the current surface when the target is 0.
     */
    public static void render(ShaderProgram program, int sourceTexture, int targetTexture, int width, int height) {
        int[] frameBuffer = new int[1];
        int[] viewport = new int[4];
        if (targetTexture != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, targetTexture);
            // Passing null data reallocates the target's storage at width x height, so its old
            // contents are discarded before the draw.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glGenFramebuffers(1, frameBuffer, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, targetTexture, 0);
            // The current viewport is saved so it can be restored once the draw at the texture's
            // size is done.
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
            GLES20.glViewport(0, 0, width, height);
        }
        GLES20.glUseProgram(program.programId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture);
        // The sampler reads texture unit 0, the unit made active just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program.programId, "tex_sampler"), 0);
        int position = GLES20.glGetAttribLocation(program.programId, "a_position");
        // Two floats per vertex, tightly packed (stride 0), read from the buffer's position, which
        // floats() leaves at 0.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, program.vertices);
        GLES20.glEnableVertexAttribArray(position);
        int texCoord = GLES20.glGetAttribLocation(program.programId, "a_texcoord");
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, program.texCoords);
        GLES20.glEnableVertexAttribArray(texCoord);
        // Four strip vertices make the quad's two triangles, so each array must hold at least 8
        // floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        if (targetTexture != 0) {
            // Rebinding framebuffer 0 sends drawing back to the surface before the temporary
            // framebuffer is deleted.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    static FloatBuffer floats(float[] values) {
        // A float takes 4 bytes; GL reads direct buffers in native byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding after the put makes GL read from the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
