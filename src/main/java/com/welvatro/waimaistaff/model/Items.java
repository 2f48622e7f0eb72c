/*
 * Flat record used as the element type of Data.items, with fields for every kind of list entry, so
 * each entry fills only some of them. Prices, coordinates and status codes are all strings, so
 * callers must parse them and handle null for keys that a reply omits.
 */
package com.welvatro.waimaistaff.model;

import java.util.ArrayList;

public class Items {
    public String addr;
    public String parent_id;
    public String intro;
    public String amount;
    public String juli_label;
    public String updatetime;
    public String info;
    public String shop_name;
    public String dateline;
    public String uid;
    public String orders;
    public String hongbao;
    public String day;
    public String content;
    public String hongbao_id;
    /**
     * Nested typed object that stays null unless the entry carries one, whereas photos below
     * starts as an empty list.
     */
    public CommentInfo comment_info;
    public String jd_time;
    public String pei_time_label;
    public String shop_id;
    public String money;
    public String order_status;
    public String start;
    public String order_status_warning;
    public String type_name;
    public String staff_id;
    public String reward_amount;
    public String title;
    public String house;
    public String cui_time;
    public String score;
    public String order_status_label;
    public String photo;
    public String juli_qidian;
    public String order_from;
    public String unit;
    public String juli_quancheng;
    public String total_price;
    public String paotui_amount;
    public String contact;
    public String reason;
    public String trade_no;
    public String mobile;
    public String juli_zhongdian;
    public String icon;

    public String cate_title;
    public String lng;
    public String o_lat;
    public String o_addr;
    public String pay_code;
    public String comment_status;
    public String online_pay;
    public String have_photo;
    /**
     * order_id is a string here as in Data, Product, Logs and VoiceInfo, so entries are matched by
     * string comparison, not numeric comparison.
     */
    public String order_id;
    public String orderby;
    public String pei_amount;
    public String o_house;
    public String fuwu_time;
    public String clientip;
    public String is_read;
    public String o_lng;
    public String status;
    public String pay_status;
    public String pei_time;
    public String pay_time;
    public String price;
    public String type;
    public ArrayList<String> photos = new ArrayList<>();
    public String order_youhui;
    public String reply;
    public String title_value;
    public String from;

    public String first_youhui;
    public String is_selected;
    public String pei_type;
    public String danbao_amount;
    public String cate_id;
    public String tixian_id;
    public String comment_id;
    public String reply_ip;
    public String jiesuan_price;
    public String reply_time;
    public String lat;
    /**
     * A plain String here, while Data.account_info is an AccountInfo, so code copying between the
     * two cannot assign one to the other.
     */
    public String account_info;
    public String msg_id;

    public String member_name;
    public String member_face;


}
