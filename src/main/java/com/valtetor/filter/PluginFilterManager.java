/*
 * Turns a plugin zip into a PluginFilter by reading its filter.xml entry with an XML pull parser
 * into a PluginFilterItem, recording the zip path and wrapping the item. Shader sources are not
 * read here; PluginFilter reopens the zip by path later and pulls them in with read2Byte. The two
 * read helpers drain a stream fully into memory.
 */
package com.valtetor.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PluginFilterManager {
    /**
     * Returns null on any failure, including an unreadable zip, a missing filter.xml entry or
     * malformed XML; the exception is only printed.
     */
    public static PluginFilter parsePluginFilter(String zipPath) {
        PluginFilter filter = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            PluginFilterItem item = PluginFilterManager.parsePluginFilterItem(zipFile.getInputStream(zipFile.getEntry("filter.xml")));
            // PluginFilter reopens the zip by this path later, so the file must still exist when
            // its GL setup runs.
            item.mPluginZipFile = zipPath;
            filter = new PluginFilter(item);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(zipFile != null) {
                try {
                    zipFile.close();
                }
                catch(Throwable ignored) {
                }
            }
        }

        return filter;
    }

    public static PluginFilterItem parsePluginFilterItem(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(in, "UTF-8");
        PluginFilterItem.ShaderItem shaderItem = null;
        int eventType = parser.getEventType();
        PluginFilterItem item = new PluginFilterItem();
        // Event codes follow XmlPullParser: 1 is END_DOCUMENT and 2 is START_TAG; every other
        // event is passed over.
        while(eventType != 1) {
            switch(eventType) {
                case 2: {
                    // Tag names match case-insensitively; unknown tags are ignored, and a repeated
                    // simple tag overwrites the earlier value.
                    String tag = parser.getName().toLowerCase();
                    if("name".equals(tag)) {
                        item.mName = parser.nextText();
                    }
                    else if("description".equals(tag)) {
                        item.mDescription = parser.nextText();
                    }
                    else if("icon".equals(tag)) {
                        item.mIconFile = parser.nextText();
                    }
                    else if("group".equals(tag)) {
                        item.mGroup = parser.nextText();
                    }
                    else if("shader".equals(tag)) {
                        if(item.mShaders == null) {
                            item.mShaders = new ArrayList<>();
                        }

                        shaderItem = new PluginFilterItem.ShaderItem();
                        item.mShaders.add(shaderItem);
                        shaderItem.mShaderFile = parser.getAttributeValue(null, "file");
                    }
                    else if("param".equals(tag) && (shaderItem != null)) {
                        if(shaderItem.mShaderParams == null) {
                            shaderItem.mShaderParams = new ArrayList<>();
                        }

                        PluginFilterItem.ShaderParam param = new PluginFilterItem.ShaderParam();
                        shaderItem.mShaderParams.add(param);
                        param.mType = parser.getAttributeValue(null, "type");
                        param.mName = parser.getAttributeValue(null, "name");
                        param.mValue = parser.getAttributeValue(null, "value");
                        param.mValueFile = parser.getAttributeValue(null, "value_file");
                    }

                    break;
                }
                default: {
                    break;
                }
            }

            eventType = parser.next();
        }

        return item;
    }

    public static byte[] read2Byte(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int read = 0;
        byte[] buffer = new byte[1024];
        // Loops until read returns -1; a zero-length read is skipped rather than ending the loop.
        do {
            read = in.read(buffer);
            if(read > 0) {
                out.write(buffer, 0, read);
            }
        }
        while(read != -1);

        return out.toByteArray();
    }

    public static String read2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int read = 0;
        byte[] buffer = new byte[1024];
        do {
            read = in.read(buffer);
            if(read > 0) {
                out.write(buffer, 0, read);
            }
        }
        while(read != -1);

        // toString decodes the bytes with the platform default charset.
        return out.toString();
    }

}
