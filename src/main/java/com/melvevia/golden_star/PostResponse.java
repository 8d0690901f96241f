package com.melvevia.golden_star;

public class PostResponse {
}
