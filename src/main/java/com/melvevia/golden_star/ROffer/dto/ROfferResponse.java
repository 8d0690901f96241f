/*
 * Declares no fields, so parsing into it keeps no data.
 */
package com.melvevia.golden_star.ROffer.dto;

public class ROfferResponse {
}
