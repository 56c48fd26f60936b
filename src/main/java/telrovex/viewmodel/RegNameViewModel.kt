/*
 * Validates the entered name, stores it in the activity's shared user info and requests the
 * prohibited-word check. The check's result code is then mapped to the form state. isRegNameValid
 * posts an error state when it fails but posts nothing on success. A valid name therefore keeps
 * showing the previous state until setDataChanged runs.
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

/**
 * 성명 입력 view model
 */
class RegNameViewModel(application: Application, joinRepository: JoinRepository) :
    JoinBaseViewModel(application) {
    private val mutableRegNameForm = MutableLiveData<ValidationFormState>()
    val regNameForm: LiveData<ValidationFormState> = mutableRegNameForm

    // 성명 입력 최소 자리수
    private val regNameMinLength = 2

    fun isRegNameValid(regName: String): Boolean {
        // Length counts Kotlin chars, so any two-character name passes this step. The pattern
        // check runs only after it.
        val length = regName.length

        if (length < regNameMinLength) {
            mutableRegNameForm.value = ValidationFormState(
                messageId = R.string.sign_in_invalid_name,
                drawableId = R.color.bg_common_error,
                isDataValid = false
            )
            return false
        }

        if (!RegularExpression.nameRegularExpressionChk(regName)) {
            mutableRegNameForm.value = ValidationFormState(
                messageId = R.string.sign_in_invalid_name2,
                drawableId = R.color.selector_join_msg_color,
                isDataValid = false
            )
            return false
        }
        return true
    }

    /**
     * 입력한 성명을 검사한 뒤 금지 단어 확인을 요청합니다.
     */
    fun requestCHECK_PROHIBIT_NAME(context: Context?, by: String, regName: String) {
        if (!isRegNameValid(regName)) {
            return
        }

        // 입력한 이름 정보 설정
        val activity = context as? TelroVexActivity
        // The name is stored only after both local checks pass. With no TelroVexActivity or no
        // user info nothing is stored, yet the request is still made.
        activity?.telroVexUserInfo?.name = regName

        // The action is passed through the base class's debounce before it is invoked.
        debounce(destinationFunction = CheckProhibitNameAction(context, by, regName) as (Unit) -> Unit).invoke(Unit)
    }

    /**
     * 변경된 데이터를 업데이트 합니다.
     *
     * @param resultCode 100 = 정상
     */
    fun setDataChanged(resultCode: Int) {
        // Any code other than 100 reuses the same message as a failed pattern check.
        if (resultCode == 100) {
            // 성명 사용 가능
            mutableRegNameForm.value = ValidationFormState(
                messageId = R.string.sign_in_valid_name,
                drawableId = R.color.selector_join_success_color,
                isDataValid = true
            )
        } else {
            // 성명 입력 창 오류
            mutableRegNameForm.value = ValidationFormState(
                messageId = R.string.sign_in_invalid_name2,
                drawableId = R.color.selector_join_msg_color,
                isDataValid = false
            )
        }
    }
}
