package com.drabenia.android.brarinor.uc3.msg.view;

import app.msg.ui.MsgListBaseActivity;

public class MsgListActivity extends MsgListBaseActivity {
}
