package com.melvevia.golden_star.UserList.dto;

public class UserListReportResponse {
}
