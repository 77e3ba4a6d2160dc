package cn.bravoto.framework.utils;

public class StringUtil {
    /**
     * The DES key of the open SDK's data.
     */
    public static String getOpenDTag() {
        return "dw.open.sdk";
    }
}
