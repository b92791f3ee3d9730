/*
 * Draws the editor's current image with one shader program and holds the preview state that
 * UI-thread setters change. Setters write volatile fields, or imageRect under its own lock, then
 * ask for a frame. Each onDrawFrame first runs the queued events, then snapshots that state into
 * one matrix. setEffectAnimated resets the turn, squeeze and crop rect, and reports a size change
 * to pageSource on the UI thread through view.post. During a fade, every frame asks for the next
 * one until alpha reaches 1.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * PhotoView's renderer. It runs the view's queued events on the GL thread (PhotoView posts itself
 * a run of them for each event queued) and draws the current image: fitted and centred in the view,
 * or in imageRect (fractions of the view) while a crop animates, turned by the preview rotation and
 * squeezed by the preview flip angles (offset, in degrees about the vertical and horizontal axes).
 * A new image set with a fade blends in over FADE_MS.
 */
public class PhotoRenderer implements GLSurfaceView.Renderer, Runnable {
    /**
     * At 150 ms after fadeStart the alpha is 150 / 300 = 0.5; from 300 ms on it stays 1.
     */
    private static final long FADE_MS = 300;
    private static final String VERTEX = "uniform mat4 u_matrix;\n"
            + "attribute vec4 a_position;\nattribute vec2 a_texcoord;\nvarying vec2 v_texcoord;\n"
            + "void main() {\n  gl_Position = u_matrix * a_position;\n  v_texcoord = a_texcoord;\n}\n";
    /**
     * Colour is multiplied by u_alpha along with alpha, so a fading image rises out of the black
     * clear colour; the previous image is not drawn at all.
     */
    private static final String FRAGMENT = "precision mediump float;\nuniform sampler2D tex_sampler;\n"
            + "uniform float u_alpha;\nvarying vec2 v_texcoord;\n"
            + "void main() {\n  gl_FragColor = texture2D(tex_sampler, v_texcoord) * u_alpha;\n}\n";
    private static final float[] QUAD = { -1f, 1f, 1f, 1f, -1f, -1f, 1f, -1f };
    /**
     * The texture's first row, which is the bitmap's top, lies on the quad's top edge (y = 1), so
     * the image draws upright.
     */
    private static final float[] TEXCOORDS = { 0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f };

    /**
     * Fractions of the view with y pointing down; empty means fit the whole image. It is locked on
     * itself because the UI thread writes it while the GL thread reads it.
     */
    final RectF imageRect = new RectF();
    final Queue<Runnable> eventQueue = new ConcurrentLinkedQueue<Runnable>();
    volatile ImageBuffer currentEffect;
    private final PhotoView view;
    private ShaderProgram program;
    private int width;
    private int height;
    private volatile float rotation;
    private volatile float flipX;
    private volatile float flipY;
    private volatile int tool;
    private volatile long fadeStart;

    PhotoRenderer(PhotoView view) {
        this.view = view;
    }

    /** Runs the queued events in order; GL thread. */
    @Override
    public void run() {
        Runnable event;
        // An event queued while this loop runs is taken in the same pass.
        while ((event = eventQueue.poll()) != null) {
            event.run();
        }
    }

    public void setImageRotation(float degrees) {
        rotation = degrees;
        view.requestRender();
    }

    public void setOffset(float x, float y) {
        flipX = x;
        flipY = y;
        view.requestRender();
    }

    public void setTool(int tool) {
        this.tool = tool;
    }

    public void setImageRect(RectF rect) {
        synchronized (imageRect) {
            imageRect.set(rect);
        }
        view.requestRender();
    }

    public void setEffect(ImageBuffer buffer) {
        setEffectAnimated(buffer, false);
    }

    /**
     * Shows the buffer (null shows nothing) upright and whole; the listener hears of a new size.
     */
    public void setEffectAnimated(ImageBuffer buffer, boolean fade) {
        ImageBuffer previous = currentEffect;
        currentEffect = buffer;
        rotation = 0;
        flipX = 0;
        flipY = 0;
        synchronized (imageRect) {
            imageRect.setEmpty();
        }
        fadeStart = fade ? SystemClock.uptimeMillis() : 0;
        // Only a size change is reported. After a 4000x3000 image, a 3000x4000 one notifies
        // pageSource, while another 4000x3000 image or a null buffer does not.
        if (buffer != null && (previous == null || !previous.hasSameSize(buffer)) && view.pageSource != null) {
            final RectF bounds = new RectF(0, 0, buffer.getWidth(), buffer.getHeight());
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.pageSource.onImageRectChanged(bounds);
                }
            });
        }
        view.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = ShaderUtils.createProgram(VERTEX, FRAGMENT, QUAD, TEXCOORDS);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        run();
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        ImageBuffer image = currentEffect;
        // Width and height stay 0 until onSurfaceChanged has run.
        if (image == null || width == 0 || height == 0) {
            return;
        }
        RectF rect = new RectF();
        synchronized (imageRect) {
            rect.set(imageRect);
        }
        if (rect.isEmpty()) {
            // In a 1080x1920 view, a 2000x1000 image gets scale min(0.54, 1.92) = 0.54, so w = 1
            // and h = 0.28125. That gives the rect (0, 0.359375, 1, 0.640625): full width, centred
            // vertically.
            float scale = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
            float w = image.getWidth() * scale / width;
            float h = image.getHeight() * scale / height;
            rect.set((1 - w) / 2, (1 - h) / 2, (1 + w) / 2, (1 + h) / 2);
        }
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // These steps apply to a vertex from the last call back to the first: cos squeezes for the
        // flip, the quad is sized in pixels, turned, scaled back to clip units and moved to the
        // rect centre. Turning in pixels keeps a non-square view from skewing the image. flipX =
        // 60 halves the width; 90 makes it vanish.
        Matrix.translateM(matrix, 0, rect.centerX() * 2 - 1, 1 - rect.centerY() * 2, 0);
        Matrix.scaleM(matrix, 0, 1f / width, 1f / height, 1);
        // Negated so that a positive angle turns the image clockwise on screen.
        Matrix.rotateM(matrix, 0, -rotation, 0, 0, 1);
        Matrix.scaleM(matrix, 0, rect.width() * width * (float) Math.cos(Math.toRadians(flipX)),
                rect.height() * height * (float) Math.cos(Math.toRadians(flipY)), 1);
        GLES20.glUseProgram(program.programId);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program.programId, "u_matrix"), 1, false, matrix, 0);
        float alpha = 1f;
        if (fadeStart != 0) {
            alpha = Math.min(1f, (SystemClock.uptimeMillis() - fadeStart) / (float) FADE_MS);
            if (alpha < 1f) {
                view.requestRender();
            }
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "u_alpha"), alpha);
        ShaderUtils.render(program, image.getTextureId(), 0, width, height);
    }
}
