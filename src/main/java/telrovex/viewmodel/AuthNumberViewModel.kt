/*
 * Validates an SMS authentication number, maps the server's duplicate-account reply to a
 * UserAccountState, and starts the send-SMS and verify requests on IO coroutines. Input checks
 * post a ValidationFormState to authNumberFormState, which the screen observes. The request
 * methods hand their arguments to action objects and post nothing here, so their results reach the
 * UI by another path.
 */
package telrovex.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drabenia.android.brarinor.join.telrovex.data.JoinRepository
import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexDupInfo
import com.drabenia.android.brarinor.join.telrovex.data.model.UserAccountState
import com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class AuthNumberViewModel(application: Application, joinRepository: JoinRepository) :
    JoinBaseViewModel(application) {
    private val mutableAuthNumberForm = MutableLiveData<ValidationFormState>()
    val authNumberFormState: LiveData<ValidationFormState> = mutableAuthNumberForm

    /**
     * Posts a new state on every call, even when validity has not changed. Setting LiveData.value
     * must happen on the main thread.
     */
    fun authNumberDataChanged(authNumber: String) {
        if (!isPhoneNumberValid(authNumber)) {
            mutableAuthNumberForm.value = ValidationFormState(isDataValid = false)
        } else {
            mutableAuthNumberForm.value = ValidationFormState(isDataValid = true)
        }
    }

    // 중복 가입 정보에 따라 계정 상태 결정
    fun getUserAccountState(context: Context?, userInfo: TelroVexDupInfo?): UserAccountState {
        // A null context or a null userInfo gives CASE1. When dup_yn is "N", is_allowed picks
        // between CASE1 and CASE3. Any other dup_yn, including null, is treated as a duplicate.
        // Only an is_allowed of exactly "Y" counts as allowed.
        if (context == null) {
            return UserAccountState.CASE1
        }

        if (userInfo != null) {
            if (userInfo.dup_yn == "N") {
                if (userInfo.is_allowed == "Y") {
                    return UserAccountState.CASE1
                } else {
                    return UserAccountState.CASE3
                }
            } else {
                // For login_type "P", a null masked email is treated as empty. Example: dup_yn
                // "Y", login_type "P", masked_dup_email null and is_allowed "N" give CASE3. The
                // same input with an email set and is_allowed "Y" gives CASE4 tagged with that
                // email.
                if (userInfo.login_type == "P") {
                    val dupEmail: String = userInfo.masked_dup_email ?: ""

                    if (dupEmail.isEmpty()) {
                        if (userInfo.is_allowed == "Y") {
                            return UserAccountState.CASE2
                        } else {
                            return UserAccountState.CASE3
                        }
                    } else {
                        if (userInfo.is_allowed == "Y") {
                            return UserAccountState.CASE4.apply { setTag(dupEmail) }
                        } else {
                            return UserAccountState.CASE5.apply { setTag(dupEmail) }
                        }
                    }
                } else {
                    // Any other login_type, including null, tags CASE6 or CASE7 with
                    // masked_dup_email as it is, so the tag may be null.
                    if (userInfo.is_allowed == "Y") {
                        return UserAccountState.CASE6.apply { setTag(userInfo.masked_dup_email) }
                    } else {
                        return UserAccountState.CASE7.apply { setTag(userInfo.masked_dup_email) }
                    }
                }
            }
        } else {
            return UserAccountState.CASE1
        }
    }

    fun isPhoneNumberValid(authNumber: String): Boolean {
        // Counts characters only: "123" fails and "1234" passes. Letters are not rejected here.
        if (authNumber.length >= 4) {
            return true
        }

        return false
    }

    fun requestSMS_NUMBER(
        context: Context?,
        by: String,
        countryCodeMum: String,
        phoneNumber: String
    ) {
        // Hyphens are stripped, so "010-1234-5678" is sent as "01012345678". countryCodeMum is
        // passed on unchanged.
        val number = phoneNumber.replace("-", "")

        // This runs on IO in this view model's scope.
        viewModelScope.launch(Dispatchers.IO) {
            RequestSmsNumberWithCodeAction(context, by, countryCodeMum, Ref.ObjectRef<String>().apply { element = number }, null).invoke(this, null)
        }
    }

    fun requestVERIFY_AUTH_NUMBER(context: Context?, by: String, smsNum: String) {
        // Launched in a new scope rather than viewModelScope, so clearing the view model does not
        // cancel this request.
        CoroutineScope(Dispatchers.IO).launch {
            VerifySmsNumberAction(context, by, smsNum, null).invoke(this, null)
        }
    }
}
