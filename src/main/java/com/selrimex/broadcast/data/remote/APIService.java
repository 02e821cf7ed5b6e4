/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable that sends its request when subscribed. Relative paths resolve against the base URL
 * of the Retrofit instance that creates the proxy. Methods with absolute URLs reach their own
 * hosts whatever that base URL is: an account, purchase, coupon and cash API, separate hosts for
 * the SMR mid-roll and pre-roll requests, and a tracking host for SMR logs. Typed results are
 * parsed by the converter registered on that Retrofit instance, and methods returning ResponseBody
 * or Response<ResponseBody> hand back the raw body and status instead. Many calls identify the
 * user with an encode_key, which some endpoints take under the user_id parameter.
 */
package com.selrimex.broadcast.data.remote;

import com.selrimex.broadcast.data.remote.vo.BookMark;
import com.selrimex.broadcast.data.remote.vo.BookMarkList;
import com.selrimex.broadcast.data.remote.vo.CashData;
import com.selrimex.broadcast.data.remote.vo.Categories;
import com.selrimex.broadcast.data.remote.vo.CommentResult;
import com.selrimex.broadcast.data.remote.vo.ContentDetail;
import com.selrimex.broadcast.data.remote.vo.ContentDetailList;
import com.selrimex.broadcast.data.remote.vo.ContentReReply;
import com.selrimex.broadcast.data.remote.vo.ContentReReplyList;
import com.selrimex.broadcast.data.remote.vo.ContentReReplyReport;
import com.selrimex.broadcast.data.remote.vo.ContentReply;
import com.selrimex.broadcast.data.remote.vo.ContentReplyList;
import com.selrimex.broadcast.data.remote.vo.ContentReplyReport;
import com.selrimex.broadcast.data.remote.vo.CouponData;
import com.selrimex.broadcast.data.remote.vo.CouponLatestData;
import com.selrimex.broadcast.data.remote.vo.CouponRegisterData;
import com.selrimex.broadcast.data.remote.vo.MyTermData;
import com.selrimex.broadcast.data.remote.vo.MyTermListData;
import com.selrimex.broadcast.data.remote.vo.OnAir;
import com.selrimex.broadcast.data.remote.vo.OnAirPlusChannel;
import com.selrimex.broadcast.data.remote.vo.OnAirPlusSchedule;
import com.selrimex.broadcast.data.remote.vo.PackAuthData;
import com.selrimex.broadcast.data.remote.vo.PackageDetail;
import com.selrimex.broadcast.data.remote.vo.PackageInfoList;
import com.selrimex.broadcast.data.remote.vo.ProductPriceData;
import com.selrimex.broadcast.data.remote.vo.ProgramInfo;
import com.selrimex.broadcast.data.remote.vo.ProgramList;
import com.selrimex.broadcast.data.remote.vo.PurchaseCheckData;
import com.selrimex.broadcast.data.remote.vo.ResultData;
import com.selrimex.broadcast.data.remote.vo.Schedule;
import com.selrimex.broadcast.data.remote.vo.SearchResult;
import com.selrimex.broadcast.data.remote.vo.SecureUrlData;
import com.selrimex.broadcast.data.remote.vo.ThemeInfo;
import com.selrimex.broadcast.data.remote.vo.VersionCheck;
import com.selrimex.broadcast.data.remote.vo.VodWatch;
import com.selrimex.broadcast.smr.SMRResult;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexLoginData;
import com.selrimex.broadcast.ui.login.vo.TVSelrimexUserData;
import com.selrimex.broadcast.ui.main.vo.MainData;
import com.selrimex.broadcast.ui.onair.smr.SMRMidResult;
import com.selrimex.broadcast.ui.onair.vo.Chat;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {


    // API Server ------------------------------------------------
    @GET("http://api.vodservice.example/api/login.json")
    Observable<TVSelrimexLoginData> getTVSelrimexLogin(@Query("email") String email, @Query("password") String pass);

    /**
     * Identifies the user by encode_key alone, while the login and idle-release calls send the
     * email and password. Retrofit URL-encodes each query value and drops any parameter whose
     * argument is null.
     */
    @GET("http://api.vodservice.example/api/myUserinfo.json")
    Observable<TVSelrimexUserData>  getTVSelrimexUserInfo(@Query("encode_key") String encodeKey);

    /**
     * Returns the raw ResponseBody with no converter applied. Like any OkHttp ResponseBody, it has
     * to be consumed or closed by the subscriber.
     */
    @GET("http://api.vodservice.example/api/logout.json")
    Observable<ResponseBody> getTVSelrimexLogOut(@Query("email") String email, @Query("encode_key") String encodeKey);

    //휴면해지 API
    @GET("http://api.vodservice.example/api/idle_memberProcedure.json")
    Observable<TVSelrimexLoginData> getTVSelrimexIdleRelease(@Query("email") String email, @Query("password") String pass);

    /**
     * Both values are Strings, so the caller formats the episode count itself. Int parameters
     * elsewhere, such as page, are turned into text with String.valueOf.
     */
    @GET("http://api.vodservice.example/api/vodPrice.json")
    Observable<ProductPriceData> getPriceCheck(@Query("prod_code") String prod_code, @Query("epis_sub_cnt") String epis_sub_cnt);

    /**
     * Takes the same encode_key, sid and pid as getPurchaseCheck2 and returns the same
     * PurchaseCheckData type, but calls a different route. The method name alone decides which one
     * is requested.
     */
    @GET("http://api.vodservice.example/api/vodAuth.json")
    Observable<PurchaseCheckData>  getPurchaseCheck(@Query("encode_key") String encodeKey, @Query("sid") String sid, @Query("pid") String pid);

    /**
     * This is the V2 route; its arguments and result type match getPurchaseCheck.
     */
    @GET("http://api.vodservice.example/api/vodAuthV2.json")
    Observable<PurchaseCheckData>  getPurchaseCheck2(@Query("encode_key") String encodeKey, @Query("sid") String sid, @Query("pid") String pid);

    /**
     * Checks access to a package identified by goods_code rather than to a single sid and pid
     * pair.
     */
    @GET("http://api.vodservice.example/api/packAuth.json")
    Observable<PackAuthData>  getPackageAuthor(@Query("encode_key") String encodeKey, @Query("goods_code") String goods_code);

    /**
     * Buys several goods described in one goodsStr value. Java resolves a two-argument call to
     * this V2 route.
     */
    @GET("http://api.vodservice.example/api/vodBuyV2.json")
    Observable<ResultData> buyVod(@Query("encode_key") String encodeKey, @Query("goodsStr") String goodsStr);

    /**
     * Java resolves a three-argument call, with sid and pid, to this route rather than vodBuyV2.
     */
    @GET("http://api.vodservice.example/api/vodBuy.json")
    Observable<ResultData> buyVod(@Query("encode_key") String encodeKey, @Query("sid") String sid, @Query("pid") String pid);

    //Coupon
    @GET("http://api.vodservice.example/api/couponUseList.json")
    Observable<CouponLatestData> getUseCouponList(@Query("encode_key") String encodeKey, @Query("page") int page);

    //Coupon
    @GET("http://api.vodservice.example/api/couponUsedList.json")
    Observable<CouponLatestData> getLatestCouponList(@Query("encode_key") String encodeKey, @Query("page") int page);

    //Coupon
    @GET("http://api.vodservice.example/api/registerCoupon.json")
    Observable<CouponRegisterData> getRegisterCoupon(@Query("encode_key") String encodeKey, @Query("random_str") String serial);

    //Coupon
    @GET("http://api.vodservice.example/api/useCoupon.json")
    Observable<CouponData> doUseCoupon(@Query("encode_key") String encodeKey, @Query("purid") int perchaseId);

    //term
    @GET("http://api.vodservice.example/api//myTermList.json?type=U")
    Observable<MyTermData> getMyTerm(@Query("encode_key") String encodeKey);

    //term list
    @GET("http://api.vodservice.example/api/myTermList.json")
    Observable<MyTermListData> getMyTermList(@Query("encode_key") String encodeKey, @Query("page") int page);

    //cash useList
    @GET("http://api.vodservice.example/api/myCashList.json")
    Observable<CashData> getCashUseList(@Query("sdate") String sdate, @Query("edate") String edate, @Query("page") int page, @Query("number") int number, @Query("encode_key") String encodeKey);

    /**
     * Buys by goods_code, the same identifier that getPackageAuthor checks, and parses the reply
     * into ResultData.
     */
    @GET("http://api.vodservice.example/api/codeBuy.json")
    Observable<ResultData> codeVod(@Query("encode_key") String encodeKey, @Query("goods_code") String goods_code);

    /**
     * The converter serializes the VodWatch object as the JSON body. Because the result is wrapped
     * in Response, an error status arrives in onNext as a Response whose isSuccessful() is false
     * instead of going to onError, so subscribers must check the code. The SMR log calls behave
     * the same way. The SMR ad requests take a prebuilt RequestBody that is sent unchanged,
     * without the converter.
     */
    @Headers("Content-Type: application/json")
    @POST("http://api.vodservice.example/api/vod/use.json")
    Observable<Response<ResponseBody>> sendVodWatch(@Body VodWatch vod);


    //메인
    @GET("app17/get.index.cstv")
    Observable<MainData> getMainList();

    // 프로그램 정보 상세보기
    @GET("app17/get.prg.cstv")
    Observable<ProgramInfo> getProgramInfo(@Query("pid") String pid);

    //프로그램 리스트 보기
    @GET("app17/get.prg.list.cstv")
    Observable<ProgramList> getProgramList(@Query("cid") String channel_id, @Query("type") String category_id , @Query("page") int page, @Query("size") String size);

    //묶음상품 상세보기
    @GET("app17/get.pkg.vod.list.cstv")
    Observable<PackageDetail> getPackageDetail(@Query("pid") String pid, @Query("user_id") String encodeKey);

    //에피소드 클립 리스트
    @GET("app17/get.epis.clip.list.cstv")
    Observable<ContentDetailList> getSceneList(@Query("pid") String pid, @Query("eid") String eid);

    //묶음상품 리스트
    @GET("app17/get.pkg.list.cstv")
    Observable<PackageInfoList> getPackageInfoList(@Query("page") int page, @Query("size") String size, @Query("user_id") String encodeKey);


    //프로그램 상세보기 정보 에피소드 리스트
    @GET("app17/get.vod.list.cstv")
    Observable<ContentDetailList> getProgramDetailVodList(@Query("pid") String pid
            , @Query("page") int page , @Query("size") String size, @Query("user_id") String encodeKey);

    //프로그램 상세보기 예고편
    @GET("app17/get.clp.list.cstv")
    Observable<ContentDetailList> getProgramDetailPreviewSceneList(@Query("pid") String pid
            , @Query("page") int page , @Query("size") String size);

    //마지막 본 비디오 상세보기 리스트
    @GET("app17/get.last.vod.list.cstv")
    Observable<ContentDetailList> getRecentDetailList(@Query("page") int page , @Query("size") String size);

    //클립 상세보기 정보
    @GET("app17/get.clip.cstv")
    Observable<ContentDetail> getClipDetail(@Query("cid") String cid);

    //VOD 상세보기 정보
    @GET("app17/get.vod.cstv")
    Observable<ContentDetail> getVodDetail(@Query("cid") String cid);

    //VOD 상세보기 정보 v2
    @GET("app17/get.vod.v2.cstv")
    Observable<ContentDetail> getVodDetail2(@Query("cid") String cid);

    //카테고리 리스트
    @GET("app17/get.ctg.cstv")
    Observable<ArrayList<Categories>> getCategories();

    //보고싶은 에피소드 북마크 저장
    @Headers("Content-Type: application/json")
    @POST("app17/set.bookmark.cstv")
    Observable<CommentResult> addBookMark(@Body BookMark bookmark);

    //보고싶은 에피소드 북마크 삭제
    @GET("app17/del.bookmark/{vod_type}.{content_id}.cstv")
    Observable<CommentResult> removeBookMark(@Path("vod_type") String vod_type, @Path("content_id") String vod_id, @Query("id") String id);

    //보고싶은 에피소드 북마크 여러개삭제
    @GET("app17/del.bookmark/list.cstv")
    Observable<CommentResult> removeBookMarkList(@Query("id") String id, @Query("bk") String bk);

    //보고싶은 에피소드 북마크 확인
    @GET("app17/check.bookmark/{vod_type}.{content_id}.cstv")
    Observable<CommentResult> isBookMark(@Path("vod_type") String vod_type, @Path("content_id") String vod_id, @Query("id") String id);

    //보고싶은 에피소드 북마크 리스트
    @GET("app17/get.bookmark.cstv?mtype=V")
    Observable<BookMarkList> getBookMarkList(@Query("id") String user_id, @Query("page") int page);
    // 보고싶은 에피소드 end

    //##########Search########
    //검색 시작 화면 - 인기검색어 Response
    @GET("app17/get.search.word.cstv")
    Observable<SearchResult> getSearchResult(@Query("searchTxt") String searchTxt);

    //검색 결과 리스트
    //keyword, page
    @GET("app17/get.search.{type}.cstv")
    Observable<SearchResult>  getSearchAll(@Path("type") String type, @Query("searchTxt") String keyword,  @Query("page") int page);

    //태그 에피소드 리스트
    @GET("app17/get.tag.search.contents.cstv")
    Observable<ContentDetailList> getSearchTag(@Query("t_tags") String tag, @Query("page") int page);

    //테마 에피소드 리스트
    @GET("app17/get.theme.contents.cstv")
    Observable<ContentDetailList> getThemeDetailList(@Query("t_id") String t_id, @Query("page") int page);

    //테마 리스트
    @GET("app17/get.theme.list.cstv")
    Observable<List<ThemeInfo>> getThemeList();

    //버전 체크
    @GET("app17/device/check.android.B.cstv")
    Observable<VersionCheck> getVersion();

    //###########온에어############
    //온에어 정보
    @GET("app17/onair/onair.url.info.cstv?devicetype=2")
    Observable<OnAir> getOnAirData();

    //온에어 편성표 - main 편성표
    @GET("app17/onair/tv.guide.cstv")
    Observable<List<Schedule>> getSchedule(@Query("tv_time") String date);

    //온에어 편성표 - main 편성표 2B
    @GET("app17/onair/tv2/tv.guide.cstv")
    Observable<List<Schedule>> getSchedule2(@Query("tv_time") String date);

    //온에어 편성표 - main 편성표 2C
    @GET("app17/onair/tv3/tv.guide.cstv")
    Observable<List<Schedule>> getSchedule3(@Query("tv_time") String date);

    //온에어 편성표 - 온에어 화면 편성표
    @GET("app17/onair/onair.guide.cstv")
    Observable<List<Schedule>> getOnAirSchedule(@Query("tv_time") String date);

    //온에어 편성표 - Plus 채널 리스트
    @GET("app17/onair/plus/channel.cstv")
    Observable<List<OnAirPlusChannel>> getOnAirPlusChannelList();

    //온에어 편성표 - Plus 채널 정보
    @GET("app17/onair/plus/channel/{c_id}.on.cstv")
    Observable<ContentDetail> getOnAirPlusChannelDetail(@Path("c_id") String c_id);

    //온에어 편성표 - Plus 채널 스케줄 정보
    @GET("app17/onair/plus/channel/{c_id}.sch.cstv")
    Observable<List<OnAirPlusSchedule>> getOnAirPlusChannelSchedule(@Path("c_id") String c_id);
    //---------------end

    //##########comment############
    //보고싶은 에피소드 댓글 리스트
    @GET("app17/get.bbs.cmt.list.cstv")
    Observable<ContentReplyList> getReplyList(@Query("content_id") String cid, @Query("bbs_no") String bbs_no, @Query("page") int page);

    //보고싶은 에피소드 댓글 쓰기
    @Headers("Content-Type: application/json")
    @POST("app17/set.bbs.cmt.cstv")
    Observable<CommentResult> doAddReply(@Body ContentReply contentReply);

    //온에어 댓글 리스트
    @GET("app17/onair/comment.list.cstv")
    Observable<List<Chat>> getOnAirComment();

    //온에어 댓글쓰기
    @GET("app17/onair/comment.in.cstv")
    Observable<CommentResult> getOnAirCommentWrite(@Query("user_id") String user_id, @Query("name") String name, @Query("content") String content
            , @Query("sns_type") String type, @Query("user_ip") String session);

    //온에어 댓글 삭제
    @GET("app17/onair/comment.del.cstv")
    Observable<CommentResult> delOnAirComment(@Query("id") String id, @Query("user_id") String encode_key);

    //보고싶은 에피소드 댓글 삭제
    @GET("app17/del.bbs.cmt.cstv")
    Observable<CommentResult> doDelReply(@Query("id") int id, @Query("user_id") String encode_key, @Query("content_id") String content_id);

    //보고싶은 에피소드 댓글 답글 리스트
    @GET("app17/get.recomm.list.cstv")
    Observable<ContentReReplyList> getReReplyList(@Query("content_id") String cid, @Query("comment_id") int id, @Query("page") int page);

    //보고싶은 에피소드 댓글 답글 쓰기
    @Headers("Content-Type: application/json")
    @POST("app17/set.recomm.cstv")
    Observable<CommentResult>  doAddReply(@Body ContentReReply contentReReply);

    //보고싶은 에피소드 댓글 답글 삭제
    @GET("app17/del.recomm.cstv")
    Observable<CommentResult>  doDelReReply(@Query("id") int ctid, @Query("user_id") String encode_key, @Query("comment_id") int cmtid);

    //보고싶은 에피소드 댓글 좋아요
    @GET("app17/like.bbs.cmt.cstv")
    Observable<CommentResult> doReplyLike(@Query("id") int id );

    //보고싶은 에피소드 댓글 싫어요
    @GET("app17/dislike.bbs.cmt.cstv")
    Observable<CommentResult> doReplyDisLike(@Query("id") int id );

    //보고싶은 에피소드 댓글 신고하기
    @Headers("Content-Type: application/json")
    @POST("app17/report.bbs.cmt.cstv")
    Observable<CommentResult>  doReplyReport(@Body ContentReplyReport make);

    //보고싶은 에피소드 답글 신고하기
    @Headers("Content-Type: application/json")
    @POST("app17/report.recomm.cstv")
    Observable<CommentResult>  doReplyReport(@Body ContentReReplyReport make);
    //---------end



    //##############smr##############
    //mid-roll
    @POST("https://adm.smartmediarep.com/NetInsight/video/smr_live/smr_live/smr_live@smr_live")
    Observable<SMRMidResult> getMidAdVideo(@Body RequestBody response);

    //pre-roll == main roll
    @POST("https://ad.smartmediarep.com/NetInsight/video/smr1/smr1/smr1@smr1?enc=jwt")
    Observable<SMRResult> getAdVideo(@Body RequestBody response);

    //pre 광고 img logging 전달
    @GET
    Observable<Response<ResponseBody>> executeAdTracker(@Url String url);

    //smr log send - v2
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("http://medialog.smartmediarep.com/api/v20/tracking/tracking.sb")
    Observable<Response<ResponseBody>> sendSMRLog_V2(@Body RequestBody body);

    //smr log send
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("http://medialog.smartmediarep.com/api/v20/tracking/tracking.sb")
    Observable<Response<ResponseBody>> sendSMRLog(@Body RequestBody body);
    //--------------------------end

    //재생 URL 보안 인증
    @GET("prog/authVod_a.cstv")
    Observable<SecureUrlData> getSecureUrl(@Query("playUrl") String urll);
}
