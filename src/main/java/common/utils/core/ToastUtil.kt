package common.utils.core

typealias ToastUtil = app.common.util.ToastUtil
