/*
 * Holds the ProgramType chosen at construction and exposes nothing else; FullFrameRect takes one
 * of these as its program.
 */
package com.netease.livestreamingFilter.gles;

/**
 * A texture-drawing program of one type; this stand-in keeps only the type.
 */
public class Texture2dProgram {
    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT, TEXTURE_EXT_BW, TEXTURE_EXT_FILT
    }

    private ProgramType mProgramType;

    public Texture2dProgram(ProgramType programType) {
        mProgramType = programType;
    }
}
