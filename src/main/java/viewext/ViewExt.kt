package viewext

import android.graphics.Paint
import android.graphics.Typeface
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.TextView

/**
 * Calls action with the whole text after each edit.
 */
fun EditText.afterTextChanged(action: (String) -> Any?) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            action(editable.toString())
        }
    })
}

/**
 * Puts the separators of the phone's country into a phone number as it is typed.
 */
fun EditText.autoPhoneNumberFormatting() {
    addTextChangedListener(PhoneNumberFormattingTextWatcher())
}

fun TextView.setUnderLine(underLine: Boolean) {
    paintFlags = if (underLine) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
}

/**
 * Shows the first occurrence of part, searched from index from, in bold and in color.
 */
fun TextView.setBold(from: Int, part: String, color: Int) {
    val start = text.indexOf(part, from)
    if (part.isEmpty() || start < 0) return
    val spannable = SpannableString(text)
    spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(ForegroundColorSpan(color), start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
}
