/*
 * Holds a plan-list answer as Gson reads it: a status, a message and the plans, each with amount,
 * name and validity kept as text.
 */
package com.melvevia.golden_star.BrowsePlan.dto;

import java.util.ArrayList;

public class ResponsePlan {

    private String RESPONSESTATUS;
    private String message;
    /**
     * Gson matches field names to JSON keys exactly, so the capital letters here must stay as they
     * are; the list is null when the key is absent.
     */
    private ArrayList<Plan> Plans;

    public String getRESPONSESTATUS() {
        return RESPONSESTATUS;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Plan> getPlans() {
        return Plans;
    }

    public static class Plan {
        private String Amount;
        private String Name;
        private String Validity;

        public String getAmount() {
            return Amount;
        }

        public String getName() {
            return Name;
        }

        public String getValidity() {
            return Validity;
        }
    }
}
