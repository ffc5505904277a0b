package app.speed.history.util.common

typealias ToastUtil = app.common.util.ToastUtil
