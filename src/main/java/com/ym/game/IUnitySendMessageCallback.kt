/*
 * Declares seventeen callbacks, one per game request type. Each callback receives a success flag
 * and a result string. Implementers get no other state, so each callback must read whatever it
 * needs from those two arguments.
 */
package com.ym.game

interface IUnitySendMessageCallback {
    fun onGetCheckCloud(isSuccess:Boolean,result:String)
    fun onCloudSpeedSuccess(isSuccess:Boolean,result:String)
    fun onGetGuideSuccess(isSuccess:Boolean,result:String)
    fun onFarmLandListSuccess(isSuccess:Boolean,result:String)
    fun onUseAcceleratorsSuccess(isSuccess:Boolean,result:String)
    fun onLandUnLockSuccess(isSuccess:Boolean,result:String)
    fun onIncrVideoAcceleratorsSuccess(isSuccess:Boolean,result:String)
    fun onHomeSuccess(isSuccess:Boolean,result:String)
    fun onHomeWareListSuccess(isSuccess:Boolean,result:String)
    fun onGetCardList(isSuccess:Boolean,result:String)
    fun onAddCardSuccess(isSuccess:Boolean,result:String)
    fun onBuySeedSuccess(isSuccess:Boolean,result:String)
    fun onIncrVideoSeedSuccess(isSuccess:Boolean,result:String)
    fun onAdFlyBoxSuccess(isSuccess:Boolean,result:String)
    fun onOrderListSuccess(isSuccess: Boolean, result: String)
    fun onOrderReceiveSuccess(isSuccess: Boolean, result: String)
    fun onRedPackListSuccess(isSuccess: Boolean, result: String)
}
