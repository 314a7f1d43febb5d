/*
 * Holds a JSON response describing one user in three levels: an outer status wrapper, a User body
 * and a Records block of profile fields. Gson fills each level through its @SerializedName keys,
 * so the expected shape is status_code and status_txt beside data, with data holding msgError and
 * records. Callers read the status first and then walk getUser().getRecords() to reach the
 * profile. Any object missing from the JSON leaves its field null, so each level needs a null
 * check. The setters build the same tree by hand, and each toString nests the inner toString
 * calls.
 */
package com.elvetor.goldenfarm.obj;

import com.google.gson.annotations.SerializedName;

public class UserResult {

    /**
     * Stays 0 when the JSON lacks status_code, because Gson leaves an absent primitive at its Java
     * default, so 0 cannot be told apart from a real zero.
     */
    @SerializedName("status_code")
    private int statusCode;
    @SerializedName("status_txt")
    private String statusTxt;
    @SerializedName("data")
    private User data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    /**
     * Returns the data field under another name, and null when the response had no data object.
     */
    public User getUser() {
        return data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public void setUser(User data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, and data expands through
        // User.toString, so the whole nested tree appears in one string.
        return "UserResult{" +
                "statusCode=" + statusCode +
                ", statusTxt='" + statusTxt + '\'' +
                ", data=" + data +
                '}';
    }

    public static class User {

        private String msgError;
        @SerializedName("records")
        private Records records;

        public String getMsgError() {
            return msgError;
        }

        public Records getRecords() {
            return records;
        }

        public void setMsgError(String msgError) {
            this.msgError = msgError;
        }

        public void setRecords(Records records) {
            this.records = records;
        }

        @Override
        public String toString() {
            return "User{" +
                    "msgError='" + msgError + '\'' +
                    ", records=" + records +
                    '}';
        }

        /**
         * Every profile value, ids and dates included, is kept as the raw string from JSON, so any
         * date or number handling must parse it where it is used.
         */
        public static class Records {

            @SerializedName("id")
            private String id;
            @SerializedName("email")
            private String email;
            @SerializedName("member_code")
            private String member_code;
            @SerializedName("facebook_id")
            private String facebook_id;
            @SerializedName("name")
            private String name;
            @SerializedName("surname")
            private String surname;
            @SerializedName("birth_date")
            private String birth_date;
            @SerializedName("phone")
            private String phone;
            @SerializedName("address")
            private String address;
            @SerializedName("img")
            private String img;
            @SerializedName("status")
            private String status;
            @SerializedName("created_at")
            private String created_at;
            @SerializedName("updated_at")
            private String updated_at;

            public String getAddress() {
                return address;
            }

            public String getBirth_date() {
                return birth_date;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getEmail() {
                return email;
            }

            public String getFacebook_id() {
                return facebook_id;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getMember_code() {
                return member_code;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getStatus() {
                return status;
            }

            public String getSurname() {
                return surname;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setBirth_date(String birth_date) {
                this.birth_date = birth_date;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFacebook_id(String facebook_id) {
                this.facebook_id = facebook_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setMember_code(String member_code) {
                this.member_code = member_code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSurname(String surname) {
                this.surname = surname;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            @Override
            public String toString() {
                // Lists all thirteen fields, including email, phone and address, so logging this
                // string writes those contact details out in full.
                return "Records{" +
                        "id='" + id + '\'' +
                        ", email='" + email + '\'' +
                        ", member_code='" + member_code + '\'' +
                        ", facebook_id='" + facebook_id + '\'' +
                        ", name='" + name + '\'' +
                        ", surname='" + surname + '\'' +
                        ", birth_date='" + birth_date + '\'' +
                        ", phone='" + phone + '\'' +
                        ", address='" + address + '\'' +
                        ", img='" + img + '\'' +
                        ", status='" + status + '\'' +
                        ", created_at='" + created_at + '\'' +
                        ", updated_at='" + updated_at + '\'' +
                        '}';
            }
        }
    }
}
