// Stands in for the platform's JPEG encoder for camera frames (android.graphics.YuvImage, native on a
// phone), which the live snapshots and cover pictures use. Robolectric shadow, registered in AppTest's
// @Config: it encodes the luma plane of the NV21 frame, in grey, with javax.imageio.
package standin;

import android.graphics.Rect;
import android.graphics.YuvImage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // The quality argument, the strides and the format are ignored here and rows are stepped
        // by the width, unlike the platform YuvImage, which honours all of them.
        BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_BYTE_GRAY);
        byte[] yuv = real.getYuvData();
        for (int y = 0; y < rect.height(); y++) {
            for (int x = 0; x < rect.width(); x++) {
                image.getRaster().setSample(x, y, 0, yuv[(rect.top + y) * real.getWidth() + rect.left + x] & 0xff);
            }
        }
        try {
            return ImageIO.write(image, "jpeg", stream);
        } catch (IOException e) {
            return false;
        }
    }
}
