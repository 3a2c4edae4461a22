package com.ralnevex.insurance.customer;

public class Constants {
}
