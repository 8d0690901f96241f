package com.melvevia.golden_star.UserList.dto;

import com.melvevia.golden_star.Util.dto.StatusResponse;

import java.util.ArrayList;

/** Answer of Getchilds: the user's child accounts. */
public class UserListReportResponse extends StatusResponse {

    private ArrayList<UserListObject> Table;

    public ArrayList<UserListObject> getTable() {
        return Table;
    }
}
