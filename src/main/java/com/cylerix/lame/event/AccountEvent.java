/*
 * Defines payload classes for account operations as static nested types of AccountEvent, which
 * itself holds no state. Each class takes its values in the constructor and exposes them through
 * getters only, so no method here changes a field after construction; references are stored as
 * given, with no null checks or copying. Most outcomes come in pairs, a success type and a type
 * ending in Failed that carries a message string, and a receiver tells them apart by class rather
 * than by a status field.
 */
package com.cylerix.lame.event;

import com.cylerix.lame.model.Company;
import com.cylerix.lame.model.Login;
import com.cylerix.lame.model.User;

public class AccountEvent {

    /**
     * OnLogin has no fields; the type alone is the signal, unlike OnLoginFailed, which carries a
     * message.
     */
    public static class OnLogin {

        public OnLogin() {
        }

    }

    /**
     * The message is returned exactly as passed, including null, since nothing checks it.
     */
    public static class OnLoginFailed {

        private String message;

        public OnLoginFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * OnForgetPassword carries only a message, just like its Failed type, so the two differ by
     * class alone.
     */
    public static class OnForgetPassword {

        private String message;

        public OnForgetPassword(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnForgetPasswordFailed {

        private String message;

        public OnForgetPasswordFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Bundles four values: the user id, the tacCode, the Login object and the contact number. The
     * constructor order (userId, tacCode, login, contactNo) differs from the field declaration
     * order, and tacCode and contactNo are both Strings, so a swap of those two compiles.
     */
    public static class OnRegisterUser {

        private Login login;
        private int userId;
        private String tacCode, contactNo;

        public OnRegisterUser(int userId, String tacCode, Login login, String contactNo) {
            this.userId = userId;
            this.tacCode = tacCode;
            this.login = login;
            this.contactNo = contactNo;
        }

        public Login getLogin() {
            return login;
        }

        public int getUserId() {
            return userId;
        }

        public String getTacCode() {
            return tacCode;
        }

        public String getContactNo() {
            return contactNo;
        }

    }

    /**
     * Carries only a Login, with no message, user id or tacCode, unlike OnRegisterUser.
     */
    public static class OnNewFacebookUser {

        private Login login;

        public OnNewFacebookUser(Login login) {
            this.login = login;
        }

        public Login getLogin() {
            return login;
        }

    }

    public static class OnRegisterUserFailed {

        private String message;

        public OnRegisterUserFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnResetPassword {

        private String message;

        public OnResetPassword(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnResetPasswordFailed {

        private String message;

        public OnResetPasswordFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * The User is held by reference, so changes made to that object after construction are visible
     * through getUser.
     */
    public static class OnGetUserProfile {

        private User user;

        public OnGetUserProfile(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }

    }

    public static class OnGetUserProfileFailed {

        private String message;

        public OnGetUserProfileFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUpdateUserProfile {

        private String message;

        public OnUpdateUserProfile(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUpdateUserProfileFailed {

        private String message;

        public OnUpdateUserProfileFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUploadProfilePicture {

        private String message;

        public OnUploadProfilePicture(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUploadProfilePictureFailed {

        private String message;

        public OnUploadProfilePictureFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * As with OnGetUserProfile, the Company is stored by reference, not copied.
     */
    public static class OnGetMyCompany {

        private Company company;

        public OnGetMyCompany(Company company) {
            this.company = company;
        }

        public Company getCompany() {
            return company;
        }

    }

    public static class OnGetMyCompanyFailed {

        private String message;

        public OnGetMyCompanyFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUpdateCompany {

        private String message;

        public OnUpdateCompany(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUpdateCompanyFailed {

        private String message;

        public OnUpdateCompanyFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * InvalidCredentials lacks the On prefix and has no paired counterpart; it carries only a
     * message.
     */
    public static class InvalidCredentials {

        private String message;

        public InvalidCredentials(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Carries text and data together: constructor order is (userId, tacCode, message), and tacCode
     * and message are both Strings, so swapping them compiles.
     */
    public static class OnResendTacCode {

        private int userId;
        private String tacCode, message;

        public OnResendTacCode(int userId, String tacCode, String message) {
            this.userId = userId;
            this.tacCode = tacCode;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public int getUserId() {
            return userId;
        }

        public String getTacCode() {
            return tacCode;
        }

    }

    public static class OnResendTacCodeFailed {

        private String message;

        public OnResendTacCodeFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * OnVerifyTacCode carries only a message, like OnVerifyTacCodeFailed, so a receiver must rely
     * on the class to tell success from failure.
     */
    public static class OnVerifyTacCode {

        private String message;

        public OnVerifyTacCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnVerifyTacCodeFailed {

        private String message;

        public OnVerifyTacCodeFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

}
