package com.common.bean

/** A row of the speed-test result list. */
class SpeedItem(var itemId: Int = 0)
