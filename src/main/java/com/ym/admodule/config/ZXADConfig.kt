/*
 * Holds the process-wide ad SDK settings in one Kotlin object: per-platform app ids and keys plus
 * display and process flags. Each setter writes one or two fields and returns zxadConfig, which
 * refers to this object, so calls chain, as in ZXADConfig.Build().gdtId(a).csjId(b). Because only
 * one object exists, every caller shares the same values, and a later call overwrites an earlier
 * one. The defaults are debug on, a titleBarTheme of 1, notifications and lock-screen pages
 * allowed, no multiprocess support and the appName "test".
 */
package com.ym.admodule.config

object ZXADConfig{

    var IS_DEUG = true

    var GDT_AD_APP_ID =""

    var TT_AD_APP_ID = ""

    var SIGNMOB_APP_ID = ""

    var SIGNMOB_APP_KEY = ""

    var BAIDU_APP_ID = ""

    var YLB_APP_ID = ""

    var KS_APP_ID = ""

    var HL_APP_ID = ""

    var HL_APP_KEY = ""

    var RS_APP_ID = ""

    var useTextureView  = false

    var titleBarTheme = 1

    var allowShowNotify = true

    var allowShowPageWhenScreenLock = true

    var supportMultiProcess = false

    var appName = "test"


    /**
     * Returns the existing object rather than creating a new configuration, so chained calls
     * change global state.
     */
    fun Build():ZXADConfig{
        return getInstances()
    }

    fun isDebug(isDebug:Boolean):ZXADConfig{
        IS_DEUG = isDebug

        return zxadConfig

    }

    fun gdtId(gdtid:String):ZXADConfig{
        GDT_AD_APP_ID = gdtid
        return zxadConfig
    }

    fun csjId(csjid:String):ZXADConfig{
        TT_AD_APP_ID = csjid
        return zxadConfig
    }
    fun bdId(bdid:String):ZXADConfig{
        BAIDU_APP_ID = bdid
        return zxadConfig
    }

    /**
     * Sets the id and the key together, so both must be supplied in one call.
     */
    fun signMob(appid:String,appkey:String):ZXADConfig{
        SIGNMOB_APP_ID = appid
        SIGNMOB_APP_KEY = appkey
        return zxadConfig
    }

    fun ylbId(appid:String):ZXADConfig{
        YLB_APP_ID = appid
        return zxadConfig
    }

    fun ksId(appid:String):ZXADConfig{
        KS_APP_ID = appid
        return zxadConfig
    }

    /**
     * Sets the id and the key together, as signMob does.
     */
    fun huiLiang(appid:String,appkey:String):ZXADConfig{
        HL_APP_ID = appid
        HL_APP_KEY = appkey
        return zxadConfig
    }

    fun rsId(appid:String):ZXADConfig{
        RS_APP_ID = appid
        return zxadConfig
    }

    fun useTextureView(isTextureView : Boolean):ZXADConfig{
        useTextureView = isTextureView
        return zxadConfig
    }

    fun titleBarTheme(titlebartheme : Int):ZXADConfig{
        titleBarTheme = titlebartheme
        return zxadConfig
    }

    fun allowShowNotify(allowshow : Boolean):ZXADConfig{
        allowShowNotify = allowshow
        return zxadConfig
    }

    fun allowShowPageWhenScreenLock(showPageWhenScreenLock : Boolean):ZXADConfig{
        allowShowPageWhenScreenLock = showPageWhenScreenLock
        return zxadConfig
    }

    fun supportMultiProcess(multiprocess : Boolean):ZXADConfig{
        supportMultiProcess = multiprocess
        return zxadConfig
    }

    fun appName(appname : String):ZXADConfig{
        appName = appname
        return zxadConfig
    }

    /**
     * The object is initialised before any of its methods can be called, so the setters above
     * return the object itself even though this field is declared after them.
     */
    var zxadConfig = this

    fun getInstances():ZXADConfig{
        if (zxadConfig == null){
            zxadConfig = this
        }
        return zxadConfig
    }





}
