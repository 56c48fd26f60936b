/*
 * Handles the buttons of the privacy consent dialog: confirm sends the set-agree request through
 * the owning profile fragment, while cancel and dismiss only return true.
 */
package app.buddy.profile;

import app.dialog2.DialogClickListener;

/**
 * 개인정보 동의 다이얼로그 버튼 클릭 처리
 */
public final class PrivacyConfirmListener implements DialogClickListener {

    public final BuddyProfileFragment owner;

    public PrivacyConfirmListener(BuddyProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirmButtonClick() {
        owner.requestProfilePrivacySetAgree();
        return false;
    }

    @Override
    public boolean onCancelButtonClick() {
        return true;
    }

    @Override
    public boolean onDismiss() {
        return true;
    }
}
