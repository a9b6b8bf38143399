/*
 * Phone-number helpers for an input field: isMobileNO checks a finished number, and
 * formatPhoneNumber regroups the digits as the user types. formatPhoneNumber inserts spaces, so
 * strip them before calling isMobileNO, whose pattern allows none.
 */
package com.belrofen.earnmoney.utils;

import android.text.TextWatcher;
import android.widget.EditText;

public class UserUtils {

    /**
     * 11 位大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        // A null number gives false, and matches() must cover the whole string: "13800138000"
        // passes, while "12800138000" fails on its second digit.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 输入时把手机号分成 3-4-4 显示，如 "138 0013 8000"；在 TextWatcher.onTextChanged 里调用
     */
    public static void formatPhoneNumber(CharSequence s, int start, int before, int count, EditText editText, TextWatcher watcher) {
        String text = s.toString();
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        if (formatted.equals(text)) {
            return;
        }
        // 光标保持在同样数量的数字之后
        int cursor = Math.min(start + count, text.length());
        int digitsBefore = text.substring(0, cursor).replace(" ", "").length();
        int index = 0;
        // Walks formatted until digitsBefore digits have been passed. Typing 8 into "138 0013"
        // gives text "138 00138" with start 8 and count 1, so 8 digits precede the cursor and
        // index stops at 10, just after "138 0013 8".
        for (int n = 0; index < formatted.length() && n < digitsBefore; index++) {
            if (formatted.charAt(index) != ' ') {
                n++;
            }
        }
        // The watcher is removed around setText so that this call does not trigger onTextChanged
        // again.
        editText.removeTextChangedListener(watcher);
        editText.setText(formatted);
        editText.setSelection(Math.min(index, editText.getText().length()));
        editText.addTextChangedListener(watcher);
    }
}
