/*
 * One comment record, nested in Data and Items as comment_info. Every value is a string, and
 * photos starts as an empty list rather than null.
 */
package com.welvatro.waimaistaff.model;

import java.util.ArrayList;

public class CommentInfo {
    public String comment_id;
    public String score;
    public String member_face;
    public ArrayList<String> photos=new ArrayList<>();
    public String content;
    public String member_name;
    public String uid;
    public String staff_id;
    public String dateline;
    public String reply_time;
    public String order_id;
    public String reply;
}
