package com.melvevia.golden_star.Util.dto;

public class BankDetailUser {
}
