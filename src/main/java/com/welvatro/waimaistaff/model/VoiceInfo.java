/*
 * Voice record of five string fields, nested in Data as voice_info.
 */
package com.welvatro.waimaistaff.model;

public class VoiceInfo {
    public String voice_id;
    public String voice;
    public String order_id;
    public String dateline;
    public String voice_time;
}
