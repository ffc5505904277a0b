package app.core.util

typealias ToastUtil = app.common.util.ToastUtil
