package com.melvevia.golden_star.CommissionSlab.dto;

/** One slab row: the operator and its commission in percent. */
public class CommissionSlabObject {

    private String Operator;
    private String Commission;

    public String getOperator() {
        return Operator;
    }

    public String getCommission() {
        return Commission;
    }
}
