/*
 * Tests plugin filter loading. Each test builds a zip in a temporary folder holding a filter.xml,
 * a shader and, in one case, a PNG, passes its path to parsePluginFilter, and checks the resulting
 * PluginFilter's metadata, shaders and uniform params. Shader source and params are read from the
 * zip only when ApplyGLSLFilter runs, so the content checks come after that call. OnSetParameters
 * and ClearGLSL are then called and must not throw. Further cases cover a missing zip, a malformed
 * or absent filter.xml, a param outside any shader, and a zip deleted after parsing.
 */
package com.valtetor.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginFilterManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The same bytes are written into the zip and then compared byte for byte with what the filter
     * reads back.
     */
    static final byte[] SHADER = "void main() { gl_FragColor = vec4(1.0); }".getBytes(StandardCharsets.UTF_8);

    @Test
    public void aPluginZipBecomesAFilterWhoseShadersAndParamsLoad() throws Exception {
        // One param of each kind: a texture whose value is a file inside the zip, a float uniform
        // with three comma-separated values, and an int with one.
        String xml = "<filter><name>Neon</name><description>Glows</description><icon>icon.png</icon>"
                + "<group>fun</group><shader file=\"main.fs\">"
                + "<param type=\"texture\" name=\"inputImageTexture2\" value_file=\"lookup.png\"/>"
                + "<param type=\"float\" name=\"tint\" value=\"0.2,0.4,0.6\"/>"
                + "<param type=\"int\" name=\"flag\" value=\"3\"/></shader></filter>";
        // The helper takes alternating entry names and contents. lookup.png must be a real PNG,
        // since the texture param points at it.
        File zip = zip("filter.xml", xml.getBytes(StandardCharsets.UTF_8), "main.fs", SHADER, "lookup.png", png());

        PluginFilter filter = PluginFilterManager.parsePluginFilter(zip.getPath());
        assertEquals("Neon", filter.getName());
        assertEquals("Glows", filter.mItem.mDescription);
        assertEquals("icon.png", filter.mItem.mIconFile);
        assertEquals("fun", filter.mItem.mGroup);
        // The filter keeps the path it was parsed from, and the later load in ApplyGLSLFilter
        // reopens the zip through it.
        assertEquals(zip.getPath(), filter.mItem.mPluginZipFile);

        // the renderer takes the shader source from the zip; the uniforms get their values
        filter.ApplyGLSLFilter(false, false, false);
        assertArrayEquals(SHADER, filter.mItem.mShaders.get(0).mShader);
        PluginFilter.ShaderParams shader = (PluginFilter.ShaderParams) filter.mShaderParams.get(0);
        assertEquals(1, shader.mShaderId);
        assertEquals(3, shader.mParams.size());
        PluginFilter.GLES20Param texture = (PluginFilter.GLES20Param) shader.mParams.get(0);
        assertEquals(PluginFilter.GLES20Param.TYPE_TEXTURE, texture.type);
        // "0.2,0.4,0.6" must become a float[3], compared with zero tolerance, and "3" an int[] of
        // length 1.
        assertArrayEquals(new float[] {0.2f, 0.4f, 0.6f}, (float[]) ((PluginFilter.GLES20Param) shader.mParams.get(1)).value, 0f);
        assertArrayEquals(new int[] {3}, (int[]) ((PluginFilter.GLES20Param) shader.mParams.get(2)).value);
        filter.OnSetParameters(0);
        filter.ClearGLSL();
    }

    @Test
    public void aPluginWhoseZipIsGoneLoadsNoParamsAndStillDraws() throws Exception {
        byte[] xml = "<filter><name>Neon</name><shader file=\"main.fs\"/></filter>".getBytes(StandardCharsets.UTF_8);
        File zip = zip("filter.xml", xml, "main.fs", SHADER);
        PluginFilter filter = PluginFilterManager.parsePluginFilter(zip.getPath());
        // Deleting the zip keeps the parsed name but makes the later load fail. The test expects
        // that failure to leave mShaderParams null without throwing, and OnSetParameters and
        // ClearGLSL must cope with null params.
        zip.delete();
        filter.ApplyGLSLFilter(false, false, false);
        assertNull(filter.mShaderParams);
        filter.OnSetParameters(0);
        filter.ClearGLSL();
    }

    @Test
    public void aZipWithoutAReadableFilterXmlGivesNoFilter() throws Exception {
        // The closing tag does not match its opening tag, so the XML cannot be parsed.
        byte[] xml = "<filter><name>Neon</title></filter>".getBytes(StandardCharsets.UTF_8);
        // Three cases give null: a zip without filter.xml, a malformed filter.xml, and a path
        // where no file exists.
        assertNull(PluginFilterManager.parsePluginFilter(zip("main.fs", SHADER).getPath()));
        assertNull(PluginFilterManager.parsePluginFilter(zip("filter.xml", xml).getPath()));
        assertNull(PluginFilterManager.parsePluginFilter(new File(folder.getRoot(), "none.zip").getPath()));

        // a param outside any shader belongs to none
        byte[] loose = "<filter><param type=\"int\" name=\"flag\" value=\"1\"/><shader file=\"main.fs\"/></filter>"
                .getBytes(StandardCharsets.UTF_8);
        // The loose param is dropped, while the shader after it is still parsed. Its params stay
        // null rather than becoming an empty list.
        PluginFilter filter = PluginFilterManager.parsePluginFilter(zip("filter.xml", loose).getPath());
        assertNotNull(filter);
        assertEquals(1, filter.mItem.mShaders.size());
        assertNull(filter.mItem.mShaders.get(0).mShaderParams);
    }

    /**
     * Each call creates a new file in the rule's folder, which is removed after the test. An odd
     * number of arguments throws ArrayIndexOutOfBoundsException. try-with-resources closes the
     * stream, which writes the zip's central directory; without it the archive would not be
     * readable.
     */
    File zip(Object... entries) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
            }
        }
        return file;
    }

    /**
     * Encodes a 4×4 fully transparent ARGB image with ImageIO, giving valid PNG bytes for the
     * texture file.
     */
    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }
}
