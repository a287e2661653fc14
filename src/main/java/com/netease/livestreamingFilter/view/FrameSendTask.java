/*
 * Runnable that holds its CameraSurfaceView; its run method does nothing, so posting it changes
 * nothing.
 */
package com.netease.livestreamingFilter.view;

/**
 * Posted for message 1002, the hardware-encoder path, which sends the encoded frames. This
 * stand-in's TextureMovieEncoder encodes nothing, so there is nothing to send.
 */
class FrameSendTask implements Runnable {
    final CameraSurfaceView view;

    FrameSendTask(CameraSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
    }
}
