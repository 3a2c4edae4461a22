/*
 * Turns a typed array into a List through Arrays.asList.
 */
package com.ralnevex.insurance.customer;

import java.util.Arrays;
import java.util.List;

/**
 * 数组工具的这里采用具有类型的数组
 * 
 *
 */
public class ArrayUtils {



    /**
     * 将给的数组转换为列表
     * @return 一个列表的集合
     */
    public static <T> List<T> toList(T[] array){
        // The list is a fixed-size view backed by the array, so set writes through while add and
        // remove throw.
        return Arrays.asList(array);
    }
}
