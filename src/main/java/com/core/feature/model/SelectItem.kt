package com.core.feature.model

/** A row of a single-choice list. */
class SelectItem(val title: CharSequence)
