package com.zalvovan.common.util;

public class HeadImageUtil {

    /**
     * Head ids run from 1 to 12, e.g. 3 gives image/head/head3.png (R.head).
     */
    public static String getHeadPath(int headId) {
        return "image/head/head" + headId + ".png";
    }
}
