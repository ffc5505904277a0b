package app.common.ui.adapter.base

import app.ui.adapter.BaseAdapter

typealias BaseListAdapter<T, VH> = BaseAdapter<T, VH>
