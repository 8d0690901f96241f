package com.melvevia.golden_star.DisputeReport.dto;

import com.melvevia.golden_star.RechargeReport.dto.RechargeStatus;

/** A disputed recharge: the fields of a recharge report row. */
public class Dispute extends RechargeStatus {
}
