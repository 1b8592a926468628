// Stands in for com.stripe.android.view.CardInputWidget of the Stripe Android SDK.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;
import java.util.Locale;

/**
 * A card entry row: number, expiry ("MM/YY") and CVC. getPaymentMethodCard gives the card only
 * when all three are valid: a 13-19 digit number passing the Luhn check, a month 1-12 not in the
 * past, and a 3-4 digit CVC.
 */
public class CardInputWidget extends LinearLayout {

    private final EditText mNumber;
    private final EditText mExpiry;
    private final EditText mCvc;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mNumber = field(context, "Card number", InputType.TYPE_CLASS_NUMBER, 3f);
        mExpiry = field(context, "MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE, 1.5f);
        mCvc = field(context, "CVC", InputType.TYPE_CLASS_NUMBER, 1f);
    }

    private EditText field(Context context, String hint, int inputType, float weight) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(inputType);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public void setCardNumber(String number) {
        mNumber.setText(number);
    }

    public void setExpiryDate(int month, int year) {
        mExpiry.setText(String.format(Locale.US, "%02d/%02d", month, year % 100));
    }

    public void setCvcCode(String cvc) {
        mCvc.setText(cvc);
    }

    public PaymentMethodCreateParams.Card getPaymentMethodCard() {
        // These plain fields do no formatting, so spaces and dashes the user types are stripped
        // here, unlike the Stripe widget, which spaces the number itself as it is typed.
        String number = mNumber.getText().toString().replaceAll("[\\s-]", "");
        String cvc = mCvc.getText().toString().trim();
        String[] expiry = mExpiry.getText().toString().trim().split("/");
        // Any 13-19 digit number that passes Luhn is accepted, and so is any 3-4 digit CVC,
        // whatever the card brand, whereas the Stripe widget checks both lengths against the
        // brand.
        if (!number.matches("\\d{13,19}") || !luhn(number) || !cvc.matches("\\d{3,4}")
                || expiry.length != 2 || !expiry[0].matches("\\d{1,2}") || !expiry[1].matches("\\d{2}|\\d{4}")) {
            return null;
        }
        int month = Integer.parseInt(expiry[0]);
        int year = Integer.parseInt(expiry[1]);
        if (year < 100) year += 2000;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year < thisYear || (year == thisYear && month < thisMonth)) {
            return null;
        }
        return new PaymentMethodCreateParams.Card.Builder()
                .setNumber(number)
                .setExpiryMonth(month)
                .setExpiryYear(year)
                .setCvc(cvc)
                .build();
    }

    private static boolean luhn(String number) {
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
