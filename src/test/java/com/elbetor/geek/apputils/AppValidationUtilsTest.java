/*
 * Checks the static validators of AppValidationUtils by passing lists of sample strings that must
 * all pass or all fail. A small Check interface lets every validator be handed over as a method
 * reference. The tests group the validators by kind: email and web address, US cell numbers,
 * password and its confirmation, and finally person names, business names and stringContainsChar.
 */
package com.elbetor.geek.apputils;

import static com.elbetor.geek.apputils.AppValidationUtils.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppValidationUtilsTest {

    /**
     * Any one-string validator fits this shape, so expect works for each of them.
     */
    private interface Check { boolean test(String value); }

    /**
     * The assertion message is String.valueOf(value), so a failing null input is reported as
     * "null" and building the message never throws.
     */
    private static void expect(boolean valid, Check check, String... values) {
        for (String value : values) assertEquals(String.valueOf(value), valid, check.test(value));
    }

    @Test
    public void emailAndWebsite() {
        // Leading and trailing spaces around an otherwise valid address are accepted.
        expect(true, AppValidationUtils::isValidEmail, "geek.one@mail.example.com", " a+b@fix.io ");
        // Null is among the rejected inputs here and in every group below, so each validator must
        // return false for it rather than throw.
        expect(false, AppValidationUtils::isValidEmail, "geek@", "geek mail@x.com", "@x.com", null);
        expect(true, AppValidationUtils::isWebUrlValid, "https://www.geekfix.com/shop", "geekfix.com");
        expect(false, AppValidationUtils::isWebUrlValid, "geek fix", "http://", "", null);
    }

    @Test
    public void usCellNumbers() {
        // All four accepted forms carry the same ten digits, with an optional leading 1 or +1 and
        // any mix of spaces, dots, dashes or parentheses.
        expect(true, AppValidationUtils::isValidContactNumber, "2125550123", "(212) 555-0123", "+1 212.555.0123", "1-212-555-0123");
        // Area code or exchange starting with 0/1, too few or too many digits, letters.
        expect(false, AppValidationUtils::isValidContactNumber, "1125550123", "2120550123", "212555012", "21255501234", "212555O123", null);
    }

    @Test
    public void passwordRuleAndConfirmation() {
        expect(true, AppValidationUtils::isValidPassword, "Geek@2024", "aB3$efgh");
        // Short, no upper case, no lower case, no digit, no special character, a space.
        expect(false, AppValidationUtils::isValidPassword, "Ge@k2", "geek@2024", "GEEK@2024", "Geek@word", "Geek2024", "Geek @2024", null);
        assertEquals(true, isValidConfirmPassword("Geek@2024", "Geek@2024"));
        assertEquals(false, isValidConfirmPassword("Geek@2024", "geek@2024"));
        // Two empty strings are equal yet refused, so a confirmation needs a non-empty password as
        // well as an exact, case-sensitive match.
        assertEquals(false, isValidConfirmPassword("", ""));
    }

    @Test
    public void namesAndLoginType() {
        // Accented letters, hyphens, apostrophes and inner spaces pass, while digits, underscores
        // and blank input fail.
        expect(true, AppValidationUtils::isValidUsername, "Al", "Mary-Jo", "O'Neil", "José", "Mary Ann");
        expect(false, AppValidationUtils::isValidUsername, "R2D2", "Al_", " ", "", null);
        expect(true, AppValidationUtils::isValidBusinessName, "Fix & Go, LLC", "247 Repairs", "A.B. Repairs (TX)");
        expect(false, AppValidationUtils::isValidBusinessName, "-Fix", "Fix@Go", "", null);
        // True when the entry holds a letter or @, false for a phone number even with +,
        // parentheses, spaces and dashes.
        expect(true, AppValidationUtils::stringContainsChar, "geek@mail.com", "12a");
        expect(false, AppValidationUtils::stringContainsChar, "2125550123", "+1 (212) 555-0123", null);
    }
}
