/*
 * Checks a chosen account ID for length, stores it in the activity's shared user info and requests
 * a duplicate check. It then turns the check's result code into the message and color shown under
 * the ID field. An ID that fails the local check is reported at once, and no request is made.
 */
package telrovex.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity
import com.drabenia.android.brarinor.join.telrovex.data.JoinRepository
import com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState

class RegIdViewModel(application: Application, joinRepository: JoinRepository) :
    JoinBaseViewModel(application) {
    private val mutableRegIdForm = MutableLiveData<ValidationFormState>()
    val regIdForm: LiveData<ValidationFormState> = mutableRegIdForm

    // 아이디 최소 자리수
    private val regIdMinLength = 6

    fun isRegIdValid(regId: String): Boolean {
        // Checks length only: "abcde" fails and "abcdef" passes.
        if (regId.length >= regIdMinLength) {
            return true
        }
        return false
    }

    fun requestCHECK_FOR_DUPLICATE_NID(context: Context?, by: String, id: String) {
        if (!isRegIdValid(id)) {
            mutableRegIdForm.setValue(
                ValidationFormState(
                    messageId = R.string.sign_in_invalid_id,
                    drawableId = R.color.bg_common_error,
                    isDataValid = false
                )
            )
            return
        }

        // 입력한 아이디 정보 설정
        val activity = context as? TelroVexActivity
        activity.let {
            activity?.telroVexUserInfo?.apply {
                nate_id = id
            }
        }

        // The action is passed through the base class's debounce before it is invoked.
        debounce(destinationFunction = CheckDuplicateNidAction(context, by, id) as (Unit) -> Unit).invoke(Unit)
    }

    fun setDataChanged(resultCode: Int) {
        // Only 100 marks the ID valid. 203 shows the already-used message, and any other code
        // shows the temporary error.
        when (resultCode) {
            203 -> {
                mutableRegIdForm.value = ValidationFormState(
                    messageId = R.string.sign_in_used_id,
                    drawableId = R.color.selector_join_msg_color,
                    isDataValid = false
                )
            }
            100 -> {
                // 사용 가능한 아이디
                mutableRegIdForm.value = ValidationFormState(
                    messageId = R.string.sign_in_valid_id,
                    drawableId = R.color.selector_join_success_color,
                    isDataValid = true
                )
            }
            else -> {
                mutableRegIdForm.value = ValidationFormState(
                    messageId = R.string.sign_in_temp_err,
                    drawableId = R.color.selector_join_msg_color,
                    isDataValid = false
                )
            }
        }
    }
}
