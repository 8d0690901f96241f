package com.melvevia.golden_star.BrowsePlan.dto;

public class ResponsePlan {
}
