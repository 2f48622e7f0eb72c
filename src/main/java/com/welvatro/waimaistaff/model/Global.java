/*
 * Static app-wide flags and strings shared by all code in the process. tags starts as an empty
 * HashSet, so duplicate entries collapse.
 */
package com.welvatro.waimaistaff.model;

import java.util.HashSet;
import java.util.Set;

public class Global {
    public static boolean remind;
    public static boolean speech;
    public static boolean vibrator;
    public static String registrationID = "";
    public static String from;
    public static String intro;

    public static Set<String> tags = new HashSet<>();
}
