/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.melvevia.golden_star.BalanceCheck.dto;

public class ChildBalance {
}
