package com.melvevia.golden_star.RechargeReport.dto;

public class RechargeReportResponse {
}
