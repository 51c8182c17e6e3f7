/*
 * Hosts the Unity game scene and serves as its native bridge: public methods are called from the
 * game side, and each one sends a game API request, shows a dialog or plays an ad. Results go back
 * into the scene through reflective UnitySendMessage calls made by callUnity. Many server-side
 * changes end with getBlcHome(2), which refetches the home data and forwards it to the
 * "withdraw_view" object. The feedclick and withdrawclick flags are shared between click handlers
 * and delayed main-looper tasks so that a popup opens at most once per 2000 ms. ifneed, set on
 * pause, makes every later resume refresh the home data, and onDestroy unregisters the
 * "refresh_login" observable that onCreate registers.
 */
package com.ym.game

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.umeng.analytics.MobclickAgent
import com.ym.admodule.config.AdManager
import com.ym.game.listener.IDialogViewCloseCallback
import com.ym.game.view.CollarFeedPopupWindow
import com.ym.game.view.MainDialog
import com.ym.game.view.WithDrawPopupWindow
import com.ym.library.MyConstant
import com.ym.library.down.UpdateVersionManager
import com.ym.library.listener.IAdVideoListener
import com.ym.library.listener.IFullAdVideoListener
import com.ym.library.module.BlcHomeEntity
import com.ym.library.module.CreatChickenEntity
import com.ym.library.module.ExchangeEntity
import com.ym.library.module.HomeInfoEntity
import com.ym.library.module.NewLandListEntity
import com.ym.library.module.ReportEntity
import com.ym.library.module.SuperFeedLeftEntity
import com.ym.library.net.ApiClient
import com.ym.library.net.BaseObserver
import com.ym.library.net.GameApiClient
import com.ym.library.net.RxSchedulers
import com.ym.library.utils.ADConfig
import com.ym.library.utils.AESUtils
import com.ym.library.utils.AdUtils
import com.ym.library.utils.EventUtils
import com.ym.library.utils.JumpUtils
import com.ym.library.utils.LogUtils
import com.ym.library.utils.MainLooper
import com.ym.library.utils.RxBus
import com.ym.library.utils.SettingPreference
import com.ym.library.utils.Utils
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.utils.AdPreference
import com.ym.wdxz.UserInfoEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.jetbrains.anko.act
import java.util.Random

class GameActivity : com.game.luckyfarm.UnityPlayerActivity(), IDialogViewCloseCallback {

	/**
	 * Holds the instance registered under "refresh_login" in onCreate, so that onDestroy can
	 * unregister that same instance.
	 */
	private var mRefreshLoginObservable: Observable<String>? = null
	private var mOrderString = ""
	/**
	 * Debounce flags: set when a popup is requested and cleared by a delayed task 2000 ms later.
	 */
	var feedclick = false
	var withdrawclick = false
	/**
	 * Stays 0 until the first onPause sets it to 1, so the first resume after creation does not
	 * refresh, but every resume after a pause does.
	 */
	var ifneed = 0
	var isDailyclick = false
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		EventUtils.onEvent("tab_imp","我的小猪")
		// Clears the guide flag whenever this screen is created, so it reads false from then on.
		if (SettingPreference.getIsShowGuide()) {
			SettingPreference.setIsShowGuide(false)
		}
		mRefreshLoginObservable = RxBus.get().register("refresh_login", String::class.java)
		getUserInfo()
		checkUpdateApp()
		// Both handlers are empty, so events on this key trigger nothing here. The error lambda
		// keeps an error from reaching RxJava's global error handler.
		mRefreshLoginObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
		}, {
		})
		// Preloads the reward-video, feed and full-screen ad caches before the game-side methods
		// below request ads.
		AdUtils.loadNextCacheRewardVideoAd(this)
		AdUtils.loadFeedCacheAdToCache(this)
		AdManager.loadNextCacheFullVideoAd(ADConfig.AD_FULL_VIDEO, this)
	}

	/**
	 * Application-level context, used for every toast in this class.
	 */
	private val mContext = AppliContext.get()

	override fun onDestroy() {
		super.onDestroy()
		if (mRefreshLoginObservable != null) {
			RxBus.get().unregister("refresh_login", mRefreshLoginObservable)
		}
	}

	private fun checkUpdateApp() {
		UpdateVersionManager(this).checkUpdate(false)
	}


	override fun onResume() {
		super.onResume()
		MobclickAgent.onResume(this)
		Log.d("I/Unity", "onResume")
		// After any pause, fetches fresh home data and sends it to the game's withdraw view.
		if (ifneed == 1) {
			LogUtils.d("mxl", "ifneed" + ifneed)
			getBlcHome(2)
		}
		// Reports the lifecycle state as a serialized entity holding the session id, the screen
		// name and the state.
		EventUtils.onEvent("page_status", Utils.obj2Str(ReportEntity(MyConstant.ReportSessionId, "GameActivity", "onResume")))
	}

	override fun onPause() {
		super.onPause()
		MobclickAgent.onPause(this)
		ifneed = 1
		EventUtils.onEvent("page_status", Utils.obj2Str(ReportEntity(MyConstant.ReportSessionId, "GameActivity", "onPause")))
	}

	/**
	 * Finds UnityPlayer by reflection and calls its static UnitySendMessage(gameObject, method,
	 * message). Because the method is static, the receiver passed to invoke is ignored. Returns
	 * true once the call is made and false if the lookup or the invocation throws.
	 */
	fun callUnity(gameObjectName: String?, functionName: String?, args: String?): Boolean {
		try {
			val c = Class.forName("com.unity3d.player.UnityPlayer")
			val m = c.getMethod("UnitySendMessage", String::class.java, String::class.java, String::class.java)
			if (args != null) {
				m.invoke(c, gameObjectName, functionName, args)
			} else {
				m.invoke(c, gameObjectName, functionName)
			}
			return true
		} catch (e: Exception) {
			return false
		}

	}

	fun onclickHead() {
		JumpUtils.jumpUserInfoActivity()
	}


	/**
	 * 跳转到小满页面
	 */
	fun gotoXiaoManActivity() {
		EventUtils.onEvent("XiaoManClick","小满入口点击")
		JumpUtils.jumpXiaomanActivity("天天领现金")
	}

	/**
	 * 跳转到提现页面
	 * @param type 为1时打开WithDraw2页面，否则打开WithDraw页面
	 */
	fun gotoWithdrawPage(type:Int) {
		if (type == 1) {
			JumpUtils.h5Jump("跳转提现页", MyConstant.Param.WithDraw2, false, act)
		}else{
			JumpUtils.h5Jump("跳转提现页", MyConstant.Param.WithDraw, false, act)

		}
	}

	/**
	 * 打卡提现
	 */
	fun clockInMakeMoney() {
		Log.d("wxw", "打卡提现")
		JumpUtils.jumpClockInWithdrawActivity()
	}

	fun onClickDailyCash() {
		JumpUtils.jumpWelfareActivity()
	}

	/**首页信息*/
	fun getHomeInfo(callback: IUnitySendMessageCallback?) {
		GameApiClient.getGameApi().gameHomeInfo
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<HomeInfoEntity>() {
					public override fun onSuccess(result: HomeInfoEntity?) {
						Log.d("wxw", "获取首页信息" + Utils.obj2Str(result))
						callback?.onHomeSuccess(true, Utils.obj2Str(result))

					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Log.d("wxw", "获取首页信息 error")
						callback?.onHomeSuccess(false, errorMsg + "")
					}
				})
	}

	/**土地列表*/
	fun getListLand(callback: IUnitySendMessageCallback?) {
		GameApiClient.getGameApi().landList
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<NewLandListEntity>() {
					public override fun onSuccess(result: NewLandListEntity?) {
						Log.d("wxw", "获取土地列表" + Utils.obj2Str(result))
						callback?.onFarmLandListSuccess(true, Utils.obj2Str(result))
					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Log.d("wxw", "获取土地列表 error")
						callback?.onFarmLandListSuccess(false, errorMsg + "")
					}
				})
	}

	/**
	 * 获取个人信息
	 */
	fun getUserInfo() {
		EventUtils.onEvent("SplashPresenter_getUserInfo")
		ApiClient.getUserApi().getUserInfo().compose(RxSchedulers.observableIO2Main()).subscribe(object : BaseObserver<UserInfoEntity?>() {
			override fun onSuccess(result: UserInfoEntity?) {
				val uid = result?.uid
				// Counts as success only when the result is non-null and its uid is non-empty.
				// Otherwise only the failure event is logged and nothing is saved.
				if (result == null || TextUtils.isEmpty(uid)) {
					EventUtils.onEvent("SplashPresenter_getUserInfo_fail")
				} else {
					EventUtils.onEvent("SplashPresenter_getUserInfo_success")
					SettingPreference.saveUserInfo(result)
					// The two ids fall back to 0L when the server omits them.
					SettingPreference.setTrackId(result.gaodeTrackId?:0L)
					SettingPreference.setTerminalId(result.gaodeTerminalId?:0L)
					AdPreference.setUid(uid)
				}
			}

			override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
				EventUtils.onEvent("SplashPresenter_getUserInfo_fail")
			}
		})
	}


	/**
	 * 获取动物首页数据
	 */
	fun getBlcHome(type: Int) {
		// With type 1, also sends the result to the "Canvas" object's loadHomeSuccess. Every call
		// made from this class passes 2, so those calls only update "withdraw_view", and only when
		// the result is non-null. Failures are logged and nothing reaches the game.
		GameApiClient.getGameApi().blcHome
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<BlcHomeEntity>() {
					public override fun onSuccess(result: BlcHomeEntity?) {
						if (type == 1) {
							callUnity("Canvas", "loadHomeSuccess", Utils.obj2Str(result))
						}
						if (result != null) {
							callUnity("withdraw_view","onGetBlcHomeDataResult",Utils.obj2Str(result))
						}
						Log.d("wxw", "获取首页信息" + Utils.obj2Str(result))
					}

					public override fun onFailure(throwable: Throwable?, code: String?, errorMsg: String?) {
						Log.d("wxw", "获取首页信息 error")
					}
				})
	}

	fun clickFlyBox() {
		// nextInt(1200) gives 0..1199, and num % 201 gives 0..200, so flynum lies in 1000..1200.
		// For example, num 450 gives 450 % 201 = 48, so flynum is 1048.
		val random = Random()
		val num = random.nextInt(1200)
		val flynum = num % 201 + 1000
		Log.d("mxl", flynum.toString() + "")
		// Dialog work is posted to the main looper. If MainLooper.get() returns null, nothing is
		// shown.
		MainLooper.get()?.post {
			MainDialog.showgetReward(
				this@GameActivity, 1000, 1, View.OnClickListener {
					// Feed is stored only from onAdClose. An ad error stores nothing and shows
					// nothing.
					AdUtils.playRewardAd(this, "reward_luckyBox", object : IAdVideoListener {
						override fun onAdClose() {
							storeFeed(flynum)
						}

						override fun onError(errorMsg: String?) {

						}
					})

				}, View.OnClickListener {

			})
		}
	}

	fun luckyReward() {
		MainLooper.get()?.post {
			// The first button plays a reward ad and stores 1200 when it closes. The second button
			// stores 200 directly, without an ad.
			MainDialog.showgetReward(this@GameActivity, 200, 2, View.OnClickListener {
				AdUtils.playRewardAd(this, "reward_lucky5", object : IAdVideoListener {
					override fun onAdClose() {
						storeFeed(1200)
					}

					override fun onError(errorMsg: String?) {

					}
				})
			}, View.OnClickListener {
				storeFeed(200)
			})
		}
	}

	fun showFeedNotEnough() {
		MainLooper.get()?.post {
			// The only action plays a reward ad and stores 1000 feed once it closes.
			MainDialog.showFeedShortage(this@GameActivity, View.OnClickListener {
				AdUtils.playRewardAd(this, "reward_lackNormalFeed", object : IAdVideoListener {
					override fun onAdClose() {
						storeFeed(1000)
					}

					override fun onError(errorMsg: String?) {

					}
				})
			})
		}
	}

	/**
	 * 添加饲料
	 */
	fun storeFeed(feednum: Int) {
		// On success, refreshes the home data and then shows the received amount in a dialog. A
		// failure is only logged, so no dialog appears.
		GameApiClient.getGameApi().storeFeed(feednum)
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<BlcHomeEntity>() {
					public override fun onSuccess(result: BlcHomeEntity?) {
						getBlcHome(2)
						MainDialog.showHappyGet(this@GameActivity, feednum, View.OnClickListener {

						})

					}

					public override fun onFailure(throwable: Throwable?, code: String?, errorMsg: String?) {
						Log.d("mxl", "添加饲料 error")
					}
				})
	}

	fun getFeed() {
		// Taps at 0, 500 and 2100 ms open the popup at 0 and 2100 ms. The tap at 500 ms is ignored
		// because the flag is still set.
		if (!feedclick) {
			feedclick = true
			MainLooper.get()?.post {
				val collarFeedPopupWindow = CollarFeedPopupWindow()
				collarFeedPopupWindow.init(this@GameActivity, this@GameActivity)
			}
			MainLooper.get()?.postDelayed({ feedclick = false }, 2000L)
		}

	}

	fun WihtDraw() {
		// Uses the same 2000 ms debounce as getFeed, with its own flag.
		if (!withdrawclick) {
			withdrawclick = true
			MainLooper.get()?.post {
				val withDrawPopupWindow = WithDrawPopupWindow()
				withDrawPopupWindow.init(this@GameActivity, this@GameActivity)
			}

			MainLooper.get()?.postDelayed({ withdrawclick = false }, 2000L)
		}

	}

	/**
	 * 提现接口
	 *
	 * @param id
	 */
	fun doWd(id: Int) {
		// A status of 1 logs a withdraw event whose key includes the id. Any non-null result shows
		// its reason as a toast and refreshes the home data. On failure, the toast shows errorMsg,
		// or "null" when it is absent.
		GameApiClient.getGameApi().sellAnimalWd(id)
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<ExchangeEntity>() {
					public override fun onSuccess(result: ExchangeEntity?) {
						if (result != null) {
							if (result.status == 1) {
								EventUtils.onEvent("withdraw_chicken_"+id,"完成提现任务"+id+"只鸡")
							}
							Utils.showToast(mContext, result.reason)
							getBlcHome(2)
						}
					}

					override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Utils.showToast(mContext, "" + errorMsg)
					}
				})
	}

	/**
	 * 添加翔便
	 */
	fun addshit(shitnum: Int) {
		// Sends the amount to the server. The outcome is only logged, and nothing is sent back to
		// the game.
		GameApiClient.getGameApi().storeShit(shitnum)
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<Any>() {
					public override fun onSuccess(result: Any?) {
						Log.d("mxl", "addshit successs")
					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Log.d("mxl", "addshit error")
					}
				})

	}

	/*
 * 添加动物
 */
	fun addchicken() {
		// On a non-null result, reports the "addchick" task and passes the serialized new animal
		// to the "chickens" object's CreatNewChicken. The task report runs as its own request,
		// separate from the game update.
		GameApiClient.getGameApi().addAnimal()
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<CreatChickenEntity>() {
					public override fun onSuccess(result: CreatChickenEntity?) {
						if (result != null) {
							Log.d("mxl", Utils.obj2Str(result))
							EventUtils.onEvent("addChicken_success","添加鸡成功")
							taskReport("addchick")
							callUnity("chickens", "CreatNewChicken", Utils.obj2Str(result))
						}
					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Utils.showToast(mContext,errorMsg)
						EventUtils.onEvent("addChicken_faild","添加鸡失败")
						Log.d("mxl", "添加小鸡仔 error")
					}
				})

	}

	/*
 * 出栏
 */
	fun addTocage(id: Int) {
		// On a non-null result, reports "soldCock", tells the game which animal to remove by
		// sending its id as a string, then refreshes the home data.
		GameApiClient.getGameApi().addToCage(id)
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<BlcHomeEntity>() {
					public override fun onSuccess(result: BlcHomeEntity?) {
						if (result != null) {
							EventUtils.onEvent("chickenOut_success","出栏鸡成功")
							taskReport("soldCock")
							callUnity("chickens", "SellChicken", id.toString())

							getBlcHome(2)
						}
					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Log.d("mxl", "出栏 error")
					}
				})
	}

	/*
 * 使用饲料
 */
	fun useFeed(id: Int) {
		// On success, sends "id:1" to EatFoodChicken; for example, id 7 gives "7:1".
		// useFeedLookVideo sends the same shape with 0 instead.
		GameApiClient.getGameApi().useFeed(1)
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<BlcHomeEntity>() {
					public override fun onSuccess(result: BlcHomeEntity?) {
						EventUtils.onEvent("useNormalFeed","普通饲料使用")
						taskReport("feed")
						callUnity("chickens", "EatFoodChicken", id.toString() + ":" + 1)
					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Log.d("mxl", "使用饲料 error" + code + errorMsg)
					}
				})
	}

	/*
 * 同步动物信息
 */
	fun storeAnimal(str: String) {
		// The game's animal data is encrypted with AESUtils before it is sent. Success triggers a
		// home refresh.
		LogUtils.d("mxl", AESUtils.encrypt(str))
		GameApiClient.getGameApi().storeAnimal(AESUtils.encrypt(str))
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<BlcHomeEntity>() {
					public override fun onSuccess(result: BlcHomeEntity?) {
						getBlcHome(2)

					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Log.d("mxl", "同步养殖动物信息 error")
					}
				})
	}

	/*
 * 使用超级饲料
 */
	fun useSuperFeed(ifnewpeople: Int) {
		// Zero uses super feed at once and logs a success event. Any other value first plays a
		// reward ad and sends the request only when the ad closes, and that path logs no success
		// event.
		if (ifnewpeople == 0) {
			GameApiClient.getGameApi().useSuperFeed()
					.compose(RxSchedulers.observableIO2Main())
					.subscribe(object : BaseObserver<BlcHomeEntity>() {
						public override fun onSuccess(result: BlcHomeEntity?) {
							EventUtils.onEvent("useSuperFeed_success","使用超级饲料成功")
							taskReport("superFeed")
							callUnity("chickens", "EatSuperFoodChicken", "")
						}

						public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
							Log.d("mxl", "使用超级饲料 error")
						}
					})
		} else {
			AdUtils.playRewardAd(this, "reward_useSuperFeed", object : IAdVideoListener {
				override fun onAdClose() {
					GameApiClient.getGameApi().useSuperFeed()
							.compose(RxSchedulers.observableIO2Main())
							.subscribe(object : BaseObserver<BlcHomeEntity>() {
								public override fun onSuccess(result: BlcHomeEntity?) {
									taskReport("superFeed")
									callUnity("chickens", "EatSuperFoodChicken", "")
								}

								public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
									Log.d("mxl", "使用超级饲料 error")
								}
							})
				}

				override fun onError(errorMsg: String?) {

				}
			})
		}

	}

	/**
	 * 任务上报*/
	fun taskReport(taskName: String) {
		// Fire-and-forget: the task names used in this class are "addchick", "soldCock", "feed"
		// and "superFeed". Failures are only logged.
		GameApiClient.getGameApi().taskReport(taskName)
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<Any>() {
					public override fun onSuccess(result: Any?) {

					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Log.d("mxl", "任务上报 error")
					}
				})
	}

	/**
	 * 看激励视频后使用普通饲料
	 * @param id
	 */
	fun useFeedLookVideo(id: Int) {
		Log.d("mxl", "观看全屏视频1")
		// Makes no server request itself. After the ad closes, it only sends "id:0" to
		// EatFoodChicken.
		AdUtils.playRewardAd(this, "reward_useNormalFeed", object : IAdVideoListener {
			override fun onAdClose() {
				callUnity("chickens", "EatFoodChicken", id.toString() + ":" + 0)
			}

			override fun onError(errorMsg: String?) {

			}
		})
	}

	fun HaveToLookVideo(actionname: String) {
		Log.d("mxl", "观看全屏视频2")
		// Plays a full-screen ad under the given action name. Both callbacks are empty, so the
		// outcome is not acted on.
		AdUtils.playFullAd(this, actionname, object : IFullAdVideoListener {
			override fun onAdClose() {

			}

			override fun onError(errorMsg: String?) {

			}
		})
	}

	/**
	 * 用于没超级饲料的提醒
	 * */
	fun ifuseSuperFeed() {
		GameApiClient.getGameApi().superFeedLeft()
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<SuperFeedLeftEntity>() {
					// A count above zero hands control back to the game's
					// GameManager.useSuperFeed. Zero or less shows the daily-limit toast and logs
					// a failure event. A null result does nothing.
					public override fun onSuccess(result: SuperFeedLeftEntity?) {
						if (result != null) {
							if (result.superFeedLeft > 0) {
								callUnity("GameManager", "useSuperFeed", "")

							} else {
								Utils.showToast(mContext, "今天的超级饲料已经用完了")
								EventUtils.onEvent("useSuperFeed_faild","使用超级饲料失败（上限）")
							}
						}

					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Log.d("mxl", "任务上报 error")
					}
				})
	}

	/**
	 * 用于新人引导完成
	 * */
	fun useGuide() {
		// Tells the server the guide is finished. Success is ignored, and failure is only logged.
		GameApiClient.getGameApi().userGuide()
				.compose(RxSchedulers.observableIO2Main())
				.subscribe(object : BaseObserver<Any>() {
					public override fun onSuccess(result: Any?) {

					}

					public override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
						Log.d("mxl", "新人完成引导 error")
					}
				})
	}

	fun clickSeeting() {
		JumpUtils.jumpSettingActivity()
	}

	/**
	 * Runs for every popup close, whatever the value of isSuccess, and refetches the home data.
	 */
	override fun onCloseViewSuccess(isSuccess: Boolean) {
		getBlcHome(2)
	}

	/**
	 * Lets the game side log an analytics event with any key and value pair.
	 */
	fun GameEvent(keyName : String,valueName : String){
		EventUtils.onEvent(keyName,valueName)
	}
}
