package com.elbetor.geek.feature.myaccount.managecredit;

/**
 * One entry of the wallet: a credit for a job (jobRequestId) or a debit, with its date and amount.
 */
public class ManageCreditModel {
    public int jobRequestId;
    public String createdDate;
    public double amount;
    public boolean isCredit;
}
