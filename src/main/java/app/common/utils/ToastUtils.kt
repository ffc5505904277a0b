package app.common.utils

typealias ToastUtils = app.common.util.ToastUtil
