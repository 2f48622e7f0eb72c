/*
 * Serializable payload with error, message and a string list, carried as StaffBankResponse.data.
 */
package com.welvatro.waimaistaff.model;

import java.io.Serializable;
import java.util.List;

public class BankData implements Serializable {
    public String error;
    public String message;
    public List<String> items;
}
