package core.util.common

typealias ToastUtils = app.common.util.ToastUtil
