/*
 * Holds two string lists, key and value, nested in Data as month_arr. Both start empty, and
 * nothing keeps their sizes equal.
 */
package com.welvatro.waimaistaff.model;

import java.util.ArrayList;
import java.util.List;

public class MonthArr {
    public List<String> key = new ArrayList<>();
    public List<String> value = new ArrayList<>();

}
