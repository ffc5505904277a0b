// Stand-in for the Umeng common SDK (analytics service, not served): records the calls only.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    /** What was called, in order; nothing leaves the device. */
    @JvmStatic
    val calls = mutableListOf<String>()

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        calls.add("preInit:$channel")
    }

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        calls.add("init:$channel")
    }

    @JvmStatic
    fun setProcessEvent(enable: Boolean) {
        calls.add("processEvent:$enable")
    }
}
