package com.elbetor.geek.feature.myaccount.managecredit;

/**
 * Empty model class with no fields or methods.
 */
public class ManageCreditModel {
}
