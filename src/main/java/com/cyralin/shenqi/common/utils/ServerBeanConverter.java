/*
 * Converts server response beans into the client's model beans through static methods that share
 * no state, so they can be called in any order. Each list method walks the response's nested data
 * list and hands every entry to a private per-item mapper, returning an empty list rather than
 * null. Each single-object method except toUploadPic returns null when ArrayUtils.isEmpty reports
 * the response empty, and otherwise copies fields one by one, in places deriving values such as a
 * summed balance, a bought flag or per-day sign-in states. The video mappers also flatten text and
 * picture slots into one element list.
 */
package com.cyralin.shenqi.common.utils;

import com.cyralin.shenqi.common.bean.Banner;
import com.cyralin.shenqi.common.bean.BqxEmoji;
import com.cyralin.shenqi.common.bean.Commodity;
import com.cyralin.shenqi.common.bean.Invite;
import com.cyralin.shenqi.common.bean.Login;
import com.cyralin.shenqi.common.bean.PreOrder;
import com.cyralin.shenqi.common.bean.Sign;
import com.cyralin.shenqi.common.bean.UpdateInfo;
import com.cyralin.shenqi.common.bean.UploadHeadPic;
import com.cyralin.shenqi.common.bean.UploadPic;
import com.cyralin.shenqi.common.bean.User;
import com.cyralin.shenqi.common.bean.UserVip;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.bean.VideoElement;
import com.cyralin.shenqi.common.bean.Wallet;
import com.cyralin.shenqi.common.serverbean.ServerAccount;
import com.cyralin.shenqi.common.serverbean.ServerBanner;
import com.cyralin.shenqi.common.serverbean.ServerBqx;
import com.cyralin.shenqi.common.serverbean.ServerCreateImgModel;
import com.cyralin.shenqi.common.serverbean.ServerInvite;
import com.cyralin.shenqi.common.serverbean.ServerLogin;
import com.cyralin.shenqi.common.serverbean.ServerOrder;
import com.cyralin.shenqi.common.serverbean.ServerSearch;
import com.cyralin.shenqi.common.serverbean.ServerSign;
import com.cyralin.shenqi.common.serverbean.ServerUpdateInfo;
import com.cyralin.shenqi.common.serverbean.ServerUploadHeadPic;
import com.cyralin.shenqi.common.serverbean.ServerUploadPic;
import com.cyralin.shenqi.common.serverbean.ServerVideo;
import com.cyralin.shenqi.common.serverbean.ServerVideoElement;
import com.cyralin.shenqi.common.serverbean.ServerWallet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jalvavan.easttv.framework.utils.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 服务器返回的数据和客户端的数据的转化类
 */


public class ServerBeanConverter {


    /**
     * 返回视频列表
     */
    public static ArrayList<Video> toVideoList(ServerVideo serverData){
        // The result is never null: it stays empty when the response or its data list is reported
        // empty, and otherwise holds one Video per server entry, in server order, each built by
        // toVideo.
        ArrayList<Video> videolist = new ArrayList<Video>();
        if(!ArrayUtils.isEmpty(serverData)){
            List<ServerVideo> serverVideoList = serverData.data;
            if(!ArrayUtils.isEmpty(serverVideoList)){
                for(ServerVideo serverVideo:serverVideoList){
                    videolist.add(toVideo(serverVideo));
                }
            }
        }
        return videolist;
    }

    /**
     * Maps one server entry to a Video and attaches a Commodity priced from the entry's price
     * text; the template title is the topic prefixed with the literal "模板", so a topic "Birthday"
     * gives "模板Birthday".
     */
    private static Video toVideo(ServerVideo serverData){
        Video video = new Video();
        video.setVideoId(serverData.id);
        video.setCover(serverData.cover);
        video.setTitle(serverData.topic);
        video.setVideoUrl(serverData.url);
        video.setVipType(serverData.flag);
        Commodity commodity =new Commodity();
        commodity.setTitle("模板"+serverData.topic);
        // NumberUtils.toFloat and toInt return 0 on null or unparseable text. A price of "6" gives
        // 6.0 for both prices and 6 for total money; "6.5" gives 6.5 for both prices but 0 for
        // total money, because toInt cannot parse a decimal.
        commodity.setOriginalPrice(NumberUtils.toFloat(serverData.price));
        commodity.setDiscountPrice(NumberUtils.toFloat(serverData.price));
        commodity.setTotalMoney(NumberUtils.toInt(serverData.price));
        video.setCommodity(commodity);
        // Bought is true only when isbuy is exactly "1"; null, empty, "0" or any other text gives
        // false.
        video.setBought(ArrayUtils.isNotEmpty((CharSequence) serverData.isbuy)&& StringUtils.equals((CharSequence) serverData.isbuy,(CharSequence) "1"));
        ArrayList<String> tagList = new ArrayList<>();
        // StringUtils.split drops empty tokens, so "funny,,love," yields ["funny", "love"]. When
        // tags is null or empty, setTags is not called at all, so the Video keeps whatever tag
        // value it already had.
        if(StringUtils.isNotEmpty(serverData.tags)){
            String[] tags = StringUtils.split(serverData.tags,",");
            for (int i=0; i<tags.length;i++){
                tagList.add(tags[i]);
            }
            video.setTags(tagList);
        }
        // The element list puts all text slots (type 1) first, followed by all picture slots (type
        // 0), so consumers must not assume the server's interleaving.
        ArrayList<VideoElement> videoElementList = new ArrayList<>();
        if(ArrayUtils.isNotEmpty(serverData.word)){
            for(ServerVideoElement serverVideoElement: serverData.word){
                VideoElement videoElement = new VideoElement();
                videoElement.setType(1);
                videoElement.setIsLine(NumberUtils.toInt(serverVideoElement.isline));
                videoElement.setLineCount(serverVideoElement.linecount);
                videoElement.setMaxLength(serverVideoElement.wordscount);
                videoElement.setWordTopic(serverVideoElement.wordtopic);
                videoElementList.add(videoElement);

            }
        }
        // For 2 word entries and 3 pic entries the elements are indexes 0–1 of type 1 and indexes
        // 2–4 of type 0, with picIndex 0, 1, 2.
        if (ArrayUtils.isNotEmpty(serverData.pic)){
            for(int i=0; i<serverData.pic.size(); i++){
                VideoElement videoElement  =new VideoElement();
                ServerVideoElement serverPic = serverData.pic.get(i);
                videoElement.setType(0);
                videoElement.setImgWidth(serverPic.imgwidth);
                videoElement.setImgHeight(serverPic.imgheight);
                videoElement.setPicTopic(serverPic.pictopic);
                // picIndex counts only within the pic list, not the combined element list, so it
                // matches the position of the picture in serverData.pic.
                videoElement.setPicIndex(i);
                videoElementList.add(videoElement);

            }
        }
        video.setElements(videoElementList);
        return video;

    }



    /**
     * 上传图片信息
     */
    public static ArrayList<UploadPic> toUploadPicList(ArrayList<ServerUploadPic> data){
        // data must not be null, because the for-each dereferences it; each ServerUploadPic
        // becomes one UploadPic in the same order, carrying status and message as given.
        ArrayList<UploadPic> picLists = new ArrayList<UploadPic>();
        for (ServerUploadPic serverUploadPic:data){
            UploadPic uploadPic = new UploadPic();
            uploadPic.setStatus(serverUploadPic.status);
            uploadPic.setMessage(serverUploadPic.message);
            ArrayList<String> fileNames = new ArrayList<>();
            // Cover and file size are copied only when non-empty, so an empty server value leaves
            // the UploadPic's own default in place.
            if(!StringUtils.isEmpty(serverUploadPic.videoCover)){
                uploadPic.setCover(serverUploadPic.videoCover);
            }
            if(!StringUtils.isEmpty(serverUploadPic.fileSize)){
                uploadPic.setFileSize(serverUploadPic.fileSize);
            }
            // The single filename goes first and the filenames list is appended after it: filename
            // "a.jpg" with filenames ["b.jpg", "c.jpg"] gives ["a.jpg", "b.jpg", "c.jpg"]. With
            // neither present the list is set but empty.
            if(!StringUtils.isEmpty(serverUploadPic.filename)){
                fileNames.add(serverUploadPic.filename);
            }
            if(!ArrayUtils.isEmpty(serverUploadPic.filenames)){
                fileNames.addAll(serverUploadPic.filenames);
            }
            uploadPic.setFileNames(fileNames);
            picLists.add(uploadPic);
        }
        return picLists;
    }

    /**
     * 获取服务器bannerList
     */
    public static CopyOnWriteArrayList<Banner> toBannerList(ArrayList<ServerBanner> serverData){
        // Returns a CopyOnWriteArrayList, whose iterators work on a snapshot, so it can be read
        // while another party adds to it. A banner is added only when ArrayUtils.isEmpty does not
        // report the built Banner empty.
        CopyOnWriteArrayList<Banner> bannerDataList = new CopyOnWriteArrayList<>();
        if(!ArrayUtils.isEmpty(serverData)){
            for (ServerBanner serverBanner:serverData){
                Banner banner = toBanner(serverBanner);
                if(!ArrayUtils.isEmpty(banner)) {
                    bannerDataList.add(banner);
                }
            }
        }
        return bannerDataList;
    }
    /**
     * Copies fields one to one, renaming uri to link and image to pic.
     */
    private static Banner toBanner(ServerBanner serverBanner){
        Banner banner = new Banner();
        banner.setId(serverBanner.id);
        banner.setType(serverBanner.type);
        banner.setTitle(serverBanner.title);
        banner.setLink(serverBanner.uri);
        banner.setPic(serverBanner.image);
        return banner;
    }
    /**
     * 获取登录返回信息
     */
    public static Login toLogin(ServerLogin serverData){
        Login login ;
        // Returns null for an empty response; otherwise only code and msg are carried over, so
        // callers read the login outcome from the code.
        if(ArrayUtils.isEmpty(serverData)){
            login =null;
        }else{
            login = new Login();
            login.setCode(serverData.code);
            login.setMsg(serverData.msg);
        }
        return login;
    }

    /**
     * 获取user的基本信息
     */
    public static User toUser(ServerLogin serverData){
        User user ;
        // Both the nickname and the user name come from the same userName field, and phone becomes
        // the mobile.
        if(ArrayUtils.isEmpty(serverData)){
            user =null;
        }else {
            user = new User();
            user.setUserId(serverData.uid);
            user.setNickName(serverData.userName);
            user.setUserName(serverData.userName);
            user.setEmail(serverData.email);
            user.setMobile(serverData.phone);
            user.setSex(serverData.sex);
        }
        return user;
    }
    public static User toUserFromLogin(ServerLogin serverData){
        User user ;
        // Builds the same User, field for field, as toUser from the top level of the login
        // response.
        if(ArrayUtils.isEmpty(serverData)){
            user =null;
        }else {
            user = new User();
            user.setUserId(serverData.uid);
            user.setNickName(serverData.userName);
            user.setUserName(serverData.userName);
            user.setEmail(serverData.email);
            user.setMobile(serverData.phone);
            user.setSex(serverData.sex);
        }
        return user;
    }

    /**
     * 钱包详情
     */
    public static Wallet toWallet(ServerWallet serverWallet){
        // The Wallet allocated here is replaced by null when the response or its data object is
        // reported empty, so callers must check for null.
        Wallet wallet = new Wallet();
        if(ArrayUtils.isEmpty(serverWallet)||ArrayUtils.isEmpty(serverWallet.data)){
            wallet =null;
        }else {
            int balance = 0;
            // Balance is points plus freepoints only when both texts are non-empty: "120" and "30"
            // give "150". If either is empty the balance stays "0", and unparseable text counts as
            // 0.
            if(StringUtils.isNotEmpty(serverWallet.data.points)&&StringUtils.isNotEmpty(serverWallet.data.freepoints)){
                balance = NumberUtils.toInt(serverWallet.data.points)+NumberUtils.toInt(serverWallet.data.freepoints);
            }
            wallet.setBalance(String.valueOf(balance));
            wallet.setFlag(serverWallet.data.flag);
            wallet.setFreePoints(serverWallet.data.freepoints);
        }
        return wallet;
    }
    /**
     * 获取用户vip信息
     */
    public static UserVip toUserVip(ServerAccount serverData){
        UserVip userVip = new UserVip();
        // Any missing piece gives null: an empty response, empty data, or an empty start or end
        // time.
        if((ArrayUtils.isEmpty(serverData))||(ArrayUtils.isEmpty(serverData.data))||(ArrayUtils.isEmpty((CharSequence) serverData.data.starttime))||(ArrayUtils.isEmpty((CharSequence) serverData.data.endtime))){
            userVip =null;
        }else {
            // Even with complete data, a response code other than "0" gives null;
            // StringUtils.equals is null-safe, so a null code also gives null.
            if(!StringUtils.equals((CharSequence) serverData.code,(CharSequence) "0")){
                userVip =null;
            }else {
                userVip.setStartTime(serverData.data.starttime);
                userVip.setExpireTime(serverData.data.endtime);
                userVip.setFlag(serverData.data.flag);
            }
        }
        return userVip;
    }

    /**
     *获取服务器的订单信息
     */
    public static PreOrder toPreOrder(ServerOrder serverData){
        PreOrder preOrder = new PreOrder();
        // Only the order info text is carried over; an empty response gives null instead of an
        // empty PreOrder.
        if(ArrayUtils.isEmpty(serverData)){
            preOrder =null;
        }else {
            preOrder.setOrderInfo(serverData.orderinfo);
        }
        return preOrder;
    }

    public static User toUserFromResult(ServerLogin serverData){
        User user ;
        if(ArrayUtils.isEmpty(serverData)){
            user =null;
        }else {
            user = new User();
            // The user fields sit in the nested result object here rather than at the top level.
            // When result is reported empty, a non-null User with no fields set is returned.
            ServerLogin serverLogin= serverData.result;
            if(!ArrayUtils.isEmpty(serverLogin)) {
                user.setUserId(serverLogin.uid);
                user.setNickName(serverLogin.userName);
                user.setUserName(serverLogin.userName);
                user.setEmail(serverLogin.email);
                user.setMobile(serverLogin.phone);
                user.setSex(serverLogin.sex);
            }
        }
        return user;
    }

    /**
     * 获取搜索结果的视频列表
     */
    public static ArrayList<Video> toVideoListFromSearch(ServerSearch serverData){
        // Same shape as toVideoList, but the entries come from a search response and each goes
        // through toSearchVideo; the result is never null.
        ArrayList<Video> videolist = new ArrayList<Video>();
        if(!ArrayUtils.isEmpty(serverData)){
            List<ServerSearch> serverVideoList = serverData.data;
            if(!ArrayUtils.isEmpty(serverVideoList)){
                for(ServerSearch serverSearch:serverVideoList){
                    videolist.add(toSearchVideo(serverSearch));
                }
            }
        }
        return videolist;
    }

    /**
     * Applies the same field mapping as toVideo, including the price parsing, the bought flag, tag
     * splitting and word-then-pic element order, to a ServerSearch entry.
     */
    private static Video toSearchVideo(ServerSearch serverData){
        Video video = new Video();
        video.setVideoId(serverData.id);
        video.setCover(serverData.cover);
        video.setTitle(serverData.topic);
        video.setVideoUrl(serverData.url);
        video.setVipType(serverData.flag);
        Commodity commodity =new Commodity();
        commodity.setTitle("模板"+serverData.topic);
        commodity.setOriginalPrice(NumberUtils.toFloat(serverData.price));
        commodity.setDiscountPrice(NumberUtils.toFloat(serverData.price));
        commodity.setTotalMoney(NumberUtils.toInt(serverData.price));
        video.setCommodity(commodity);
        video.setBought(ArrayUtils.isNotEmpty((CharSequence) serverData.isbuy)&& StringUtils.equals((CharSequence) serverData.isbuy,(CharSequence) "1"));
        ArrayList<String> tagList = new ArrayList<>();
        if(StringUtils.isNotEmpty(serverData.tags)){
            String[] tags = StringUtils.split(serverData.tags,",");
            for (int i=0; i<tags.length;i++){
                tagList.add(tags[i]);
            }
            video.setTags(tagList);
        }
        ArrayList<VideoElement> videoElementList = new ArrayList<>();
        if(ArrayUtils.isNotEmpty(serverData.word)){
            for(ServerVideoElement serverVideoElement: serverData.word){
                VideoElement videoElement = new VideoElement();
                videoElement.setType(1);
                videoElement.setIsLine(NumberUtils.toInt(serverVideoElement.isline));
                videoElement.setLineCount(serverVideoElement.linecount);
                videoElement.setMaxLength(serverVideoElement.wordscount);
                videoElement.setWordTopic(serverVideoElement.wordtopic);
                videoElementList.add(videoElement);

            }
        }
        // Picture slots again follow all text slots, and picIndex counts positions within the pic
        // list only.
        if (ArrayUtils.isNotEmpty(serverData.pic)){
            for(int i=0; i<serverData.pic.size(); i++){
                VideoElement videoElement  =new VideoElement();
                ServerVideoElement serverPic = serverData.pic.get(i);
                videoElement.setType(0);
                videoElement.setImgWidth(serverPic.imgwidth);
                videoElement.setImgHeight(serverPic.imgheight);
                videoElement.setPicTopic(serverPic.pictopic);
                videoElement.setPicIndex(i);
                videoElementList.add(videoElement);
            }
        }
        video.setElements(videoElementList);
        return video;
    }

    /**
     * 获取登录返回信息
     */
    public static Login toLoginWithTime(ServerLogin serverData){
        Login login ;
        // Like toLogin, but also carries the server timestamp into the Login; an empty response
        // gives null.
        if(ArrayUtils.isEmpty(serverData)){
            login =null;
        }else{
            login = new Login();
            login.setCode(serverData.code);
            login.setMsg(serverData.msg);
            login.setTimestamp(serverData.timestamp);
        }
        return login;
    }

    /**
     上传头像返回信息的转换
     */
    public static UploadHeadPic toUploadHeadPic(ServerUploadHeadPic serverData){
        UploadHeadPic uploadHeadPic ;
        if(ArrayUtils.isEmpty(serverData)){
            uploadHeadPic =null;
        }else{
            uploadHeadPic = new UploadHeadPic();

            // Image details live in the nested imgInfo object, while primSign and errorCode come
            // from the outer response. When imgInfo is reported empty, only those two outer fields
            // are set.
            ServerUploadHeadPic imgInfo=serverData.imgInfo;

            uploadHeadPic.setPrimSign(serverData.primSign);
            uploadHeadPic.setErrorCode(serverData.errorCode);

            if(!ArrayUtils.isEmpty(imgInfo)) {
                uploadHeadPic.setAccessDomain(imgInfo.accessDomain);
                uploadHeadPic.setAccessUri(imgInfo.accessUri);
                uploadHeadPic.setPrimUri(imgInfo.primUri);
                uploadHeadPic.setOriginName(imgInfo.originName);
                uploadHeadPic.setAccessUrl(imgInfo.accessUrl);
                uploadHeadPic.setExtension(imgInfo.extension);
                uploadHeadPic.setHumanSize(imgInfo.humanSize);
                uploadHeadPic.setImgSize(imgInfo.imgSize);
                uploadHeadPic.setWidth(imgInfo.width);
                uploadHeadPic.setHeight(imgInfo.height);


            }
        }
        return uploadHeadPic;
    }

    /**
     *获取更新信息
     */
    public static UpdateInfo toUpdateInfo(ServerUpdateInfo serverData){
        UpdateInfo updateInfo;
        if(ArrayUtils.isEmpty(serverData)){
            updateInfo =null;
        }else {
            updateInfo =new UpdateInfo();
            updateInfo.setCode(serverData.code);
            updateInfo.setContent(serverData.content);
            updateInfo.setUrl(serverData.url);
            updateInfo.setVersionName(serverData.ver);
            // needUpdate is true only when the code is exactly "0". The argument order keeps it
            // null-safe, so a null code gives false rather than an exception.
            updateInfo.setNeedUpdate(StringUtils.equals("0",serverData.code));
        }
        return updateInfo;
    }

    /**
     * 服务器返回的数据是嵌套的不能根据类型直接转换
     */
    public static Sign toSign(ServerSign serverData){
        Sign sign;
        if(ArrayUtils.isEmpty(serverData)){
            sign =null;
        }else {
            sign = new Sign();
            sign.setCode(serverData.code);
            sign.setStat(serverData.stat);
            sign.setMsg(serverData.msg);
            sign.setSignInDays(serverData.signinDays);
            sign.setSignInStat(serverData.signinState);
            // Concatenating with the empty string turns the value into text, so 5 becomes "5".
            sign.setConsecutiveDays(""+serverData.consecutiveDays);

            List<ServerSign> signinList = serverData.signinList;
            if(!ArrayUtils.isEmpty(signinList)) {
                ArrayList<Sign> daySigns = new ArrayList<>();
                // Builds one Sign per day entry, keeping the server order, with the day's reward
                // day count and points taken from days and points.
                for(int i=0;i<signinList.size();i++){
                    Sign daySign = new Sign();
                    daySign.setSignInStat(signinList.get(i).signinState);
                    daySign.setRewardDay(signinList.get(i).days);
                    daySign.setRewardMoney(signinList.get(i).points);
                    // A day's sign-in state follows from its position: with signinDays 3, the
                    // entries at i = 0, 1, 2 get true and every later entry gets false.
                    daySign.setSignInStat((i+1<=serverData.signinDays));
                    daySigns.add(daySign);
                }
                sign.setSignInList(daySigns);
            }
        }
        return sign;
    }
    public static Sign toTodaySign(ServerSign serverData){
        Sign sign;
        if(ArrayUtils.isEmpty(serverData)){
            sign =null;
        }else {
            sign = new Sign();
            sign.setCode(serverData.code);
            sign.setStat(serverData.stat);
            sign.setMsg(serverData.msg);
            // The day count arrives as text and is parsed only when non-empty. Non-numeric text
            // makes Integer.parseInt throw NumberFormatException, which this method does not
            // catch.
            if(StringUtils.isNotEmpty(serverData.todayDays)) {
                sign.setSignInDays(Integer.parseInt(serverData.todayDays));
            }
        }
        return sign;
    }

    /**
     * 获取邀请码及邀请信息
     */
    public static Invite toInvite(ServerInvite serverData){
        Invite invite;
        if(ArrayUtils.isEmpty(serverData)){
            invite = null;
        }else {
            invite = new Invite();
            invite.setCode(serverData.code);
            invite.setMsg(serverData.msg);
            invite.setStat(serverData.stat);
            // inviteef is stored as the invitee's points and inviterf as the inviter's points,
            // alongside the invite code and the invite and task statuses.
            invite.setInviteePoints(serverData.inviteef);
            invite.setInviterPoints(serverData.inviterf);
            invite.setInviteStatus(serverData.inviteStatus);
            invite.setInviteCode(serverData.inviteCode);
            invite.setTaskStatus(serverData.taskStatus);

        }
        return invite;
    }

    /**
     * 获取邀请次数和收益
     */
    public static Invite toInviteTotal(ServerInvite serverData){
        Invite invite;
        if(ArrayUtils.isEmpty(serverData)){
            invite = null;
        }else {
            invite = new Invite();
            invite.setCode(serverData.code);
            invite.setMsg(serverData.msg);
            invite.setStat(serverData.stat);
            // Only the totals are carried: total becomes the invite count and totalScore the
            // invite income; an empty response gives null.
            invite.setTotalInviteNum(serverData.total);
            invite.setTotalInviteIncome(serverData.totalScore);

        }
        return invite;
    }


    /**
     * 模板广场列表
     */
    public static ArrayList<Video> toImgTypeVideoList(ServerVideo serverData){
        // Same shape as toVideoList, but each entry goes through toImgTypeVideo; empty input gives
        // an empty list, never null.
        ArrayList<Video> imgTypelist = new ArrayList<Video>();
        if(!ArrayUtils.isEmpty(serverData)){
            List<ServerVideo> serverVideoList = serverData.data;
            if(!ArrayUtils.isEmpty(serverVideoList)){
                for(ServerVideo serverVideo : serverVideoList){
                    imgTypelist.add(toImgTypeVideo(serverVideo));
                }
            }
        }
        return imgTypelist;
    }

    /**
     * Applies the mapping of toVideo, with the same price, bought-flag and tag handling, to
     * entries of the template list.
     */
    private static Video toImgTypeVideo(ServerVideo serverData){
        Video video = new Video();
        video.setVideoId(serverData.id);
        video.setCover(serverData.cover);
        video.setTitle(serverData.topic);
        video.setVideoUrl(serverData.url);
        video.setVipType(serverData.flag);
        Commodity commodity =new Commodity();
        commodity.setTitle("模板"+serverData.topic);
        commodity.setOriginalPrice(NumberUtils.toFloat(serverData.price));
        commodity.setDiscountPrice(NumberUtils.toFloat(serverData.price));
        commodity.setTotalMoney(NumberUtils.toInt(serverData.price));
        video.setCommodity(commodity);
        video.setBought(ArrayUtils.isNotEmpty((CharSequence) serverData.isbuy)&& StringUtils.equals((CharSequence) serverData.isbuy,(CharSequence) "1"));
        ArrayList<String> tagList = new ArrayList<>();
        if(StringUtils.isNotEmpty(serverData.tags)){
            String[] tags = StringUtils.split(serverData.tags,",");
            for (int i=0; i<tags.length;i++){
                tagList.add(tags[i]);
            }
            video.setTags(tagList);
        }
        ArrayList<VideoElement> videoElementList = new ArrayList<>();
        if(ArrayUtils.isNotEmpty(serverData.word)){
            for(ServerVideoElement serverVideoElement: serverData.word){
                VideoElement videoElement = new VideoElement();
                videoElement.setType(1);
                videoElement.setIsLine(NumberUtils.toInt(serverVideoElement.isline));
                videoElement.setLineCount(serverVideoElement.linecount);
                videoElement.setMaxLength(serverVideoElement.wordscount);
                videoElement.setWordTopic(serverVideoElement.wordtopic);
                // Unlike toVideo, text slots here also carry the server's type and typedetail,
                // stored as item type and type detail. The element's own type stays 1 to mark a
                // text slot.
                videoElement.setItemType(serverVideoElement.type);
                videoElement.setTypeDetail(serverVideoElement.typedetail);
                videoElementList.add(videoElement);
            }
        }
        // Picture slots follow the text slots, and picIndex is the position within serverData.pic.
        if (ArrayUtils.isNotEmpty(serverData.pic)){
            for(int i=0; i<serverData.pic.size(); i++){
                VideoElement videoElement  =new VideoElement();
                ServerVideoElement serverPic = serverData.pic.get(i);
                videoElement.setType(0);
                videoElement.setImgWidth(serverPic.imgwidth);
                videoElement.setImgHeight(serverPic.imgheight);
                videoElement.setPicTopic(serverPic.pictopic);
                videoElement.setPicIndex(i);
                videoElementList.add(videoElement);

            }
        }
        video.setElements(videoElementList);
        return video;
    }
    /**
     * 模板创建图片
     */
    public static UploadPic toUploadPic(ServerCreateImgModel serverData) {
        // Never returns null: an empty response yields an UploadPic with nothing set. Otherwise
        // stat, msg and imgurl fill the status, message and cover.
        UploadPic uploadPic = new UploadPic();
        if(!ArrayUtils.isEmpty(serverData)){
            uploadPic.setStatus(serverData.stat);
            uploadPic.setMessage(serverData.msg);
            uploadPic.setCover(serverData.imgurl);
        }
        return uploadPic;
    }
    /**
     * 获取特效
     */
    public static ArrayList<BqxEmoji> toBqxEmojiList(ServerBqx serverData){
        // The loop is index-based because the position is passed to toBqxEmoji; an empty response
        // or bqxdata gives an empty list.
        ArrayList<BqxEmoji> bqxEmojiList = new ArrayList<>();
        if(!ArrayUtils.isEmpty(serverData)){
            List<ServerBqx> dataList = serverData.bqxdata;
            if(!ArrayUtils.isEmpty(dataList)){
                for(int i=0; i<dataList.size(); i++){
                    bqxEmojiList.add(toBqxEmoji(dataList.get(i),i));
                }
            }
        }
        return bqxEmojiList;
    }
    /**
     * Copies name, cover, id, size and zip url one to one, renaming bqxname to name and url to the
     * zip url.
     */
    private static BqxEmoji toBqxEmoji(ServerBqx serverBqx, int i){
        BqxEmoji bqxEmoji = new BqxEmoji();
        bqxEmoji.setName(serverBqx.bqxname);
        bqxEmoji.setCoverUrl(serverBqx.cover);
        bqxEmoji.setCoverId(serverBqx.id);
        bqxEmoji.setCoverSize(serverBqx.size);
        bqxEmoji.setZipUrl(serverBqx.url);
        // the first effect in the list starts out selected
        bqxEmoji.setSelected(i==0);
        return bqxEmoji;
    }

}
