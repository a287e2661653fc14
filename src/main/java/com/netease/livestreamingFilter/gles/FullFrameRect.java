/*
 * Keeps the program and the filter id it is given, and generates the texture camera frames go
 * into.
 */
package com.netease.livestreamingFilter.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * Draws a texture over the whole viewport. This stand-in only creates and deletes the external
 * texture the camera frames are written to, and draws nothing.
 */
public class FullFrameRect {
    private Texture2dProgram mProgram;
    private int mFilter;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    public int createTextureObject() {
        // Generates one GL texture name and binds it to the external OES target that camera
        // preview frames use. This must run on a thread with a current GL context.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        return textures[0];
    }

    public void setFilter(int filter) {
        mFilter = filter;
    }

    /**
     * The texture id and matrix are not read.
     */
    public void drawFrame(int textureId, float[] texMatrix) {
    }

    public void release(boolean doEglCleanup) {
        // Clears the program reference; doEglCleanup is not read.
        mProgram = null;
    }
}
