package com.raltetix.rs.activity.edit;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Pattern;

final class WindowIntroPhoneInputFilter extends Object implements InputFilter {
    final WindowIntroActivity activity;

    WindowIntroPhoneInputFilter(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Accepts a lone "1", or digits starting 13, 15, 17 or 18, or 0 followed by 1-9. For
        // example "010" passes and "12" fails.
        Pattern pattern = Pattern.compile("([1]{1})|(^[1][3][0-9]*$)|(^[1][5][0-9]*$)|(^[1][8][0-9]*$)|(^[0][1-9]{1}[0-9]*$)|(^[1][7][0-9]*$)");
        // Checks the text that results from putting the new source in place of the replaced
        // range at the cursor position.
        String newText = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        boolean matches = pattern.matcher(newText).matches();
        String log = "WindowIntroActivity";
        if (!matches) {
            Log.e(log, "Fail " + newText);
            // An empty newText drops the typed characters; null keeps them unchanged.
            return "";
        }
        Log.e(log, "true " + newText);
        return null;
    }
}
