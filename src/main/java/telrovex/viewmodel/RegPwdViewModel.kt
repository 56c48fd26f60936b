/*
 * Checks a new password against length and content rules, checks the confirm field against it,
 * stores the password in the activity's shared user info and sends the registration request.
 * checkPassword runs isRegPwdValidFirst, and only if that passes, isRegPwdValidConfirm. Each posts
 * its own ValidationFormState, so the confirm check's state replaces the first. The rule check
 * reads nate_id and phoneNumber from the same user info, which the ID and phone-number screens
 * fill in. Those screens must run first for the check to see them. requestREGISTER_NATE_USER sends
 * the whole user info object.
 */
package telrovex.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity
import com.drabenia.android.brarinor.join.telrovex.data.JoinRepository
import com.drabenia.android.brarinor.join.telrovex.data.RegularExpression
import com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegPwdViewModel(application: Application, joinRepository: JoinRepository) :
    JoinBaseViewModel(application) {
    private val mutableRegPwdForm = MutableLiveData<ValidationFormState>()
    val regPwdForm: LiveData<ValidationFormState> = mutableRegPwdForm

    // 비밀번호 최소 자리수
    private val regPwdMinLength = 8

    /**
     * The password is stored only when both checks pass and the context is a TelroVexActivity with
     * user info. The return value does not depend on the context.
     */
    fun checkPassword(context: Context?, pwd: String, pwdConfirm: String): Boolean {
        if (isRegPwdValidFirst(context, pwd, pwdConfirm) && isRegPwdValidConfirm(
                pwd,
                pwdConfirm
            )
        ) {
            val activity = context as? TelroVexActivity
            activity.let {
                activity?.telroVexUserInfo?.apply {
                    // 사용할 암호
                    nate_password = pwd
                }
            }

            return true
        }

        return false
    }

    fun isRegPwdValidConfirm(regPwd: String, regPwdConfirm: String): Boolean {
        // There are three outcomes. Equal strings are valid and return true. A confirm text that
        // is part of the password, such as "abcd" for "abcd1234" or an empty confirm, posts the
        // confirm message with isDataValid false and returns false. Anything else posts the
        // mismatch message and returns false.
        if (regPwd == regPwdConfirm) {
            mutableRegPwdForm.value = ValidationFormState(
                messageId = R.string.sign_in_msg_confirm,
                drawableId = R.color.selector_join_success_color,
                isDataValid = true
            )
            return true
        } else if (regPwd.contains(regPwdConfirm)) {
            mutableRegPwdForm.value = ValidationFormState(
                messageId = R.string.sign_in_msg_confirm,
                drawableId = R.color.selector_join_success_color,
                isDataValid = false
            )
        } else {
            // 비밀번호가 일치하지 않아요
            mutableRegPwdForm.value = ValidationFormState(
                messageId = R.string.sign_in_pawd_miss_match,
                drawableId = R.color.selector_join_msg_color,
                isDataValid = false
            )
            return false
        }

        // Reached only from the partial-match branch.
        return false
    }

    fun isRegPwdValidFirst(context: Context?, regPwd: String, regPwdConfirm: String): Boolean {
        val length = regPwd.length

        // Length is checked first. A seven-character password such as "abcdefg" gets the length
        // message and never reaches the rule check.
        if (length < regPwdMinLength) {
            mutableRegPwdForm.value = ValidationFormState(
                messageId = R.string.sign_in_pwd_invalid,
                drawableId = R.color.bg_common_error,
                isDataValid = false
            )
            return false
        }

        val activity = context as? TelroVexActivity
        activity.let {
            // Without an TelroVexActivity holding telroVexUserInfo, the rule check is skipped. The
            // method then returns false at the end without posting any state.
            activity?.telroVexUserInfo?.apply {
                // 비밀번호 규칙 검사 결과에 따른 메시지 설정
                when (
                    RegularExpression.pwdRegularExpressionChk(nate_id, regPwd, phoneNumber)
                ) {
                    // Each listed code, including 0, posts its own message and fails, and any
                    // other code passes the rules. The code comes from pwdRegularExpressionChk,
                    // which also receives the stored ID and phone number.
                    394 -> {
                        mutableRegPwdForm.value = ValidationFormState(
                            messageId = R.string.sign_in_pwd_pn_id,
                            drawableId = R.color.selector_join_msg_color,
                            isDataValid = false
                        )
                        return false
                    }
                    391 -> {
                        mutableRegPwdForm.value = ValidationFormState(
                            messageId = R.string.sign_in_pwd_continuous,
                            drawableId = R.color.selector_join_msg_color,
                            isDataValid = false
                        )
                        return false
                    }
                    395 -> {
                        mutableRegPwdForm.value = ValidationFormState(
                            messageId = R.string.sign_in_pwd_triple,
                            drawableId = R.color.selector_join_msg_color,
                            isDataValid = false
                        )
                        return false
                    }
                    0 -> {
                        mutableRegPwdForm.value = ValidationFormState(
                            messageId = R.string.sign_in_pwd_combination,
                            drawableId = R.color.selector_join_msg_color,
                            isDataValid = false
                        )
                        return false
                    }
                    392 -> {
                        mutableRegPwdForm.value = ValidationFormState(
                            messageId = R.string.sign_in_pwd_only_character_use,
                            drawableId = R.color.selector_join_msg_color,
                            isDataValid = false
                        )
                        return false
                    }
                    390 -> {
                        mutableRegPwdForm.value = ValidationFormState(
                            messageId = R.string.sign_in_pwd_alphabet,
                            drawableId = R.color.selector_join_msg_color,
                            isDataValid = false
                        )
                        return false
                    }
                    else -> {
                        // When the rules pass but there is no confirm text yet, the confirm prompt
                        // is posted with isDataValid false. The method then falls through to
                        // return false, so checkPassword skips the confirm check. Example: a valid
                        // eight-character password with an empty confirm field shows the prompt
                        // and returns false.
                        if (regPwdConfirm.isEmpty()) {
                            // 사용할 수 있는 비밀번호
                            mutableRegPwdForm.value = ValidationFormState(
                                messageId = R.string.sign_in_msg_confirm,
                                drawableId = R.color.selector_join_success_color,
                                isDataValid = false
                            )
                        } else {
                            // Returns true without posting a state. The confirm check that
                            // checkPassword runs next posts the following state.
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * 입력한 가입 정보로 회원 등록을 요청합니다.
     */
    fun requestREGISTER_NATE_USER(
        context: Context?,
        by: String,
        agreePhoneContact: String,
        autoAddBuddy: String
    ): Boolean {
        val activity = context as? TelroVexActivity
        activity.let {
            // Nothing is stored or sent when the context is not a TelroVexActivity or has no user
            // info.
            activity?.telroVexUserInfo?.apply {
                agree_phone_contact = agreePhoneContact
                auto_add_buddy = autoAddBuddy

                // Launched in a new scope rather than viewModelScope, so clearing the view model
                // does not cancel it. this@apply passes the user info object itself to the action.
                CoroutineScope(Dispatchers.IO).launch {
                    RegisterNateUserAction(context, by, this@apply, null).invoke(this, null)
                }
            }
        }

        // Returns true in every case, whether or not a request was sent and before any request
        // finishes.
        return true
    }
}
