package com.wifihelper.app.base

typealias BaseActivity = com.fenmelin.main.base.BaseActivity
