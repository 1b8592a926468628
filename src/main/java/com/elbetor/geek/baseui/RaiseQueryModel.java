/*
 * Mutable holder pairing a query string with a user id.
 */
package com.elbetor.geek.baseui;

public class RaiseQueryModel {
    public String query;
    public int userId;
}
