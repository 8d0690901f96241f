package com.melvevia.golden_star.LedgerReport.dto;

import java.util.ArrayList;

/** Answer of Ledger, Mposledger and mpossettlementreport: RESPONSESTATUS, message and the Ledger rows. */
public class LedgerReportResponse {
    private String RESPONSESTATUS;
    private String message;
    private ArrayList<Ledger> Ledger;

    public ArrayList<Ledger> getLedger() {
        return Ledger;
    }
}
