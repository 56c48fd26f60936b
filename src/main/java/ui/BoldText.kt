package ui

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Shows text in the view with the part boldText set in bold (its first occurrence); text without
 * that part shows plain.
 */
fun setBold(textView: TextView, text: String, boldText: String) {
    val builder = SpannableStringBuilder(text)
    val start = if (boldText.isEmpty()) -1 else text.indexOf(boldText)
    if (start >= 0) {
        builder.setSpan(StyleSpan(Typeface.BOLD), start, start + boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    textView.text = builder
}
