/*
 * Settings screen that shows the installed version and sends each row to About, the privacy page,
 * Feedback or an update check. Each row is registered through RxUtils.doubleClick, and all rows
 * except back log a MobclickAgent event first. The update row sends an UpdateRequest through
 * MainUpdateLoader. The reply arrives on mainUpdateLiveData, where its configValue JSON decides
 * whether a NewVersionDialog opens or a "latest version" toast appears.
 */
package com.yx.flash.wifi.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.yx.flash.wifi.R
import com.yx.flash.wifi.bean.UpdateInfoBean
import com.yx.flash.wifi.bean.UpdateRequest
import com.yx.flash.wifi.dialog.NewVersionDialog
import com.yx.flash.wifi.ui.base.BaseVMActivity
import com.yx.flash.wifi.ui.web.WebHelper
import com.yx.flash.wifi.util.AppSizeUtils
import com.yx.flash.wifi.util.ChannelUtil
import com.yx.flash.wifi.util.RxUtils
import com.yx.flash.wifi.util.StatusBarUtil
import app.viewmodel.MainUpdateLoader
import com.yx.flash.wifi.vm.MainViewModel
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MineActivity : BaseVMActivity<MainViewModel>() {
    /**
     * Holds the most recent dialog. Each reply that needs an update replaces it with a new
     * instance.
     */
    var versionDialog: NewVersionDialog? = null
    override fun initData() {

    }

    override fun initVM(): MainViewModel {
        return getViewModel(clazz = MainViewModel::class)
    }

    override fun setLayoutId(): Int {
        return R.layout.act_mine
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Logs the screen event once each time initView runs.
        MobclickAgent.onEvent(this, "slwf_setting")
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_version).text = "V "+ AppUtils.getAppVersionName()
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_about), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MineActivity, "gywm")
                this@MineActivity.startActivity<AboutUsActivity>()
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_ys), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MineActivity, "ysxy")
                // Opens the privacy policy page in WebHelper with the title "隐私政策".
                WebHelper.showWeb(this@MineActivity, "http://h5.vendor.example/agreement/slwifi/privacy.html", "隐私政策")
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_fb), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MineActivity, "yjfk")
                this@MineActivity.startActivity<FeedbackActivity>()
            }
        })
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_update), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MineActivity, "jcgx")
                // The request carries the fixed app source, this install's channel from
                // ChannelUtil and the config key "version_message_info".
                val ur = UpdateRequest().apply {
                    appSource = "slwf"
                    channelName = ChannelUtil.getChannel(this@MineActivity)
                    configKey = "version_message_info"
                }
                mViewModel.launch(MainUpdateLoader(mViewModel, ur))
            }
        })
    }

    override fun startObserve() {
        mViewModel?.mainUpdateLiveData?.observe(this) {
            // Parsing happens before the status check, so configValue is parsed for every reply.
            // Gson returns null when configValue is null, and the check below catches that case.
            val uInfoBean = Gson().fromJson<UpdateInfoBean>(it.configValue,UpdateInfoBean::class.java)
            // Only status 1 is read as update data. Any other status goes straight to the "already
            // latest" toast.
            if (it.status == 1){
                // 版本更新
                if (uInfoBean != null) {
                    // A null bean or a null versionId ends here with no dialog and no toast.
                    if (uInfoBean.versionId != null) {
                        // The dialog opens only when AppSizeUtils.isUpdata reports that versionId
                        // needs an update over the installed AppUtils.getAppVersionName().
                        if(AppSizeUtils.isUpdata(AppUtils.getAppVersionName(),uInfoBean.versionId!!)){
                            // Once versionId is present, versionBody, downloadUrl and mustUpdate
                            // must also be non-null, because each one is force-unwrapped here.
                            versionDialog = NewVersionDialog(
                                this,
                                uInfoBean.versionId!!,
                                uInfoBean.versionBody!!,
                                uInfoBean.downloadUrl!!,
                                uInfoBean.mustUpdate!!
                            )
                            versionDialog!!.show()
                        }else{
                            ToastUtils.showShort("您已是最新版本")
                        }

                    }
                }

            }else{
                // Same toast as the up-to-date branch above, so the user cannot tell a non-1
                // status apart from a version that is current.
                ToastUtils.showShort("您已是最新版本")
            }
        }
    }

}
