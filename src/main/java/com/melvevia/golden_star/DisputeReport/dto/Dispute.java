package com.melvevia.golden_star.DisputeReport.dto;

public class Dispute {
}
