/*
 * An empty class with no fields or methods.
 */
package com.elbetor.geek.feature.myaccount.fragment;

public class MyAccountModel {
}
