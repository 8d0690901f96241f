package com.melvevia.golden_star.CommissionSlab.dto;

import com.melvevia.golden_star.Util.dto.StatusResponse;

import java.util.ArrayList;

/** Answer of CommissionSlab: the slab rows of the user's role. */
public class CommissionSlabResponse extends StatusResponse {

    private ArrayList<CommissionSlabObject> Table;

    public ArrayList<CommissionSlabObject> getTable() {
        return Table;
    }
}
