/*
 * Payload classes for job position operations, nested statically in PositionEvent; each is set
 * through its constructor and exposes only getters. Outcomes mostly come in success and Failed
 * pairs. Every Failed type except GetJobImageFailed carries a message, and OnGetPositionFailed and
 * OnGetApplicationStatusFailed also pass back positionType or positionId. List results keep the
 * ArrayList reference they receive. OnGetActionTokenList, OnGetJobImage and GetJobImageFailed
 * carry no data, so for them the class is the whole payload.
 */
package com.cylerix.lame.event;

import com.cylerix.lame.model.Position;
import com.cylerix.lame.model.User;

import java.util.ArrayList;

public class PositionEvent {

    /**
     * Constructor order is (positions, positionType, skip); positionType and skip are both ints,
     * so swapping them compiles and mislabels the result.
     */
    public static class OnGetPosition {

        private int positionType, skip;
        private ArrayList<Position> positions;

        public OnGetPosition(ArrayList<Position> positions, int positionType, int skip) {
            this.positions = positions;
            this.positionType = positionType;
            this.skip = skip;
        }

        public int getSkip() {
            return skip;
        }

        public ArrayList<Position> getPositions() {
            return positions;
        }

        public int getPositionType() {
            return positionType;
        }

    }

    /**
     * Passes back positionType with the message, matching the positionType field of OnGetPosition.
     */
    public static class OnGetPositionFailed {

        private String message;
        private int positionType;

        public OnGetPositionFailed(String message, int positionType) {
            this.message = message;
            this.positionType = positionType;
        }

        public String getMessage() {
            return message;
        }

        public int getPositionType() {
            return positionType;
        }

    }

    /**
     * Pairs an item id with the boolean state. OnIsFavouriteFailed carries no id, so a failure
     * cannot be tied to an item from its payload alone.
     */
    public static class OnIsFavourite {

        private int id;
        private boolean isFavourite;

        public OnIsFavourite(int id, boolean isFavourite) {
            this.id = id;
            this.isFavourite = isFavourite;
        }

        public boolean isFavourite() {
            return isFavourite;
        }

        public int getId() {
            return id;
        }

    }

    public static class OnIsFavouriteFailed {

        private String message;

        public OnIsFavouriteFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnGetApplicationStatus {

        private int positionId;
        private String message, applicationStatus;

        /**
         * Parameter order is (message, applicationStatus, positionId); the two leading values are
         * both Strings, so swapping them compiles.
         */
        public OnGetApplicationStatus(String message, String applicationStatus, int positionId) {
            this.message = message;
            this.applicationStatus = applicationStatus;
            this.positionId = positionId;
        }

        public int getPositionId() {
            return positionId;
        }

        public String getMessage() {
            return message;
        }

        public String getApplicationStatus() {
            return applicationStatus;
        }

    }

    /**
     * Keeps positionId next to the message, matching the id carried by OnGetApplicationStatus.
     */
    public static class OnGetApplicationStatusFailed {

        private String message;
        private int positionId;

        public OnGetApplicationStatusFailed(String message, int positionId) {
            this.message = message;
            this.positionId = positionId;
        }

        public int getPositionId() {
            return positionId;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Unlike OnUpdatePosition and OnDeletePosition, carries a jobId in addition to the message.
     */
    public static class OnAddPosition {

        private String message;
        private int jobId;

        public OnAddPosition(String message, int jobId) {
            this.message = message;
            this.jobId = jobId;
        }

        public int getJobId() {
            return jobId;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnAddPositionFailed {

        private String message;

        public OnAddPositionFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Carries only a message; no job id or picture reference is included.
     */
    public static class OnUploadJobPicture {

        private String message;

        public OnUploadJobPicture(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUploadJobPictureFailed {

        private String message;

        public OnUploadJobPictureFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUpdatePosition {

        private String message;

        public OnUpdatePosition(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnUpdatePositionFailed {

        private String message;

        public OnUpdatePositionFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * The applicant list is stored by reference, with no null or empty check.
     */
    public static class OnGetJobApplicant {

        private ArrayList<User> users;

        public OnGetJobApplicant(ArrayList<User> users) {
            this.users = users;
        }

        public ArrayList<User> getUsers() {
            return users;
        }

    }

    public static class OnGetJobApplicantFailed {

        private String message;

        public OnGetJobApplicantFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * OnSelectEmployee and OnDeclineEmployee carry only messages, with no user or position id.
     */
    public static class OnSelectEmployee {

        private String message;

        public OnSelectEmployee(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnSelectEmployeeFailed {

        private String message;

        public OnSelectEmployeeFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnDeclineEmployee {

        private String message;

        public OnDeclineEmployee(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnDeclineEmployeeFailed {

        private String message;

        public OnDeclineEmployeeFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Carries only a message, so which action was performed is not recorded in the payload.
     */
    public static class OnPositionAction {

        private String message;

        public OnPositionAction(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnPositionActionFailed {

        private String message;

        public OnPositionActionFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * No fields; the type alone is the signal.
     */
    public static class OnGetActionTokenList {

        public OnGetActionTokenList() {
        }

    }

    /**
     * Holds one Position, where OnGetPosition and OnSearch hold lists.
     */
    public static class OnGetPositionByJobId {

        private Position position;

        public OnGetPositionByJobId(Position position) {
            this.position = position;
        }

        public Position getPosition() {
            return position;
        }

    }

    public static class OnGetPositionByJobIdFailed {

        private String message;

        public OnGetPositionByJobIdFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnDeletePosition {

        private String message;

        public OnDeletePosition(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    public static class OnDeletePositionFailed {

        private String message;

        public OnDeletePositionFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * Has no skip or positionType, unlike OnGetPosition, so search results carry no paging or type
     * information.
     */
    public static class OnSearch {

        private ArrayList<Position> positions;

        public OnSearch(ArrayList<Position> positions) {
            this.positions = positions;
        }

        public ArrayList<Position> getPositions() {
            return positions;
        }

    }

    public static class OnSearchFailed {

        private String message;

        public OnSearchFailed(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }

    /**
     * No fields, like its failure type.
     */
    public static class OnGetJobImage {

        public OnGetJobImage() {
        }

    }

    /**
     * GetJobImageFailed lacks the On prefix used by the other types and carries no message.
     */
    public static class GetJobImageFailed {

        public GetJobImageFailed() {
        }

    }

}
