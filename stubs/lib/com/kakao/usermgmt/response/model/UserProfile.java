// Stand-in for the Kakao SDK's user profile (not served by any registry; not the real SDK).
package com.kakao.usermgmt.response.model;

public class UserProfile {

    private final String nickname;
    private final String email;

    public UserProfile(String nickname, String email) {
        this.nickname = nickname;
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }
}
