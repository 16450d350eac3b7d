package com.norlavik.capeeditorforminecraftpe.utils;

import java.util.Random;

public class Randomer {

    private static final Random random = new Random();

    /**
     * Returns a random number from min to max, both included.
     */
    public static int getRandomFrom(int min, int max) {
        // Expects min <= max: 1 and 6 give 1 + nextInt(6). When min > max the bound is zero or
        // negative, which nextInt rejects.
        return min + random.nextInt(max - min + 1);
    }
}
