package com.ralnevex.insurance.customer;

/** An item that a BarcodeFilter accepts or not; its users call no members of it. */
public class BarcodeItem {
}
