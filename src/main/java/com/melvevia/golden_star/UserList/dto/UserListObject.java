package com.melvevia.golden_star.UserList.dto;

/** One child account: name, mobile number and prepaid balance. */
public class UserListObject {

    private String Name;
    private String MobileNo;
    private String Balance;

    public String getName() {
        return Name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getBalance() {
        return Balance;
    }
}
