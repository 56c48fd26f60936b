/*
 * Keeps the attached context and two helper objects created in onAttach, and listens for two local
 * broadcast actions only between onResume and onPause. Each onResume registers a new
 * ResponseReceiver, and onPause unregisters it. Subclasses must implement onBroadcastReceived.
 */
package app.login2

import app.account.AccountValidator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.lorvotix.PhoneIdErrorMessages

abstract class BaseLoginFragment : Fragment() {
  abstract fun onBroadcastReceived(intent: Intent)

  lateinit var contxt: Context

  override fun onAttach(context: Context) {
    super.onAttach(context)
    contxt = context
    joinManager = AccountValidator()
    pAuthManager = PhoneIdErrorMessages()
  }

  @JvmField
  var responseReceiver: ResponseReceiver? = null

  override fun onPause() {
    super.onPause()
    if (responseReceiver != null) {
      if (contxt != null) {
        LocalBroadcastManager.getInstance(contxt).unregisterReceiver(responseReceiver!!)
      }
      // Clearing the field means the next pause does nothing until onResume registers a fresh
      // receiver.
      responseReceiver = null
    }
  }

  override fun onResume() {
    super.onResume()
    val filter = IntentFilter()
    filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_REGIST_NATE")
    filter.addAction("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE")
    val receiver = ResponseReceiver(this)
    if (contxt != null) {
      LocalBroadcastManager.getInstance(contxt).registerReceiver(receiver, filter)
    }
    responseReceiver = receiver
  }

  fun isAlertPopup(resultCode: Int): Boolean {
    // Returns true for every code except 100, 201, 203 and 230; for example, 500 gives true and
    // 201 gives false.
    return resultCode != 100 && resultCode != 201 && resultCode != 203 && resultCode != 230
  }

  lateinit var pAuthManager: PhoneIdErrorMessages

  lateinit var joinManager: AccountValidator

}
