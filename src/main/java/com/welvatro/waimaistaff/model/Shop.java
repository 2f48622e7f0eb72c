/*
 * Shop record of id, address, phone, title and logo strings, nested in Data as shop.
 */
package com.welvatro.waimaistaff.model;

public class Shop {
    public String shop_id;
    public String addr;
    public String phone;
    public String title;
    public String logo;

}
