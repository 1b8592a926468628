package com.elbetor.geek.apputils;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Checks of the values typed into the forms. Each returns false for null.
 */
public class AppValidationUtils {

    /**
     * A US (NANP) number: ten digits, area code and exchange each starting with 2-9, optionally
     * after +1 or 1, with spaces, dots, dashes or brackets around the area code between groups.
     */
    private static final Pattern US_CELL = Pattern.compile(
            "^(\\+?1[ .-]?)?(\\([2-9]\\d{2}\\)|[2-9]\\d{2})[ .-]?[2-9]\\d{2}[ .-]?\\d{4}$");

    /**
     * At least 8 characters, with an upper-case letter, a lower-case letter, a digit and a
     * character that is none of these; no white space.
     */
    private static final Pattern PASSWORD = Pattern.compile(
            "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[^a-zA-Z\\d\\s])\\S{8,}$");

    /** Letters, with single spaces, apostrophes, dots or dashes between them (e.g. "Mary-Jo O'Neil"). */
    private static final Pattern PERSON_NAME = Pattern.compile("^\\p{L}+([ '.-]{1,2}\\p{L}+)*\\.?$");

    /** Starts with a letter or digit, then letters, digits, spaces and & , . ' ( ) - only. */
    private static final Pattern BUSINESS_NAME = Pattern.compile("^[\\p{L}\\d][\\p{L}\\d &,.'()-]*$");

    private static final Pattern LETTER = Pattern.compile("\\p{L}");

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** True when the re-typed password is given and equals the password. */
    public static boolean isValidConfirmPassword(String password, String confirmPassword) {
        return confirmPassword != null && !confirmPassword.isEmpty() && confirmPassword.equals(password);
    }

    /** A person's first or last name; callers check the length. */
    public static boolean isValidUsername(String name) {
        return name != null && PERSON_NAME.matcher(name.trim()).matches();
    }

    public static boolean isValidContactNumber(String number) {
        return number != null && US_CELL.matcher(number.trim()).matches();
    }

    public static boolean isValidBusinessName(String name) {
        return name != null && BUSINESS_NAME.matcher(name.trim()).matches();
    }

    /** An http(s) address or a bare domain with an optional path, e.g. "www.example.com/shop". */
    public static boolean isWebUrlValid(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /** True when the text holds a letter: the login name is an e-mail, not a cell number. */
    public static boolean stringContainsChar(String text) {
        return text != null && LETTER.matcher(text).find();
    }
}
