package com.raldator.zh.bafenyilib.util;

/**
 * Stand-in for the app SDK's constants: the pages BFYMethod.openUrl can open.
 */
public class Enum {

    public enum UrlType {
        UrlTypeFeedBack
    }
}
