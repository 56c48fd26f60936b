/*
 * An empty activity; all its behavior comes from PasswordLockActivity.
 */
package com.drabenia.android.brarinor.lab.sample;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;

public class SampleSettingActivity extends PasswordLockActivity {
};
