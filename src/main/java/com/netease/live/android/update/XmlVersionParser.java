/*
 * Reads the version description from an XML body with a pull parser. Each item element carries a
 * key in its first attribute and a value in its second. Known keys fill the matching VersionInfo
 * field, while other keys and other elements are ignored. The fields are collected across the
 * whole document and built into one VersionInfo at the end, so a later item with the same key
 * replaces an earlier one.
 */
package com.netease.live.android.update;

import android.util.Xml;

import com.netease.live.android.utils.Logger;
import com.netease.mobidroid.DATracker;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlVersionParser implements VersionParser {

    private final static String tag = XmlVersionParser.class.getSimpleName();

    @Override
    public VersionInfo parse(String content) {
        VersionInfo info = null;
        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes());
        Logger.logInfo(tag, "responData:" + content);
        try {
            parser.setInput(bais, "UTF-8");
            int event = parser.getEventType();
            // Fields that are absent from the body stay 0 or null in the result.
            int versionCode = 0;
            String versionName = null;
            String time = null;
            String feature = null;
            String downLoadUrl = null;
            String md5 = null;
            String forceUpdate = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("item")) {
                            // Attributes are read by position, not by name, so the key must come
                            // first and the value second, e.g. <item name="code" value="42"/>.
                            String tagName = parser.getAttributeValue(0);
                            if (tagName.equals("downloadUrl")) {
                                downLoadUrl = parser.getAttributeValue(1);
                            } else if (tagName.equals("version")) {
                                versionName = parser.getAttributeValue(1);
                            } else if (tagName.equals("code")) {
                                // The code value must be a decimal integer.
                                versionCode = Integer.parseInt(parser
                                        .getAttributeValue(1));
                            } else if (tagName.equals("feature")) {
                                feature = parser.getAttributeValue(1);
                            } else if (tagName.equals("time")) {
                                time = parser.getAttributeValue(1);
                            }else if(tagName.equals("md5")){
                                md5 = parser.getAttributeValue(1);
                            }
                            else if(tagName.equals("forceUpdate")){
                                forceUpdate = parser.getAttributeValue(1);
                            }
                        }
                        break;
                }
                event = parser.next();
            }
            info = new VersionInfo(versionCode, versionName, time, feature,
                    downLoadUrl,md5,forceUpdate);
            Logger.logInfo(tag,"xml get version :"+ info.toString());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        } catch (IOException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
        return info;
    }
}
