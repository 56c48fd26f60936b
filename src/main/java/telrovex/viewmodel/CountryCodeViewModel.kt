/*
 * Holds the selected country and the phone-number form state for the SMS request screen. At start
 * the country is read from a string-array resource named after the locale's country. If that
 * fails, it falls back to country_code_kr. A country picked later and passed in an Intent replaces
 * it. requestSMS_NUMBER copies the current country code number and the entered number into the
 * activity's shared user info before starting the send request. The country must therefore be set
 * first, or an empty code is stored.
 */
package telrovex.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.join.telrovex.TelroVexActivity
import com.drabenia.android.brarinor.join.telrovex.data.JoinRepository
import com.drabenia.android.brarinor.join.telrovex.data.model.CountryInfo
import com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.Locale

class CountryCodeViewModel(application: Application, joinRepository: JoinRepository) :
    JoinBaseViewModel(application) {

    // 전화번호 인증 form state
    private val mutablePhoneNumberForm = MutableLiveData<ValidationFormState>()
    val phoneNuberFormState: LiveData<ValidationFormState> = mutablePhoneNumberForm

    private val mutableCountryInfo = MutableLiveData<CountryInfo>()
    val countryInfo: LiveData<CountryInfo> = mutableCountryInfo

    // 기본 국가 국번 데이터 설정
    private fun setDefaultCountryCodeData(context: Context) {
        // Items 0, 2 and 3 are used and item 1 is skipped. The array needs at least four items,
        // and this path has no catch.
        val values = context.resources.getStringArray(R.array.country_code_kr)

        val country = values[0]
        val countryKey = values[2]
        val countryCodeNum = values[3]
        // The display text joins name and number with one space, so name "A" and number "B" give
        // "A B".
        val countryCode = "$country $countryCodeNum"

        mutableCountryInfo.value = CountryInfo(
            country,
            countryKey,
            countryCodeNum,
            countryCode
        )
    }

    fun isPhoneNumberValid(phoneNumber: String): Boolean {
        // Hyphens are ignored and at least ten characters are needed. "010-123-4567" becomes ten
        // characters and passes; "010-123-456" becomes nine and fails.
        if (phoneNumber.replace("-", "").length > 9) {
            return true
        }
        return false
    }

    fun phoneNumberDataChanged(phoneNumber: String) {
        if (!isPhoneNumberValid(phoneNumber)) {
            mutablePhoneNumberForm.value = ValidationFormState(isDataValid = false)
        } else {
            mutablePhoneNumberForm.value = ValidationFormState(isDataValid = true)
        }
    }

    fun requestSMS_NUMBER(context: Context?, by: String, phoneNumber: String) {
        val number = phoneNumber.replace("-", "")

        // 사용자 휴대폰 번호 정보 설정
        val activity = context as? TelroVexActivity
        activity.let {
            activity?.telroVexUserInfo?.apply {
                // 국가 코드 국번
                countryCodeNum = countryInfo.value?.countryCodeNum ?: ""

                // 사용자가 입력한 휴대폰 번호
                this.phoneNumber = number
                // The stripped number is stored for the request, while the raw input, hyphens
                // included, is kept for display.
                phoneNumberDisplay = phoneNumber
            }
        }

        // The request runs on IO in this view model's scope.
        viewModelScope.launch(Dispatchers.IO) {
            // Along with the stripped number, the action also receives this view model.
            RequestSmsNumberAction(context, by, this@CountryCodeViewModel, Ref.ObjectRef<String>().apply { element = number }, null).invoke(this, null)
        }
    }

    // 초기 국가 국번 데이터 설정
    fun setInitCountryCodeData(context: Context) {
        val locale: Locale? = context.resources.configuration.locale

        if (locale == null) {
            setDefaultCountryCodeData(context)
        } else {
            val countryCode = locale.country!!
            // If the locale's country has no matching resource, getIdentifier returns 0 and
            // getStringArray throws. An array with fewer than four items throws on indexing. Both
            // are caught and fall back to the default array.
            try {
                val stringArrayId =
                    context.resources.getIdentifier(countryCode, "array", context.packageName)
                val values = context.resources.getStringArray(stringArrayId)

                val country = values[0]
                val countryKey = values[2]
                val countryCodeNum = values[3]
                val countryCode = "${values[0]} ${values[3]}"

                mutableCountryInfo.value = CountryInfo(
                    country,
                    countryKey,
                    countryCodeNum,
                    countryCode
                )
            } catch (e: Exception) {
                setDefaultCountryCodeData(context)
            }
        }
    }

    /**
     * 선택한 국가 및 국번으로 CountryInfo 객체 설정
     */
    fun setSelectedCountryCodeData(data: Intent) {
        // Missing extras become empty strings. A missing name with code "X" therefore gives the
        // display text " X", with a leading space.
        val country = data.getStringExtra("COUNTRY_NAME") ?: ""
        val countryKey = data.getStringExtra("COUNTRY_KEY_VALUE") ?: ""
        val countryCodeNum = data.getStringExtra("COUNTRY_CODE") ?: ""
        val countryCode = "$country $countryCodeNum"

        mutableCountryInfo.value = CountryInfo(
            country,
            countryKey,
            countryCodeNum,
            countryCode
        )
    }
}
