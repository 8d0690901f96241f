package com.melvevia.golden_star.FundRecReport.dto;

public class FundRecResponse {
}
