/*
 * Carries the acceptance flag and the name text typed when the terms are accepted.
 */
package com.elbetor.geek.feature.signup.terms;

public class TermsAndConditionModel {
    public boolean isTermsAccepted;
    public String termsAcceptionText;
}
