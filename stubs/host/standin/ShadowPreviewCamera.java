// Stands in for the phone camera's preview stream (android.hardware.Camera). A real camera writes each
// preview frame into the SurfaceTexture given to setPreviewTexture, whose frame listener hears of it,
// and hands the same frame to the preview callback. Robolectric's camera keeps no texture and only calls
// the preview callback when asked. frame(data) delivers one frame both ways, in that order: the
// texture's listener runs on its looper (the main one here, where the texture was made) and is waited
// for, then the preview callback gets the data. Registered in AppTest's @Config; the rest of the camera
// is Robolectric's.
package standin;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;

import java.lang.ref.WeakReference;

import org.robolectric.annotation.Implementation;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Camera.class)
public class ShadowPreviewCamera extends ShadowCamera {
    private SurfaceTexture texture;

    @Implementation
    protected void setPreviewTexture(SurfaceTexture texture) {
        // This only remembers the texture. A real camera starts writing preview frames into it,
        // but here frames come only from frame(data).
        this.texture = texture;
    }

    /** The camera delivers one preview frame. */
    public void frame(byte[] data) {
        if (texture != null) {
            // what the native side of SurfaceTexture calls when a frame is written into it
            ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                    ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
            Handler listener = ReflectionHelpers.getField(texture, "mOnFrameAvailableHandler");
            if (listener != null) {
                Shadows.shadowOf(listener.getLooper()).idle();
            }
        }
        invokePreviewCallback(data);
    }
}
