package com.melvevia.golden_star.FundRecReport.dto;

import com.melvevia.golden_star.Util.dto.StatusResponse;

import java.util.ArrayList;

/** Answer of FundReceiveStatus: the fund transfers the user received. */
public class FundRecResponse extends StatusResponse {

    private ArrayList<FundRecObject> Table;

    public ArrayList<FundRecObject> getTable() {
        return Table;
    }
}
