package com.drabenia.android.brarinor.join.telrovex.data.model

/**
 * The check result of one input of the sign-up wizard: the message to show (a string resource),
 * its colour (a colour resource) and whether the input may be sent.
 */
data class ValidationFormState(
    val messageId: Int = 0,
    val drawableId: Int = 0,
    val isDataValid: Boolean = false,
)
