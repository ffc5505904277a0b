package toolkit.wifi.util

typealias WifiItem = com.wifiscan.bean.WifiItem
