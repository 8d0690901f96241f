package com.melvevia.golden_star.CommissionSlab.dto;

public class CommissionSlabResponse {
}
