/*
 * A read-only user record with private fields and getters but no setters or constructor arguments.
 * Its values can therefore only be filled reflectively, for example by JSON mapping. Until then
 * every String reads as null and uid reads as 0.
 */
package com.soltebex.szxy_hospital.model;

public class User {
    private String avatar;
    private int uid;
    private String phone;
    private String user_name;
    private String gender;
    private String medical_type;
    private String medical_number;
    private String card_number;

    public String getAvatar() {
        return avatar;
    }

    public int getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getGender() {
        return gender;
    }

    public String getMedical_type() {
        return medical_type;
    }

    public String getMedical_number() {
        return medical_number;
    }

    public String getCard_number() {
        return card_number;
    }
}
