/*
 * Shows a bottom sheet where the user asks to close a tree or cancel a pending close, and sends
 * each request and receives its answer as local broadcasts. onViewCreated loads the parceled info
 * and flag into the view model, wires observers that pass clicks to TreeCloseDispatcher, and
 * registers ResponseReceiver; onDetach unregisters it. The two request methods check the network,
 * show one shared progress dialog and send a REQUEST_TREE_MYTREE broadcast. ResponseReceiver
 * matches the RESPONSE_TREE_MYTREE reply by its ACTION_COMMAND and hands the result code to the
 * matching response method, which first dismisses that progress dialog.
 */
package com.drabenia.android.brarinor.uc3.tree

import app.prefs.LoginUtils
import android.app.Dialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.buddy.profile.LayoutReadyListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo
import androidx.appcompat.app.AlertDialog
import app.ui.binding.EllavioCloseDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialog2.DialogClickRouter
import app.dialog2.DialogHelper
import app.eventbus.EventObserver
import app.log.AppLogger
import app.log.LogConfig
import app.ellavio.BottomSheetBackKeyListener
import app.ellavio.ScrollTopOnChange
import app.ellavio.ShowToastDismissAction
import app.ellavio.EllaVioInfoObserver
import app.ellavio.EllaVioViewModel
import app.ellavio.EllaVioViewModelProvider
import app.ellavio.TreeCloseDispatcher
import app.util3.CompatUtils
import app.util3.AndroidUtil

class EllaVioCloseBottomSheet : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, so any use before that throws for an uninitialized lateinit.
     */
    lateinit var binding: EllavioCloseDialogBinding
    /**
     * Set in onCreateView; registLocalReceiver and unRegistLocalReceiver force-unwrap it, so it
     * must be set before either runs.
     */
    var mContext: Context? = null
    /**
     * Keeps the registered instance so the same object can be unregistered later; null means
     * nothing is registered.
     */
    private var receiver: ResponseReceiver? = null
    /**
     * Holds the success dialog built in responseTreeCloseCancel so onPause can find and dismiss
     * it.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Built on the first showProgressDialog call and reused by every later request.
     */
    private var progressDialog:ProgressDialog? = null
    val viewModel: EllaVioViewModel by lazy(EllaVioViewModelProvider(this))

    override fun getTheme(): Int {
        return R.style.bottomSheetStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must come before onViewCreated, because registLocalReceiver reads mContext with a
        // non-null assertion.
        mContext = context


        binding = DataBindingUtil.inflate(inflater, R.layout.ellavio_close_dialog, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        unRegistLocalReceiver()
    }

    override fun onPause() {
        super.onPause()
        alertDialog?.run {
            if (isShowing) {
                dismiss()
                // Inside run, this call resolves to the fragment rather than the alert dialog, so
                // the sheet closes together with the alert.
                dismissAllowingStateLoss()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            try {
                // Keys match those written by newInstance; a missing or unreadable parcel is
                // caught and printed, and the view model is left unset.
                val info = CompatUtils.getParcelableCompat(bundle, "TreeInfo", EllaVioInfo::class.java)
                viewModel.setEllaVio(info,bundle.getInt("Flag"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.buttonCancel.setOnClickListener { dismiss() }

        // Observers are tied to viewLifecycleOwner, so they are removed when the sheet's view is
        // destroyed.
        viewModel.emptyEvent.observe(viewLifecycleOwner,EventObserver(ShowToastDismissAction(this)))
        viewModel.ellaVioFlag.observe(viewLifecycleOwner,EllaVioInfoObserver(ScrollTopOnChange(this)))
        viewModel.clickEvent.observe(viewLifecycleOwner, EventObserver(TreeCloseDispatcher(this)))

        // Registered before any button can trigger a request, so the response broadcast has a
        // receiver waiting.
        registLocalReceiver()

        val layoutReadyListener = LayoutReadyListener(this,1)
        val layoutObserver = view.viewTreeObserver
        layoutObserver.addOnGlobalLayoutListener(layoutReadyListener)
    }

    /**
     * When offline, it only shows a toast and shows no progress dialog; otherwise the progress
     * dialog stays up until ResponseReceiver calls responseTreeClose.
     */
    fun requestTreeClose(treeId: String) {
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.network_disconnected, Toast.LENGTH_SHORT).show()
        } else {
            showProgressDialog()
            val intent = Intent()
            intent.action = "com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE"
            intent.putExtra("ACTION_COMMAND", "TREE_CLOSE")
            intent.putExtra("TREE_ID", treeId)
            mContext?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
        }
    }

    /**
     * Same flow as requestTreeClose, but the broadcast also carries the logged-in CMN.
     */
    fun requestTreeCloseCancel(treeId: String) {
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.network_disconnected, Toast.LENGTH_SHORT).show()
        } else {
            showProgressDialog()
            val intent = Intent()
            intent.action = "com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE"
            intent.putExtra("ACTION_COMMAND", "TREE_CANCEL_CLOSE")
            intent.putExtra("CMN", LoginUtils.getLoginCMN(mContext))
            intent.putExtra("TREE_ID", treeId)
            mContext?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
        }
    }

    /**
     * Codes 100 and 202 both count as success and store closeDate, which is -1 when the reply had
     * no TREE_CLOSE_DATE; 301 and 331 get their own toasts, and any other code, such as the
     * default 1000, gets the failure toast.
     */
    private fun responseTreeClose(resultCode: Int, closeDate: Long) {
        closeProgressDialog()
        when (resultCode) {
            100, 202 -> {
                viewModel.setCloseDate(closeDate)
            }

            301 -> {
                Toast.makeText(mContext, getString(R.string.ellavio_no_auth), Toast.LENGTH_SHORT).show()
            }

            331 -> {
                Toast.makeText(mContext, getString(R.string.ellavio_closed), Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(mContext, getString(R.string.ellavio_request_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun responseTreeCloseCancel(resultCode: Int) {
        closeProgressDialog()
        when (resultCode) {
            100, 202 -> {
                // If getAlertDialog returns null, nothing is shown; otherwise OK goes through
                // DialogClickRouter with 21, and back or cancel also dismisses this sheet.
                alertDialog = DialogHelper.getAlertDialog(mContext, getString(R.string.alert_dialog_title), getString(R.string.ellavio_delete_close_succes))?.apply {
                    setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_dialog_ok), DialogClickRouter(this@EllaVioCloseBottomSheet, 21))

                    setOnKeyListener(BottomSheetBackKeyListener(this@EllaVioCloseBottomSheet))
                    setOnCancelListener { this@EllaVioCloseBottomSheet.dismiss() }
                }

                alertDialog?.show()
            }

            301 -> {
                Toast.makeText(mContext, getString(R.string.ellavio_no_auth), Toast.LENGTH_SHORT).show()
            }

            331 -> {
                Toast.makeText(mContext, getString(R.string.ellavio_closed), Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(mContext, getString(R.string.ellavio_delete_close_fail), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Declared inner so it can call the outer fragment's private response methods.
     */
    inner class ResponseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                if (intent == null) return
                if (intent.action == null) return

                if (intent.action == "com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE") {
                    val commandId = intent.getStringExtra("ACTION_COMMAND")
                    if (commandId != null) {
                        if ("TREE_CLOSE" == commandId) {
                            // Defaults to 1000 when RESULT_CODE is absent; no case matches 1000,
                            // so it ends in the failure toast.
                            val resutlCode = intent.getIntExtra("RESULT_CODE", 1000)
                            val closeDate = intent.getLongExtra("TREE_CLOSE_DATE", -1)
                            responseTreeClose(resutlCode, closeDate)
                        }
                        else if ("TREE_CANCEL_CLOSE" == commandId) {
                            val resutlCode = intent.getIntExtra("RESULT_CODE", 1000)
                            responseTreeCloseCancel(resutlCode)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception is swallowed and only logged when LOG_ENABLE is set.
                if (LogConfig.LOG_ENABLE) AppLogger.logException(e)
            }
        }
    }


    /**
     * Creates a new receiver on every call and filters only on the response action.
     */
    fun registLocalReceiver() {
        val filter = IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE")
        receiver = ResponseReceiver()
        val broadcastSender = LocalBroadcastManager.getInstance(mContext!!)
        broadcastSender.registerReceiver(receiver!!, filter)
    }

    /**
     * After one call receiver is null, so a second call skips unregistering and only reassigns
     * null.
     */
    fun unRegistLocalReceiver() {
        if (receiver != null) {
            val broadcastSender = LocalBroadcastManager.getInstance(mContext!!)
            broadcastSender.unregisterReceiver(receiver!!)
        }
        receiver = null
    }

    fun showProgressDialog(){
        if (progressDialog == null) {
            progressDialog=ProgressDialog(mContext)
            progressDialog!!.setMessage("Loading ...")
            progressDialog!!.setIndeterminate(true)
        }

        progressDialog?.run {
            show()
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    fun closeProgressDialog(){
        progressDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }


    companion object {
        const val TAG = "EllaVioCloseBottomSheet"

        /**
         * Writes the "TreeInfo" and "Flag" keys that onViewCreated reads back.
         */
        fun newInstance(ellaVioInfo: EllaVioInfo, flag:Int): EllaVioCloseBottomSheet {
            val bundle = Bundle()
            bundle.putParcelable("TreeInfo", ellaVioInfo)
            bundle.putInt("Flag", flag)

            val bottomSheet = EllaVioCloseBottomSheet()
            bottomSheet.arguments = bundle

            return bottomSheet
        }
    }
}
