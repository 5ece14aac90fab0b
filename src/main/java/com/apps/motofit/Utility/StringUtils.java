/*
 * Static helpers for checking entered text (blank strings, email, several phone formats, lists),
 * rounding numeric strings, fixed label arrays, and building styled text. isValidContactNumber
 * accepts a number that passes either isValidMobileNumber or isValidPhoneNumber. getColoredSpanned
 * produces markup that fromHtml can turn into styled text.
 */
package com.apps.motofit.Utility;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.core.content.res.ResourcesCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String TAG = StringUtils.class.getSimpleName();

    /**
     * Public and mutable: every caller shares this one array, so writing to it changes it for all
     * of them.
     */
    public static String[] CameraPerms = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true only for a non-null string with at least one non-whitespace character; null, ""
     * and "   " all give false.
     */
    public static boolean isValidString(String string) {
        boolean isValidString = false;
        if (string != null) {
            try {
                if (string.length() > 0) {
                    if (!TextUtils.isEmpty(string)) {
                        if (string.trim().length() > 0) {
                            isValidString = true;
                        }
                    }
                }
            } catch (Exception e) {
                Applog.e(TAG, e.getMessage(), e);
            }
        }
        return isValidString;
    }

    public static boolean isValidEmail(String email) {
        return VALID_EMAIL_ADDRESS_REGEX.matcher(email).find();
    }

    public static boolean isValidMobileNumber2(String mobile) {
        // Rejects only strings made entirely of letters, and needs 7 to 13 characters; anything
        // else passes, so "abc1234" passes while "123456" (6 chars) fails.
        return !Pattern.matches("[a-zA-Z]+", mobile) && mobile.length() > 6 && mobile.length() <= 13;
    }

    public static boolean isValidMobileNumber(String mobile) {
        // Accepts four whole-string forms: "5551234567"; "555.123.4567" with one dash, dot or
        // space as separators; "555-123-4567 x123" or "...ext12345"; and "(555)-123-4567".
        if (mobile.matches("\\d{10}"))
            return true;
        else if (mobile.matches("\\d{3}[-\\.\\s]\\d{3}[-\\.\\s]\\d{4}"))
            return true;
        else if (mobile.matches("\\d{3}-\\d{3}-\\d{4}\\s(x|(ext))\\d{3,5}"))
            return true;
        else if (mobile.matches("\\(\\d{3}\\)-\\d{3}-\\d{4}"))
            return true;
        else
            return false;
    }

    public static boolean isValidPhoneNumber(String phoneno) {
        // matches() needs the whole string to be a '+', one listed prefix alternative, then 1 to
        // 14 digits; "+15551234567" passes via the "1" alternative.
        return phoneno.matches("\\+(9[976]\\d|8[987530]\\d|6[987]\\d|5[90]\\d|42\\d|3[875]\\d|2[98654321]\\d|9[8543210]|8[6421]|6[6543210]|5[87654321]|4[987654310]|3[9643210]|2[70]|7|1)\\d{1,14}$");
    }

    public static <T> Boolean isValidList(List<T> itemlist) {
        // A null or empty list gives false; a list holding only null elements still counts as
        // valid.
        if (itemlist == null || itemlist.isEmpty() || itemlist.size() == 0)
            return false;
        return true;
    }

    public static String roundCustom(String value, int places)

    {
        double number;
        // An unparseable value throws NumberFormatException, a subclass of
        // IllegalArgumentException, so it and negative places both return "0.00". A null value
        // throws NullPointerException, which is not caught.
        try {
            // The value is parsed as a double and rounded as the decimal it reads as, so 1.005
            // with 2 places gives 1.01.
            number = Double.valueOf(value);

            if (places < 0) throw new IllegalArgumentException();

            long factor = (long) Math.pow(10, places);
            long tmp = BigDecimal.valueOf(number).movePointRight(places).setScale(0, RoundingMode.HALF_UP).longValue();
            // Dividing as a double and printing with String.valueOf drops trailing zeros, so
            // "2.50" with 2 places gives "2.5", not "2.50".
            return (String.valueOf((double) tmp / factor));
        } catch (IllegalArgumentException e) {

            return "0.00";
        }

    }

    public static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    public static CharSequence[] getEventType() {
        return new String[]{"Business", "Health", "Other", "Food & Drink", "Sports & Fitness", "Science & Tech", "Family & Education", "Fashion", "Music", "Charity & Causes", "Hobbies", "Community", "Travel & Outdoor", "Arts", "Film & Media", "Spirituality", "Government", "Home & Lifestyle", "Auto, Boat & Air", "Seasonal", "School Activities"};
    }

    public static CharSequence[] getOtherEventType() {
        return new String[]{"All", "Business", "Health", "Other", "Food & Drink", "Sports & Fitness", "Science & Tech", "Family & Education", "Fashion", "Music", "Charity & Causes", "Hobbies", "Community", "Travel & Outdoor", "Arts", "Film & Media", "Spirituality", "Government", "Home & Lifestyle", "Auto, Boat & Air", "Seasonal", "School Activities"};
    }


    public static CharSequence[] getNoteTYpe() {
        return new String[]{"Image", "File"};
    }

    public static CharSequence[] getStatisticEmailTYpe() {
        return new String[]{"CSV", "PDF"};
    }

    public static CharSequence[] getSignUpType() {
        return new String[]{"A Student", " Register a New Club"};
    }


    public static CharSequence[] getLoginType() {
        return new String[]{"Student", "Club"};
    }


    public static CharSequence[] getClubType() {
        return new String[]{"Athletic", "Interest", "Political", "Recreational", "Religious", "Other"};
    }

    public static boolean isCampusPhoneValid(String phone) {
        // Only the trimmed length (10 to 15) is checked, not the characters, so " 0123456789 "
        // passes.
        return isValidString(phone) && (phone.trim().length() >= 10 && phone.trim().length() <= 15) ? true : false;
    }

    public static CharSequence[] getFileType() {
        return new String[]{"Image", "File"};
    }

    /*
     * Safely convert html content to a Spanned instance, which tracks markup
     * spans separately from the plain text. To use, do the following:
     *    TextView.setText(fromHtml(getString(R.string.one)));
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        // Both branches parse in legacy mode; from API 24 the flag form is used in place of the
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public static String getColoredSpanned(String text, String color) {
        // Inserts the text and the color unescaped, with the color unquoted; e.g. ("Hi",
        // "#FF0000") gives <font color=#FF0000>Hi</font>.
        return "<font color=" + color + ">" + text + "</font>";
    }

    public static boolean isValidContactNumber(String phoneNo) {
        boolean isvalidnumber = false;
        // "+15551234567" fails the mobile formats but passes isValidPhoneNumber, so it is
        // accepted.
        if (StringUtils.isValidMobileNumber(phoneNo) || StringUtils.isValidPhoneNumber(phoneNo)) {
            isvalidnumber = true;
        }
        return isvalidnumber;
    }

    //Method to get font for SpanType Style, Useful for custom display types in SpannedText's
    public static SpannableString setCustomFontTypeSpan(Context context, String spanningText, int start, int end, int fontSourceId) {
        // The span needs 0 <= start <= end <= text length, or setSpan throws
        // IndexOutOfBoundsException; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // outside the span.
        SpannableString spannableString = new SpannableString(spanningText);

        // The loaded font's typeface is applied from API 28, where TypefaceSpan takes one; before
        // that only its style (bold or italic). A font that can't be loaded leaves the text plain.
        Typeface fontType = ResourcesCompat.getFont(context, fontSourceId);

        if (fontType != null) spannableString.setSpan(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new TypefaceSpan(fontType) : new StyleSpan(fontType.getStyle()),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
