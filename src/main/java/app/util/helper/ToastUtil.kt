package app.util.helper

typealias ToastUtil = app.common.util.ToastUtil
