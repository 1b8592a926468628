/*
 * Declares AddAccountModel, an empty class with no fields or methods.
 */
package com.elbetor.geek.feature.myaccount.addaccount;

public class AddAccountModel {
}
