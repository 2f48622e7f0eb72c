/*
 * Response envelope whose data field holds a BankData, with error and message as strings.
 */
package com.welvatro.waimaistaff.model;

public class StaffBankResponse {
    public String error;
    public String message;
    public BankData data;
}
