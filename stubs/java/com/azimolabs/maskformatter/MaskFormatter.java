/* Stand-in for the azimolabs MaskFormatter library (not served by any registry here): a TextWatcher that rewrites an EditText's text to a mask ('9' a digit, 'A' a letter, anything else inserted literally). */
package com.azimolabs.maskformatter;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskFormatter implements TextWatcher {

    private static final char DIGIT = '9';
    private static final char LETTER = 'A';

    private final String mask;
    private final EditText editText;
    private boolean formatting;

    /** Acts only once added with editText.addTextChangedListener(formatter). */
    public MaskFormatter(String mask, EditText editText) {
        this.mask = mask;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The text is reformatted as a whole once the change is done.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is reformatted as a whole once the change is done.
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;   // our own replace below comes back here
        String text = s.toString();
        String formatted = format(text);
        if (formatted.equals(text)) return;

        // The cursor stays after the same typed characters: the text before it, formatted alone,
        // is the part of the new text in front of the cursor.
        int cursor = Selection.getSelectionEnd(s);
        int newCursor = cursor < 0 || cursor >= text.length()
                ? formatted.length()
                : format(text.substring(0, cursor)).length();

        formatting = true;
        try {
            s.replace(0, s.length(), formatted);
        } finally {
            formatting = false;
        }
        if (editText != null && editText.getText() == s) {
            editText.setSelection(newCursor);
        } else {
            Selection.setSelection(s, newCursor);
        }
    }

    /**
     * Fits the input to the mask: each '9' or 'A' takes the next input character of its kind,
     * dropping the ones in between that do not fit; other mask characters are inserted (an input
     * character equal to them is taken as that literal). Literals after the last filled place are
     * left off so that deleting them works, and input beyond the mask is cut.
     */
    private String format(String input) {
        StringBuilder out = new StringBuilder();
        int filledLength = 0;
        int in = 0;
        for (int m = 0; m < mask.length() && in < input.length(); m++) {
            char slot = mask.charAt(m);
            if (slot == DIGIT || slot == LETTER) {
                while (in < input.length() && !fits(slot, input.charAt(in))) in++;
                if (in == input.length()) break;
                out.append(input.charAt(in++));
                filledLength = out.length();
            } else {
                out.append(slot);
                if (input.charAt(in) == slot) in++;
            }
        }
        return out.substring(0, filledLength);
    }

    private static boolean fits(char slot, char c) {
        return slot == DIGIT ? Character.isDigit(c) : Character.isLetter(c);
    }
}
