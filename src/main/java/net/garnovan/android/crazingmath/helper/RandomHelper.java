package net.garnovan.android.crazingmath.helper;

import java.util.Random;

/**
 * helper class for any randomization.
 */

public class RandomHelper {
    private static Random sRandom = new Random();

    private RandomHelper() {
        // dummy constructor.
    }

    /**
     * @return random boolean based on the nextBoolean method.
     */
    public static boolean generateRandomBoolean() {
        return sRandom.nextBoolean();
    }

    /**
     * generate random integer between the given two integers. (including the given numbers in the generation)
     * @param from first integer.
     * @param to second integer.
     * @return random generated integer between min and max integer.
     */
    public static int generateRandomInt(int from, int to) {
        // Bounds may come in either order. They are swapped so that from <= to.
        if (to < from) {
            // XOR swap of the two bounds.
            to = to ^ from;
            from = from ^ to;
            to = to ^ from;
        }
        else if (to == from) return to;
        if(to == 0) return 0;

        // Both bounds are inclusive: from=3, to=5 gives nextInt(3) + 3, which is 3..5.
        return sRandom.nextInt((to - from) + 1) + from;
    }
}
