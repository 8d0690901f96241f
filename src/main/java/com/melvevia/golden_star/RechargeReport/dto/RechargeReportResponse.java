package com.melvevia.golden_star.RechargeReport.dto;

import java.util.ArrayList;

/** Answer of LastRechargeStatus: RESPONSESTATUS, message and the RechargeStatus rows. */
public class RechargeReportResponse {
    private String RESPONSESTATUS;
    private String message;
    private ArrayList<RechargeStatus> RechargeStatus;

    public ArrayList<RechargeStatus> getRechargeStatus() {
        return RechargeStatus;
    }
}
