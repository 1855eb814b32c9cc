package com.eb.baselibrary.util;

import java.util.Random;

/**
 * Returns a random int with min ≤ result < max; max must exceed min.
 */
public class RandomUtil {
    public static int getIntRandom(int min, int max){
        return new Random().nextInt(max - min) + min;
    }
}
