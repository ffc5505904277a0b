package toolkit.common.util

typealias ToastUtils = app.common.util.ToastUtil
