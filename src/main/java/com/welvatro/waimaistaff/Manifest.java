/*
 * Holds the app's custom permission name as a string constant.
 */
package com.welvatro.waimaistaff;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.welvatro.waimaistaff.permission.JPUSH_MESSAGE";
    }
}
