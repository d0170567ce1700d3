/*
 * Gathers the values of one record into public fields grouped by type: lists of other models,
 * Boolean flags, Strings, Long and Integer amounts and one byte array. Each getter returns one
 * field and each setter replaces one field, with no checks, conversions or links between fields,
 * so a value changes only when something writes it. Every field is a reference type, so one that
 * was never set reads as null. Several accessor names differ from their field's name, so search by
 * field when tracing a value. The keep annotations leave the field names, capitals included, as
 * written.
 */
package com.dratara.app.main.pageAds.model;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class AdsModel {

    /**
     * AdCollateralTypes and AdCollaterals hold the same element type but are separate references;
     * setting one list leaves the other as it was, and neither is created here, so both start null
     * rather than empty.
     */
    public List<AdCollaterals> AdCollateralTypes;
    public List<AdCollaterals> AdCollaterals;
    /**
     * Each list getter returns the stored reference and each list setter keeps the caller's list,
     * so adding to a returned list changes this model too.
     */
    public List<AdImage> AdImages;
    /**
     * Reached through getAdTypeSends and setAdTypeSends, whose names differ from this field's, so
     * a search for getTypeSends finds nothing.
     */
    public List<AdTypeSend> TypeSends;
    public List<PriceType> AdPriceTypes;
    /**
     * Shares its simple name with its element type ReportView; the accessors are getReportViews
     * and setReportViews, with an s this field lacks.
     */
    public List<ReportView> ReportView;
    /**
     * Elements are plain strings; nothing here checks their content or format.
     */
    public List<String> AdReservation;
    /**
     * One nested object, not a list, and named like its own type; its getter and setter spell that
     * type fully qualified, which names the same class.
     */
    public NoPayReservation NoPayReservation;
    public List<ImageAddress> addressPics;

    /**
     * Flags are Boolean wrappers, not primitives: one never set stays null, and the accessors
     * return the wrapper, so code such as if (model.isPaid()) throws NullPointerException on a
     * null field, while Boolean.TRUE.equals(model.isPaid()) treats null as false.
     */
    public Boolean IsSaved;
    public Boolean State;
    public Boolean IsFree;
    public Boolean IsLadder;
    public Boolean IsLike;
    public Boolean IsPaid;
    public Boolean IsSend;
    public Boolean IsRecive;
    public Boolean IsSpecial;
    public Boolean IsActive;
    public Boolean IsApprove;
    /**
     * Boolean partner of the String field Agreements: read only through getBoolAgreements and
     * written through the Boolean overload of setAgreements at the end of the class.
     */
    public Boolean IsAgreements;
    public Boolean AllowComment;
    public Boolean OpenInApp;
    /**
     * Starts with two capitals; its accessors are isISImmediate and setISImmediate.
     */
    public Boolean ISImmediate;
    /**
     * Lowercase and sharing its name with the method isShowMore that returns it, which Java allows
     * because fields and methods live in separate namespaces; setShowMore writes it.
     */
    public Boolean isShowMore;

    /**
     * From here on every value, those named for dates and times included, is a plain String that
     * nothing here parses or checks; pairs such as InsertDate and InsertDateString are independent
     * fields, so updating one leaves the other as it was.
     */
    public String InsertDate;
    public String InsertDateString;
    public String Url;
    /**
     * Address, AdsAddress and AdsLocation are three separate strings with their own accessors;
     * none is derived from another.
     */
    public String Address;
    public String NikName;
    public String Summary;
    public String ImagePath;
    public String EncryptUserName;
    public String Title;
    public String UserName;
    public String Tags;
    public String TimeRequest;
    public String TimeSend;
    public String TimeReturn;
    public String Family;
    public String AdsAddress;
    public String IconPath;
    public String TimeEnd;
    public String TimePay;
    public String TimeStart;
    /**
     * CityName and LatinCityName are independent strings; neither is filled from the other or from
     * AdsCityID.
     */
    public String CityName;
    public String LatinCityName;
    public String CategoryTitle;
    public String Description;
    public String Name;
    public String Message;
    public String Comments;
    public String PriceTitle;
    /**
     * String partner of IsAgreements, read through getAgreements.
     */
    public String Agreements;
    public String UserImage;
    public String TimePayString;
    public String TimeEndString;
    public String TimeStartString;
    public String TimeRequestString;
    public String TimeSendString;
    public String TimeReturnString;
    public String ExpireDate;
    public String ExpireDateString;
    public String AppFormName;
    public String DateRequest;
    public String DateRequestEnd;
    public String Share;
    public String AdsLocation;
    public String ReasonDisapprove;

    /**
     * These amounts are Long, while Price and CostForOneDay below are Integer; arithmetic mixing
     * them unboxes both and widens to long, and unboxing any null one throws NullPointerException.
     */
    public Long CommissionPrice;
    public Long TotalPrice;
    public Long SumPrice;
    public Long PriceSend;
    public Long PriceValueAdded;
    public Long Cost;
    /**
     * Lowercase, unlike the other amounts; getBalance and setBalance reach it.
     */
    public Long balance;
    public Long CashCollateral;
    public Long PriceSum;
    public Long CostForDamage;

    /**
     * Identifiers and counts are Integer objects: compare them with equals after a null check,
     * because == between two boxed values compares references, and two Integer 1000 values boxed
     * separately can be different objects, making == false.
     */
    public Integer TypePeyment;
    public Integer AdsID;
    public Integer Rate ;
    public Integer ParentID;
    public Integer UserID;
    public Integer AdsCategoryID;
    public Integer Count;
    public Integer CountOfAvaiable;
    public Integer Price;
    /**
     * AdsCityID and AdsProvinceID are stored apart from CityName and from each other; nothing here
     * checks that they agree.
     */
    public Integer AdsCityID;
    public Integer AdsProvinceID;
    /**
     * Java names are case-sensitive, so AdOrderID here and AdOrderId below are two fields with two
     * accessor pairs, and orderId is a third; a value written through one is not visible through
     * the others.
     */
    public Integer AdOrderID;
    public Integer CostForOneDay;
    /**
     * An Integer, unlike the String-typed TimeStart, TimeEnd and the other Time-prefixed fields,
     * and not computed from any of them.
     */
    public Integer Time ;
    public Integer LikeNumber;
    public Integer AdOrderId;
    public Integer ReserveBySite;
    public Integer StateReservatin;
    public Integer orderId;
    public Integer AdTypeSendID;
    /**
     * Lowercase first letter; reached through getStateListEndStart and setStateListEndStart.
     */
    public Integer stateListEndStart ;
    public Integer VisitorsNumber;

    /**
     * getPic returns this array itself and setPic stores the caller's array without copying, so a
     * write through either reference shows in the other.
     */
    public byte[] Pic;

    /**
     * The fully qualified type names the same AdCollaterals class as the field declaration's
     * simple name.
     */
    public List<com.dratara.app.main.pageAds.model.AdCollaterals> getAdCollateralTypes() {
        return AdCollateralTypes;
    }

    public List<com.dratara.app.main.pageAds.model.AdCollaterals> getAdCollaterals() {
        return AdCollaterals;
    }

    public List<AdImage> getAdImages() {
        return AdImages;
    }

    public Integer getAdOrderID() {
        return AdOrderID;
    }

    /**
     * Returns AdOrderId, not AdOrderID; this getter and getAdOrderID differ only in the case of
     * the final letter.
     */
    public Integer getAdOrderId() {
        return AdOrderId;
    }

    public List<com.dratara.app.main.pageAds.model.PriceType> getAdPriceTypes() {
        return AdPriceTypes;
    }

    public List<String> getAdReservation() {
        return AdReservation;
    }

    public Integer getAdTypeSendID() {
        return AdTypeSendID;
    }

    public List<AdTypeSend> getAdTypeSends() {
        return TypeSends;
    }

    public String getAddress() {
        return Address;
    }

    public List<ImageAddress> getAddressPics() {
        return addressPics;
    }

    public String getAdsAddress() {
        return AdsAddress;
    }

    public Integer getAdsCategoryID() {
        return AdsCategoryID;
    }

    public Integer getAdsCityID() {
        return AdsCityID;
    }

    public Integer getAdsID() {
        return AdsID;
    }

    public String getAdsLocation() {
        return AdsLocation;
    }

    public Integer getAdsProvinceID() {
        return AdsProvinceID;
    }

    public String getAgreements() {
        return Agreements;
    }

    public String getAppFormName() {
        return AppFormName;
    }

    public Long getBalance() {
        return balance;
    }

    /**
     * The only getter for IsAgreements; getAgreements returns the String field instead.
     */
    public Boolean getBoolAgreements() {
        return IsAgreements;
    }

    public Long getCashCollateral() {
        return CashCollateral;
    }

    public String getCategoryTitle() {
        return CategoryTitle;
    }

    public String getCityName() {
        return CityName;
    }

    public String getComments() {
        return Comments;
    }

    public Long getCommissionPrice() {
        return CommissionPrice;
    }

    public Long getCost() {
        return Cost;
    }

    public Long getCostForDamage() {
        return CostForDamage;
    }

    public Integer getCostForOneDay() {
        return CostForOneDay;
    }

    public Integer getCount() {
        return Count;
    }

    public Integer getCountOfAvaiable() {
        return CountOfAvaiable;
    }

    public String getDateRequest() {
        return DateRequest;
    }

    public String getDateRequestEnd() {
        return DateRequestEnd;
    }

    public String getDescription() {
        return Description;
    }

    public String getEncryptUserName() {
        return EncryptUserName;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public String getExpireDateString() {
        return ExpireDateString;
    }

    public String getFamily() {
        return Family;
    }

    public String getIconPath() {
        return IconPath;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getInsertDate() {
        return InsertDate;
    }

    public String getInsertDateString() {
        return InsertDateString;
    }

    /**
     * Flag getters mix prefixes: getLike, getSaved, getState and getBoolAgreements use get, while
     * the isX methods further down use is, so look up each flag by its field.
     */
    public Boolean getLike() {
        return IsLike;
    }

    public Integer getLikeNumber() {
        return LikeNumber;
    }

    public String getMessage() {
        return Message;
    }

    public String getName() {
        return Name;
    }

    public String getNikName() {
        return NikName;
    }

    public com.dratara.app.main.pageAds.model.NoPayReservation getNoPayReservation() {
        return NoPayReservation;
    }

    public Boolean getOpenInApp() {
        return OpenInApp;
    }

    /**
     * Returns the lowercase orderId field, separate from AdOrderID and AdOrderId.
     */
    public Integer getOrderId() {
        return orderId;
    }

    public Integer getParentID() {
        return ParentID;
    }

    public byte[] getPic() {
        return Pic;
    }

    /**
     * Returns an Integer, while PriceSend, PriceSum and the other price amounts are Long.
     */
    public Integer getPrice() {
        return Price;
    }

    public Long getPriceSend() {
        return PriceSend;
    }

    public Long getPriceSum() {
        return PriceSum;
    }

    public String getPriceTitle() {
        return PriceTitle;
    }

    public Long getPriceValueAdded() {
        return PriceValueAdded;
    }

    public Integer getRate() {
        return Rate;
    }

    public String getReasonDisapprove() {
        return ReasonDisapprove;
    }

    public List<com.dratara.app.main.pageAds.model.ReportView> getReportViews() {
        return ReportView;
    }

    public Integer getReserveBySite() {
        return ReserveBySite;
    }

    public Boolean getSaved() {
        return IsSaved;
    }

    public String getShare() {
        return Share;
    }

    /**
     * Returns the Boolean State field, which may be null; it is unrelated to the Integer
     * StateReservatin and stateListEndStart values.
     */
    public Boolean getState() {
        return State;
    }

    public Integer getStateListEndStart() {
        return stateListEndStart;
    }

    public Integer getStateReservatin() {
        return StateReservatin;
    }

    public Long getSumPrice() {
        return SumPrice;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTags() {
        return Tags;
    }

    public Integer getTime() {
        return Time;
    }

    public String getTimeEnd() {
        return TimeEnd;
    }

    public String getTimeEndString() {
        return TimeEndString;
    }

    public String getTimePay() {
        return TimePay;
    }

    public String getTimePayString() {
        return TimePayString;
    }

    public String getTimeRequest() {
        return TimeRequest;
    }

    public String getTimeRequestString() {
        return TimeRequestString;
    }

    public String getTimeReturn() {
        return TimeReturn;
    }

    public String getTimeReturnString() {
        return TimeReturnString;
    }

    public String getTimeSend() {
        return TimeSend;
    }

    public String getTimeSendString() {
        return TimeSendString;
    }

    public String getTimeStart() {
        return TimeStart;
    }

    public String getTimeStartString() {
        return TimeStartString;
    }

    public String getTitle() {
        return Title;
    }

    public Long getTotalPrice() {
        return TotalPrice;
    }

    public Integer getTypePeyment() {
        return TypePeyment;
    }

    public String getUrl() {
        return Url;
    }

    public Integer getUserID() {
        return UserID;
    }

    public String getUserImage() {
        return UserImage;
    }

    public String getUserName() {
        return UserName;
    }

    public Integer getVisitorsNumber() {
        return VisitorsNumber;
    }

    /**
     * Under the JavaBeans naming rules an is prefix marks a getter only for primitive boolean, so
     * tools that follow those rules strictly do not treat these Boolean methods as properties.
     */
    public Boolean isActive() {
        return IsActive;
    }

    public Boolean isAllowComment() {
        return AllowComment;
    }

    public Boolean isApprove() {
        return IsApprove;
    }

    public Boolean isFree() {
        return IsFree;
    }

    public Boolean isISImmediate() {
        return ISImmediate;
    }

    public Boolean isLadder() {
        return IsLadder;
    }

    public Boolean isPaid() {
        return IsPaid;
    }

    public Boolean isRecive() {
        return IsRecive;
    }

    public Boolean isSend() {
        return IsSend;
    }

    public Boolean isShowMore() {
        return isShowMore;
    }

    public Boolean isSpecial() {
        return IsSpecial;
    }

    /**
     * Setters below store their argument as given, null included, and return nothing, so calls
     * cannot be chained.
     */
    public void setActive(Boolean active) {
        IsActive = active;
    }

    public void setAdCollateralTypes(List<com.dratara.app.main.pageAds.model.AdCollaterals> adCollateralTypes) {
        AdCollateralTypes = adCollateralTypes;
    }

    public void setAdCollaterals(List<com.dratara.app.main.pageAds.model.AdCollaterals> adCollaterals) {
        AdCollaterals = adCollaterals;
    }

    public void setAdImages(List<com.dratara.app.main.pageAds.model.AdImage> adImages) {
        AdImages = adImages;
    }

    public void setAdOrderID(Integer adOrderID) {
        AdOrderID = adOrderID;
    }

    public void setAdOrderId(Integer adOrderId) {
        AdOrderId = adOrderId;
    }

    public void setAdPriceTypes(List<com.dratara.app.main.pageAds.model.PriceType> adPriceTypes) {
        AdPriceTypes = adPriceTypes;
    }

    public void setAdReservation(List<String> adReservation) {
        AdReservation = adReservation;
    }

    public void setAdTypeSendID(Integer adTypeSendID) {
        AdTypeSendID = adTypeSendID;
    }

    public void setAdTypeSends(List<AdTypeSend> adTypeSends) {
        TypeSends = adTypeSends;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAddressPics(List<ImageAddress> addressPics) {
        // The this. prefix is needed because the parameter shares the field's name; a bare
        // addressPics = addressPics would assign the parameter to itself and leave the field
        // unchanged. setBalance, setISImmediate, setOrderId and setStateListEndStart rely on the
        // same prefix.
        this.addressPics = addressPics;
    }

    public void setAdsAddress(String adsAddress) {
        AdsAddress = adsAddress;
    }

    public void setAdsCategoryID(Integer adsCategoryID) {
        AdsCategoryID = adsCategoryID;
    }

    public void setAdsCityID(Integer adsCityID) {
        AdsCityID = adsCityID;
    }

    public void setAdsID(Integer adsID) {
        AdsID = adsID;
    }

    public void setAdsLocation(String adsLocation) {
        AdsLocation = adsLocation;
    }

    public void setAdsProvinceID(Integer adsProvinceID) {
        AdsProvinceID = adsProvinceID;
    }

    /**
     * Takes a String and writes Agreements; the Boolean overload at the end of the class writes
     * IsAgreements.
     */
    public void setAgreements(String agreements) {
        Agreements = agreements;
    }

    public void setAllowComment(Boolean allowComment) {
        AllowComment = allowComment;
    }

    public void setAppFormName(String appFormName) {
        AppFormName = appFormName;
    }

    public void setApprove(Boolean approve) {
        IsApprove = approve;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setCashCollateral(Long cashCollateral) {
        CashCollateral = cashCollateral;
    }

    public void setCategoryTitle(String categoryTitle) {
        CategoryTitle = categoryTitle;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public void setCommissionPrice(Long commissionPrice) {
        CommissionPrice = commissionPrice;
    }

    public void setCost(Long cost) {
        Cost = cost;
    }

    public void setCostForDamage(Long costForDamage) {
        CostForDamage = costForDamage;
    }

    public void setCostForOneDay(Integer costForOneDay) {
        CostForOneDay = costForOneDay;
    }

    public void setCount(Integer count) {
        Count = count;
    }

    public void setCountOfAvaiable(Integer countOfAvaiable) {
        CountOfAvaiable = countOfAvaiable;
    }

    public void setDateRequest(String dateRequest) {
        DateRequest = dateRequest;
    }

    public void setDateRequestEnd(String dateRequestEnd) {
        DateRequestEnd = dateRequestEnd;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEncryptUserName(String encryptUserName) {
        EncryptUserName = encryptUserName;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public void setExpireDateString(String expireDateString) {
        ExpireDateString = expireDateString;
    }

    public void setFamily(String family) {
        Family = family;
    }

    public void setFree(Boolean free) {
        IsFree = free;
    }

    public void setISImmediate(Boolean ISImmediate) {
        this.ISImmediate = ISImmediate;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public void setInsertDate(String insertDate) {
        InsertDate = insertDate;
    }

    public void setInsertDateString(String insertDateString) {
        InsertDateString = insertDateString;
    }

    public void setLadder(Boolean ladder) {
        IsLadder = ladder;
    }

    public void setLike(Boolean like) {
        IsLike = like;
    }

    public void setLikeNumber(Integer likeNumber) {
        LikeNumber = likeNumber;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNikName(String nikName) {
        NikName = nikName;
    }

    /**
     * Replaces the single nested object; a null argument clears it, since no check is made.
     */
    public void setNoPayReservation(com.dratara.app.main.pageAds.model.NoPayReservation noPayReservation) {
        NoPayReservation = noPayReservation;
    }

    public void setOpenInApp(Boolean openInApp) {
        OpenInApp = openInApp;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setPaid(Boolean paid) {
        IsPaid = paid;
    }

    public void setParentID(Integer parentID) {
        ParentID = parentID;
    }

    public void setPic(byte[] pic) {
        Pic = pic;
    }

    public void setPrice(Integer price) {
        Price = price;
    }

    public void setPriceSend(Long priceSend) {
        PriceSend = priceSend;
    }

    public void setPriceSum(Long priceSum) {
        PriceSum = priceSum;
    }

    public void setPriceTitle(String priceTitle) {
        PriceTitle = priceTitle;
    }

    public void setPriceValueAdded(Long priceValueAdded) {
        PriceValueAdded = priceValueAdded;
    }

    public void setRate(Integer rate) {
        Rate = rate;
    }

    public void setReasonDisapprove(String reasonDisapprove) {
        ReasonDisapprove = reasonDisapprove;
    }

    public void setRecive(Boolean recive) {
        IsRecive = recive;
    }

    public void setReportViews(List<com.dratara.app.main.pageAds.model.ReportView> reportView) {
        ReportView = reportView;
    }

    public void setReserveBySite(Integer reserveBySite) {
        ReserveBySite = reserveBySite;
    }

    public void setSaved(Boolean saved) {
        IsSaved = saved;
    }

    public void setSend(Boolean send) {
        IsSend = send;
    }

    public void setShare(String share) {
        Share = share;
    }

    /**
     * Writes the lowercase isShowMore field; no this. is needed because the parameter is named
     * showMore.
     */
    public void setShowMore(Boolean showMore) {
        isShowMore = showMore;
    }

    public void setSpecial(Boolean special) {
        IsSpecial = special;
    }

    public void setState(Boolean state) {
        State = state;
    }

    public void setStateListEndStart(Integer stateListEndStart) {
        this.stateListEndStart = stateListEndStart;
    }

    public void setStateReservatin(Integer stateReservatin) {
        StateReservatin = stateReservatin;
    }

    public void setSumPrice(Long sumPrice) {
        SumPrice = sumPrice;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public void setTime(Integer time) {
        Time = time;
    }

    public void setTimeEnd(String timeEnd) {
        TimeEnd = timeEnd;
    }

    public void setTimeEndString(String timeEndString) {
        TimeEndString = timeEndString;
    }

    public void setTimePay(String timePay) {
        TimePay = timePay;
    }

    public void setTimePayString(String timePayString) {
        TimePayString = timePayString;
    }

    public void setTimeRequest(String timeRequest) {
        TimeRequest = timeRequest;
    }

    public void setTimeRequestString(String timeRequestString) {
        TimeRequestString = timeRequestString;
    }

    public void setTimeReturn(String timeReturn) {
        TimeReturn = timeReturn;
    }

    public void setTimeReturnString(String timeReturnString) {
        TimeReturnString = timeReturnString;
    }

    public void setTimeSend(String timeSend) {
        TimeSend = timeSend;
    }

    public void setTimeSendString(String timeSendString) {
        TimeSendString = timeSendString;
    }

    public void setTimeStart(String timeStart) {
        TimeStart = timeStart;
    }

    public void setTimeStartString(String timeStartString) {
        TimeStartString = timeStartString;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTotalPrice(Long totalPrice) {
        TotalPrice = totalPrice;
    }

    public void setTypePeyment(Integer typePeyment) {
        TypePeyment = typePeyment;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setVisitorsNumber(Integer visitorsNumber) {
        VisitorsNumber = visitorsNumber;
    }

    /**
     * Overload of setAgreements(String) that writes IsAgreements instead of Agreements. Java picks
     * the overload by argument type, so a Boolean sets the flag and a String sets the text; a bare
     * null literal matches both and does not compile without a cast, while (Boolean) null clears
     * only the flag.
     */
    public void setAgreements(Boolean agreements) {
        IsAgreements = agreements;
    }
}
