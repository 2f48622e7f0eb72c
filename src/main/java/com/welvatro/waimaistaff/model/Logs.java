/*
 * One log entry of string fields, held in the logs list of Data.
 */
package com.welvatro.waimaistaff.model;

public class Logs {
    public String order_id;
    public String dateline;
    public String log;
    public String status;
    public String log_id;
    public String from;
}
