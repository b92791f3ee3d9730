/*
 * Runs a filter whose shaders and uniform values come from a plugin zip described by a
 * PluginFilterItem. ApplyGLSLFilter(dual, soft, usingMask) reopens the zip, reads each shader
 * source and has the native layer build programs from them. It then fetches the program IDs and
 * builds one ShaderParams per shader, uploading texture images and parsing float and int values.
 * OnSetParameters and ClearGLSL do nothing until that call has filled mShaderParams, and all lists
 * are index-aligned: shader i, program ID i, ShaderParams i.
 */
package com.valtetor.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.camera.encrypted.EncDecoder;
import com.tencent.camera.util.IoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginFilter extends BaseFilterTool {
    /**
     * Parsed plugin description; the order of its mShaders decides the order of sources, program
     * IDs and parameter lists.
     */
    PluginFilterItem mItem;
    /**
     * Holds one ShaderParams per shader and is null until loadParams runs; a failure part-way
     * leaves a partly filled list, because it is assigned before the loop.
     */
    ArrayList mShaderParams;

    public PluginFilter(PluginFilterItem item) {
        super(item.mName);

        this.mItem = item;
    }

    public void Initialize() {

    }

    public void ApplyFilter(QImage inBuffer, QImage outBuffer) {

    }

    public void ApplyGLSLFilter() {
    }

    /**
     * Any exception is printed and swallowed, and the zip is closed in every case; the no-argument
     * ApplyGLSLFilter still runs afterwards, even when loading failed.
     */
    public void ApplyGLSLFilter(boolean dual, boolean soft, boolean usingMask) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(this.mItem.mPluginZipFile);
            GLSLRender.nativeUseFilterStr(this.loadShader(zipFile), dual, soft, usingMask);
            // Must come before loadParams, which reads mProgramIds[i] to look up uniform
            // locations; fewer IDs than shaders ends in an index exception that is caught below.
            this.mProgramIds = GLSLRender.nativeGetCurrentProgramID();

            this.loadParams(zipFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(zipFile);
        }

        this.ApplyGLSLFilter();
    }

    /**
     * Only type-1 (texture) parameters are deleted; element 0 of their value array is the texture
     * name, so deleting one name from offset 0 leaves the unit offset in element 1 untouched.
     */
    public void ClearGLSL() {
        if (this.mShaderParams == null) {
            return;
        }
        Iterator shaderIterator = this.mShaderParams.iterator();
        while (shaderIterator.hasNext()) {
            Object shaderParams = shaderIterator.next();
            Iterator paramIterator = ((ShaderParams) shaderParams).mParams.iterator();
            while (paramIterator.hasNext()) {
                GLES20Param param = (GLES20Param) paramIterator.next();
                if ((param.type == 1) && (param.value != null)) {
                    int[] textures = ((int[]) param.value);
                    GLES20.glDeleteTextures(1, textures, 0);
                }
            }
        }

    }

    /**
     * Programs with an ID of 0 or below are skipped; each other program is made current before its
     * uniforms are set, so the last such program stays bound on return.
     */
    public void OnSetParameters(int programId) {
        if (this.mShaderParams == null) {
            return;
        }
        Iterator shaderIterator = this.mShaderParams.iterator();
        while (shaderIterator.hasNext()) {
            Object shaderParams = shaderIterator.next();
            if (((ShaderParams) shaderParams).mShaderId > 0) {
                GLES20.glUseProgram(((ShaderParams) shaderParams).mShaderId);
                Iterator paramIterator = ((ShaderParams) shaderParams).mParams.iterator();
                while (paramIterator.hasNext()) {
                    Object param = paramIterator.next();
                    this.setShaderParams(((GLES20Param) param));
                }
            }
        }

    }

    /**
     * Builds the parameters of shader i against program mProgramIds[i]; uniforms the program lacks
     * get handle -1 from glGetUniformLocation and are later skipped by setShaderParams.
     */
    void loadParams(ZipFile zipFile) throws IOException {
        this.mShaderParams = new ArrayList();
        int i;
        for (i = 0; i < this.mItem.mShaders.size(); ++i) {
            Object shaderItem = this.mItem.mShaders.get(i);
            ShaderParams shaderParams = new ShaderParams();
            this.mShaderParams.add(shaderParams);
            shaderParams.mShaderId = this.mProgramIds[i];
            shaderParams.mParams = new ArrayList();
            // texture units are counted per shader, starting at GL_TEXTURE1
            int textureIndex = 0;
            Iterator paramIterator = ((PluginFilterItem.ShaderItem) shaderItem).mShaderParams.iterator();
            while (paramIterator.hasNext()) {
                PluginFilterItem.ShaderParam shaderParam = (PluginFilterItem.ShaderParam) paramIterator.next();
                GLES20Param param = new GLES20Param();
                shaderParams.mParams.add(param);
                param.handle = GLES20.glGetUniformLocation(shaderParams.mShaderId, shaderParam.mName);
                // A texture needs a value_file; a texture without one, a float or int without a
                // value, or an unknown type keeps type 0 and a null value and is never uploaded.
                if (("texture".equals(shaderParam.mType)) && (shaderParam.mValueFile != null)) {
                    param.type = 1;
                    // Element 0 receives the GL name from glGenTextures and element 1 keeps the
                    // unit offset; e.g. the second texture of a shader gets offset 1, is bound on
                    // GL_TEXTURE2, and its sampler is later set to 2.
                    int[] texture = new int[]{0, textureIndex};
                    param.value = texture;
                    GLES20.glActiveTexture(textureIndex + GLES20.GL_TEXTURE1);
                    GLES20.glGenTextures(1, texture, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_MIRRORED_REPEAT);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_MIRRORED_REPEAT);
                    // The file is stored encoded in the zip and decoded before BitmapFactory sees
                    // it; a null result or an undecodable image leaves the texture allocated but
                    // empty, while textureIndex still advances.
                    byte[] data = EncDecoder.decode(zipFile.getInputStream(zipFile.getEntry(shaderParam.mValueFile)));
                    Bitmap bmp = null;
                    if (data != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        bmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    }

                    if (bmp != null) {
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
                        // The pixels now live in the GL texture, so the bitmap memory is released
                        // at once.
                        bmp.recycle();
                    }
                    ++textureIndex;
                } else if (("float".equals(shaderParam.mType)) && (shaderParam.mValue != null)) {
                    param.type = 2;
                    // Comma-separated text becomes a float array, e.g. "0.5,1" gives {0.5f, 1f},
                    // which is later sent with glUniform2fv; a non-number throws
                    // NumberFormatException, caught by ApplyGLSLFilter.
                    String[] values = shaderParam.mValue.split(",");
                    float[] floatValues = new float[values.length];
                    param.value = floatValues;
                    int j;
                    for (j = 0; j < values.length; ++j) {
                        floatValues[j] = Float.valueOf(values[j]).floatValue();
                    }
                } else if (("int".equals(shaderParam.mType)) && (shaderParam.mValue != null)) {
                    param.type = 3;
                    String[] values = shaderParam.mValue.split(",");
                    int[] intValues = new int[values.length];
                    param.value = intValues;
                    int j;
                    for (j = 0; j < values.length; ++j) {
                        intValues[j] = Integer.valueOf(values[j]).intValue();
                    }
                }
            }
        }

    }

    /**
     * Returns one source per shader, in shader order; a source read once is cached on its
     * ShaderItem so later calls skip the zip, and a missing file attribute or entry leaves that
     * element null.
     */
    byte[][] loadShader(ZipFile zipFile) throws IOException {
        byte[][] shaders = new byte[this.mItem.mShaders.size()][];
        int i = 0;
        while (true) {
            if (i >= this.mItem.mShaders.size()) {
                break;
            }

            PluginFilterItem.ShaderItem shaderItem = this.mItem.mShaders.get(i);
            if ((shaderItem.mShaderFile != null) && (shaderItem.mShader == null)) {
                ZipEntry entry = zipFile.getEntry(shaderItem.mShaderFile);
                if (entry != null) {
                    shaderItem.mShader = PluginFilterManager.read2Byte(zipFile.getInputStream(entry));
                }
            }

            shaders[i] = shaderItem.mShader;
            ++i;
        }

        return shaders;
    }

    /**
     * Skips values that were never built and uniforms the program lacks (handle -1); the switch
     * picks the GL call from the type code and the array length.
     */
    void setShaderParams(GLES20Param param) {
        if ((param.value != null) && (param.handle != -1)) {
            switch (param.type) {
                case 1: {
                    // The sampler is set to offset + 1 to match the unit chosen in loadParams,
                    // which starts at GL_TEXTURE1.
                    GLES20.glUniform1i(param.handle, (((int[]) param.value)[1]) + 1);
                    break;
                }
                case 2: {
                    float[] floatValues = ((float[]) param.value);
                    // The length picks the uniform shape: 1 to 4 give a scalar or vector, 9 a 3x3
                    // matrix and 16 a 4x4 matrix; any other length is ignored.
                    switch (floatValues.length) {
                        case 1: {
                            GLES20.glUniform1f(param.handle, floatValues[0]);
                            break;
                        }
                        case 2: {
                            GLES20.glUniform2fv(param.handle, 1, floatValues, 0);
                            break;
                        }
                        case 3: {
                            GLES20.glUniform3fv(param.handle, 1, floatValues, 0);
                            break;
                        }
                        case 4: {
                            GLES20.glUniform4fv(param.handle, 1, floatValues, 0);
                            break;
                        }
                        case 9: {
                            GLES20.glUniformMatrix3fv(param.handle, 1, false, ((float[]) param.value), 0);
                            break;
                        }
                        case 16: {
                            GLES20.glUniformMatrix4fv(param.handle, 1, false, ((float[]) param.value), 0);
                            break;
                        }
                    }

                    break;
                }
                case 3: {
                    int[] intValues = ((int[]) param.value);
                    // Lengths 1 to 4 map to an int scalar or vector; other lengths are ignored.
                    switch (intValues.length) {
                        case 1: {
                            GLES20.glUniform1i(param.handle, intValues[0]);
                            break;
                        }
                        case 2: {
                            GLES20.glUniform2iv(param.handle, 1, intValues, 0);
                            break;
                        }
                        case 3: {
                            GLES20.glUniform3iv(param.handle, 1, intValues, 0);
                            break;
                        }
                        case 4: {
                            GLES20.glUniform4iv(param.handle, 1, intValues, 0);
                            break;
                        }
                        default:
                            break;
                    }

                    break;
                }
            }
        }
    }

    /**
     * One uniform: handle is its location, type is one of the TYPE_ codes (0 when unset), and
     * value is int[2] {texture name, unit offset}, float[] or int[] to match.
     */
    static class GLES20Param {
        public static final int TYPE_FLOAT = 2;
        public static final int TYPE_INT = 3;
        public static final int TYPE_TEXTURE = 1;
        int handle;
        int type;
        Object value;

        GLES20Param() {
            super();
        }
    }

    static class ShaderParams {
        ArrayList mParams;
        int mShaderId;

        ShaderParams() {
            super();
        }
    }
}
