/*
 * Concrete tree activity that adds nothing to TreeBaseActivity's receiver and listener handling.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

public class DefaultTreeActivity extends TreeBaseActivity {
	
}
