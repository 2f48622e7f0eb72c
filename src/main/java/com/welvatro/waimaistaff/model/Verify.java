/*
 * Serializable record of four string fields, nested in Data as verify.
 */
package com.welvatro.waimaistaff.model;

import java.io.Serializable;

public class Verify implements Serializable {
    public String verify;
    public String id_number;
    public String id_name;
    public String id_photo;
}
