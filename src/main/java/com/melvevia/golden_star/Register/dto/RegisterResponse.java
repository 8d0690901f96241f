package com.melvevia.golden_star.Register.dto;

public class RegisterResponse {
}
