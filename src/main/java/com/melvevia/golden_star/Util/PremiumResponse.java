/*
 * PremiumResponse is an empty class, with no fields, methods or declared supertype.
 */
package com.melvevia.golden_star.Util;

public class PremiumResponse {
}
