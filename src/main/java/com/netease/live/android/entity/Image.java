/*
 * Immutable wrapper around a device file path; the path is fixed at construction and only read
 * afterwards.
 */
package com.netease.live.android.entity;

/**
 * A picture on the device, found by its file path.
 */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
