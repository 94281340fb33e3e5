package com.yx.flash.wifi.service

import cn.jpush.android.service.JCommonService

/**
 * 极光通知开启的service
 */
class JGService : JCommonService()
