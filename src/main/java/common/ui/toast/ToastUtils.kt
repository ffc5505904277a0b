package common.ui.toast

typealias ToastUtils = app.common.util.ToastUtil
