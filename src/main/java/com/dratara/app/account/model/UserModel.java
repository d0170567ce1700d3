package com.dratara.app.account.model;

import java.io.File;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The ProGuard annotations keep every field name, including spellings such as BrithDayDate and
 * NikName. Renaming one changes the name that reflection-based code sees.
 */
@Keep
@KeepClassMembers
public class UserModel {
    public String Token;
    public String EncryptUserName;
    public String Name;
    public String Family;

    public String UserName;
    /**
     * Holds whatever the caller sets. DialogLogin puts the encoded password here, not the raw one.
     */
    public String Password;
    public String IRNational;
    public Boolean IRNationalIsVerify;
    public String Phone;
    public Boolean MobileIsVerify;
    public String BrithDayDate;

    public String Email;
    public Boolean EmailIsVerify;
    public String CertNo;
    public String Message;
    /**
     * Nullable on purpose: DialogLogin sets it to null explicitly before sending.
     */
    public Boolean State;
    public String FatherName;
    public String Location;
    public String Address;
    public Boolean Gender;
    public String IBAN;
    public Integer Type;
    public String VerifyCode;
    public String NikName;
    public String UserImage;

    public Integer UserID;

    /**
     * Unlike the other fields, this one is a File and starts with a lowercase letter.
     */
    public transient File addressImage;

    public UserModel() {
    }

    public File getAddressImage() {
        return addressImage;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAddressImage(File addressImage) {
        this.addressImage = addressImage;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    /**
     * Named like a boolean getter but returns Boolean, which may be null; unboxing a null value
     * throws.
     */
    public Boolean isState() {
        return State;
    }

    public void setState(Boolean state) {
        State = state;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getEncryptUserName() {
        return EncryptUserName;
    }

    public void setEncryptUserName(String encryptUserName) {
        EncryptUserName = encryptUserName;
    }

    /**
     * The first name is stored in the Name field.
     */
    public String getFirstName() {
        return Name;
    }

    public void setFirstName(String name) {
        Name = name;
    }

    /**
     * The last name is stored in the Family field.
     */
    public String getLastName() {
        return Family;
    }

    public void setLastName(String family) {
        Family = family;
    }

    public String getUsername() {
        return UserName;
    }

    public void setUsername(String username) {
        UserName = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getIRNational() {
        return IRNational;
    }

    public void setIRNational(String IRNational) {
        this.IRNational = IRNational;
    }

    public Boolean getIRNationalIsVerify() {
        return IRNationalIsVerify;
    }

    public void setIRNationalIsVerify(Boolean IRNationalIsVerify) {
        this.IRNationalIsVerify = IRNationalIsVerify;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public Boolean getMobileIsVerify() {
        return MobileIsVerify;
    }

    public void setMobileIsVerify(Boolean mobileIsVerify) {
        MobileIsVerify = mobileIsVerify;
    }

    public String getBrithDayDate() {
        return BrithDayDate;
    }

    /**
     * Writes BrithDayDate, the field name as spelled.
     */
    public void setBrithDayDate(String birthDayDate) {
        BrithDayDate = birthDayDate;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Boolean getEmailIsVerify() {
        return EmailIsVerify;
    }

    public void setEmailIsVerify(Boolean emailIsVerify) {
        EmailIsVerify = emailIsVerify;
    }

    public String getCertNo() {
        return CertNo;
    }

    public void setCertNo(String certNo) {
        CertNo = certNo;
    }

    public String getIBAN() {
        return IBAN;
    }

    public void setIBAN(String IBAN) {
        this.IBAN = IBAN;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }

    public String getNikName() {
        return NikName;
    }

    public void setNikName(String nikName) {
        NikName = nikName;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Boolean getGender() {
        return Gender;
    }

    public void setGender(Boolean gender) {
        Gender = gender;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
