// Stands in for the window system and GL thread behind android.opengl.GLSurfaceView. On a phone, once
// the view is on screen its surface is created: the SurfaceHolder callbacks hear surfaceCreated and
// surfaceChanged, and the GL thread calls the renderer's onSurfaceCreated and onSurfaceChanged.
// Robolectric has no surface and no GL, so when the view is attached to its window this shadow makes
// those calls itself, on the main thread, with no GL objects (null GL10 and EGLConfig). Registered in
// AppTest's @Config.
package standin;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewHost extends ShadowGLSurfaceView {
    @RealObject
    private GLSurfaceView view;

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
            if (callback != view) { // the view's own callback would start real EGL on its GL thread
                callback.surfaceCreated(holder);
                // The format is always RGBX_8888 here, whatever the holder was set to, while on a
                // device surfaceChanged reports the format of the surface actually created.
                callback.surfaceChanged(holder, PixelFormat.RGBX_8888, view.getWidth(), view.getHeight());
            }
        }
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
        if (renderer != null) {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        }
    }
}
