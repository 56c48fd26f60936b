package com.drabenia.android.brarinor.join.telrovex.data

/**
 * Hands the sign-up view models their data source.
 */
class JoinRepository(val dataSource: JoinDataSource)
