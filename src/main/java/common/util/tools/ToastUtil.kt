package common.util.tools

typealias ToastUtil = app.common.util.ToastUtil
