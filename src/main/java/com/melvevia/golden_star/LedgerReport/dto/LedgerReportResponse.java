package com.melvevia.golden_star.LedgerReport.dto;

public class LedgerReportResponse {
}
