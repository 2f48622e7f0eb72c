/*
 * One product record, listed in Data.products. Its prices and amount are strings, so callers must
 * parse them before doing arithmetic.
 */
package com.welvatro.waimaistaff.model;

public class Product {
    public String product_id;
    public String pid;
    public String product_name;
    public String product_price;
    public String package_price;
    public String amount;
    public String product_number;
    public String order_id;

    public String spec_id;
}
