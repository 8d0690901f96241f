package com.melvevia.golden_star.DMR.dto;

public class LoginSenderResponse {
}
