/*
 * Declares no fields or methods, so Gson has nothing to fill in it.
 */
package com.melvevia.golden_star.Dashboard.dto;

public class NotificationResponse {
}
