package com.drabenia.android.brarinor.join.telrovex.data

/**
 * Where the sign-up data comes from: the requests go through RegistManager, so this holds nothing
 * of its own.
 */
class JoinDataSource
