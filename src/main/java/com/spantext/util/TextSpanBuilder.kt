package com.spantext.util

import android.text.SpannableStringBuilder
import android.widget.TextView

/** Builds a text from parts and sets it on [textView] with [create]. */
class TextSpanBuilder private constructor(private val textView: TextView) {
    private val text = SpannableStringBuilder()

    fun append(part: CharSequence): TextSpanBuilder {
        text.append(part)
        return this
    }

    fun create() {
        textView.text = text
    }

    companion object {
        fun with(textView: TextView) = TextSpanBuilder(textView)
    }
}
