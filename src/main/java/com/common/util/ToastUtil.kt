package com.common.util

typealias ToastUtil = app.common.util.ToastUtil
