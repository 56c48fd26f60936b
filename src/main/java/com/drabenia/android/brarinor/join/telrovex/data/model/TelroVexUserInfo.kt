package com.drabenia.android.brarinor.join.telrovex.data.model

/**
 * What the sign-up wizard has gathered so far; each step fills its part and the options step
 * sends the whole object with the registration request.
 */
class TelroVexUserInfo {
    var countryCodeNum: String? = null
    var phoneNumber: String? = null
    var phoneNumberDisplay: String? = null
    var name: String? = null
    var nate_id: String? = null
    var nate_password: String? = null
    var agree_phone_contact: String? = null
    var auto_add_buddy: String? = null
    var join_type: Boolean = false
    var agree_yn: Boolean = false
}
