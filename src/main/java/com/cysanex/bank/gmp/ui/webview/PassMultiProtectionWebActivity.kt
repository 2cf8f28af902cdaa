/*
 * Hosts the enrollment web page. On creation it starts the view model's parameter fetch and passes
 * each delivered state to the PassMultiProtectionWebFragment in its layout, which builds and loads
 * the page. The fragment calls back into openPdf for matching PDF links and into finishEnrollment
 * when the home page starts. openPdf first saves the link in the view model, so
 * onRequestPermissionsResult can retry the download with that saved url once permission is
 * granted.
 */
package com.cysanex.bank.gmp.ui.webview

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.BehaviorActivity
import com.cysanex.bank.common.utils.checkStoragePermission
import com.cysanex.bank.common.utils.downloadFile
import org.koin.androidx.viewmodel.ext.android.viewModel

class PassMultiProtectionWebActivity : BehaviorActivity() {
    val viewModel by viewModel<GmpWebviewViewModel>()

    override fun getLayoutResId() = R.layout.activity_pass_multi_protection_web

    override fun refreshSessionData() {
    }

    fun openPdf(atPath: String) {
        viewModel.url = atPath
        // When this returns false, nothing is downloaded here, and the stored url is used again
        // after a granted permission result.
        if (checkStoragePermission(5)) {
            downloadFile(atPath)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openConnectScreen()
        (viewModel as GmpWebviewViewModel).observeData().observe(this) {
            deliverState(it)
        }
        setHeaderLevel(
                BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED,
                0,
                0
        );

        val headerView = getHeader()
        if(headerView != null){
            headerView.setTitleText(resources.getString(R.string.hub_cecp_manage_gmp_disable))
            headerView.setTitleVisible(true)
            headerView.setSubtitleVisible(false)
        }
    }

    private fun deliverState(state: WebviewState?) {
        // The cast to a non-null fragment type throws if the layout lacks this fragment id.
        val passMultiProtectionWebFragment = supportFragmentManager.findFragmentById(ViewIds.passMultiProtectionWebFragment) as PassMultiProtectionWebFragment
        passMultiProtectionWebFragment.loadEnrollmentPage(state)
    }


     fun finishEnrollment() {
        setResult(4)
        finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 1, RESULT_CANCELED closes the screen, and any other result reruns the
        // fetch, whose state reaches the observer registered in onCreate.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish()
            }else{
                (viewModel as GmpWebviewViewModel).observeData()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and an empty array, as in an interrupted
        // request, does nothing.
        if (!grantResults.isEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val msg = "Permission: " + permissions[0] + "was " + grantResults[0];
                openPdf((viewModel as GmpWebviewViewModel).url)
        }
    }

}
