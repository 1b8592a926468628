/*
 * Plain holder of account and identity fields plus a type, an id and a token, with no behavior.
 */
package com.elbetor.geek.baseui;

public class HgOfflineModel {

    public String einSecret;

    public String accountNumberHash;

    public String geekName;

    public String routingNumberHash;

    public String bankAccountName;

    public String ssnOrEinSecret;

    public int type;

    public int id;

    public String uniqueToken;

    public String BankAccountName;
}
