/*
 * Renders a tilt-shift style blur on the GPU: an area around a chosen center stays sharp, a band
 * fades into a blurred copy, and everything beyond it is blurred. setTarget supplies the
 * parameters and marks the filter as prepared, ordered and GPU-based. apply reads them and derives
 * the center, radii and angle; when dirty is set, it first maps the center from view coordinates
 * into bitmap pixels. renderWithShader then picks one of four fragment shaders by blur type,
 * builds a program, sets its uniforms, draws source into destination and deletes the program. Both
 * apply paths end by setting linear filtering and edge clamping on the destination texture.
 */
package com.tencent.camera.PhotoEditor.a;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;

import javax.microedition.khronos.opengles.GL10;

import com.garbelix.util.TiltParams;
import com.tencent.camera.PhotoEditor.ImageBuffer;
import com.tencent.camera.PhotoEditor.filters.BaseFilter;
import com.tencent.camera.PhotoEditor.ShaderProgram;
import com.tencent.camera.PhotoEditor.ShaderUtils;
import com.tencent.util.Logger;

public class TiltTouchFilter extends BaseFilter
{
	/**
	 * Used by apply both as the log tag and as the prefix of its begin and end messages.
	 */
	String tag = "TiltTouchFilter";

	/**
	 * Held as a plain Object; apply only renders when it is a TiltParams, and otherwise touches
	 * nothing but the destination's texture parameters.
	 */
	private Object target;
	private Bitmap overlay;
	/**
	 * Four clip-space corners (top-left, top-right, bottom-left, bottom-right) covering the whole
	 * viewport, each paired with the TEXCOORDS entry at the same index.
	 */
	private static final float VERTICES[] = { -1.0f, 1.0f, 
		1.0f, 1.0f, 
		-1.0f, -1.0f, 
		1.0f, -1.0f };

	/**
	 * The top of clip space (y = 1) takes t = 1 and the bottom takes t = 0, so the t value the
	 * shaders read grows upward in clip space.
	 */
	private static final float TEXCOORDS[] = { 0.0f, 1.0f, 
		1.0f, 1.0f, 
		0.0f, 0.0f, 
		1.0f, 0.0f };

	  /**
	   * When true, apply converts the center from view coordinates into bitmap pixels once,
	   * through flips, rotation and crop fitting, and then clears it; when false, the TiltParams
	   * center and radii are used as given.
	   */
	  boolean dirty = false;

	  /**
	   * Besides storing the parameters, this sets BaseFilter's prepared state, order 9 and the GPU
	   * flag, so those take effect only once a target has been set.
	   */
	  public void setTarget(Object target)
	  {
		  this.target = target;
		  setPrepared();
		  this.order = 9;
		  this.gpuFilter = true;

		}
	
	@Override
	public void apply(ImageBuffer source, ImageBuffer destination) {
		
		Logger.logWarn(tag, tag + " Process Begin");
		
		// A null or non-TiltParams target draws nothing: only the destination texture's filtering
		// and wrap modes are set before returning, the same state the rendering path leaves.
		if( target == null || ! (target instanceof TiltParams))
		{
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, destination.getTextureId());
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			
			Logger.logTrace(tag, tag + " Process End");
			return;
		}

	 
		int bmpWidth = source.getWidth();
		int bmpHeight = source.getHeight();
	 
		TiltParams tiltparams = (TiltParams) target;
		float cx = tiltparams.centerX;  
		float cy = tiltparams.centerY; 
		// The sharp zone ends bandWidth short of the outer edge; outerRadius 200 with bandWidth 50
		// gives innerRadius 150, so blending runs from 150 to 200 pixels.
		int innerRadius = tiltparams.outerRadius - tiltparams.bandWidth;
		int outerRadius = tiltparams.outerRadius;
		// baseRotation is in degrees and is converted to radians before adding tiltAngle;
		// tiltAngle 0.2 with baseRotation 90 gives 0.2 + 1.5708 = 1.7708.
		float theta = tiltparams.tiltAngle + (float)Math.PI * tiltparams.baseRotation/180.0f; 
		if(dirty)
		{
			// On this path the base rotation is applied to the point by the matrix below instead,
			// so it is not added to theta as well.
			theta =  tiltparams.tiltAngle; //view 里面旋转图像过
			RectF viewRect = tiltparams.viewRect;
			float cen_x = viewRect.centerX();
			float cen_y = viewRect.centerY();
			// A flip mirrors the center across the view-rect center: cy 100 with a center of 300
			// becomes 100 + 2 * 200 = 500, and a point on the center stays where it is.
			if (tiltparams.flipVertical == 1) {
				cy = cy < cen_y ? cy + 2 * Math.abs(cy - cen_y) : cy - 2 * Math.abs(cy - cen_y);
			}

			if (tiltparams.flipHorizontal == 1) {
				cx = cx < cen_x ? cx + 2 * Math.abs(cx - cen_x) : cx - 2 * Math.abs(cx - cen_x);
			}///镜像了

			// The same matrix is reused for each step, and every set call replaces its previous
			// contents, so srcRect and pts are transformed one step at a time rather than through
			// a combined matrix.
			Matrix transform = new Matrix();
			RectF srcRect = new RectF();

			float pts[] = new float[2];
			pts[0] = cx;
			pts[1] = cy;

			// Translate to center.  view 做过旋转,所以srcRect 是view的rect
			transform.setTranslate(-tiltparams.viewRect.width() / 2,
					-tiltparams.viewRect.height() / 2);
			transform.mapPoints(pts);
			transform.mapRect(srcRect, tiltparams.viewRect);

			// Rotate around the center.
			transform.setRotate(360 - tiltparams.baseRotation);
			transform.mapRect(srcRect, srcRect);
			transform.mapPoints(pts);

			// Translate back from center.
			transform.setTranslate(tiltparams.viewRect.width() / 2,
					tiltparams.viewRect.height() / 2);
			transform.mapRect(srcRect, srcRect);
			transform.mapPoints(pts);

			// At this point srcRect should have the coordinates of
			// the image's top-left corner and its rotated width and height,
			// and pts should have the correct view touch point coords.
			// Now maps srcRect's rotated image to the bitmap coords.

			transform.reset();
			RectF dstRect = new RectF();
			// cropRect holds fractions of the bitmap size; left 0.1 on a 1000-pixel-wide bitmap
			// becomes x = 100, and the rotated view rect is then fitted into that area.
			if(tiltparams.cropRect != null)
			{
				{
					dstRect.left = tiltparams.cropRect.left * bmpWidth;
					dstRect.top = tiltparams.cropRect.top * bmpHeight;
					dstRect.bottom = tiltparams.cropRect.bottom * bmpHeight;
					dstRect.right = tiltparams.cropRect.right * bmpWidth;
				}

				// CENTER keeps the aspect ratio and centers the fitted rect, so the point is
				// scaled by one factor on both axes and shifted by any margin left over.
				transform.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);

				// Scale the radii back by the zoom factor
				if(tiltparams.zoom > 0 )
				{
					// The int cast truncates: innerRadius 151 at zoom 2 gives 75.5, stored as 75.
					// A zoom of zero or less leaves the radii unchanged and avoids dividing by
					// zero.
					innerRadius = (int) (innerRadius/tiltparams.zoom);
					outerRadius = (int) (outerRadius/tiltparams.zoom );
				}
			}
			else
			{
				// Without a crop, the view rect is fitted into the whole bitmap and the radii keep
				// their view-space size, since no zoom scaling happens here.
				dstRect.left = 0;
				dstRect.top = 0;
				dstRect.bottom = bmpHeight;
				dstRect.right = bmpWidth;

				transform.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
			}
			// Applies the view-to-bitmap fit to the already rotated point, giving the center in
			// bitmap pixels.
			transform.mapPoints(pts);

			cx = pts[0];
			cy = pts[1];

			// Cleared so the mapping runs only once; later calls use the raw TiltParams center,
			// with base rotation added to theta, unless dirty is set again.
			dirty = false;
		}

		float bmpCx = cx;
		float bmpCy = cy; 
		 
		// blurType selects the shader, and aspectRatio becomes the ellipse stretch eclipseA.
		renderWithShader(source, destination, tiltparams.blurType, overlay, bmpCx, bmpCy, innerRadius, outerRadius, theta, tiltparams.aspectRatio); 
		
		// Leaves the destination texture bound with linear filtering and edge clamping after
		// drawing, matching the early-return path.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, destination.getTextureId()); 
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		
		Logger.logTrace(tag, tag + " Process End");

	}

	/**
	 * tx, ty and both radii are in source-buffer pixels, because the shaders compare them with
	 * texcoord times width and height; theta is in radians, and eclipseA divides the rotated y
	 * offset.
	 */
	public void renderWithShader(ImageBuffer srcBuffer, ImageBuffer dstBuffer,
			int type,
			Bitmap mask, float tx, float ty, 
			int innerRadius, int outerRadius, float theta, float eclipseA)
	{
		// Pass-through vertex shader: positions go straight to clip space and texture coordinates
		// are forwarded unchanged to the fragment shader.
		String vertexShaderSource =
				"attribute vec4 a_position;\n" +
						"attribute vec2 a_texcoord;\n" +
						"varying vec2 v_texcoord;\n" +
						"void main() {\n" +
						"  gl_Position = a_position;\n" +
				   "  v_texcoord = a_texcoord;\n" +
						"}\n";

		// Sets linear filtering and edge clamping on the destination before it is drawn into.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dstBuffer.getTextureId());
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		

		// The type 0 shader copies the source unchanged; it declares the blur uniforms so the
		// shared setup code can run, but reads none of them.
		String fragmentShader00 =
				"precision mediump float;\n" +
						"uniform sampler2D tex_sampler;\n" +
						"uniform sampler2D tex_sampler_1;\n" +
						"uniform float width;\n" +
						"uniform float height;\n" +
						"uniform float theta;\n" +
						"uniform float outerRadius;\n" +
						"uniform float innerRadius;\n" +
						"uniform float tx;\n" +
						"uniform float ty;\n" +
						"varying vec2 v_texcoord;\n" +
						"void main() {\n" +
						"gl_FragColor = texture2D(tex_sampler, v_texcoord);\n" +
						"}\n";


		// Radial blur: sharp inside innerRadius, blended up to outerRadius, blurred outside
		String filterFragmentShaderBlur =
	    	    "precision mediump float;\n" +
	    	    "uniform sampler2D tex_sampler;\n"+
	    	    "uniform sampler2D tex_sampler_1;\n"+
	    	    "uniform float width;\n" +
	    	    "uniform float height;\n" +
	    	    "uniform float outerRadius;\n" +
	    	    "uniform float innerRadius;\n" +
	    	    "uniform float tx;\n" +
	    	    "uniform float ty;\n" +
	    	    "varying vec2 v_texcoord;\n" +

	    	    "const float sampleDist0 = 0.0057;\n"+
	    	    "const vec2 samples00 = vec2(-0.326212, -0.405805)*sampleDist0;\n"+
	    	    "const vec2 samples01 = vec2(-0.840144, -0.073580)*sampleDist0;\n"+
	    	    "const vec2 samples02 = vec2(-0.695914,  0.457137)*sampleDist0;\n"+
	    	    "const vec2 samples03 = vec2(-0.203345,  0.620716)*sampleDist0;\n"+
	    	    "const vec2 samples04 = vec2( 0.962340, -0.194983)*sampleDist0;\n"+
	    	    "const vec2 samples05 = vec2( 0.473434, -0.480026)*sampleDist0;\n"+
	    	    "const vec2 samples06 = vec2( 0.519456,  0.767022)*sampleDist0;\n"+
	    	    "const vec2 samples07 = vec2( 0.185461, -0.893124)*sampleDist0;\n"+
	    	    "const vec2 samples08 = vec2( 0.507431,  0.064425)*sampleDist0;\n"+
	    	    "const vec2 samples09 = vec2( 0.896420,  0.412458)*sampleDist0;\n"+
	    	    "const vec2 samples10 = vec2(-0.321940, -0.932615)*sampleDist0;\n"+
	    	    "const vec2 samples11 = vec2(-0.791559, -0.597705)*sampleDist0;\n"+


	    	    "void main() {\n" +

	    	    "vec2 newCoord;\n"+
	    	    "vec4 sum = texture2D(tex_sampler, v_texcoord);   \n"+

	    	    "newCoord = v_texcoord + samples00;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples01;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples02;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples03;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples04;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples05;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples06;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples07;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples08;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples09;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples10;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples11;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "sum /= 13.0;\n"+

	    	    "float fx = v_texcoord.s * width - tx;\n" +
	    	    "float fy = v_texcoord.t * height - ty;\n" +
	    	    "float dist = sqrt(fx*fx + fy*fy);\n" +
	    	    "if (dist < innerRadius)\n" +
	    	    "{\n" +
	    	    "gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"+
	    	    "}\n" +
	    	    "else if (dist < outerRadius)\n" +
	    	    "{\n" +
	    	    "float limit = 1.0;\n" +
	    	    "float ratio = limit * (dist - innerRadius)/(outerRadius - innerRadius);\n"+
	    	    "  vec4 original = texture2D(tex_sampler, v_texcoord);\n" +
	    	    "  vec4 mask = vec4(sum);\n" +
	    	    "  gl_FragColor = original * (limit - ratio) + mask * ratio;\n" +
	    	    "}\n" +
	    	    "else\n" +
	    	    "{\n" +
	    	    "gl_FragColor = vec4(sum);\n" +
	    	    "}\n" +
	    	    "}\n";


		// Elliptical blur rotated by theta, stretched by eclipseA
		String filterFragmentShaderMid =
	    	    "precision mediump float;\n" +
	    	    "uniform sampler2D tex_sampler;\n"+
	    	    "uniform sampler2D tex_sampler_1;\n"+
	    	    "uniform float width;\n" +
	    	    "uniform float height;\n" +
	    	    "uniform float theta;\n" +
	    	    "uniform float eclipseA;\n" +
	    	    "uniform float outerRadius;\n" +
	    	    "uniform float innerRadius;\n" +
	    	    "uniform float tx;\n" +
	    	    "uniform float ty;\n" +
	    	    "varying vec2 v_texcoord;\n" +

	    	    "const float sampleDist0 = 0.0057;\n"+
	    	    "const vec2 samples00 = vec2(-0.326212, -0.405805)*sampleDist0;\n"+
	    	    "const vec2 samples01 = vec2(-0.840144, -0.073580)*sampleDist0;\n"+
	    	    "const vec2 samples02 = vec2(-0.695914,  0.457137)*sampleDist0;\n"+
	    	    "const vec2 samples03 = vec2(-0.203345,  0.620716)*sampleDist0;\n"+
	    	    "const vec2 samples04 = vec2( 0.962340, -0.194983)*sampleDist0;\n"+
	    	    "const vec2 samples05 = vec2( 0.473434, -0.480026)*sampleDist0;\n"+
	    	    "const vec2 samples06 = vec2( 0.519456,  0.767022)*sampleDist0;\n"+
	    	    "const vec2 samples07 = vec2( 0.185461, -0.893124)*sampleDist0;\n"+
	    	    "const vec2 samples08 = vec2( 0.507431,  0.064425)*sampleDist0;\n"+
	    	    "const vec2 samples09 = vec2( 0.896420,  0.412458)*sampleDist0;\n"+
	    	    "const vec2 samples10 = vec2(-0.321940, -0.932615)*sampleDist0;\n"+
	    	    "const vec2 samples11 = vec2(-0.791559, -0.597705)*sampleDist0;\n"+


	    	    "void main() {\n" +

	    	    "vec2 newCoord;\n"+
	    	    "vec4 sum = texture2D(tex_sampler, v_texcoord);   \n"+

	    	    "newCoord = v_texcoord + samples00;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples01;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples02;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples03;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples04;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples05;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples06;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples07;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples08;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples09;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples10;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples11;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "sum /= 13.0;\n"+

	    	    "float fx = v_texcoord.s * width - tx;\n" +
	    	    "float fy = v_texcoord.t * height - ty;\n" +
	    	    "float fx2 = fx*cos(-theta) - fy*sin(-theta);\n" +
	    	    "float fy2 = fy*cos(-theta) + fx*sin(-theta);\n" +
	    	    "fy2 = fy2/eclipseA;\n" +
	    	    "float dist = sqrt(fx2*fx2 + fy2*fy2);\n" +
	    	    "if (dist < innerRadius)\n" +
	    	    "{\n" +
	    	    "gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"+
	    	    "}\n" +
	    	    "else if (dist < outerRadius)\n" +
	    	    "{\n" +
	    	    "float limit = 1.0;\n" +
	    	    "float ratio = limit * (dist - innerRadius)/(outerRadius - innerRadius);\n"+
	    	    "  vec4 original = texture2D(tex_sampler, v_texcoord);\n" +
	    	    "  vec4 mask = vec4(sum);\n" +
	    	    "  gl_FragColor = original * (limit - ratio) + mask * ratio;\n" +
	    	    "}\n" +
	    	    "else\n" +
	    	    "{\n" +
	    	    "gl_FragColor = vec4(sum);\n" +
	    	    "}\n" +
	    	    "}\n";


		// Linear blur band rotated by theta
		String filterFragmentShaderLinear =
	    	    "precision mediump float;\n" +
	    	    "uniform sampler2D tex_sampler;\n"+
	    	    "uniform sampler2D tex_sampler_1;\n"+
	    	    "uniform float width;\n" +
	    	    "uniform float height;\n" +
	    	    "uniform float theta;\n" +
	    	    "uniform float outerRadius;\n" +
	    	    "uniform float innerRadius;\n" +
	    	    "uniform float tx;\n" +
	    	    "uniform float ty;\n" +
	    	    "varying vec2 v_texcoord;\n" +

	    	    "const float sampleDist0 = 0.0057;\n"+
	    	    "const vec2 samples00 = vec2(-0.326212, -0.405805)*sampleDist0;\n"+
	    	    "const vec2 samples01 = vec2(-0.840144, -0.073580)*sampleDist0;\n"+
	    	    "const vec2 samples02 = vec2(-0.695914,  0.457137)*sampleDist0;\n"+
	    	    "const vec2 samples03 = vec2(-0.203345,  0.620716)*sampleDist0;\n"+
	    	    "const vec2 samples04 = vec2( 0.962340, -0.194983)*sampleDist0;\n"+
	    	    "const vec2 samples05 = vec2( 0.473434, -0.480026)*sampleDist0;\n"+
	    	    "const vec2 samples06 = vec2( 0.519456,  0.767022)*sampleDist0;\n"+
	    	    "const vec2 samples07 = vec2( 0.185461, -0.893124)*sampleDist0;\n"+
	    	    "const vec2 samples08 = vec2( 0.507431,  0.064425)*sampleDist0;\n"+
	    	    "const vec2 samples09 = vec2( 0.896420,  0.412458)*sampleDist0;\n"+
	    	    "const vec2 samples10 = vec2(-0.321940, -0.932615)*sampleDist0;\n"+
	    	    "const vec2 samples11 = vec2(-0.791559, -0.597705)*sampleDist0;\n"+


	    	    "void main() {\n" +

	    	    "vec2 newCoord;\n"+
	    	    "vec4 sum = texture2D(tex_sampler, v_texcoord);   \n"+

	    	    "newCoord = v_texcoord + samples00;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples01;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples02;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples03;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples04;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples05;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples06;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples07;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples08;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples09;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples10;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "newCoord = v_texcoord + samples11;\n"+
	    	    "sum += texture2D(tex_sampler, newCoord);\n"+

	    	    "sum /= 13.0;\n"+

	    	    "float fx = v_texcoord.s * width - tx;\n" +
	    	    "float fy = v_texcoord.t * height - ty;\n" +
	    	    "float fx2 = fx*cos(-theta) - fy*sin(-theta);\n" +
	    	    "float fy2 = fy*cos(-theta) + fx*sin(-theta);\n" +
	    	    "float zero = 0.0;\n" +
	    	    "float dist = fy2 < zero ? -fy2:fy2;\n" +
	    	    "if (dist < innerRadius)\n" +
	    	    "{\n" +
	    	    "gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"+
	    	    "}\n" +
	    	    "else if (dist < outerRadius)\n" +
	    	    "{\n" +
	    	    "float limit = 1.0;\n" +
	    	    "float ratio = limit * (dist - innerRadius)/(outerRadius - innerRadius);\n"+
	    	    "  vec4 original = texture2D(tex_sampler, v_texcoord);\n" +
	    	    "  vec4 mask = vec4(sum);\n" +
	    	    "  gl_FragColor = original * (limit - ratio) + mask * ratio;\n" +
	    	    "}\n" +
	    	    "else\n" +
	    	    "{\n" +
	    	    "gl_FragColor = vec4(sum);\n" +
	    	    "}\n" +
	    	    "}\n";


		// Any type other than 0, 1 or 2 falls back to the radial blur. Each blur shader averages
		// the pixel with 12 neighbours, whose offsets are scaled by 0.0057 texture units (13
		// samples, hence the division by 13). It then chooses by distance: at innerRadius 150,
		// outerRadius 200 and dist 175, the ratio is 0.5, an even mix of original and blur. If the
		// two radii are equal, no pixel reaches the blend branch, so its division is never
		// evaluated.
		String fragmentShader = filterFragmentShaderBlur;

		if(type == 1)
		{
			// Type 1 rotates the pixel offset by -theta into the ellipse's axes and divides its y
			// part by eclipseA. With eclipseA 2, a rotated offset of (0, 100) counts as distance
			// 50, so the sharp area is twice as long along that axis.
			fragmentShader = filterFragmentShaderMid;
		}
		else if(type == 2)
		{
			// Type 2 uses only the absolute rotated y offset, so the sharp zone is a straight band
			// through (tx, ty) at angle theta, extending innerRadius pixels to either side.
			fragmentShader = filterFragmentShaderLinear;
		}
		else if(type == 0)
		{
			fragmentShader = fragmentShader00;
		}

		// A new program is built from the two sources on every call and deleted at the end of this
		// method, so nothing carries over between calls.
		ShaderProgram program = ShaderUtils.createProgram(vertexShaderSource, fragmentShader, VERTICES, TEXCOORDS);

		GLES20.glUseProgram(program.programId);

		// Width and height come from the source buffer and turn texture coordinates into the same
		// pixel space as tx, ty and the radii. A uniform the chosen shader lacks gets location -1,
		// which glUniform1f ignores.
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "width"), srcBuffer.getWidth());
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "height"), srcBuffer.getHeight());
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "tx"), tx);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "ty"), ty);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "innerRadius"), innerRadius);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "outerRadius"), outerRadius);

		// theta and eclipseA are set only for the shader types that declare and read them.
		if(type == 1)
		{
			GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "eclipseA"), eclipseA);
			GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "theta"), theta);
		}
		else if(type == 2)
		{
			GLES20.glUniform1f(GLES20.glGetUniformLocation(program.programId, "theta"), theta);
		}

 

		// Draw the filter.
		ShaderUtils.render(program,
				srcBuffer.getTextureId(),
				dstBuffer.getTextureId(),
				srcBuffer.getWidth(),
				srcBuffer.getHeight());

		// Each call builds its own program, so its shaders and the program are released here.
		int[] shaders = new int[2];
		// glGetAttachedShaders writes the number actually attached into shaderCount[0], capped at
		// shaders.length (2), so the loop deletes only real shader names.
		int[] shaderCount = new int[1];
		GLES20.glGetAttachedShaders(program.programId, shaders.length, shaderCount, 0, shaders, 0);
		for (int i = 0; i < shaderCount[0]; i++)
		{
			GLES20.glDeleteShader(shaders[i]);
		}
		// Deleting the shaders before the program is allowed: attached shaders are only flagged
		// for deletion and are freed once the program is deleted.
		GLES20.glDeleteProgram(program.programId);

	}

  
}
