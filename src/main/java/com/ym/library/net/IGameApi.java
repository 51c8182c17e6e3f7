/*
 * Declares the game server's calls as a Retrofit interface, one method per endpoint under
 * app/v1/game/ddcy/. Each method returns an RxJava Observable of the Response envelope, so the
 * payload sits in result.data, typed by the method's type argument. Every argument is a @Query
 * value, which Retrofit adds to the URL query string, so the POST calls here send no body. Object
 * marks a payload with no bound class.
 */
package com.ym.library.net;

import com.ym.library.module.BlcHomeEntity;
import com.ym.library.module.BubbleOrBoxReceiveEntity;
import com.ym.library.module.ClockInWithdrawEntity;
import com.ym.library.module.CreatChickenEntity;
import com.ym.library.module.DiamondEntity;
import com.ym.library.module.DialyCashDataEntity;
import com.ym.library.module.ExchangeEntity;
import com.ym.library.module.FlyBoxEntity;
import com.ym.library.module.HomeInfoEntity;
import com.ym.library.module.NewLandListEntity;
import com.ym.library.module.NewWithDrawEntity;
import com.ym.library.module.NewsEntity;
import com.ym.library.module.PuzzleEntity;
import com.ym.library.module.SinginEntity;
import com.ym.library.module.StatusEntity;
import com.ym.library.module.SuperFeedLeftEntity;
import com.ym.library.module.TaskCompleteEntity;
import com.ym.library.module.TaskListEntity;
import com.ym.library.module.TurntableEntity;
import com.ym.library.module.WdHistoryEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Game server endpoints (GameApiClient). Written in Java so that Kotlin callers may read the
 * no-argument getters as properties (e.g. gameHomeInfo) as well as call them.
 */
public interface IGameApi {

    @GET("app/v1/game/ddcy/home_info")
    Observable<Response<HomeInfoEntity>> getGameHomeInfo();

    @GET("app/v1/game/ddcy/land_list")
    Observable<Response<NewLandListEntity>> getLandList();

    @GET("app/v1/game/ddcy/blc_home")
    Observable<Response<BlcHomeEntity>> getBlcHome();

    /**
     * num goes into the URL, e.g. storeFeed(3) posts to store_feed?num=3; the answer is the same
     * BlcHomeEntity that getBlcHome returns.
     */
    @POST("app/v1/game/ddcy/store_feed")
    Observable<Response<BlcHomeEntity>> storeFeed(@Query("num") int num);

    /**
     * Answers with an ExchangeEntity, the same type as getWelfareTaskCash and getDoWd.
     */
    @POST("app/v1/game/ddcy/sell_animal_wd")
    Observable<Response<ExchangeEntity>> sellAnimalWd(@Query("id") int id);

    @POST("app/v1/game/ddcy/store_shit")
    Observable<Response<Object>> storeShit(@Query("num") int num);

    /**
     * No argument is sent; the new animal comes back as a CreatChickenEntity.
     */
    @POST("app/v1/game/ddcy/add_animal")
    Observable<Response<CreatChickenEntity>> addAnimal();

    @POST("app/v1/game/ddcy/add_to_cage")
    Observable<Response<BlcHomeEntity>> addToCage(@Query("id") int id);

    @POST("app/v1/game/ddcy/use_feed")
    Observable<Response<BlcHomeEntity>> useFeed(@Query("num") int num);

    /**
     * data is a single string query value, so the caller must encode any structured content into
     * it before the call.
     */
    @POST("app/v1/game/ddcy/store_animal")
    Observable<Response<BlcHomeEntity>> storeAnimal(@Query("data") String data);

    @POST("app/v1/game/ddcy/use_super_feed")
    Observable<Response<BlcHomeEntity>> useSuperFeed();

    @POST("app/v1/game/ddcy/task_report")
    Observable<Response<Object>> taskReport(@Query("taskName") String taskName);

    @GET("app/v1/game/ddcy/super_feed_left")
    Observable<Response<SuperFeedLeftEntity>> superFeedLeft();

    @POST("app/v1/game/ddcy/user_guide")
    Observable<Response<Object>> userGuide();

    @GET("app/v1/game/ddcy/turntable_list")
    Observable<Response<TurntableEntity>> getTurntableList();

    /**
     * The payload is one TurntableEntity.Turntable, not the whole TurntableEntity that
     * getTurntableList returns.
     */
    @POST("app/v1/game/ddcy/lottery")
    Observable<Response<TurntableEntity.Turntable>> getLotteryResult();

    @GET("app/v1/game/ddcy/task_process")
    Observable<Response<DiamondEntity>> getTaskProcess();

    /**
     * type is sent as given; userTask in the answer is nullable, so an empty answer can leave it
     * null.
     */
    @GET("app/v1/game/ddcy/task_list")
    Observable<Response<TaskListEntity>> getTaskListInfo(@Query("type") String type);

    @POST("app/v1/game/ddcy/task_complete")
    Observable<Response<TaskCompleteEntity>> getTaskComplete(@Query("sid") int sid);

    @POST("app/v1/game/ddcy/welfare_video_report")
    Observable<Response<NewsEntity>> getWelfareVideoReport(@Query("sid") int sid);

    /**
     * Like getDailyCash, getwdlist, getWarehouseData and getWdHistory, this puts a JSON array
     * straight into result.data.
     */
    @GET("app/v1/game/ddcy/welfare_task_box")
    Observable<Response<List<FlyBoxEntity>>> getWelfareTaskBox();

    @POST("app/v1/game/ddcy/welfare_task_cash")
    Observable<Response<ExchangeEntity>> getWelfareTaskCash();

    @GET("app/v1/game/ddcy/ad_time_cd")
    Observable<Response<StatusEntity>> getAdTimeCD();

    @GET("app/v1/game/ddcy/daily_cash")
    Observable<Response<List<DialyCashDataEntity>>> getDailyCash();

    @GET("app/v1/game/ddcy/sign_task")
    Observable<Response<SinginEntity>> getOrchardSignTask();

    @POST("app/v1/game/ddcy/task_complete_report")
    Observable<Response<NewsEntity>> getTaskCompleteReport(@Query("sid") int sid);

    @GET("app/v1/game/ddcy/collect_card")
    Observable<Response<PuzzleEntity>> getCollectCard();

    @POST("app/v1/game/ddcy/collect_card/put")
    Observable<Response<PuzzleEntity>> getCollectCardPut(@Query("index") int index);

    /**
     * index is sent as a query value, the same way getCollectCardPut sends it.
     */
    @POST("app/v1/game/ddcy/collect_card/put_or_add")
    Observable<Response<PuzzleEntity>> getCollectCardPutorAdd(@Query("index") int index);

    @POST("app/v1/game/ddcy/collect_card/adv")
    Observable<Response<PuzzleEntity>> getCollectCardAdv();

    @POST("app/v1/game/ddcy/collect_card/automatic")
    Observable<Response<PuzzleEntity>> getCollectCardAutoMatic();

    @POST("app/v1/game/ddcy/collect_card/open")
    Observable<Response<PuzzleEntity>> openCard();

    @GET("app/v1/game/ddcy/wd_list")
    Observable<Response<List<NewWithDrawEntity>>> getwdlist();

    @GET("app/v1/game/ddcy/warehouse")
    Observable<Response<List<FlyBoxEntity>>> getWarehouseData();

    @GET("app/v1/game/ddcy/wd_history")
    Observable<Response<List<WdHistoryEntity>>> getWdHistory();

    @GET("app/v1/game/ddcy/clock_list")
    Observable<Response<ClockInWithdrawEntity>> getClockList();

    @POST("app/v1/game/ddcy/clock_wd")
    Observable<Response<ExchangeEntity>> getDoWd(@Query("clockId") int clockId);

    @POST("app/v1/game/ddcy/clock_box_receive")
    Observable<Response<FlyBoxEntity>> geClockBoxReceive();

    /**
     * Sends both the task type and sid, unlike getTaskComplete, which sends only sid.
     */
    @POST("app/v1/game/ddcy/complete_task")
    Observable<Response<TaskCompleteEntity>> completeTask(@Query("type") String type, @Query("sid") int sid);

    /**
     * Shares its path with the next method; without slot the answer is read as a StatusEntity,
     * whose cd gives the wait before the next video.
     */
    @POST("app/v1/game/ddcy/ad_video_report")
    Observable<Response<StatusEntity>> adVideoReport();

    /**
     * Overload that adds slot as a query value; its payload is left untyped.
     */
    @POST("app/v1/game/ddcy/ad_video_report")
    Observable<Response<Object>> adVideoReport(@Query("slot") String slot);

    /**
     * id is a String here, while the other id queries in this interface are int.
     */
    @POST("app/v1/game/ddcy/h5_receive")
    Observable<Response<BubbleOrBoxReceiveEntity>> h5Receive(@Query("id") String id);
}
