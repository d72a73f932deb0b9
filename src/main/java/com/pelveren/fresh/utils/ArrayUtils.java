/*
 * Tests whether every element of an int array is zero; an empty array yields false.
 */
package com.pelveren.fresh.utils;

public abstract class ArrayUtils {
    public static boolean isAllZero(int[] arr){
        if (arr.length<1)
            return false;
        for (int it:arr){
            if (it != 0)
                return false;
        }
        return true;
    }
}
