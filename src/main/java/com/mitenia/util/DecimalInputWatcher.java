/*
 * Rewrites the EditText while the user types a decimal number. Extra fraction digits are cut, a
 * lone dot becomes "0.", and a leading zero not followed by a dot is reduced to "0".
 */
package com.mitenia.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// 限制输入的小数位数，并规范开头的 0 和小数点
final class DecimalInputWatcher implements TextWatcher {
    final int maxDecimals;
    final EditText editText;

    DecimalInputWatcher(int maxDecimals, EditText editText) {
        this.maxDecimals = maxDecimals;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > maxDecimals) {
                // Keeps the dot plus maxDecimals digits, e.g. with 2, "1.234" becomes "1.23".
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + maxDecimals);
                // setText fires this watcher again with the shortened text, which then passes this
                // check.
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // Typing "." alone gives "0." and puts the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // For example, "05" becomes "0" while "0.5" is kept; the length check lets a lone "0"
        // through.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
