/*
 * Groups four Strings (phone, nickname, password and UserWord) that are set and read through plain
 * accessors with no checks.
 */
package com.example.gjj.pingcha.model;

public class UserRegInfo {
    /**
     * There is no toString override, so printing this object shows only the class name and hash
     * code, never the password.
     */
    private String UserPhone, UserNickname, UserPass, UserWord;

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getUserNickname() {
        return UserNickname;
    }

    public void setUserNickname(String userNickname) {
        UserNickname = userNickname;
    }

    public String getUserPass() {
        return UserPass;
    }

    public void setUserPass(String userPass) {
        UserPass = userPass;
    }

    public String getUserWord() {
        return UserWord;
    }

    public void setUserWord(String userWord) {
        UserWord = userWord;
    }
}
