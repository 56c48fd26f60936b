package com.drabenia.android.brarinor.main;

import android.os.Bundle;

import com.drabenia.android.brarinor.R;

import app.file.share.BrariNorUCNavi;

/**
 * The first screen of a user the app doesn't know yet: sign up (the join wizard) or log in with
 * an existing account.
 */
public class StartActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		findViewById(R.id.start_join_button).setOnClickListener(v -> BrariNorUCNavi.gotoTelroVexActivity(mContext));
		findViewById(R.id.start_login_button).setOnClickListener(v -> BrariNorUCNavi.gotoMemberIdLoginActivity(mContext));
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
