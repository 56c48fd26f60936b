package com.drabenia.android.brarinor.join.telrovex.data.model;

/**
 * The account state AuthNumberViewModel.getUserAccountState reads from the duplicate info of the
 * verified phone number. The tag carries the masked e-mail or ID of an account already found.
 */
public enum UserAccountState {
    CASE1, CASE2, CASE3, CASE4, CASE5, CASE6, CASE7;

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
