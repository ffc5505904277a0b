/*
 * Shows one Wi-Fi network's details and follows the system's connection broadcasts so the screen
 * can close itself once that network connects or drops. The network comes from the shared
 * companion field currentWifi, which must be set before this screen opens. initView registers a
 * single receiver and onDestroy unregisters that same instance. The receiver compares each
 * broadcast with currentWifi, reports "CONNECTED" or "DISCONNECTED" through the shared callback,
 * and on an authentication error relabels the action button and records the failure in
 * WifiErrorRecorder.
 */
package com.dralatix.ploeuejx.netcheck

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView

import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import com.wifiscan.bean.WifiItem

import app.common.util.CookbookPrefs
import app.common.util.ToastUtil
import app.common.util.StatusBarHelper
import toolkit.feature.util.FragmentNavigator
import toolkit.wifi.util.Callback
import toolkit.wifi.util.WifiErrorRecorder
import toolkit.wifi.util.IpUtils

class WifiDetailActivity : BaseActivity() {
    /**
     * Tag used by every Log.e call in the receiver.
     */
    private val TAG = "WifiDetailActivity"



    //认证失败时的处理类型
    private var wifiErrorType = -1
    //是否已提示清除错误记录
    private var errorCleared: Boolean = false
    //wifi的连接状态
    private var detailedState = NetworkInfo.DetailedState.IDLE



    override fun getLayoutId(): Int = R.layout.act_wifi_detail

    /**
     * Unregisters after the base teardown, so the receiver stops getting broadcasts once the
     * screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterStateReceiver()
    }

    @SuppressLint("MissingPermission")
    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are set to true on every initialisation, not only the first one.
        CookbookPrefs.put("isFirst", true)
        CookbookPrefs.put("isFirst1", true)
        StatusBarHelper.applyTopInset(this, findViewById(R.id.rl_com_title))
        //返回
        findViewById<View>(R.id.iv_com_back).setOnClickListener { v: View? -> onBackClick(v!!) }
        // The same button connects, disconnects or clears an error record, depending on the label
        // the receiver or refreshWifiInfo last gave it.
        findViewById<View>(R.id.tv_connect_or_disconnect).setOnClickListener { v: View? -> onConnectClick(v!!) }
        registerReceiver()
    }

    fun onBackClick(v: View) {
        finish()
    }

    fun onConnectClick(v: View) {
        // Launching the system Wi-Fi settings screen is passed as a block to
        // FragmentNavigator.withPermission, with request code 1001.
        FragmentNavigator.withPermission(this){
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        startActivityForResult(intent, 1001)
        }
    }

    /**
     * 注册广播
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        //wifi连接状态监听
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        //wifi密码错误
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        // Network-state and supplicant-state broadcasts both reach the single WiFiConnectReceiver,
        // which tells them apart by action.
        registerReceiver(getOrCreateReceiver(), intentFilter)
    }

    /**
     * 获取或创建广播实例
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * Creates the receiver lazily and then keeps returning the same instance, so the object passed
     * to unregisterReceiver is the one that was registered.
     */
    fun getOrCreateReceiver(): BroadcastReceiver? {
        if (receiver == null) {
            synchronized(WiFiConnectReceiver::class.java) {
                if (receiver == null) {
                    receiver = WiFiConnectReceiver()
                }
            }
        }
        return receiver
    }

    /**
     * The exception is swallowed because unregisterReceiver throws IllegalArgumentException when
     * the receiver is not registered, for example if this runs twice.
     */
    fun unregisterStateReceiver() {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 监听wifi连接状态
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        /**
         * Each branch reads the extras for its own action. Actions that match neither branch are
         * ignored.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            //wifi连接状态监听
            if (intent?.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                try {
                    if (intent!!.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        // A missing NetworkInfo or a null currentWifi makes a !! throw here or
                        // below, and the catch at the end of this branch logs the trace and drops
                        // the broadcast.
                        val state = info!!.detailedState
                        Log.e(TAG, "" + state)
                        when (state) {
                            NetworkInfo.DetailedState.IDLE -> {
                                detailedState = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.SCANNING -> {
                                detailedState = NetworkInfo.DetailedState.SCANNING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTING -> {
                                detailedState = NetworkInfo.DetailedState.DISCONNECTING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTED -> {
                                detailedState = NetworkInfo.DetailedState.DISCONNECTED
                                Log.e(TAG, "DISCONNECTED")
                                // 当断开连接且是已经连接时
                                if (currentWifi!!.isConnected) {
                                    if (callback != null) {
                                        callback!!.onStatus("DISCONNECTED")
                                    }
                                    // Uses the outer activity's finish, since this code runs
                                    // inside the inner receiver class.
                                    this@WifiDetailActivity.finish()
                                }
                            }
                            NetworkInfo.DetailedState.FAILED -> {
                                detailedState = NetworkInfo.DetailedState.FAILED
                                Log.e(TAG, "FAILED")
                            }
                            NetworkInfo.DetailedState.BLOCKED -> {
                                detailedState = NetworkInfo.DetailedState.BLOCKED
                                Log.e(TAG, "BLOCKED")
                            }
                            NetworkInfo.DetailedState.CONNECTING -> {
                                detailedState = NetworkInfo.DetailedState.CONNECTING
                                Log.e(TAG, "CONNECTING")
                            }
                            NetworkInfo.DetailedState.AUTHENTICATING -> {
                                detailedState = NetworkInfo.DetailedState.AUTHENTICATING
                                Log.e(TAG, "AUTHENTICATING")
                            }
                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> {
                                detailedState = NetworkInfo.DetailedState.OBTAINING_IPADDR
                                Log.e(TAG, "OBTAINING_IPADDR： 额外信息：" + info.extraInfo)
                            }
                            NetworkInfo.DetailedState.CONNECTED -> {
                                detailedState = NetworkInfo.DetailedState.CONNECTED
                                Log.e(TAG, "CONNECTED")
                                // Checks that the network now connected is the one this screen
                                // shows, not just any network.
                                val ssid = IpUtils.currentSsid()
                                //设置连接状态
                                if (!currentWifi!!.isConnected && ssid.replace("\"", "") == currentWifi!!.ssid) {
                                    if (callback != null) {
                                        callback!!.onStatus("CONNECTED")
                                    }
                                    ToastUtil.show("连接成功")
                                    this@WifiDetailActivity.finish()
                                }
                            }
                            NetworkInfo.DetailedState.SUSPENDED -> {
                                detailedState = NetworkInfo.DetailedState.SUSPENDED
                                Log.e(TAG, "SUSPENDED")
                            }
                            else -> {
                                // Any detailed state not listed above, such as
                                // VERIFYING_POOR_LINK, is stored as IDLE.
                                detailedState = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "Default")
                            }
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (intent?.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                // The default -1 never equals ERROR_AUTHENTICATING, so a broadcast without the
                // error extra does nothing.
                val error = intent!!.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                if (error == WifiManager.ERROR_AUTHENTICATING) {
                    // A network that already failed before keeps its wrong record (type 0); a first
                    // failure is a wrong password (type 1).
                    wifiErrorType = if (WifiErrorRecorder.Companion.instance.hasError(currentWifi?.ssid)) 0 else 1
                    // Both cases re-enable the action button and record the failure with true.
                    // Type 0 also sets errorCleared and relabels the button to send the user to
                    // clear the saved record.
                    when (wifiErrorType) {
                        0 -> {
                            ToastUtil.show("该WiFi保留错误的记录,请前往系统设置页面清除")
                            errorCleared = true
                            findViewById<View>(R.id.tv_connect_or_disconnect).isEnabled = true
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "清除错误的WiFi记录"
                            // Records the ssid and password in the failure record, so a later
                            // failure on this ssid takes the type 0 path.
                            WifiErrorRecorder.Companion.instance.record(currentWifi?.ssid, currentWifi?.password, true)
                        }
                        1 -> {
                            ToastUtil.show("密码错误")
                            findViewById<View>(R.id.tv_connect_or_disconnect).isEnabled = true
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "立即连接"
                            WifiErrorRecorder.Companion.instance.record(currentWifi?.ssid, currentWifi?.password, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads every value from currentWifi. Safe calls keep a null item from throwing, but the
     * strength then shows as "null%".
     */
    override fun refreshWifiInfo() {
        findViewById<TextView>(R.id.tv_wifi_name).text = currentWifi?.ssid
        // A strength of 72 shows as "72%".
        findViewById<TextView>(R.id.tv_wifi_strength).text = currentWifi?.strength .toString()+ "%"
        findViewById<TextView>(R.id.tv_wifi_encryption_type).text = currentWifi?.encryptionType
        if(currentWifi?.isConnected==true){
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "断开连接"
            findViewById<View>(R.id.ll_wifi_ip).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_wifi_speed).visibility = View.VISIBLE
            // Link speed and IP come from the system's current connection, not from currentWifi,
            // so they match it only when that network is the active one.
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val speed = wifiInfo.linkSpeed
            // A link speed of 144 is shown as "144Mbps".
            findViewById<TextView>(R.id.tv_wifi_most_speed).text = "$speed" + "Mbps"
            findViewById<TextView>(R.id.tv_wifi_ip).text =
                IpUtils.intToIp(wifiInfo.ipAddress)
        }else{
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "立即连接"
        }
       // The banner is shown on every refresh, whether or not the network is connected.
       FragmentNavigator.showBanner(this, findViewById(R.id.fl_a_container))
    }

    companion object {
        /**
         * Static state shared with whatever code opens this screen. It must be set beforehand,
         * because the receiver dereferences it with !!.
         */
        var currentWifi: WifiItem? = null
        /**
         * Optional listener told "CONNECTED" or "DISCONNECTED" just before the screen finishes. It
         * is skipped when null.
         */
        var callback: Callback? = null
    }
}
