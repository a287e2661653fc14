/*
 * Holds camera preview and capture settings in shared static fields that callers fill directly,
 * and turns them into one JSON text in which empty lists are left out.
 */
package com.netease.live.android.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * use to set params for preview or capture
 */
public class CameraConfig {
    public static ArrayList<String> previewSizes = new ArrayList<String>();
    public static ArrayList<String> focusModes = new ArrayList<String>();
    public static String captureFrameRate;

    public static String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();

        // The list is copied into a fresh JSONArray through its text form, and an empty list adds
        // no key, so the output never holds an empty previewSize array.
        if ((previewSizes != null) && (previewSizes.size() > 0)) {
            String sSizes = new JSONArray(previewSizes).toString();
            json.accumulate("previewSize", new JSONArray(sSizes));
        }

        if ((focusModes != null) && (focusModes.size() > 0)) {
            String sModes = new JSONArray(focusModes).toString();
            json.accumulate("focusMode", new JSONArray(sModes));
        }

        if (captureFrameRate != null) {
            json.accumulate("setCaptureFrameRate", captureFrameRate);
        }

        return json.toString();
    }
    public static void clear() {
        previewSizes.clear();
        focusModes.clear();
        // Sets the frame rate to an empty string rather than null, so toJsonString after clear
        // still writes setCaptureFrameRate with an empty value.
        captureFrameRate = "";
    }
}
