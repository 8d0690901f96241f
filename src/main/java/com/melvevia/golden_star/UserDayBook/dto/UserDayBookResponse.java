/*
 * Declares a class with no fields or methods, so it carries no data.
 */
package com.melvevia.golden_star.UserDayBook.dto;

public class UserDayBookResponse {
}
