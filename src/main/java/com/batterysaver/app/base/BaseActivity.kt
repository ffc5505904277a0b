package com.batterysaver.app.base

typealias BaseActivity = com.fenmelin.main.base.BaseActivity
