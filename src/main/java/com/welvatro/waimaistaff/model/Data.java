/*
 * Flat holder for the data part of a StaffResponse, with one field for each key that some reply
 * may carry, so any single reply fills only some fields and leaves the rest null. Numbers, flags
 * and times are all strings, so callers compare or parse them, as RequestOrderService does with
 * new_order and dateline. Collection fields start as empty lists when the object is built through
 * its constructor, while nested objects such as shop, verify or comment_info stay null until
 * filled.
 */
package com.welvatro.waimaistaff.model;

import java.util.ArrayList;
import java.util.List;

public class Data {
    public String token;
    public String sex;
    public Verify verify;
    public String verify_name;
    public String name;
    public String score;
    public String type;
    public String type_name;
    public String is_account;
    public String age;
    public String today_orders;//今日单量
    public String today_save;//为商家节省
    public String month_orders;//本月单量
    public String month_save;//为商家节省
    public String week_orders;//本周单量
    public String week_save;//为商家节省
    public String total_orders;//总单量
    public String total_save;//为商家节省
    /**
     * Typed nested object, unlike Items.account_info, which is a plain String under the same name.
     */
    public AccountInfo account_info;
    public String cui_time;
    public String jd_time;
    public String pei_time_label;
    public List<Items> items = new ArrayList<>();
    public String total_price;
    public String paotui_amount;
    public String contact;
    public String o_mobile;
    public String order_status;
    public String o_time;
    public String house;
    public String o_addr;
    /**
     * These snake_case account fields are separate from the camelCase accountName, accountNumber
     * and similar fields below, so a value set in one group does not appear in the other.
     */
    public String account_name;
    public String account_number;
    public String account_type;
    public String tixian;
    public List<Logs> logs = new ArrayList<>();
    public String reward_amount;
    public String intro;
    public String comment_status;
    public String mobile;
    public String online_pay;
    public String cate_id;
    public String new_order;
    public String staff_download;
    public String staff_version;
    public String from;
    public String city_id;
    public String comment_id;
    public String money;
    public String content;
    public CommentInfo comment_info;
    public String order_from;
    public String staff_id;
    /**
     * week_detail, month_detail, week_arr and month_arr are four distinct types with identical key
     * and value lists, so one cannot be assigned to another.
     */
    public WeekDetail week_detail;
    public MonthDetail month_detail;
    public WeekArr week_arr;
    public MonthArr month_arr;
    public String order_id;
    public String juli_quancheng;
    public String danbao_amount;
    public Shop shop;
    public ArrayList<String> photos = new ArrayList<>();

    public String staff_intro;
    public String accountId;
    public String accountValue;
    public String accountName;
    public String accountTitle;
    public String accountNumber;
    public String total_count;
    public String tixian_money;
    public String wait_count;
    public String count;
    public String dateline;
    public String orders;
    public String uid;
    public String shop_id;
    public String face;
    public String day;
    public String time;
    public String total_precent;
    public String total_money;
    public String total_wait_money;
    public String juli_label;
    public String order_status_warning;
    public String order_status_label;

    public String cate_title;
    public VoiceInfo voice_info;
    public String addr;
    public String lat;
    public String lng;
    public String pei_type;
    public String pei_time;
    public String pei_amount;
    public String pay_status;
    public String o_lat;
    public String o_lng;
    public String amount;
    public String trade_no;

    public String o_house;
    public String comments;
    public String o_contact;
    public String reply_time;
    public String reply;
    public String member_name;
    public String member_face;

    public String tech_number;
    public String tixian_percent;//提现比例

    public String total_score;

    public String pay_time;
    public String pay_code;

    /**
     * products, like items, logs and photos, is non-null after construction but may be empty.
     */
    public ArrayList<Product> products = new ArrayList<>();
    public String juli_qidian;
    public String juli_zhongdian;

    public String jiesuan_price;
    public String accountMoney;
    
}
